/*
 * Registration screen that hosts three forms (personal, coach, venue) and switches between them
 * with a segmented radio group. The forms report user input back through listener callbacks, and
 * this activity checks the input, calls the matching `appAction` registration request, and on
 * success saves the user locally, logs into the Easemob chat server, sets the JPush alias and
 * navigates away. Images and video reach it through `onActivityResult` and `takeSuccess`; the
 * field `chooseImageType` must be set before a picker opens so the result lands in the right path
 * field. `userType` ties everything together: it picks the visible form, the fragment that gets
 * countdowns and dates, and the account type sent to the server. Social logins run through
 * ShareSDK platforms and end in the same local save and chat login.
 */
package gfz.kf.com.kungfuzhe.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioGroup;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.jph.takephoto.model.TResult;
import com.sevenheaven.segmentcontrol.SegmentControl;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.AddressEditActivity;
import gfz.kf.com.kungfuzhe.activity.BrowserActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.PhotoActivity;
import gfz.kf.com.kungfuzhe.fragment.CoachRegFragment;
import gfz.kf.com.kungfuzhe.fragment.PersonRegFragment;
import gfz.kf.com.kungfuzhe.fragment.VenuesRegFragment;
import gfz.kf.com.kungfuzhe.fragment.login.ThirdPartyLoginFragment;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.MD5Util;
import gfz.kf.com.kungfuzhe.util.RecordResult;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.AreaBO;
import gfz.kf.com.model.OptionBO;
import gfz.kf.com.model.registration.RegistrationBO;
import gfz.kf.com.model.registration.VerifyCodeBO;
import gfz.kf.com.model.simple.SimpleValueBO;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Every form fragment, the navigation bar, the date picker, ShareSDK and the radio group call back
 * into this one activity, so every callback has to find the right form through `userType` or
 * `chooseImageType`.
 */
