/*
 * Lets a venue account view and edit its profile. On create it loads the current user detail,
 * fills the form from it and, when a country is stored, fetches that country's cities. Text fields
 * are collected into dataMap and chosen images into fileMap, both keyed by server field names, and
 * saveUserData sends the two maps together. Country choice comes back through onActivityResult,
 * which clears the city and refetches cities; the city picker then writes the city id and name
 * into dataMap. chooseImageType, set by the image click handlers, decides which image slot a
 * returned camera or gallery result fills.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.login.ChooseCountryActivity;
import gfz.kf.com.kungfuzhe.util.CountDownTimer;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.AreaBO;
import gfz.kf.com.model.UserInfoDetailBO;
import gfz.kf.com.model.registration.VerifyCodeBO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenuesFillDataActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener, NavigationView.NavigationBtnClickCallback {
    /**
     * Values for chooseImageType; each picks the ImageView and the fileMap key that an image
     * result updates.
     */
    private static final int VENUES_BUSINESS_LICENSE=1;
    private static final int VENUES_OPERATOR_LICENSE=2;
    private static final int VENUES_HEADER=3;
    /**
     * Set by the three image click handlers before the picker sheet is shown, and read in
     * onActivityResult; while it is still zero no switch case matches and an image result changes
     * nothing.
     */
    private int chooseImageType;
    private OptionsPickerView optionsPickerView;
    private TimePickerView  timePickerView;
    private NormalEditWidget venuesNameEdit,licenseCodeEdit,zipCodeEdit,operatorNameEdit,operatorPhoneEdit,organizeEdit,
                    addressEdit,deadLineEdit,businessEdit,capitalEdit,mailEdit,passwordEdit,confirmEdit,
                    phoneEdit,codeEdit;
    private SelectEditWidget countrySelect,citySelect,createTimeSelect;
    private EditText introEdit;
    private ImageView businessLicenseImage,operatorLicenseImage,headImage;
    private LinearLayout phoneLayout;
    private Button codeBtn;
    private UserInfoDetailBO userDataBO;
    /**
     * Stays -1 until a country is known, from the loaded profile or from the country screen;
     * getCity sends it as the lookup key.
     */
    private String countryId="-1";
    /**
     * Null until getArea succeeds, and set back to null when the country changes, so cityClick
     * shows nothing until the new list arrives; its positions line up with the picker items built
     * by getCityArr.
     */
    private List<AreaBO> cityList;
    /**
     * Form values keyed by server field names; entries persist across saves, so country and city
     * keys put here by the pickers are sent with every later save.
     */
    private Map<String,String> dataMap=new HashMap<>();
    /**
     * Holds only images chosen on this screen, keyed licenseUrl, operatorsZjUrl or headUrl;
     * choosing again for the same slot replaces the earlier file.
     */
    private Map<String,File> fileMap=new HashMap<>();
    private List<PhotoInfo> photoInfoList;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without RESULT_OK or without an Intent, such as a cancelled picker, changes
        // nothing.
        if(resultCode== RESULT_OK && data!=null){
            if(requestCode==1008){
                countryId=data.getStringExtra("country_id");
                // The new name is shown at once and is also stored under countriesName, with the
                // id under countries, for the next save.
                countrySelect.setTitleText(data.getStringExtra("country_name"));
                // A new country makes the old city invalid: the title goes back to its default and
                // the city keys and cached list are cleared before the new cities are fetched.
                citySelect.setTitleText("城市");
                dataMap.remove("city");
                dataMap.remove("cityName");
                cityList=null;
                dataMap.put("countries",countryId);
                dataMap.put("countriesName",data.getStringExtra("country_name"));
                getCity();
            }else if(requestCode==2001){
                // photo taken with the camera
                Bitmap cameraBitmap = (Bitmap) data.getExtras().get("data");
                // The returned bitmap is shown directly and also written to a file by FileUtil, so
                // that it can be uploaded like a gallery image.
                switch (chooseImageType){
                    case VENUES_BUSINESS_LICENSE:
                        businessLicenseImage.setImageBitmap(cameraBitmap);
                        fileMap.put("licenseUrl", new File(FileUtil.saveImage(cameraBitmap)));
                        break;
                    case VENUES_OPERATOR_LICENSE:
                        operatorLicenseImage.setImageBitmap(cameraBitmap);
                        fileMap.put("operatorsZjUrl", new File(FileUtil.saveImage(cameraBitmap)));
                        break;
                    case VENUES_HEADER:
                        headImage.setImageBitmap(cameraBitmap);
                        fileMap.put("headUrl", new File(FileUtil.saveImage(cameraBitmap)));
                        break;
                }
            }else if(requestCode==2000){
                // image picked from the gallery
                Uri uri = data.getData();
                Log.d("uri",uri.getPath());
                // The ImageView shows the Uri itself, while the upload needs a file, so the Uri is
                // resolved to a path first.
                String imagePath=FileUtil.getRealFilePath(uri,this,true);
                switch (chooseImageType){
                    case VENUES_BUSINESS_LICENSE:
                        businessLicenseImage.setImageURI(uri);
                        fileMap.put("licenseUrl", new File(imagePath));
                        break;
                    case VENUES_OPERATOR_LICENSE:
                        operatorLicenseImage.setImageURI(uri);
                        fileMap.put("operatorsZjUrl", new File(imagePath));
                        break;
                    case VENUES_HEADER:
                        headImage.setImageURI(uri);
                        fileMap.put("headUrl", new File(imagePath));
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues_fill_data);
        initUI();
        // getData must run after initUI because its callback writes into the views that initUI
        // looks up.
        getData();
    }
    private void initUI(){
        NavigationView navigationView=(NavigationView)findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("保存");
        navigationView.setTitle("场馆资料");

        introEdit=(EditText)findViewById(R.id.intro_edit);
        introEdit.setHint("场馆简介");
        businessLicenseImage=(ImageView)findViewById(R.id.business_license_image);
        operatorLicenseImage=(ImageView)findViewById(R.id.operator_license_image);
        headImage=(ImageView)findViewById(R.id.head_image);
        headImage=(ImageView)findViewById(R.id.head_image);
        countrySelect=(SelectEditWidget)findViewById(R.id.country_select);
        citySelect=(SelectEditWidget)findViewById(R.id.city_select);
        createTimeSelect=(SelectEditWidget)findViewById(R.id.create_time_select);
        phoneLayout=(LinearLayout)findViewById(R.id.phone_layout);
        codeBtn=(Button)findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the 60-second timer runs and is re-enabled in
                // onFinish; the timer starts before the request, so the countdown runs even if
                // getVerifyCode fails.
                codeBtn.setEnabled(false);
                timer.start();
                // The success result is ignored; only a failure message is shown to the user.
                appAction.getVerifyCode(new ActionCallbackListener<VerifyCodeBO>() {
                    @Override
                    public void onSuccess(VerifyCodeBO data) {

                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                    }
                },phoneEdit.getText(),0);
            }
        });
        venuesNameEdit=(NormalEditWidget)findViewById(R.id.venues_name_edit);
        licenseCodeEdit=(NormalEditWidget)findViewById(R.id.license_code_edit);
        addressEdit=(NormalEditWidget)findViewById(R.id.address_edit);
        zipCodeEdit=(NormalEditWidget)findViewById(R.id.zip_code_edit);
        operatorNameEdit=(NormalEditWidget)findViewById(R.id.operator_name_edit);
        operatorPhoneEdit=(NormalEditWidget)findViewById(R.id.operator_phone_edit);
        organizeEdit=(NormalEditWidget)findViewById(R.id.organize_code_edit);
        deadLineEdit=(NormalEditWidget)findViewById(R.id.deadline_edit);
        businessEdit=(NormalEditWidget)findViewById(R.id.business_edit);
        capitalEdit=(NormalEditWidget)findViewById(R.id.capital_edit);
        mailEdit=(NormalEditWidget)findViewById(R.id.mail_edit);
        phoneEdit=(NormalEditWidget)findViewById(R.id.phone_edit);
        codeEdit=(NormalEditWidget)findViewById(R.id.code_edit);
        passwordEdit=(NormalEditWidget)findViewById(R.id.password_edit);
        confirmEdit=(NormalEditWidget)findViewById(R.id.confirm_edit);

        // Both pickers are built once here and reused for every city or date choice.
        setupPicker();
    }
    private void getData(){
        appAction.getUserInfoDetail(new ActionCallbackListener<UserInfoDetailBO>() {
            @Override
            public void onSuccess(UserInfoDetailBO data) {
                userDataBO=data;
                updateUserData();
                // A non-empty stored country id becomes the current country, so its cities are
                // ready for the city picker without reopening the country screen.
                if(userDataBO.getCountries().length()>0){
                    countryId=userDataBO.getCountries();
                    getCity();
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Without profile data the form cannot be filled, so the screen closes on failure.
                finish();
            }
        });
    }
    /**
     * Copies each profile field into its widget; getBirthday feeds the creation date field, which
     * saveUserData sends back under birthday.
     */
    private void updateUserData(){
        introEdit.setText(userDataBO.getSign());
        ImageLoader.getInstance().displayImage(userDataBO.getHeadUrl(),headImage);
        ImageLoader.getInstance().displayImage(userDataBO.getLicenseUrl(),businessLicenseImage);
        ImageLoader.getInstance().displayImage(userDataBO.getOperatorsZjUrl(),operatorLicenseImage);
        countrySelect.setTitleText(userDataBO.getCountriesName());
        citySelect.setTitleText(userDataBO.getCityName());
        createTimeSelect.setTitleText(userDataBO.getBirthday());
        venuesNameEdit.setText(userDataBO.getName());
        licenseCodeEdit.setText(userDataBO.getRegistration_number());
        addressEdit.setText(userDataBO.getAddress());
        zipCodeEdit.setText(userDataBO.getZipcode());
        operatorNameEdit.setText(userDataBO.getOperatorsName());
        operatorPhoneEdit.setText(userDataBO.getOperatorsPhone());
        businessEdit.setText(userDataBO.getBusiness());
        capitalEdit.setText(userDataBO.getRegisteredcapital());
        deadLineEdit.setText(userDataBO.getRegistrationdeadline());
        organizeEdit.setText(userDataBO.getOrganizationcode());
        mailEdit.setText(userDataBO.getEmail());
        // Operator phone and email become read-only once they hold a value, so they can be typed
        // only while empty.
        if(operatorPhoneEdit.getText().length()>0){
            operatorPhoneEdit.setEditEnable(false);
        }
        if(mailEdit.getText().length()>0){
            mailEdit.setEditEnable(false);
        }

        // The account field shows the phone if there is one, otherwise an email that is not the
        // fixed placeholder; either way it is locked and the phone verification row is hidden.
        // With neither, the row stays visible so a phone can be entered and verified.
        if(userDataBO.getPhone().length()>0){
            phoneEdit.setText(userDataBO.getPhone());
            phoneEdit.setEditEnable(false);
            phoneLayout.setVisibility(View.GONE);
        }else if(userDataBO.getEmail().length()>0 && !userDataBO.getEmail().equals("placeholder@mail.example")){
            phoneEdit.setText(userDataBO.getEmail());
            phoneEdit.setEditEnable(false);
            phoneLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Turns each PhotoInfo path into a File, keeping the list order.
     */
    private List<File> getImgs(){
        List<File> imgs=new ArrayList<>();

        for(PhotoInfo photoInfo:photoInfoList){
            File file=new File(photoInfo.getPhotoPath());
            imgs.add(file);
        }
        return imgs;
    }
    /**
     * Each call refreshes the text keys from the form; country and city keys are added only by
     * their pickers, so they are sent only if chosen on this screen.
     */
    private void saveUserData(){
        dataMap.put("name",venuesNameEdit.getText());
        dataMap.put("registration_number",licenseCodeEdit.getText());
        dataMap.put("Organizationcode",organizeEdit.getText());
        dataMap.put("Registrationdeadline",deadLineEdit.getText());
        dataMap.put("address",addressEdit.getText());
        dataMap.put("Zipcode",zipCodeEdit.getText());
        dataMap.put("email",mailEdit.getText());
        dataMap.put("birthday",createTimeSelect.getTitleText());
        dataMap.put("business",businessEdit.getText());
        dataMap.put("registeredcapital",capitalEdit.getText());
        dataMap.put("operatorsName",operatorNameEdit.getText());
        dataMap.put("sign",introEdit.getText().toString());
        appAction.updateUserInfo(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Success closes the screen; a failure keeps it open so the user can correct the
                // form and retry.
                showMessage("更新成功");
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },dataMap,fileMap);
    }
    private void setupPicker(){
        optionsPickerView=new OptionsPickerView<String>(this);
        timePickerView=new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar=Calendar.getInstance();
        // Years run from 50 years back up to the current year, so a future creation date cannot be
        // picked; if the current year is Y, the wheel covers Y-50 to Y.
        timePickerView.setRange(calendar.get(Calendar.YEAR)-50,calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
    }
    /**
     * The listener is replaced on each call and captures this call's items; options1 indexes both
     * optionItem and cityList, which match because getCityArr builds the items from cityList in
     * the same order.
     */
    private void showWheelView(final ArrayList<String> optionItem, String title, final SelectEditWidget select){
        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(optionItem);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                select.setTitleText(optionItem.get(options1));
                select.setSelectIndex(options1);
                dataMap.put("city",cityList.get(options1).getCityId());
                dataMap.put("cityName",optionItem.get(options1));
            }
        });
        optionsPickerView.setCyclic(false);

        optionsPickerView.show();
    }
    private ArrayList<String> getCityArr(){
        ArrayList<String> cityArr=new ArrayList<>();
        for(int i=0;i<cityList.size();i++){
            AreaBO areaBO=cityList.get(i);
            // The label shown in the picker comes from getCityNum, one entry per AreaBO.
            cityArr.add(areaBO.getCityNum());
        }
        return cityArr;
    }
    /**
     * Runs asynchronously: cityList keeps its old value, null after a country change, until
     * onSuccess arrives, and a failure only shows the message.
     */
    private void getCity(){
        appAction.getArea(new ActionCallbackListener<List<AreaBO>>() {
            @Override
            public void onSuccess(List<AreaBO> data) {
                cityList=data;
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },countryId);
    }
    @Override
    public void onTimeSelect(Date date) {
        // Formats as year-month-day, which is the text later sent under birthday.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        createTimeSelect.setTitleText(sdf.format(date));
    }

    public void countryClick(View view) {
        jumpToActivityForResult(ChooseCountryActivity.class,1008);
    }
    public void cityClick(View view){
        // Does nothing while the city list is null or empty, for example before getArea has
        // returned.
        if(cityList!=null && cityList.size()>0){
            showWheelView(getCityArr(),"选择城市",citySelect);
        }
    }
    public void birthClick(View view){
        timePickerView.show();
    }

    public void onOperatorLicenseClick(View view){
        chooseImageType=VENUES_OPERATOR_LICENSE;
        showSelectImageSheet("选择运营者证件照");
    }

    public void onBusinessLicenseClick(View view){
        chooseImageType=VENUES_BUSINESS_LICENSE;
        showSelectImageSheet("选择营业执照扫描件");
    }

    public void headClick(View view){
        chooseImageType=VENUES_HEADER;
        showSelectImageSheet("选择头像");
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer touch codeBtn after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        saveUserData();
    }

    /**
     * Runs the same save as the navigation bar's right button.
     */
    public void saveClick(View view){saveUserData();}

    /**
     * Counts down 60 seconds in one-second steps; for example, with 45000 ms left, onTick shows 45
     * followed by the seconds label.
     */
    CountDownTimer timer=new CountDownTimer(60*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setText(millisUntilFinished/1000+"秒");
        }

        @Override
        public void onFinish() {
            codeBtn.setEnabled(true);
            codeBtn.setText("获取验证码");
        }
    };
}
