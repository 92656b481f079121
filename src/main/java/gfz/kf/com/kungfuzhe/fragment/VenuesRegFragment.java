/*
 * Drives a venue registration form. onCreateView inflates the layout, keeps a reference to each
 * input widget, and routes taps on the selectors, head area, code button, register button and
 * login text to onClick. onClick forwards each tap to the host activity through
 * OnFragmentInteractionListener. The host must implement that listener, which onAttach checks, and
 * it pushes its picks back through the public setters for country, creation time and the three
 * images. A verification-code countdown shares codeBtn with onClick and is cancelled in
 * onDestroyView. The fragment validates nothing: on register it hands every field's current text
 * to the host in one call.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.CountDownTimer;
import gfz.kf.com.kungfuzhe.view.AgreeWidget;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;

public class VenuesRegFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; every click handler calls it
     * directly, so it is usable only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private RelativeLayout headLayout;
    private AgreeWidget agreeWidget;
    private Button regBtn;
    private Button codeBtn;
    private TextView loginText;
    private SelectEditWidget countrySelect;
    private SelectEditWidget citySelect;
    private SelectEditWidget createTimeSelect;
    private SelectEditWidget businessLicenseSelect;
    private SelectEditWidget operatorLicenseSelect;
    private SelectEditWidget imagesSelect;
    private NormalEditWidget venuesNameEdit;
    private NormalEditWidget licenseCodeEdit;
    private NormalEditWidget addressEdit;
    private NormalEditWidget zipCodeEdit;
    private NormalEditWidget operatorNameEdit;
    private NormalEditWidget operatorPhoneEdit;
    private EditText introEdit;
    private NormalEditWidget phoneEdit;
    private NormalEditWidget codeEdit;
    private NormalEditWidget passwordEdit;
    private NormalEditWidget confirmEdit;
    private ImageView businessLicenseImage;
    private ImageView operatorLicenseImage;
    private ImageView headImage;

    /**
     * Counts the code button's label down once started; onTick shows whole seconds by integer
     * division, e.g. 59500 ms left gives "59秒", and onFinish re-enables the button and restores
     * its original label.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            codeBtn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            codeBtn.setEnabled(true);
            codeBtn.setText("获取验证码");
        }
    };

    /**
     * Call only after onCreateView has set codeBtn; disabling the button blocks further code
     * requests until onFinish re-enables it.
     */
    public void startCountDownTimer() {
        timer.start();
        codeBtn.setEnabled(false);
    }

    /**
     * These setters, like setCountry and setCreateTime, write into views found in onCreateView, so
     * the view must already exist; the Bitmap and Uri variants let the host supply either a
     * decoded image or its location.
     */
    public void setBusinessLicenseImage(Bitmap bitmap) {
        businessLicenseImage.setImageBitmap(bitmap);
    }

    public void setOperatorLicenseImage(Bitmap bitmap) {
        operatorLicenseImage.setImageBitmap(bitmap);
    }

    public void setBusinessLicenseUri(Uri uri) {
        businessLicenseImage.setImageURI(uri);
    }

    public void setOperatorLicenseUri(Uri uri) {
        operatorLicenseImage.setImageURI(uri);
    }

    public void setHeadImage(Bitmap bitmap) {
        headImage.setImageBitmap(bitmap);
    }

    public void setHeadUri(Uri uri) {
        headImage.setImageURI(uri);
    }

    /**
     * Clearing the city title here means a city picked for the previous country is not left paired
     * with the new one.
     */
    public void setCountry(String country) {
        countrySelect.setTitleText(country);
        citySelect.setTitleText("");
    }

    public void setCreateTime(String createTime) {
        createTimeSelect.setTitleText(createTime);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_venues_reg, container, false);
        // Each clickable widget gets this fragment as its listener, and onClick tells them apart
        // by view id, so a new clickable widget needs both a setOnClickListener call here and a
        // matching case there.
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        introEdit = (EditText) view.findViewById(R.id.intro_edit);
        businessLicenseImage = (ImageView) view.findViewById(R.id.business_license_image);
        operatorLicenseImage = (ImageView) view.findViewById(R.id.operator_license_image);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        agreeWidget = (AgreeWidget) view.findViewById(R.id.agree_widget);
        // The agreement text tap goes straight to the host, separately from onClick, because
        // AgreeWidget reports it through its own callback.
        agreeWidget.setCallback(new AgreeWidget.AgreeWidgetCallback() {
            @Override
            public void onAgreeTextClick() {
                mListener.onAgreeClick();
            }
        });
        regBtn = (Button) view.findViewById(R.id.reg_btn);
        regBtn.setOnClickListener(this);
        codeBtn = (Button) view.findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        loginText = (TextView) view.findViewById(R.id.login_text);
        loginText.setOnClickListener(this);
        countrySelect = (SelectEditWidget) view.findViewById(R.id.country_select);
        countrySelect.setOnClickListener(this);
        citySelect = (SelectEditWidget) view.findViewById(R.id.city_select);
        citySelect.setOnClickListener(this);
        createTimeSelect = (SelectEditWidget) view.findViewById(R.id.create_time_select);
        createTimeSelect.setOnClickListener(this);
        businessLicenseSelect = (SelectEditWidget) view.findViewById(R.id.business_license_select);
        businessLicenseSelect.setOnClickListener(this);
        operatorLicenseSelect = (SelectEditWidget) view.findViewById(R.id.operator_license_select);
        operatorLicenseSelect.setOnClickListener(this);
        imagesSelect = (SelectEditWidget) view.findViewById(R.id.images_select);
        imagesSelect.setOnClickListener(this);
        venuesNameEdit = (NormalEditWidget) view.findViewById(R.id.venues_name_edit);
        licenseCodeEdit = (NormalEditWidget) view.findViewById(R.id.license_code_edit);
        addressEdit = (NormalEditWidget) view.findViewById(R.id.address_edit);
        zipCodeEdit = (NormalEditWidget) view.findViewById(R.id.zip_code_edit);
        operatorNameEdit = (NormalEditWidget) view.findViewById(R.id.operator_name_edit);
        operatorPhoneEdit = (NormalEditWidget) view.findViewById(R.id.operator_phone_edit);
        phoneEdit = (NormalEditWidget) view.findViewById(R.id.phone_edit);
        codeEdit = (NormalEditWidget) view.findViewById(R.id.code_edit);
        passwordEdit = (NormalEditWidget) view.findViewById(R.id.password_edit);
        confirmEdit = (NormalEditWidget) view.findViewById(R.id.confirm_edit);
        introEdit.setHint("请输入场馆简介...");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Failing here rejects a host that cannot receive the clicks at attach time, instead
            // of at the first tap.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown along with the view, since its onTick and onFinish write to
        // codeBtn, which belongs to the view being destroyed.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country_select:
                mListener.onCountryClick();
                break;
            case R.id.city_select:
                // Passes the city widget itself, giving the host a handle on the city selection it
                // shows.
                mListener.onCityClick(citySelect);
                break;
            case R.id.head_layout:
                mListener.onHeadClick();
                break;
            case R.id.create_time_select:
                mListener.onCreateTimeClick();
                break;
            case R.id.business_license_select:
                mListener.onBusinessLicenseClick();
                break;
            case R.id.operator_license_select:
                mListener.onOperateLicenseClick();
                break;
            case R.id.images_select:
                mListener.onImagesClick();
                break;
            case R.id.code_btn:
                // Sends the phone field's text as entered; starting the countdown is left to
                // startCountDownTimer.
                mListener.onCodeBtnClick(phoneEdit.getText());
                break;
            case R.id.reg_btn:
                // Reads every form field at tap time and passes them in the order onVenuesRegClick
                // declares, including the city's selected index and whether the agreement box is
                // checked; the intro comes from a plain EditText, the rest from the custom
                // widgets.
                mListener.onVenuesRegClick(countrySelect.getTitleText(), citySelect.getTitleText(),
                        citySelect.getSelectIndex(), venuesNameEdit.getText(),
                        createTimeSelect.getTitleText(), licenseCodeEdit.getText(),
                        addressEdit.getText(), zipCodeEdit.getText(), operatorNameEdit.getText(),
                        operatorPhoneEdit.getText(), introEdit.getText().toString(),
                        phoneEdit.getText(), codeEdit.getText(), passwordEdit.getText(),
                        confirmEdit.getText(), agreeWidget.isCheck());
                break;
            case R.id.login_text:
                mListener.onLoginClick();
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks the host activity must implement; each method matches one tappable control in the
     * form, except onAgreeClick, which comes from AgreeWidget's callback.
     */
    public interface OnFragmentInteractionListener {
        void onCountryClick();

        void onCityClick(SelectEditWidget selectEditWidget);

        void onHeadClick();

        void onCreateTimeClick();

        void onBusinessLicenseClick();

        void onOperateLicenseClick();

        void onImagesClick();

        void onCodeBtnClick(String phone);

        /**
         * Parameter order must stay in step with the call in onClick, since most arguments are
         * Strings and a swap would still compile.
         */
        void onVenuesRegClick(String country, String city, int index, String venues,
                              String createTime, String businessLicenseCode, String address,
                              String zipCode, String operatorName, String operatorPhone,
                              String introduction, String phone, String code, String password,
                              String confirmPassword, boolean isCheck);

        void onAgreeClick();

        void onLoginClick();
    }
}
