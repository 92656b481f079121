/*
 * Shows an editable coach profile form, fills it from the server and saves it back. getData
 * requests the user detail and the option lists independently; updateUserData runs only after both
 * have arrived and maps stored codes to display names. Picker choices go into dataMap under server
 * field names at the moment they are chosen, and a chosen head image goes into fileMap. fillData
 * then copies every text field and both item lists into dataMap and sends dataMap and fileMap
 * together through appAction.updateUserInfo, closing the screen on success.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.SimpleInputAdapter;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.AgreeWidget;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NestRadioGroup;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.InputItemBO;
import gfz.kf.com.model.OptionBO;
import gfz.kf.com.model.UserInfoDetailBO;
import gfz.kf.com.model.simple.SimpleValueBO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachFillDataActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback,
        View.OnClickListener, TimePickerView.OnTimeSelectListener, SimpleInputAdapter.SimpleInputAdapterCallback {

    /**
     * Request fields keyed by server field names. Picker choices ("First", "identity",
     * "schooling") are written here when picked, and fillData adds the rest on each save,
     * overwriting earlier values. Entries stay for the life of the activity.
     */
    private Map<String, String> dataMap = new HashMap<String, String>();
    /**
     * Files to upload with the update. The camera and gallery paths both write key "headUrl", so a
     * later pick replaces an earlier file.
     */
    private Map<String, File> fileMap = new HashMap<String, File>();
    /**
     * Select codes stored in selectType so the shared picker listener knows which dataMap key to
     * write.
     */
    private static final int EXP_SELECT = 1;
    private static final int SCHOOL_SELECT = 2;
    private static final int IDENTITY_SELECT = 3;
    /**
     * List codes passed to each adapter via setListType and handed back in onDeleteClick, which is
     * how one callback tells the two lists apart. They share numbers with the select codes but are
     * a separate set of values.
     */
    private static final int EXP_INPUT = 1;
    private static final int ACHIEVE_INPUT = 2;
    private OptionsPickerView optionsPickerView;
    private TimePickerView timePickerView;
    private UserInfoDetailBO detailBO;
    private OptionBO optionBO;
    private RelativeLayout headLayout;
    private SelectEditWidget birthSelect, expSelect, identitySelect, schoolSelect;
    private NormalEditWidget realNameEdit, schoolEdit, phoneEdit, mailEdit, unitEdit, majorEdit, nickNameEdit;
    private EditText introEdit;
    private AgreeWidget agreeWidget;
    private RadioButton manRb, womanRb;
    private ImageView headImage;
    private SimpleInputAdapter expAdapter, achieveAdapter;
    private List<InputItemBO> expItemList = new ArrayList<InputItemBO>();
    private List<InputItemBO> achieveItemList = new ArrayList<InputItemBO>();
    private NestRadioGroup radioGroup;
    /**
     * Set by the click handler just before showWheelView. The picker listener reads it when an
     * option is chosen, not when the listener is created.
     */
    private int selectType;

    /**
     * Handles the two intents started from showSelectImageSheet. A cancelled result or null data
     * leaves fileMap and the image unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 2001: camera capture, 2000: gallery pick
            if (requestCode == 2001) {
                // A capture intent without an output Uri returns a bitmap in the "data" extra. It
                // is saved to a file so it can be uploaded through fileMap.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                fileMap.put("headUrl", new File(FileUtil.saveImage(bitmap)));
                headImage.setImageBitmap(bitmap);
            } else if (requestCode == 2000) {
                Uri uri = data.getData();
                // The gallery returns a content Uri. It is resolved to a file path for upload,
                // while the image view shows the Uri directly.
                fileMap.put("headUrl", new File(FileUtil.getRealFilePath(uri, this, true)));
                headImage.setImageURI(uri);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_data);

        // initUI must run first because the data callbacks write into the widgets and adapters it
        // creates.
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setTitle("教练资料");
        navigationView.setRightTitle("保存");

        agreeWidget = (AgreeWidget) findViewById(R.id.agree_widget);
        agreeWidget.setCheck(true);
        agreeWidget.setCallback(new AgreeWidget.AgreeWidgetCallback() {
            @Override
            public void onAgreeTextClick() {
                Bundle bundle = new Bundle();
                bundle.putString("browser_title", "功夫者用户服务协议");
                bundle.putString("browser_url", "http://service.example/wapi/homepage/agreement");
                jumpToActivity(BrowserActivity.class, bundle);
            }
        });

        headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        headImage = (ImageView) findViewById(R.id.head_image);
        manRb = (RadioButton) findViewById(R.id.men_rb);
        womanRb = (RadioButton) findViewById(R.id.women_rb);
        radioGroup = (NestRadioGroup) findViewById(R.id.sex_radio_group);

        ListView expList = (ListView) findViewById(R.id.exp_list);
        expAdapter = new SimpleInputAdapter(this, this);
        expAdapter.setListType(EXP_INPUT);
        expAdapter.setDatas(expItemList);
        expList.setAdapter(expAdapter);

        ListView achieveList = (ListView) findViewById(R.id.achieve_list);
        achieveAdapter = new SimpleInputAdapter(this, this);
        achieveAdapter.setListType(ACHIEVE_INPUT);
        achieveAdapter.setDatas(achieveItemList);
        achieveList.setAdapter(achieveAdapter);

        birthSelect = (SelectEditWidget) findViewById(R.id.birth_select);
        expSelect = (SelectEditWidget) findViewById(R.id.exp_select);
        expSelect.setOnClickListener(this);
        schoolSelect = (SelectEditWidget) findViewById(R.id.school_select);
        identitySelect = (SelectEditWidget) findViewById(R.id.identity_select);
        realNameEdit = (NormalEditWidget) findViewById(R.id.real_name_edit);
        nickNameEdit = (NormalEditWidget) findViewById(R.id.nick_name_edit);
        schoolEdit = (NormalEditWidget) findViewById(R.id.school_edit);
        phoneEdit = (NormalEditWidget) findViewById(R.id.phone_edit);
        majorEdit = (NormalEditWidget) findViewById(R.id.major_edit);
        mailEdit = (NormalEditWidget) findViewById(R.id.mail_edit);
        unitEdit = (NormalEditWidget) findViewById(R.id.unit_edit);

        setupPicker();
    }

    /**
     * Whichever request succeeds second triggers updateUserData. For example, if the options
     * arrive first, optionBO is set but detailBO is null, so nothing happens; when the detail
     * arrives, both are set and the form is filled. A failed detail request closes the screen,
     * while a failed option request only shows the message and leaves the form unfilled.
     */
    private void getData() {
        appAction.getUserInfoDetail(new ActionCallbackListener<UserInfoDetailBO>() {
            @Override
            public void onSuccess(UserInfoDetailBO data) {
                detailBO = data;
                if (optionBO != null)
                    updateUserData();
            }

            @Override
            public void onFailure(String errorMessage) {
                showMessage(errorMessage);
                finish();
            }
        });
        appAction.getOption(new ActionCallbackListener<OptionBO>() {
            @Override
            public void onSuccess(OptionBO data) {
                optionBO = data;
                if (detailBO != null)
                    updateUserData();
            }

            @Override
            public void onFailure(String errorMessage) {
                showMessage(errorMessage);
            }
        });
    }

    /**
     * Requires both detailBO and optionBO to be non-null. A non-empty phone or email is shown and
     * locked against editing. Coded fields go through getName to get display names. The server's
     * experience and results lists replace the activity's lists, so later adds, deletes and saves
     * act on them.
     */
    private void updateUserData() {
        if (detailBO.getHeadUrl().length() > 0) {
            // Uses no target view, so the bitmap is set by hand on completion. The other callbacks
            // do nothing, so a failed load keeps the current image.
            ImageLoader.getInstance().loadImage(detailBO.getHeadUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    headImage.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        if (detailBO.getPhone().length() > 0) {
            phoneEdit.setText(detailBO.getPhone());
            phoneEdit.setEditEnable(false);
        }
        if (detailBO.getEmail().length() > 0) {
            mailEdit.setText(detailBO.getEmail());
            mailEdit.setEditEnable(false);
        }
        introEdit.setText(detailBO.getSign());
        // Only "1" checks the man button; any other value checks the woman button.
        if (detailBO.getSex().equals("1")) {
            manRb.setChecked(true);
        } else {
            womanRb.setChecked(true);
        }
        birthSelect.setTitleText(detailBO.getBirthday());
        expSelect.setTitleText(getName(optionBO.getUser_tech_age(), detailBO.getFirst()));
        identitySelect.setTitleText(getName(optionBO.getUser_identity(), detailBO.getIdentity()));
        schoolSelect.setTitleText(getName(optionBO.getUser_schooling(), detailBO.getSchooling()));
        realNameEdit.setText(detailBO.getName());
        nickNameEdit.setText(detailBO.getNickname());
        schoolEdit.setText(detailBO.getSchool());
        majorEdit.setText(detailBO.getProfessional());
        unitEdit.setText(detailBO.getUnit());

        expItemList = detailBO.getExperience();
        expAdapter.setDatas(expItemList);
        achieveItemList = detailBO.getResults();
        achieveAdapter.setDatas(achieveItemList);
    }

    /**
     * Scans in order and returns the name of the first option whose value equals key. Returns ""
     * when nothing matches or the list is empty. For example, key "3" against values "1" and "2"
     * gives "".
     */
    private String getName(List<SimpleValueBO> valueBOList, String key) {
        for (SimpleValueBO valueBO : valueBOList) {
            if (valueBO.getValue().equals(key))
                return valueBO.getName();
        }
        return "";
    }

    /**
     * If the current year is Y, the date wheel offers years Y-50 through Y and starts at today. It
     * does not wrap and can be dismissed. Selections arrive in onTimeSelect.
     */
    private void setupPicker() {
        optionsPickerView = new OptionsPickerView(this);
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
    }

    /**
     * valueArr is built in the same order as optionItem, so the picker index options1 points to
     * the same entry in both lists. Each call replaces the picker's title, items and listener, and
     * the new listener captures this call's list and widget. For example, picking index 2 in the
     * schooling list shows the third name on schoolSelect and stores that option's value under
     * "schooling".
     */
    private void showWheelView(final List<SimpleValueBO> optionItem, String title, final SelectEditWidget select) {
        final ArrayList<String> valueArr = new ArrayList<String>();
        for (int i = 0; i < optionItem.size(); i++) {
            SimpleValueBO areaBO = optionItem.get(i);
            valueArr.add(areaBO.getName());
        }
        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(valueArr);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                select.setTitleText(valueArr.get(options1));
                // The key is chosen by selectType at selection time. Any other selectType only
                // updates the widget title.
                if (selectType == EXP_SELECT)
                    dataMap.put("First", optionItem.get(options1).getValue());
                else if (selectType == IDENTITY_SELECT)
                    dataMap.put("identity", optionItem.get(options1).getValue());
                else if (selectType == SCHOOL_SELECT)
                    dataMap.put("schooling", optionItem.get(options1).getValue());
            }
        });
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();
    }

    @Override
    public void showSelectImageSheet(String title) {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setTitle(title)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2000);
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 2001);
                            }
                        }).show();
    }

    /**
     * Does nothing but show a message while the agreement box is unchecked. Otherwise it shows a
     * loading state, copies every form field into dataMap, encodes the two item lists and submits.
     * The birthday is read from the select widget's title, which is the only place onTimeSelect
     * stores it.
     */
    private void fillData() {
        if (!agreeWidget.isCheck()) {
            showMessage("请先阅读并同意功夫者用户协议");
            return;
        }
        JSONArray jsonArray;
        JSONObject jsonObject;
        onLoading("正在保存");
        dataMap.put("professional", majorEdit.getText());
        dataMap.put("name", realNameEdit.getText());
        dataMap.put("nickname", nickNameEdit.getText());
        dataMap.put("birthday", birthSelect.getTitleText());
        dataMap.put("phone", phoneEdit.getText());
        dataMap.put("school", schoolEdit.getText());
        dataMap.put("email", mailEdit.getText());
        dataMap.put("unit", unitEdit.getText());
        // Sex is sent as 1, 2 or 0 according to getSex.
        dataMap.put("sex", String.valueOf(getSex()));
        dataMap.put("sign", introEdit.getText().toString());
        // Each list becomes a JSON array of {name, content} objects. An empty list adds no key in
        // this call.
        if (expItemList.size() > 0) {
            jsonArray = new JSONArray();
            for (InputItemBO item : expItemList) {
                jsonObject = new JSONObject();
                // If put throws, the item is still appended with whatever fields were set before
                // the exception.
                try {
                    jsonObject.put("name", item.getName());
                    jsonObject.put("content", item.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            dataMap.put("experience", jsonArray.toString());
        }
        if (achieveItemList.size() > 0) {
            jsonArray = new JSONArray();
            for (InputItemBO item : achieveItemList) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", item.getName());
                    jsonObject.put("content", item.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            dataMap.put("results", jsonArray.toString());
        }
        // On success the loading state is cleared and the screen closes. On failure the form and
        // dataMap remain, so the user can press save again.
        appAction.updateUserInfo(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("更新成功");
                onCancelLoading();
                finish();
            }

            @Override
            public void onFailure(String errorMessage) {
                showMessage(errorMessage);
                onCancelLoading();
            }
        }, dataMap, fileMap);
    }

    /**
     * Maps the checked button id to a number: the man button gives 1, the woman button gives 2,
     * and no checked button gives 0.
     */
    public int getSex() {
        int sex = 0;
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.men_rb:
                sex = 1;
                break;
            case R.id.women_rb:
                sex = 2;
                break;
            default:
                break;
        }
        return sex;
    }

    /**
     * Inflates a title-and-content form inside a dialog. Cancel discards the input. Confirm builds
     * an InputItemBO from both fields and adds it to the experience list when inputType is 1, or
     * to the achievement list for any other value, then refreshes that adapter.
     */
    private void showInputAlert(String title, final int inputType) {
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.input_title_content, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setView(linearLayout)
                .setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NormalEditWidget titleEdit = (NormalEditWidget) linearLayout.findViewById(R.id.title_edit);
                NormalEditWidget contentEdit = (NormalEditWidget) linearLayout.findViewById(R.id.content_edit);
                InputItemBO inputItemBO = new InputItemBO();
                inputItemBO.setName(titleEdit.getText());
                inputItemBO.setContent(contentEdit.getText());
                if (inputType == 1) {
                    expItemList.add(inputItemBO);
                    expAdapter.notifyDataSetChanged();
                } else {
                    achieveItemList.add(inputItemBO);
                    achieveAdapter.notifyDataSetChanged();
                }
            }
        });
        builder.show();
    }

    /**
     * Only the head layout and the experience select are registered here. The other selects go
     * through the public methods below that take a View.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_layout:
                showSelectImageSheet("选择头像");
                break;
            case R.id.exp_select:
                selectType = EXP_SELECT;
                // selectType must be set before showWheelView so the listener writes the "First"
                // key.
                showWheelView(optionBO.getUser_tech_age(), "选择教龄", expSelect);
                break;
            default:
                break;
        }
    }

    /**
     * Formats the chosen date as yyyy-MM-dd and stores it only as the birth select's title text.
     */
    @Override
    public void onTimeSelect(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        birthSelect.setTitleText(dateFormat.format(date));
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        fillData();
    }

    /**
     * Opens the same image sheet with a different title, so the result goes through the same
     * onActivityResult handling.
     */
    public void licenseSelect(View view) {
        showSelectImageSheet("选择证件");
    }

    public void addExpClick(View view) {
        showInputAlert("添加经历", EXP_INPUT);
    }

    public void achieveClick(View view) {
        showInputAlert("添加成果", ACHIEVE_INPUT);
    }

    /**
     * Same save path as the navigation bar's right button.
     */
    public void saveClick(View view) {
        fillData();
    }

    public void schoolClick(View view) {
        selectType = SCHOOL_SELECT;
        showWheelView(optionBO.getUser_schooling(), "选择学历", schoolSelect);
    }

    public void identitySelect(View view) {
        selectType = IDENTITY_SELECT;
        showWheelView(optionBO.getUser_identity(), "选择身份", identitySelect);
    }

    /**
     * EXP_INPUT edits the experience list and any other type edits the achievement list. index
     * must be a valid position in that list, or remove throws IndexOutOfBoundsException.
     */
    @Override
    public void onDeleteClick(int index, int type) {
        if (type == EXP_INPUT) {
            expItemList.remove(index);
            expAdapter.notifyDataSetChanged();
        } else {
            achieveItemList.remove(index);
            achieveAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onButtonClick(int index) {

    }

    /**
     * The wheel starts at the date set in setupPicker, not at the birthday currently shown.
     */
    public void birthClick(View view) {
        timePickerView.show();
    }
}