public class RegActivity extends PhotoActivity implements SegmentControl.OnSegmentControlClickListener,
        PersonRegFragment.OnFragmentInteractionListener, VenuesRegFragment.OnFragmentInteractionListener,
        CoachRegFragment.OnFragmentInteractionListener, ThirdPartyLoginFragment.OnFragmentInteractionListener,
        NavigationView.NavigationBtnClickCallback, TimePickerView.OnTimeSelectListener, PlatformActionListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Index of the visible form: 0 personal, 1 coach, 2 venue. It starts at 0 and changes only in
     * `onCheckedChanged`. The same value is sent as the account type in every registration call.
     */
    private int userType; // 默认是普通用户
    /**
     * The coach image types use 4 and 5 so they never clash with the venue image types 1 to 3 in
     * `chooseImageType`.
     */
    private static final int COACH_HEADER = 4;
    private static final int COACH_LICENSE = 5;

    /**
     * Filled asynchronously by `getData` and stays null until that request succeeds. The
     * experience and license pickers check for null; the coach submit reads it directly.
     */
    private OptionBO optionBO; // 选项基础数据
    /**
     * Replaced wholesale by the gallery callback in `onImagesClick`. It is also passed back to the
     * gallery as the preselection, and `getImgs` turns it into upload files.
     */
    private List<PhotoInfo> photoInfoList = new ArrayList<>(); // 选中的图片

    /**
     * Platform keys sent to the server as `platformType` in `thirdPartyLogin`.
     */
    private static final String TWITTER_PLATFORM = "twitter";
    private static final String FACEBOOK_PLATFORM = "facebook";
    private static final String QQ_PLATFORM = "qq";
    private static final String WECHAT_PLATFORM = "weixin";
    private static final String WEIBO_PLATFORM = "weibo";

    private SegmentedGroup segmentControl;
    /**
     * Set from the country chooser result. It scopes the city request in `getCity` and is sent
     * with the venue registration.
     */
    private String countryId;

    private VenuesRegFragment venuesRegFragment;
    private CoachRegFragment coachRegFragment;
    private PersonRegFragment personRegFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * The order person, coach, venue must match the radio indices and `titles`, because
     * `showFragment` shows entry `index` and hides the rest.
     */
    private Fragment[] fragments;

    // 选择器
    private TimePickerView timePickerView;
    private OptionsPickerView optionsPickerView;
    /**
     * Null until the area request succeeds, and set back to null when it fails. The city picker
     * index is later used to look up the city id in this same list.
     */
    private List<AreaBO> cityList;

    private NavigationView navBar;

    /**
     * Routes picker results by request code. Cancelled results and results without an intent are
     * dropped, so the previously stored paths stay in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Code 1008 is started by `onCountryClick`. A new country makes the old city list stale,
        // so cities are requested again for the new `countryId`.
        if (requestCode == 1008) {
            countryId = data.getStringExtra("country_id");
            venuesRegFragment.setCountry(data.getStringExtra("country_name"));
            getCity();
        } else if (requestCode == 2001) {
            // This branch reads a thumbnail bitmap from the "data" extra and writes it to a file
            // with `FileUtil.saveImage`. The returned path is what gets uploaded, while the bitmap
            // is only shown in the venue form. Coach image types have no case here; they arrive
            // through `takeSuccess`.
            Bitmap bm = (Bitmap) data.getExtras().get("data");

            switch (chooseImageType) {
                case VENUES_BUSINESS_LICENSE:
                    businessLicensePath = FileUtil.saveImage(bm);
                    venuesRegFragment.setBusinessLicenseImage(bm);
                    break;
                case VENUES_OPERATOR_LICENSE:
                    operatorLicensePath = FileUtil.saveImage(bm);
                    venuesRegFragment.setOperatorLicenseImage(bm);
                    break;
                case VENUES_HEADER:
                    venuesHeaderPath = FileUtil.saveImage(bm);
                    venuesRegFragment.setHeadImage(bm);
                    break;
            }
        } else if (requestCode == 2000) {
            // This branch gets a content Uri, which `FileUtil.getRealFilePath` resolves to a file
            // path for upload. The Uri itself goes to the form for preview.
            Uri uri = data.getData();

            switch (chooseImageType) {
                case VENUES_BUSINESS_LICENSE:
                    businessLicensePath = FileUtil.getRealFilePath(uri, this, true);
                    venuesRegFragment.setBusinessLicenseUri(uri);
                    break;
                case VENUES_OPERATOR_LICENSE:
                    operatorLicensePath = FileUtil.getRealFilePath(uri, this, true);
                    venuesRegFragment.setOperatorLicenseUri(uri);
                    break;
                case VENUES_HEADER:
                    venuesHeaderPath = FileUtil.getRealFilePath(uri, this, true);
                    venuesRegFragment.setHeadUri(uri);
                    break;
            }
        } else if (requestCode == 2006) {
            // The recorded clip's first thumbnail becomes the cover that the coach registration
            // uploads.
            RecordResult result = new RecordResult(data);
            videoPath = result.getPath();
            coverPath = result.getThumbnail()[0];
            coachRegFragment.setVideoImage(BitmapFactory.decodeFile(coverPath), videoPath);
        } else if (requestCode == 2004) {
            // Code 2004 is the system content picker from `onVideoClick`. The cover is saved only
            // when a thumbnail could be extracted; otherwise `coverPath` keeps its previous value,
            // which starts as "".
            Uri uri = data.getData();
            videoPath = FileUtil.getRealFilePath(uri, this, false);

            Bitmap videoThumb = VideoUtil.getVideoThumbnail(videoPath);
            coachRegFragment.setVideoImage(videoThumb, videoPath);
            if (videoThumb != null) {
                coverPath = FileUtil.saveImage(videoThumb);
            }
        } else if (requestCode == 1007) {
            // Code 1007 comes from `onAddressClick`. Only the address text is taken and passed to
            // the coach form.
            String markAddress = data.getStringExtra("map_address");
            coachRegFragment.setAddress(markAddress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);

        // `initUI` must run first because the option callback and the pickers rely on the views
        // and fragments it looks up. `getData` returns without waiting for the response.
        initUI();
        getData();
    }

    // 初始化界面
    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        // The initial title uses index 0 to match the personal form, which `showFragment(0)` makes
        // visible below.
        navBar.setTitle(titles[0]);

        fragmentManager = getSupportFragmentManager();
        // The three fragments are declared in the layout and only looked up by id here, not
        // created.
        personRegFragment = (PersonRegFragment) fragmentManager.findFragmentById(R.id.person_reg_fragment);
        coachRegFragment = (CoachRegFragment) fragmentManager.findFragmentById(R.id.coach_reg_fragment);
        venuesRegFragment = (VenuesRegFragment) fragmentManager.findFragmentById(R.id.venues_reg_fragment);

        fragments = new Fragment[]{personRegFragment, coachRegFragment, venuesRegFragment};
        // All three fragments exist at once; this hides the coach and venue forms so only the
        // personal form shows at start.
        showFragment(0);

        segmentControl = (SegmentedGroup) findViewById(R.id.segment_control);
        segmentControl.setOnCheckedChangeListener(this);

        setupPicker();
    }

    // 生成时间选择器
    private void setupPicker() {

        // One options picker is shared by every wheel selection, and `showWheelView` replaces its
        // title, items and listener on each use.
        optionsPickerView = new OptionsPickerView(this);
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The year range runs from 50 years before the current year up to the current year; if the
        // current year is Y, the selectable years are Y-50 through Y.
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        // The same picker serves both the coach birthday and the venue founding date, and
        // `onTimeSelect` decides by `userType` which field receives it.
        timePickerView.setOnTimeSelectListener(this);
    }

    // 获取初始化数据
    private void getData() {
        // Fetches the selectable options for coach experience and certificate type. On failure
        // `optionBO` stays null and the message is shown.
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

    // 显示滚轮选择器
    private void showWheelView(final ArrayList<String> optionItem, String title, final SelectEditWidget select) {
        // The listener captures the shown list and the target widget. The widget stores the chosen
        // index, which later comes back as `expIndex`, `licenseKindIndex` or `citySelectIndex` and
        // indexes the same source list. For example, picking the third entry stores 2, and the
        // coach submit then reads `optionBO.getUser_tech_age().get(2).getValue()`.
        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(optionItem);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                select.setTitleText(optionItem.get(options1));
                select.setSelectIndex(options1);
            }
        });
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();
    }

    // 获取城市名称
    private void getCity() {
        // Loads the areas of `countryId`. On failure the list is cleared, so `onCityClick` shows
        // nothing until a later load succeeds.
        appAction.getArea(new ActionCallbackListener<List<AreaBO>>() {
            @Override
            public void onSuccess(List<AreaBO> data) {
                cityList = data;
            }

            @Override
            public void onFailure(String message) {
                cityList = null;
                showMessage(message);
            }
        }, countryId);
    }

    // 获取验证码
    private void getVerifyCode(final String phoneNum) {
        // The countdown starts only after the server accepts the request, and only on the form
        // that matches the current `userType`. The trailing 0 is passed to the server unchanged.
        appAction.getVerifyCode(new ActionCallbackListener<VerifyCodeBO>() {
            @Override
            public void onSuccess(VerifyCodeBO data) {
                switch (userType) {
                    case 0:
                        personRegFragment.startCountDownTimer();
                        break;
                    case 1:
                        coachRegFragment.startCountDownTimer();
                        break;
                    case 2:
                        venuesRegFragment.startCountDownTimer();
                        break;
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, phoneNum, 0);
    }

    /**
     * Logs into the Easemob chat server using the user id as account and its MD5 hash as password.
     * Groups and conversations are loaded on the UI thread after success; failures are only
     * logged. Callers do not wait for this, so registration continues whatever the chat login
     * result.
     */
    private void loginToEase(final String userId) {
        EMChatManager.getInstance().login(userId, MD5Util.getMD5(userId), new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        Log.d("main", "登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    // 第三方登录（授权成功后）
    private void thirdPartyLogin(Platform platform) {
        // An unrecognised platform name leaves `platformType` as the empty string, and it is still
        // sent to the server.
        String platformType = "";
        String platformName = platform.getName();
        if (platformName.equals(QQ.NAME)) {
            platformType = QQ_PLATFORM;
        } else if (platformName.equals(Wechat.NAME)) {
            platformType = WECHAT_PLATFORM;
        } else if (platformName.equals(SinaWeibo.NAME)) {
            platformType = WEIBO_PLATFORM;
        } else if (platformName.equals(Facebook.NAME)) {
            platformType = FACEBOOK_PLATFORM;
        } else if (platformName.equals(Twitter.NAME)) {
            platformType = TWITTER_PLATFORM;
        }

        // On success the account is saved and marked logged in, chat login and the JPush alias
        // (the user id) are set, and the activity finishes back to the previous screen. The name,
        // icon, id and token sent to the server come from the platform's stored authorization
        // data.
        appAction.thirdPartyLogin(new ActionCallbackListener<RegistrationBO>() {
            @Override
            public void onSuccess(RegistrationBO data) {
                showMessage(getString(R.string.success_login));

                LocalInfo.getInstance().saveUserInfo(data);
                LocalInfo.getInstance().setLogin(true);
                loginToEase(data.getUserInfo().getUserId());
                JPushInterface.setAlias(getApplicationContext(), data.getUserInfo().getUserId(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("dev", s);
                    }
                });
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, userType, platform.getDb().getUserName(), platform.getDb().getUserIcon(), platform.getDb().getUserId(), platform.getDb().getToken(), platformType);
    }

    /**
     * Used only by the personal form. The caller shows the loading indicator before this runs, and
     * only the failure path here cancels it. On success the user goes to the main tab screen.
     */
    private void reg(final String phoneNum, String code, String pass, String confirm) {
        appAction.reg(new ActionCallbackListener<RegistrationBO>() {
            @Override
            public void onSuccess(RegistrationBO data) {
                LocalInfo.getInstance().saveUserInfo(data);
                LocalInfo.getInstance().setLogin(true);

                showMessage("注册成功");
                loginToEase(data.getUserInfo().getUserId());
                JPushInterface.setAlias(getApplicationContext(), data.getUserInfo().getUserId(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("dev", s);
                    }
                });
                backToActivity(MainTabbarActivity.class);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
            }
        }, phoneNum, code, pass, confirm, userType);
    }

    // 切换Fragment
    public void showFragment(int index) {
        // Shows fragment `index` and hides the others in one committed transaction. For example,
        // index 1 shows the coach form and hides the person and venue forms. An index outside 0 to
        // 2 hides all three.
        transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    // 获取城市名称列表
    private ArrayList<String> getCityArr() {
        // `cityList` must not be null; `onCityClick` checks this before calling. The entries keep
        // the order of `cityList`, so the picker index maps straight back to an `AreaBO`.
        ArrayList<String> cityArr = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            AreaBO areaBO = cityList.get(i);
            cityArr.add(areaBO.getCityNum());
        }
        return cityArr;
    }

    // 获取对象数组的值的列表
    private ArrayList<String> getValueArr(List<SimpleValueBO> labelBOs) {
        // Display names in list order, so the picked index can be used again on the same list to
        // read `getValue()` for the server.
        ArrayList<String> valueArr = new ArrayList<>();
        for (int i = 0; i < labelBOs.size(); i++) {
            SimpleValueBO areaBO = labelBOs.get(i);
            valueArr.add(areaBO.getName());
        }
        return valueArr;
    }


    // 第三方登录
    private void authorize(Platform plat) {
        // If the platform already holds a valid authorization with a user id, it skips the
        // authorization screen and logs in to the server directly. Otherwise it registers this
        // activity as listener, enables SSO and calls `showUser(null)`, and the result comes back
        // in `onComplete`.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                thirdPartyLogin(plat);
                return;
            }
        }

        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * Left empty; form switching runs through `onCheckedChanged` on the radio group.
     */
    @Override
    public void onSegmentControlClick(int index) {

    }

    @Override
    public void onClickQQLogin() {
        authorize(new QQ(this));
    }

    @Override
    public void onClickWeiboLogin() {
        authorize(new SinaWeibo(this));
    }

    @Override
    public void onClickWechatLogin() {
        authorize(new Wechat(this));
    }

    @Override
    public void onClickFacebookLogin() {
        authorize(new Facebook(this));
    }

    @Override
    public void onClickTwitterLogin() {
        authorize(new Twitter(this));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 第三方登录成功，登录到服务器
        thirdPartyLogin(platform);
    }

    /**
     * Authorization errors and cancellations are ignored, so the user sees no message and simply
     * stays on this screen.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onLoginClick() {
        backToActivity(LoginActivity.class);
    }

    @Override
    public void onAgreeClick() {
        Bundle bundle = new Bundle();
        bundle.putString("browser_title", "功夫者用户服务协议");
        bundle.putString("browser_url", "http://app-host.example/wapi/homepage/agreement");
        jumpToActivity(BrowserActivity.class, bundle);
    }

    /**
     * Cancelling first means a second request replaces the current loading dialog instead of
     * stacking another one on top.
     */
    @Override
    public void onPerformLoading(String message) {
        onCancelLoading();
        onLoading(message);
    }

    @Override
    public void onCoachRegClick(String coachName, String nickName, String birth, String experience, int expIndex, String intro, String address, int sex, String licenseKind, int licenseKindIndex, String licenseCode, String phone, String code, String password, String confirmPassword, String videoId, String videoVu, boolean isAgree) {
        // Fields are checked in form order and the first empty one stops submission with its
        // message. Each text value is checked only by length, so every argument must be non-null.
        // The license photo path is the only image checked here.
        if (!isAgree) {
            showMessage("请先阅读并同意功夫者协议");
            return;
        }
        if (coachName.length() == 0) {
            showMessage("请输入真实姓名");
            return;
        }
        if (nickName.length() == 0) {
            showMessage("请输入昵称");
            return;
        }
        if (birth.length() == 0) {
            showMessage("请选择生日");
            return;
        }
        if (experience.length() == 0) {
            showMessage("请选择教龄");
            return;
        }
        if (intro.length() == 0) {
            showMessage("请输入自我介绍");
            return;
        }
        if (videoId.length() == 0) {
            showMessage("请上传教练视频");
            return;
        }
        if (licenseKind.length() == 0) {
            showMessage("请选择证件类型");
            return;
        }
        if (licenseCode.length() == 0) {
            showMessage("请输入证件号码");
            return;
        }
        if (coachLicensePath == null || coachLicensePath.length() == 0) {
            showMessage("请上传证件照片");
            return;
        }
        if (licenseKind.length() == 0) {
            showMessage("请选择证件类型");
            return;
        }
        if (phone.length() == 0) {
            showMessage("请输入注册手机号");
            return;
        }
        if (code.length() == 0) {
            showMessage("请输入验证码");
            return;
        }
        if (password.length() == 0) {
            showMessage("请输入密码");
            return;
        }
        if (confirmPassword.length() == 0) {
            showMessage("请确认密码");
            return;
        }

        // The loading indicator stays up until either callback cancels it.
        onLoading("正在注册");
        // Experience and certificate type are sent as option values looked up by the picked
        // indices, not as the displayed text. The header, cover and license paths are wrapped in
        // `File` objects here.
        appAction.coachReg(new ActionCallbackListener<RegistrationBO>() {
            @Override
            public void onSuccess(RegistrationBO data) {
                loginToEase(data.getUserInfo().getUserId());
                LocalInfo.getInstance().saveUserInfo(data);
                LocalInfo.getInstance().setLogin(true);
                onCancelLoading();
                showMessage("注册成功，请等待后台审核");
                backToActivity(MainTabbarActivity.class);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
            }
        }, phone, code, password, confirmPassword, userType, new File(coachHeaderPath), coachName, nickName, birth, sex, optionBO.getUser_tech_age().get(expIndex).getValue(), intro, videoId, videoVu, new File(coverPath), optionBO.getUser_certcard_type().get(licenseKindIndex).getValue(), licenseCode, new File(coachLicensePath), address);
    }

    @Override
    public void onPersonRegClick(String phone, String code, String password, String confirmPassword, boolean isAgree) {
        // Only agreement is checked locally for personal registration; the other fields go to the
        // server unchecked.
        if (!isAgree) {
            showMessage("请先阅读并同意功夫者协议");
            return;
        }
        onLoading("正在注册");
        reg(phone, code, password, confirmPassword);
    }

    @Override
    public void onVenuesRegClick(String countryName, String cityName, int citySelectIndex, String venuesName, String createTime, String businessLicenseNum, String address, String zipCode, String operatorName, String operatorPhone, String intro, String phone, String code, String password, String confirmPassword, boolean isAgree) {
        // Same first-empty-field rule as the coach form. Both license image paths are checked, but
        // the venue header and gallery photos are not.
        if (!isAgree) {
            showMessage("请先阅读并同意功夫者协议");
            return;
        }
        if (countryName.length() == 0) {
            showMessage("请选择国家");
            return;
        }
        if (cityName.length() == 0) {
            showMessage("请选择城市");
            return;
        }
        if (venuesName.length() == 0) {
            showMessage("请输入场馆名称");
            return;
        }
        if (createTime.length() == 0) {
            showMessage("请选择成立时间");
            return;
        }
        if (businessLicenseNum.length() == 0) {
            showMessage("请输入营业执照注册号");
            return;
        }
        if (businessLicensePath == null || businessLicensePath.length() == 0) {
            showMessage("请上传营业执照副本扫描件");
            return;
        }
        if (address.length() == 0) {
            showMessage("请输入场馆地址");
            return;
        }
        if (zipCode.length() == 0) {
            showMessage("请输入邮编");
            return;
        }
        if (operatorName.length() == 0) {
            showMessage("请输入运营者姓名");
            return;
        }
        if (operatorLicensePath == null || operatorLicensePath.length() == 0) {
            showMessage("请上传运营者证件照");
            return;
        }
        if (operatorPhone.length() == 0) {
            showMessage("请输入运营者手机号");
            return;
        }
        if (phone.length() == 0) {
            showMessage("请输入注册手机号");
            return;
        }
        if (code.length() == 0) {
            showMessage("请输入验证码");
            return;
        }
        if (password.length() == 0) {
            showMessage("请输入密码");
            return;
        }
        if (confirmPassword.length() == 0) {
            showMessage("请确认密码");
            return;
        }

        // The city is sent both as the id found at `citySelectIndex` in `cityList` and as its
        // display name. The gallery selection is attached through `getImgs`.
        onLoading("正在注册");
        appAction.venuesReg(new ActionCallbackListener<RegistrationBO>() {
            @Override
            public void onSuccess(RegistrationBO data) {
                LocalInfo.getInstance().saveUserInfo(data);
                LocalInfo.getInstance().setLogin(true);
                onCancelLoading();
                loginToEase(data.getUserInfo().getUserId());
                showMessage("注册成功，请等待后台审核");
                backToActivity(MainTabbarActivity.class);
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
            }
        }, phone, code, password, confirmPassword, userType, new File(venuesHeaderPath), countryId, countryName, cityList.get(citySelectIndex).getCityId(), cityName, venuesName, createTime, businessLicenseNum, new File(businessLicensePath), address, zipCode, operatorName, new File(operatorLicensePath), operatorPhone, getImgs(), intro);
    }

    /**
     * Returns an empty list when no gallery photos were chosen.
     */
    private List<File> getImgs() {
        List<File> imgs = new ArrayList<>();
        for (PhotoInfo info : photoInfoList) {
            imgs.add(new File(info.getPhotoPath()));
        }
        return imgs;
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onCountryClick() {
        // Request code 1008 is what `onActivityResult` matches to read the chosen country.
        jumpToActivityForResult(ChooseCountryActivity.class, 1008);
    }

    @Override
    public void onCityClick(final SelectEditWidget citySelect) {
        // The city wheel opens only once the area list has loaded with at least one entry;
        // otherwise the tap does nothing.
        if (cityList != null && cityList.size() > 0) {
            showWheelView(getCityArr(), "选择城市", citySelect);
        }
    }

    @Override
    public void onCreateTimeClick() {
        // Same picker as the birthday; with `userType` 2 the result is written as the venue
        // founding date.
        timePickerView.show();
    }

    @Override
    public void onBusinessLicenseClick() {
        // The image type is set before the sheet opens so the later result is stored in
        // `businessLicensePath`.
        chooseImageType = VENUES_BUSINESS_LICENSE;
        showSelectImageSheet("选择营业执照扫描件");
    }

    @Override
    public void onOperateLicenseClick() {
        // The later result is routed by this type into `operatorLicensePath`.
        chooseImageType = VENUES_OPERATOR_LICENSE;
        showSelectImageSheet("选择运营者证件照");
    }

    @Override
    public void onImagesClick() {
        // Opens the multi-select gallery with up to 9 photos, no editing and no camera,
        // preselecting the current list. A success replaces `photoInfoList`; a failure keeps the
        // old selection.
        FunctionConfig functionConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(9).setEnableEdit(false).setSelected(photoInfoList).setEnableCamera(false).build();
        GalleryFinal.openGalleryMuti(1009, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                photoInfoList = resultList;
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onHeadClick() {
        // The coach avatar goes through `showPickImage`, and its result lands in `takeSuccess`
        // under `COACH_HEADER`. The venue logo uses the select sheet, and only the `VENUES_HEADER`
        // cases of `onActivityResult` store its path.
        if (userType == 1) {
            chooseImageType = COACH_HEADER;
            showPickImage("选择用户头像", true);
        } else if (userType == 2) {
            chooseImageType = VENUES_HEADER;
            showSelectImageSheet("选择场馆商标");
        }
    }

    @Override
    public void onBirthClick() {
        timePickerView.show();
    }

    @Override
    public void onExpClick(SelectEditWidget expSelect) {
        // The option lists come from `getData`; if that request has not succeeded yet, the user is
        // told to retry instead of getting an empty wheel.
        if (optionBO == null) {
            showMessage("未获取到选项，请联网刷新后重试");
        } else {
            showWheelView(getValueArr(optionBO.getUser_tech_age()), "选择教龄", expSelect);
        }
    }

    @Override
    public void onAddressClick() {
        jumpToActivityForResult(AddressEditActivity.class, 1007);
    }

    @Override
    public void onLicenseKindClick(SelectEditWidget licenseKindSelect) {
        if (optionBO == null) {
            showMessage("未获取到选项，请联网刷新后重试");
        } else {
            showWheelView(getValueArr(optionBO.getUser_certcard_type()), "选择证件类型", licenseKindSelect);
        }
    }

    @Override
    public void onLicenseImageClick() {
        // The result arrives in `takeSuccess`, which stores the compressed path that the coach
        // submit checks and uploads.
        chooseImageType = COACH_LICENSE;
        showPickImage("选择证件照片", true);
    }

    @Override
    public void onVideoClick() {
        // "Shoot" hands recording to `VideoUtil` with 120; "Pick" opens the system content chooser
        // for any video type with request code 2004, which `onActivityResult` handles.
        new ActionSheetDialog(this).builder().setCancelable(true).setTitle("选择教练视频").setCanceledOnTouchOutside(true).addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        VideoUtil.showVideoCapturePage(RegActivity.this, 120);
                    }
                }).addSheetItem("选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*"); // 选择视频
                startActivityForResult(intent, 2004);
            }
        }).show();
    }

    @Override
    public void onCodeBtnClick(String phoneNum) {
        // The phone number is passed on unchecked; only a successful response starts the form's
        // countdown.
        getVerifyCode(phoneNum);
    }

    @Override
    public void onTimeSelect(Date date) {
        // Dates are formatted as zero-padded year-month-day joined by dashes. With `userType` 0
        // the selection is dropped, because the personal form has no date field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        switch (userType) {
            case 1:
                coachRegFragment.setBirthTime(dateFormat.format(date));
                break;
            case 2:
                venuesRegFragment.setCreateTime(dateFormat.format(date));
                break;
        }
    }

    /**
     * Titles indexed by `userType`, in the same order as `fragments`.
     */
    private String[] titles = {"个人注册", "教练注册", "场馆注册"};
    /**
     * Venue image types 1 to 3; together with 4 and 5 above, each value names one image field.
     */
    private static final int VENUES_BUSINESS_LICENSE = 0x01; // 营业执照
    private static final int VENUES_OPERATOR_LICENSE = 0x02; // 运营者证件
    private static final int VENUES_HEADER = 0x03; // 场馆商标

    /**
     * Set by each image click handler just before a picker opens, and read when the result
     * returns.
     */
    private int chooseImageType; // 图片选择类型

    // 场馆注册独有
    private String businessLicensePath;
    private String operatorLicensePath;
    private String venuesHeaderPath;

    private String coachHeaderPath;
    private String coachLicensePath;

    /**
     * They start as empty strings rather than null, so the coach submit can wrap them in `File`
     * before any video has been chosen.
     */
    private String videoPath = "",coverPath = "";

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id falls back to index 0, the personal form.
        int index = 0;
        switch (checkedId) {
            case R.id.person_rb:
                index = 0;
                break;
            case R.id.coach_rb:
                index = 1;
                break;
            case R.id.venues_rb:
                index = 2;
                break;
        }

        // `userType`, the visible fragment and the title change together, so later callbacks reach
        // the form the user sees.
        userType = index;
        showFragment(index);
        navBar.setTitle(titles[index]);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        switch (chooseImageType) {
            case VENUES_BUSINESS_LICENSE:
                break;
            case VENUES_OPERATOR_LICENSE:
                break;
            case VENUES_HEADER:
                break;
            case COACH_HEADER:
                coachHeaderPath = result.getImage().getCompressPath();
                coachRegFragment.setHeadPath(result.getImage().getOriginalPath());
                break;
            case COACH_LICENSE:
                coachLicensePath = result.getImage().getCompressPath();
                coachRegFragment.setLicensePath(result.getImage().getOriginalPath());
                break;
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }
}
