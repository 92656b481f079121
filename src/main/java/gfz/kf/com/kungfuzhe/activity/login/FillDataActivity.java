/*
 * Profile-editing screen that hosts three fragments declared in the layout: person, coach and
 * venue. Only the fragment whose index equals the user type from LocalInfo is shown. After the
 * layout is set up, the user detail is fetched, and the handler for that type fills its fragment
 * and loads follow-up data: course labels and options for a person, or the city list of the stored
 * country for a venue. Image slots work in two steps. A fragment callback records the target in
 * chooseImageType and opens the sheet, and onActivityResult later routes the gallery or camera
 * result to that slot's path field and preview. A country chosen in ChooseCountryActivity replaces
 * countryId and reloads cityList, which the city wheel reads.
 */
package gfz.kf.com.kungfuzhe.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.fragment.CoachFillDataFragment;
import gfz.kf.com.kungfuzhe.fragment.PersonFillDataFragment;
import gfz.kf.com.kungfuzhe.fragment.VenuesFillDataFragment;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.AreaBO;
import gfz.kf.com.model.OptionBO;
import gfz.kf.com.model.UserInfoDetailBO;
import gfz.kf.com.model.simple.SimpleLabelBO;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FillDataActivity extends BaseActivity implements View.OnClickListener, TimePickerView.OnTimeSelectListener, PersonFillDataFragment.OnFragmentInteractionListener, CoachFillDataFragment.OnFragmentInteractionListener, VenuesFillDataFragment.OnFragmentInteractionListener, NavigationView.NavigationBtnClickCallback {
    /**
     * These tags name the image slot that a pending pick will fill. One is stored in
     * chooseImageType before the sheet opens and is read back in onActivityResult.
     */
    private final static int PERSON_HEADER = 1, VENUES_BUSINESS_LICENSE = 2, VENUES_OPERATOR_LICENSE = 3, VENUES_HEADER = 4, COACH_HEADER = 5, COACH_LICENSE = 6;

    /**
     * Both pickers are built once in setupPicker and reused on every show.
     */
    private OptionsPickerView optionsPickerView;
    private TimePickerView timePickerView;

    //userType 是指用户的身份
    private int userType, chooseImageType;

    /**
     * An empty string means no image was picked for that slot. The save paths check length() > 0
     * before adding a file to the upload map.
     */
    private String personHeadImagePath = "", coachHeaderPath = "", venuesHeaderPath = "", businessLicensePath = "", operatorLicensePath = "",coachLicensePath="";

    /**
     * Starts at "-1" and is replaced either by the stored country from the user detail or by a
     * pick from the country chooser. It is the parameter getCity sends.
     */
    private String countryId="-1";

    /**
     * Stays null until getCity succeeds, which is why onCityClick checks for null and empty before
     * opening the wheel.
     */
    private List<AreaBO> cityList;
    private OptionBO optionBO;

    /**
     * The last multi-select result is passed back into the gallery config, so reopening the
     * gallery keeps those photos selected.
     */
    private List<PhotoInfo> photoInfoList;


    /**
     * The array order (person, coach, venue) must match the indices in titles and the values of
     * userType.
     */
    private Fragment[] fragments;
    private PersonFillDataFragment personFillDataFragment;
    private CoachFillDataFragment coachFillDataFragment;
    private VenuesFillDataFragment venuesFillDataFragment;

    private String[] titles = {"个人资料", "教练资料", "场馆资料"};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or results without data are ignored, and the previous paths stay as they
        // were.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2001) {
                // Request code 2001 is the camera intent, which returns only a Bitmap in the
                // "data" extra. The Bitmap is written to a file for upload and shown directly as
                // the preview.
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                switch (chooseImageType) {
                    case PERSON_HEADER:
                        personHeadImagePath = FileUtil.saveImage(photo);
                        personFillDataFragment.setHeadImage(photo);
                        break;
                    case VENUES_BUSINESS_LICENSE:
                        businessLicensePath = FileUtil.saveImage(photo);
                        venuesFillDataFragment.setBusinessLicenseImage(photo);
                        break;
                    case VENUES_OPERATOR_LICENSE:
                        operatorLicensePath = FileUtil.saveImage(photo);
                        venuesFillDataFragment.setOperatorLicenseImage(photo);
                        break;
                    case VENUES_HEADER:
                        venuesHeaderPath = FileUtil.saveImage(photo);
                        venuesFillDataFragment.setHeadImage(photo);
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 2000) {
                // Request code 2000 is the gallery pick, which returns a content Uri. The Uri is
                // turned into a file path for upload, while the preview uses the Uri itself.
                Uri uri = data.getData();

                switch (chooseImageType) {
                    case PERSON_HEADER:
                        personHeadImagePath = FileUtil.getRealFilePath(uri, this, true);
                        personFillDataFragment.setHeadImageUri(uri);
                        break;
                    case VENUES_BUSINESS_LICENSE:
                        businessLicensePath = FileUtil.getRealFilePath(uri, this, true);
                        venuesFillDataFragment.setBusinessLicenseUri(uri);
                        break;
                    case VENUES_OPERATOR_LICENSE:
                        operatorLicensePath = FileUtil.getRealFilePath(uri, this, true);
                        venuesFillDataFragment.setOperatorLicenseUri(uri);
                        break;
                    case VENUES_HEADER:
                        venuesHeaderPath = FileUtil.getRealFilePath(uri, this, true);
                        venuesFillDataFragment.setHeadUri(uri);
                        break;
                    default:
                        break;
                }
            } else if (requestCode == 1008) {
                // Request code 1008 is the country chooser. The new id is stored first, so the
                // getCity call below fetches the cities of that country.
                countryId = data.getStringExtra(ChooseAreaActivity.COUNTRY_ID);
                venuesFillDataFragment.setCountry(data.getStringExtra(ChooseAreaActivity.COUNTRY_NAME));
                getCity();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_data);
        // initUI sets userType and the fragment fields, and the getData callback switches on both,
        // so initUI must come first.
        initUI();
        getData();
    }


    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("保存");

        // The fragments come from the layout by id and are not created here. Each one must exist
        // in activity_fill_data.
        personFillDataFragment = (PersonFillDataFragment) getSupportFragmentManager().findFragmentById(R.id.person_fill_data_fragment);
        coachFillDataFragment = (CoachFillDataFragment) getSupportFragmentManager().findFragmentById(R.id.coach_fill_data_fragment);
        venuesFillDataFragment = (VenuesFillDataFragment) getSupportFragmentManager().findFragmentById(R.id.venues_fill_data_fragment);

        fragments = new Fragment[]{personFillDataFragment, coachFillDataFragment, venuesFillDataFragment};

        // userType is used directly as an index into titles and fragments, so it must be 0, 1 or
        // 2.
        userType = LocalInfo.getInstance().getUserType();
        navigationView.setTitle(titles[userType]);

        showFragment(userType);

        setupPicker();
    }

    private void getData() {
        appAction.getUserInfoDetail(new ActionCallbackListener<UserInfoDetailBO>() {
            @Override
            public void onSuccess(final UserInfoDetailBO userInfoData) {
                // A person (0) or a venue (2) gets follow-up loading. Any other type, including
                // the coach (1), gets nothing more from the user detail.
                switch (userType) {
                    case 0:
                        personFillDataFragment.updateUserData(userInfoData);

                        // The label request is nested in the detail success so that
                        // userInfoData.getLabels() can be passed along with the full label list.
                        // This is why the parameter is final.
                        appAction.getCourseLabel(new ActionCallbackListener<List<SimpleLabelBO>>() {
                            @Override
                            public void onSuccess(List<SimpleLabelBO> data) {
                                personFillDataFragment.updateLabels(data, userInfoData.getLabels());
                            }

                            // A failure to load labels is silent, unlike the other requests.
                            @Override
                            public void onFailure(String message) {

                            }
                        });

                        // This request is sent right after the label request and does not depend
                        // on it.
                        appAction.getOption(new ActionCallbackListener<OptionBO>() {
                            @Override
                            public void onSuccess(OptionBO data) {
                                personFillDataFragment.updateOption(data);
                            }

                            @Override
                            public void onFailure(String message) {
                                showMessage(message);
                            }
                        });

                        break;
                    case 2:
                        venuesFillDataFragment.updateUserData(userInfoData);

                        // An empty countries string means no country is stored. Otherwise, cities
                        // are loaded at once so the city wheel works without reopening the country
                        // chooser.
                        if (userInfoData.getCountries().length() > 0) {
                            countryId = userInfoData.getCountries();
                            getCity();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        });
    }

    private void setupPicker() {
        optionsPickerView = new OptionsPickerView(this);
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The allowed years run from fifty years back to the current one. A current year Y gives
        // Y-50 through Y.
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(this);
    }

    /**
     * The one shared picker is reset on every call. Replacing the listener makes each selection
     * write to the widget passed in this time, not to an earlier one. Only the first column is
     * used: picking index 1 of ["A", "B"] sets the text to "B" and the index to 1.
     */
    private void showWheelView(final ArrayList<String> optionItem, String title, final SelectEditWidget select) {

        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(optionItem);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                select.setTitleText(optionItem.get(options1));
                select.setSelectIndex(options1);
            }
        });
        //不循环滚动
        optionsPickerView.setCyclic(false);

        optionsPickerView.show();
    }

    /**
     * Maps cityList to display strings in the same order, so a wheel index is also a cityList
     * index. The caller must make sure cityList is not null.
     */
    private ArrayList<String> getCityArr() {
        ArrayList<String> cityArr = new ArrayList<>();

        for (int i = 0; i < cityList.size(); i++) {
            AreaBO areaBO = cityList.get(i);
            cityArr.add(areaBO.getCityNum());
        }

        return cityArr;
    }

    /**
     * On success, the whole cityList is replaced. On failure, the earlier list stays in place.
     */
    private void getCity() {
        appAction.getArea(new ActionCallbackListener<List<AreaBO>>() {
            @Override
            public void onSuccess(List<AreaBO> data) {
                cityList = data;
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, countryId);
    }

    /**
     * One transaction shows the fragment at index and hides all the others. An index outside 0..2
     * hides all three.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onHeadClick() {
        // The target slot is recorded before the sheet opens, because onActivityResult has nothing
        // else to tell the slots apart.
        chooseImageType = PERSON_HEADER;
        showSelectImageSheet("选择用户头像");
    }

    @Override
    public void onUpdateUserData(Map<String, String> dataMap) {
        // Only the person head image is attached, under the key "headUrl", and only if one was
        // picked.
        Map<String, File> fileMap = new HashMap<>();

        if (personHeadImagePath.length() > 0) {
            fileMap.put("headUrl", new File(personHeadImagePath));
        }

        appAction.updateUserInfo(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("更新成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, dataMap, fileMap);
    }


    @Override
    public void showSelectImageSheet(String title) {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setTitle(title)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Request code 2000 matches the gallery branch of onActivityResult.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, 2000);
                    }
                })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // No output Uri is given, so the camera returns only a small Bitmap in the
                        // extras. Request code 2001 matches the camera branch.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, 2001);
                    }
                })
                .show();
    }

    @Override
    public void onTimeSelect(Date date) {

    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // The Save button always takes its field map from the person fragment, whatever userType
        // is. Apart from that it sends the same request as onUpdateUserData.
        Map<String, File> fileMap = new HashMap<>();

        if (personHeadImagePath.length() > 0) {
            fileMap.put("headUrl", new File(personHeadImagePath));
        }

        appAction.updateUserInfo(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("更新成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, personFillDataFragment.getUpdateUserDataMap(), fileMap);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onCountryClick() {
        // Request code 1008 matches the country branch of onActivityResult.
        jumpToActivityForResult(ChooseCountryActivity.class, 1008);
    }

    @Override
    public void onCityClick(SelectEditWidget citySelect) {
        // Until the cities have loaded, a tap does nothing, with no message.
        if (cityList != null && cityList.size() > 0) {
            showWheelView(getCityArr(), "选择城市", citySelect);
        }
    }

    @Override
    public void onCreateTimeClick() {
        timePickerView.show();
    }

    @Override
    public void onBusinessLicenseClick() {
        // As in onHeadClick, the slot is tagged before the sheet, so the result lands in
        // businessLicensePath.
        chooseImageType = VENUES_BUSINESS_LICENSE;
        showSelectImageSheet("选择营业执照扫描件");
    }

    @Override
    public void onOperateLicenseClick() {
        // This tag routes the result to operatorLicensePath and the operator preview.
        chooseImageType = VENUES_OPERATOR_LICENSE;
        showSelectImageSheet("选择运营者证件照");
    }

    @Override
    public void onImagesClick() {
        // Allows up to nine photos, with editing and the in-gallery camera off. The previous
        // selection comes in preselected.
        FunctionConfig config = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(9)
                .setEnableEdit(false)
                .setSelected(photoInfoList)
                .setEnableCamera(false)
                .build();
        // The result comes back through this callback, not through onActivityResult.
        GalleryFinal.openGalleryMuti(1009, config, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // The whole list is replaced on success. On failure the earlier selection stays.
                photoInfoList = resultList;
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }
}
