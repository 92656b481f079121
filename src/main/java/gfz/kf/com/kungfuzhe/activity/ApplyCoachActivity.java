/*
 * Gathers a coach application: the CoachRegFragment collects the form and reports clicks here, and
 * this screen supplies what needs pickers, photos, video and an address. Options from getOption
 * feed the licence-type and teaching-age wheels. Photo results come through PhotoActivity's
 * takeSuccess, and video and address results through onActivityResult. onCoachRegClick checks the
 * form, then sends everything, including the stored file paths, in one applyCoach call.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.model.TResult;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.fragment.CoachRegFragment;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.RecordResult;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.OptionBO;
import gfz.kf.com.model.registration.VerifyCodeBO;
import gfz.kf.com.model.simple.SimpleValueBO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A logged-in user's application to become a coach: the coach form of registration, sent through
 * applyCoach.
 */
public class ApplyCoachActivity extends PhotoActivity implements CoachRegFragment.OnFragmentInteractionListener,
        NavigationView.NavigationBtnClickCallback, TimePickerView.OnTimeSelectListener {

    /**
     * Values of chooseImageType, set just before the photo sheet opens so takeSuccess knows which
     * slot the photo fills.
     */
    private static final int COACH_HEADER = 4;
    private static final int COACH_LICENSE = 5;

    private CoachRegFragment coachRegFragment;
    private TimePickerView timePickerView;
    private OptionsPickerView optionsPickerView;
    private OptionBO optionBO;
    /**
     * Any value but COACH_HEADER, including the initial 0, sends a photo to the licence slot.
     */
    private int chooseImageType;
    /**
     * Compressed paths of the picked photos; null until picked, and onCoachRegClick refuses to
     * submit while either is null.
     */
    private String coachHeaderPath;
    private String coachLicensePath;
    /**
     * Path of the video's cover image, replaced by each recorded or picked video that yields one.
     */
    private String coverPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_apply);
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("申请教练");
        coachRegFragment = (CoachRegFragment) getSupportFragmentManager().findFragmentById(R.id.coach_reg_fragment);

        optionsPickerView = new OptionsPickerView(this);
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The birth date wheel spans the last 50 years: in year Y it offers Y-50 through Y,
        // starting at today.
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);

        // Options load once per screen; until onSuccess sets optionBO, the option clicks show a
        // message instead of a wheel.
        appAction.getOption(new ActionCallbackListener<OptionBO>() {
            @Override
            public void onSuccess(OptionBO data) {
                optionBO = data;
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo requests were already handled by PhotoActivity in the super call; the codes below
        // need a successful result with data.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A recorded video: its first thumbnail becomes the cover and is shown with the video
        // path.
        if (requestCode == 2006) {
            RecordResult result = new RecordResult(data);
            coverPath = result.getThumbnail()[0];
            coachRegFragment.setVideoImage(BitmapFactory.decodeFile(coverPath), result.getPath());
        } else if (requestCode == 2004) {
            String videoPath = FileUtil.getRealFilePath(data.getData(), this, false);
            Bitmap videoThumb = VideoUtil.getVideoThumbnail(videoPath);
            coachRegFragment.setVideoImage(videoThumb, videoPath);
            if (videoThumb != null) {
                coverPath = FileUtil.saveImage(videoThumb);
            }
        } else if (requestCode == 1007) {
            coachRegFragment.setAddress(data.getStringExtra("map_address"));
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is kept for upload, while the fragment shows the original.
        if (chooseImageType == COACH_HEADER) {
            coachHeaderPath = result.getImage().getCompressPath();
            coachRegFragment.setHeadPath(result.getImage().getOriginalPath());
        } else {
            coachLicensePath = result.getImage().getCompressPath();
            coachRegFragment.setLicensePath(result.getImage().getOriginalPath());
        }
    }

    /**
     * One picker serves every option wheel; each call replaces its items, title and listener, so
     * the last opened wheel decides which widget a pick lands in.
     */
    private void showWheelView(final ArrayList<String> items, String title, final SelectEditWidget select) {
        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(items);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picked name is shown and its index stored; indexes follow getValueArr's
                // order, so they point back into the same option list.
                select.setTitleText(items.get(options1));
                select.setSelectIndex(options1);
            }
        });
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();
    }

    /**
     * Keeps list order so a wheel index maps to the same SimpleValueBO; an empty list gives an
     * empty wheel.
     */
    private ArrayList<String> getValueArr(List<SimpleValueBO> valueBOs) {
        ArrayList<String> valueArr = new ArrayList<>();
        for (SimpleValueBO valueBO : valueBOs) {
            valueArr.add(valueBO.getName());
        }
        return valueArr;
    }

    @Override
    public void onHeadClick() {
        chooseImageType = COACH_HEADER;
        showPickImage("选择用户头像", true);
    }

    @Override
    public void onLicenseImageClick() {
        chooseImageType = COACH_LICENSE;
        showPickImage("选择证件照片", true);
    }

    @Override
    public void onLicenseKindClick(SelectEditWidget view) {
        if (optionBO == null) {
            showMessage("未获取到选项，请联网刷新后重试");
        } else {
            showWheelView(getValueArr(optionBO.getUser_certcard_type()), "选择证件类型", view);
        }
    }

    @Override
    public void onExpClick(SelectEditWidget view) {
        if (optionBO == null) {
            showMessage("未获取到选项，请联网刷新后重试");
        } else {
            showWheelView(getValueArr(optionBO.getUser_tech_age()), "选择教龄", view);
        }
    }

    @Override
    public void onVideoClick() {
        // Recording opens the capture page with 120 as passed; picking opens the system content
        // chooser for any video under request 2004.
        new ActionSheetDialog(this).builder().setCancelable(true).setTitle("选择教练视频").setCanceledOnTouchOutside(true)
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        VideoUtil.showVideoCapturePage(ApplyCoachActivity.this, 120);
                    }
                }).addSheetItem("选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 2004);
                    }
                }).show();
    }

    @Override
    public void onBirthClick() {
        timePickerView.show();
    }

    @Override
    public void onTimeSelect(Date date) {
        // The date becomes zero-padded year-month-day text, which later comes back as birthTime
        // for applyCoach.
        coachRegFragment.setBirthTime(new SimpleDateFormat("yyyy-MM-dd").format(date));
    }

    @Override
    public void onAddressClick() {
        jumpToActivityForResult(AddressEditActivity.class, 1007);
    }

    @Override
    public void onCoachRegClick(String realName, String nickName, String birthTime, String exp, int expId, String intro, String address, int sex,
                                String licenseType, int licenseTypeId, String licenseEdit, String phone, String code, String pwd, String confirm,
                                String videoId, String videoVu, boolean agree) {
        // Checks run in this order and the first failure shows its message and stops, so a form
        // missing several parts reports only the first.
        if (!agree) {
            showMessage("请先阅读并同意功夫者协议");
            return;
        }
        if (coachHeaderPath == null) {
            showMessage("请选择头像");
            return;
        }
        if (realName.length() == 0 || nickName.length() == 0 || birthTime.length() == 0 || exp.length() == 0 || intro.length() == 0) {
            showMessage("请填写完整资料");
            return;
        }
        if (videoId.length() == 0) {
            showMessage("请上传教练视频");
            return;
        }
        if (licenseType.length() == 0 || licenseEdit.length() == 0 || coachLicensePath == null) {
            showMessage("请填写证件信息");
            return;
        }
        // The user cannot dismiss the dialog, so both callbacks close it before anything else.
        onLoading("正在提交");
        // expId indexes user_tech_age to fetch the option value sent, and the files are built from
        // the stored header, cover and licence paths.
        appAction.applyCoach(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                onCancelLoading();
                showMessage("申请成功，请等待后台审核");
                // On success the screen closes; on failure it stays open so the form can be
                // corrected and sent again.
                finish();
            }

            @Override
            public void onFailure(String message) {
                onCancelLoading();
                showMessage(message);
            }
        }, phone, code, pwd, confirm, 1, new File(coachHeaderPath), realName, nickName, birthTime, sex, optionBO.getUser_tech_age().get(expId).getValue(), intro,
                videoId, videoVu, new File(coverPath), licenseType, licenseEdit, new File(coachLicensePath), address);
    }

    @Override
    public void onCodeBtnClick(String phone) {
        // The countdown starts only after the server accepts the request, so a failed request
        // starts no countdown.
        appAction.getVerifyCode(new ActionCallbackListener<VerifyCodeBO>() {
            @Override
            public void onSuccess(VerifyCodeBO data) {
                coachRegFragment.startCountDownTimer();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, phone, 0);
    }

    @Override
    public void onLoginClick() {
        finish();
    }

    @Override
    public void onAgreeClick() {
        // BrowserActivity reads its title and address from the browser_title and browser_url
        // extras.
        Bundle bundle = new Bundle();
        bundle.putString("browser_title", "功夫者用户服务协议");
        bundle.putString("browser_url", "http://app-host.example/wapi/homepage/agreement");
        jumpToActivity(BrowserActivity.class, bundle);
    }

    @Override
    public void onPerformLoading(String message) {
        // The one reused dialog is dismissed and shown again with the new message.
        onCancelLoading();
        onLoading(message);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
    }
}
