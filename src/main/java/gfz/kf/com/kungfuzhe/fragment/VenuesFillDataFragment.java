/*
 * Hosts an editable form of a venue's registration details: name, address, operator contact,
 * license numbers and images, country, city and creation date. onCreateView binds the widgets and
 * registers this fragment as click listener for the head area and the six selector widgets.
 * onClick forwards each tap to the host activity through the nested listener, which onAttach
 * requires. The host can push chosen images, country or date back through the public setters, and
 * updateUserData fills the whole form from a UserInfoDetailBO. All setters write straight into
 * views, so onCreateView must have run first.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.UserInfoDetailBO;

import java.util.Date;

public class VenuesFillDataFragment extends Fragment implements View.OnClickListener, TimePickerView.OnTimeSelectListener {

    private RelativeLayout headLayout;
    private EditText introEdit;
    private ImageView businessLicenseImage;
    private ImageView operatorLicenseImage;

    private ImageView headImage;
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
    private NormalEditWidget organizeEdit;
    private NormalEditWidget deadLineEdit;
    private NormalEditWidget businessEdit;
    private NormalEditWidget capitalEdit;

    private TimePickerView timePickerView;
    private OptionsPickerView optionsPickerView;

    /**
     * Host activity, set in onAttach and cleared in onDetach. onClick calls through it, so taps
     * are only handled while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Kept from the last updateUserData call.
     */
    private UserInfoDetailBO userInfoDetailBO;

    public VenuesFillDataFragment() {
    }

    /**
     * The image setters accept either a decoded Bitmap or a Uri for the same ImageView, so the
     * host can pass whichever its image source produced. The latest call wins.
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
     * Country and creation time are shown as the selector's title text, the same field that
     * updateUserData fills.
     */
    public void setCountry(String country) {
        countrySelect.setTitleText(country);
    }

    public void setCreateTime(String createTime) {
        createTimeSelect.setTitleText(createTime);
    }

    /**
     * Overwrites every form field from the given data. The three images are loaded asynchronously
     * by ImageLoader, so they may appear after the text fields.
     */
    public void updateUserData(UserInfoDetailBO userDataBO) {
        this.userInfoDetailBO = userDataBO;
        introEdit.setText(userDataBO.getSign());
        ImageLoader.getInstance().displayImage(userDataBO.getHeadUrl(), headImage);
        ImageLoader.getInstance().displayImage(userDataBO.getLicenseUrl(), businessLicenseImage);
        ImageLoader.getInstance().displayImage(userDataBO.getOperatorsZjUrl(), operatorLicenseImage);
        countrySelect.setTitleText(userDataBO.getCountriesName());
        citySelect.setTitleText(userDataBO.getCityName());
        // The creation-time selector is filled from getBirthday.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_venues_fill_data, container, false);

        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        introEdit = (EditText) view.findViewById(R.id.intro_edit);
        // This setHint call replaces any hint the inflated layout gave the field.
        introEdit.setHint("场馆简介");
        businessLicenseImage = (ImageView) view.findViewById(R.id.business_license_image);
        operatorLicenseImage = (ImageView) view.findViewById(R.id.operator_license_image);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        headImage = (ImageView) view.findViewById(R.id.head_image);

        // Each selector registers this fragment so onClick can route it by view id. The plain edit
        // widgets below get no listener.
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
        organizeEdit = (NormalEditWidget) view.findViewById(R.id.organize_code_edit);
        deadLineEdit = (NormalEditWidget) view.findViewById(R.id.deadline_edit);
        businessEdit = (NormalEditWidget) view.findViewById(R.id.business_edit);
        capitalEdit = (NormalEditWidget) view.findViewById(R.id.capital_edit);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail at once with a
        // RuntimeException.
        if (context instanceof VenuesFillDataFragment.OnFragmentInteractionListener) {
            mListener = (VenuesFillDataFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Each case maps one view id to one host callback. The head layout, not the head image, is
        // the tap target for changing the head picture.
        switch (v.getId()) {
            case R.id.country_select:
                mListener.onCountryClick();
                break;
            case R.id.city_select:
                // The city callback receives the city widget itself, so the host can write the
                // chosen city into it directly. The other callbacks carry no arguments and leave
                // results to the public setters.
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
            default:
                break;
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        // 时间选择器选中时间
    }

    /**
     * Callbacks the host implements, one for each tappable element of the form.
     */
    public interface OnFragmentInteractionListener {
        void onCountryClick();
        void onCityClick(SelectEditWidget selectEditWidget);
        void onHeadClick();
        void onCreateTimeClick();
        void onBusinessLicenseClick();
        void onOperateLicenseClick();
        void onImagesClick();
    }
}
