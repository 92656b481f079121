/*
 * Collects a venue application and sends it with appAction.applyVenues. The form holds three
 * images picked through the PhotoActivity base, a country from ChooseCountryActivity, a city from
 * a list fetched for that country, a creation date from a date picker, and several text fields.
 * onCreate builds the views and pickers, then loads the user's profile to prefill the intro,
 * avatar, email and, when known, the phone. Choosing a country resets the city and refetches
 * cityList, which cityClick needs before the city wheel can open. The three image pickers share
 * chooseImageType, which takeSuccess reads to decide which path and preview to update.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jph.takephoto.model.TResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.login.ChooseCountryActivity;
import gfz.kf.com.kungfuzhe.util.CountDownTimer;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.AreaBO;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.registration.VerifyCodeBO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApplyVenuesActivity extends PhotoActivity implements NavigationView.NavigationBtnClickCallback, TimePickerView.OnTimeSelectListener{

    /**
     * Values stored in chooseImageType so that takeSuccess knows which of the three image slots a
     * picked photo fills.
     */
    private final static int VENUES_BUSINESS_LICENSE = 1;
    private final static int VENUES_OPERATOR_LICENSE = 2;
    private final static int VENUES_HEADER = 3;

    private LinearLayout phoneLayout;

    private UserInfoBO userDataBO;

    private EditText introEdit;

    private NormalEditWidget venuesNameEdit;

    private NormalEditWidget licenseCodeEdit;

    private NormalEditWidget addressEdit;

    private NormalEditWidget zipCodeEdit;

    private NormalEditWidget operatorNameEdit;

    private NormalEditWidget operatorPhoneEdit;

    private NormalEditWidget mailEdit;

    private NormalEditWidget phoneEdit;

    private NormalEditWidget codeEdit;

    private NormalEditWidget passwordEdit;

    private NormalEditWidget confirmEdit;

    private Button codeBtn;

    /**
     * Stays -1 until a country is chosen, and is passed unchanged to getArea and applyVenues;
     * countryName stays empty until then, which submit rejects.
     */
    private String countryId = "-1";

    private String countryName = "";

    /**
     * headUrl, licenseUrl and operatorUrl hold compressed file paths set in takeSuccess; an empty
     * string means no image has been picked yet and stops submit.
     */
    private String headUrl = "";

    private String licenseUrl = "";

    private String operatorUrl = "";

    /**
     * Set together with cityName when a city wheel item is picked, and cleared again whenever the
     * country changes.
     */
    private String cityId = "";

    private String cityName = "";

    private TimePickerView timePickerView;

    private OptionsPickerView optionsPickerView;

    private ImageView businessLicenseImage;

    private ImageView operatorLicenseImage;

    private ImageView headImage;

    /**
     * Written by the three image click handlers just before the picker opens; takeSuccess ignores
     * any value other than the three constants.
     */
    private int chooseImageType;

    private SelectEditWidget createTimeSelect;

    private SelectEditWidget countrySelect;

    private SelectEditWidget citySelect;

    /**
     * Cities for the current countryId. It is null until getArea succeeds and becomes null again
     * after a failure, so cityClick does nothing in those cases; its order matches the wheel
     * labels built by getCityArr.
     */
    private List<AreaBO> cityList;

    /**
     * getImgs turns each entry into a File for the image list sent by applyVenues.
     */
    private List<PhotoInfo> photoInfoList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored and the previous country is kept.
        if (resultCode == RESULT_OK && data != null) {
            // 1008 is the request code that countryClick passes when it opens
            // ChooseCountryActivity.
            if (requestCode == 1008){
                this.countryId = data.getStringExtra("country_id");
                countrySelect.setTitleText(data.getStringExtra("country_name"));
                this.countryName = data.getStringExtra("country_name");
                // A city of the previous country no longer applies.
                this.cityId = "";
                this.cityName = "";
                citySelect.setTitleText("");
                // Fetches asynchronously, so until the answer arrives cityList still holds the
                // previous country's cities.
                getCity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_venues);

        // initUI must run first, because updateUserData, called from getData's callback, writes
        // into the views that initUI looks up.
        initUI();
        getData();
    }

    private void initUI(){
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("提交");
        navigationView.setTitle("申请成为场馆");

        introEdit = (EditText) findViewById(R.id.intro_edit);
        introEdit.setHint("场馆简介");

        businessLicenseImage = (ImageView) findViewById(R.id.business_license_image);

        operatorLicenseImage = (ImageView) findViewById(R.id.operator_license_image);

        headImage = (ImageView) findViewById(R.id.head_image);

        headImage = (ImageView) findViewById(R.id.head_image);

        countrySelect = (SelectEditWidget) findViewById(R.id.country_select);

        citySelect = (SelectEditWidget) findViewById(R.id.city_select);

        createTimeSelect = (SelectEditWidget) findViewById(R.id.create_time_select);

        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);

        codeBtn = (Button) findViewById(R.id.code_btn);

        // The button is disabled and the countdown started before the request is sent, so further
        // taps cannot request another code until onFinish re-enables it. A failure only shows the
        // message and leaves the countdown running.
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeBtn.setEnabled(false);
                timer.start();
                appAction.getVerifyCode(new ActionCallbackListener<VerifyCodeBO>() {
                    @Override
                    public void onSuccess(VerifyCodeBO data) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showMessage(errorMsg);
                    }
                }, phoneEdit.getText(), 0);
            }
        });

        venuesNameEdit = (NormalEditWidget) findViewById(R.id.venues_name_edit);

        licenseCodeEdit = (NormalEditWidget) findViewById(R.id.license_code_edit);

        addressEdit = (NormalEditWidget) findViewById(R.id.address_edit);

        zipCodeEdit = (NormalEditWidget) findViewById(R.id.zip_code_edit);

        operatorNameEdit = (NormalEditWidget) findViewById(R.id.operator_name_edit);

        operatorPhoneEdit = (NormalEditWidget) findViewById(R.id.operator_phone_edit);

        mailEdit = (NormalEditWidget) findViewById(R.id.mail_edit);

        phoneEdit = (NormalEditWidget) findViewById(R.id.phone_edit);

        codeEdit = (NormalEditWidget) findViewById(R.id.code_edit);

        passwordEdit = (NormalEditWidget) findViewById(R.id.password_edit);

        confirmEdit = (NormalEditWidget) findViewById(R.id.confirm_edit);

        // Both pickers are created once here and reused; showWheelView replaces the title, items
        // and listener on every call.
        setupPicker();

    }

    private void getData(){
        // A failure is ignored, which leaves the form unfilled and the phone field editable.
        appAction.getUserInfo(new ActionCallbackListener<UserInfoBO>() {
            @Override
            public void onSuccess(UserInfoBO data) {
                userDataBO = data;
                updateUserData();
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Although the target widget is a parameter, the listener always writes cityId and cityName,
     * so this wheel only serves the city list. options1 indexes both optionItem and cityList,
     * which line up because getCityArr builds one label per city in order.
     */
    private void showWheelView(final ArrayList<String> optionItem, String title, final SelectEditWidget select){

        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(optionItem);//一级选择器
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                select.setTitleText(optionItem.get(options1));
                select.setSelectIndex(options1);
                // Relies on cityList being unchanged since the labels were built; a country change
                // while the wheel is open replaces the list.
                cityId = cityList.get(options1).getCityId();
                cityName = optionItem.get(options1);
            }
        });
        //设置是否循环滚动
        optionsPickerView.setCyclic(false);
        optionsPickerView.show();

    }

    /**
     * Uses each AreaBO's getCityNum as its label, so wheel position i maps back to
     * cityList.get(i); an empty cityList gives an empty label list.
     */
    private ArrayList<String> getCityArr(){
        ArrayList<String> cityArr = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++){
            AreaBO areaBO = cityList.get(i);
            cityArr.add(areaBO.getCityNum());
        }
        return cityArr;
    }

    private void updateUserData() {
        introEdit.setText(userDataBO.getSign());
        ImageLoader.getInstance().displayImage(userDataBO.getHeadUrl(), headImage);
        mailEdit.setText(userDataBO.getEmail());
        // A known phone is shown, locked and the phone_layout hidden. With no phone, an email that
        // is not empty and differs from the fixed address below goes into the phone field instead
        // and is locked the same way; otherwise the field stays editable.
        if (userDataBO.getPhone().length() > 0){
            phoneEdit.setText(userDataBO.getPhone());
            phoneEdit.setEditEnable(false);
            phoneLayout.setVisibility(View.GONE);
        }else{
            if (userDataBO.getEmail().length() > 0 && !userDataBO.getEmail().equals("57bec4bd2f3c0@mail.example")){
                phoneEdit.setText(userDataBO.getEmail());
                phoneEdit.setEditEnable(false);
                phoneLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setupPicker(){
        optionsPickerView = new OptionsPickerView(this);
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Limits the choice to a span of 51 years ending with the current year.
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        // The picked date arrives in this activity's onTimeSelect.
        timePickerView.setOnTimeSelectListener(this);
    }

    private void getCity(){
        appAction.getArea(new ActionCallbackListener<List<AreaBO>>() {
            @Override
            public void onSuccess(List<AreaBO> data) {
                // The list is only stored here; the wheel opens later, when the user taps the city
                // field.
                cityList = data;
            }

            @Override
            public void onFailure(String errorMsg) {
                cityList = null;
                showMessage(errorMsg);
            }
        }, countryId);
    }

    /**
     * Checks run in this order and only the first missing item is reported; with neither an avatar
     * nor a country set, only the avatar message appears. The phone, code, password and mail
     * fields are not checked and are sent as typed.
     */
    private void submit(){
        if (headUrl.length() == 0) {
            showMessage("请选择头像");
        } else if (countryName.length() == 0) {
            showMessage("请选择国家");
        } else if (cityName.length() == 0) {
            showMessage("请选择城市");
        } else if (venuesNameEdit.getText().length() == 0) {
            showMessage("请输入场馆名称");
        } else if (createTimeSelect.getTitleText().length() == 0) {
            showMessage("请选择场馆创建时间");
        } else if (introEdit.getText().toString().length() == 0) {
            showMessage("请输入场馆简介");
        } else if (licenseCodeEdit.getText().length() == 0) {
            showMessage("请输入营业执照注册号");
        } else if (licenseUrl.length() == 0) {
            showMessage("请上传营业执照扫描件");
        } else if (addressEdit.getText().length() == 0) {
            showMessage("请输入场馆地址");
        } else if (zipCodeEdit.getText().length() == 0) {
            showMessage("请选择邮编");
        } else if (operatorNameEdit.getText().length() == 0) {
            showMessage("请输入运营者姓名");
        } else if (operatorUrl.length() == 0) {
            showMessage("请上传运营者证件照");
        } else if (operatorPhoneEdit.getText().length() == 0) {
            showMessage("请输入运营者手机号");
        } else {
            // Both callbacks clear the loading indicator; on success the activity also closes.
            onLoading("正在提交");
            appAction.applyVenues(new ActionCallbackListener<Void>() {
                                      @Override
                                      public void onSuccess(Void data) {
                                          showMessage("提交成功, 请等待审核！");
                                          onCancelLoading();
                                          finish();
                                      }

                                      @Override
                                      public void onFailure(String errorMsg) {
                                          showMessage(errorMsg);
                                          onCancelLoading();
                                      }
                                  }, phoneEdit.getText(), codeEdit.getText(), passwordEdit.getText(), confirmEdit.getText(), 2,
                    new File(headUrl), countryId, countryName, cityId, cityName, venuesNameEdit.getText(), createTimeSelect.getTitleText(),
                    licenseCodeEdit.getText(), new File(licenseUrl), addressEdit.getText(), zipCodeEdit.getText(), operatorNameEdit.getText(),
                    new File(operatorUrl), operatorPhoneEdit.getText(), getImgs(), introEdit.getText().toString());
        }
    }

    /**
     * Keeps the order of photoInfoList; an empty list yields an empty list of files.
     */
    private List<File> getImgs(){
        List<File> imgs = new ArrayList<>();
        for (PhotoInfo info : photoInfoList){
            File file = new File(info.getPhotoPath());
            imgs.add(file);
        }
        return imgs;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown started by the code button before the activity is torn down.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        submit();
    }

    @Override
    public void onTimeSelect(Date date) {
        // Produces zero-padded year-month-day text, which is also what submit checks and sends as
        // the creation time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        createTimeSelect.setTitleText(dateFormat.format(date));
    }

    public void countryClick(View view){
        // The chosen country comes back through onActivityResult under the same request code.
        jumpToActivityForResult(ChooseCountryActivity.class, 1008);
    }

    public void cityClick(View view){
        // Does nothing while cities are still loading, after a failed load, or when the country
        // has no cities.
        if (cityList != null && cityList.size() > 0){
            showWheelView(getCityArr(), "选择城市", citySelect);
        }
    }

    public void birthClick(View view){
        // Opens the date picker whose result fills the venue creation date field.
        timePickerView.show();
    }

    public void onOperatorLicenseClick(View view){
        // Each image handler records its slot first; the picked image then comes back through
        // takeSuccess.
        chooseImageType = VENUES_OPERATOR_LICENSE;
        showPickImage("选择运营者证件照", true);
    }

    public void onBusinessLicenseClick(View view){
        chooseImageType = VENUES_BUSINESS_LICENSE;
        showPickImage("选择营业执照扫描件", true);
    }

    public void headClick(View view){
        chooseImageType = VENUES_HEADER;
        showPickImage("选择头像", true);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        switch (chooseImageType){
            case VENUES_BUSINESS_LICENSE:
                licenseUrl = result.getImage().getCompressPath();
                ImageUtil.loadLocalImage(businessLicenseImage, result.getImage().getOriginalPath());
                break;
            case VENUES_OPERATOR_LICENSE:
                operatorUrl = result.getImage().getCompressPath();
                ImageUtil.loadLocalImage(operatorLicenseImage, result.getImage().getOriginalPath());
                break;
            case VENUES_HEADER:
                headUrl = result.getImage().getCompressPath();
                ImageUtil.loadLocalImage(headImage, result.getImage().getOriginalPath());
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

    /**
     * Runs 60000 ms in 1000 ms steps; onTick shows whole seconds left, so 42000 ms remaining reads
     * "42秒", and onFinish restores the button's label and enables it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setText(millisUntilFinished/1000 + "秒");
        }

        @Override
        public void onFinish() {
            codeBtn.setEnabled(true);
            codeBtn.setText("获取验证码");
        }
    };

    /**
     * Layout click handler that takes the same submit path as the navigation bar's right button.
     */
    public void submitClick(View view){
        submit();
    }

}
