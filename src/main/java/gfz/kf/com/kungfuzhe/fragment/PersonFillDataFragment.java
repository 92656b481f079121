/*
 * Lets the user edit and save their profile details. onCreateView binds the form widgets and
 * creates one date picker and one options picker; the host then fills the form through
 * updateUserData, updateOption and updateLabels. updateOption reads the detail object stored by
 * updateUserData, so that call has to come first. Each picker writes its choice back into a
 * SelectEditWidget, and the label chips toggle under a shared selected count. On save,
 * getUpdateUserDataMap gathers every field into a string map that goes to the host through
 * OnFragmentInteractionListener, which onAttach requires the host activity to implement.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectedLabel;
import gfz.kf.com.model.OptionBO;
import gfz.kf.com.model.UserInfoDetailBO;
import gfz.kf.com.model.simple.SimpleLabelBO;
import gfz.kf.com.model.simple.SimpleValueBO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 完善资料界面
 */
public class PersonFillDataFragment extends Fragment implements View.OnClickListener, TimePickerView.OnTimeSelectListener{

    private OnFragmentInteractionListener mListener;
    private LinearLayout labelLayout;
    private RelativeLayout headLayout;
    private EditText introEdit;
    private ImageView headImage;
    private RadioButton manRb, womenRb;
    private SelectEditWidget birthSelect, expSelect, identitySelect;
    private NormalEditWidget realNameEdit, nickNameEdit, schoolEdit, phoneEdit, majorEdit, unitEdit, mailEdit;
    private Button saveBtn;

    /**
     * The schooling and identity choice lists. The wheel shows their names, and the chosen index
     * is later mapped back to a value through these same lists. It must therefore be set before
     * those selects are clicked or the form is saved.
     */
    private OptionBO optionBO;
    /**
     * Set by updateUserData; updateOption reads its schooling and identity keys to pick the titles
     * shown.
     */
    private UserInfoDetailBO userInfoDetailBO;

    /**
     * Both pickers are created once in setupPicker and reused for every opening.
     */
    private TimePickerView timePickerView;
    private OptionsPickerView optionsPickerView;

    // 已选标签数量
    private int selectedCount = 0;

    public PersonFillDataFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_fill_data, container, false);

        labelLayout = (LinearLayout) view.findViewById(R.id.label_layout);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        headLayout.setOnClickListener(this);
        introEdit = (EditText) view.findViewById(R.id.intro_edit);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        manRb = (RadioButton) view.findViewById(R.id.men_rb);
        womenRb = (RadioButton) view.findViewById(R.id.women_rb);

        birthSelect = (SelectEditWidget) view.findViewById(R.id.birth_select);
        birthSelect.setOnClickListener(this);
        expSelect = (SelectEditWidget) view.findViewById(R.id.exp_select);
        expSelect.setOnClickListener(this);
        identitySelect = (SelectEditWidget) view.findViewById(R.id.identity_select);
        identitySelect.setOnClickListener(this);

        realNameEdit = (NormalEditWidget) view.findViewById(R.id.real_name_edit);
        nickNameEdit = (NormalEditWidget) view.findViewById(R.id.nick_name_edit);
        schoolEdit = (NormalEditWidget) view.findViewById(R.id.school_edit);
        phoneEdit = (NormalEditWidget) view.findViewById(R.id.phone_edit);
        majorEdit = (NormalEditWidget) view.findViewById(R.id.major_edit);
        unitEdit = (NormalEditWidget) view.findViewById(R.id.unit_edit);
        mailEdit = (NormalEditWidget) view.findViewById(R.id.mail_edit);

        saveBtn = (Button) view.findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);

        setupPicker();
        return view;
    }

    /**
     * Only updates the shown image; nothing in getUpdateUserDataMap reads it, so a new head image
     * has to reach the server some other way.
     */
    public void setHeadImage(Bitmap bitmap){
        headImage.setImageBitmap(bitmap);
    }

    public void setHeadImageUri(Uri headUri){
        headImage.setImageURI(headUri);
    }

    @Override
    public void onTimeSelect(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  //格式化时间
        birthSelect.setTitleText(sdf.format(date));
    }

    /**
     * drawLabel sizes the chips from labelLayout's current width, so this is meant to run after
     * that layout has been measured.
     */
    public void updateLabels(List<SimpleLabelBO> labelBOs, List<String> selectedLabel){
        drawLabel(labelBOs, selectedLabel, labelLayout);
    }

    /**
     * Turns the stored schooling and identity keys into display names through getStr.
     */
    public void updateOption(OptionBO optionBO){
        this.optionBO = optionBO;

        expSelect.setTitleText(getStr(userInfoDetailBO.getSchooling(), optionBO.getUser_schooling()));
        identitySelect.setTitleText(getStr(userInfoDetailBO.getIdentity(), optionBO.getUser_identity()));
    }

    public void updateUserData(UserInfoDetailBO userDataBO){
        this.userInfoDetailBO = userDataBO;
        introEdit.setText(userDataBO.getSign());

        // 1男2女
        if(Integer.valueOf(userDataBO.getSex()) == 1) {
            manRb.setChecked(true);
            womenRb.setChecked(false);
        }else{
            manRb.setChecked(false);
            womenRb.setChecked(true);
        }

        // The head image is loaded with disk caching turned on.
        ImageLoader.getInstance().displayImage(userDataBO.getHeadUrl(), headImage, new DisplayImageOptions.Builder()
                .cacheOnDisk(true).build());
        birthSelect.setTitleText(userDataBO.getBirthday());
        realNameEdit.setText(userDataBO.getName());
        nickNameEdit.setText(userDataBO.getNickname());
        schoolEdit.setText(userDataBO.getSchool());
        majorEdit.setText(userDataBO.getProfessional());
        unitEdit.setText(userDataBO.getUnit());
        phoneEdit.setText(userDataBO.getPhone());
        mailEdit.setText(userDataBO.getEmail(), false);
    }

    /**
     * Returns the name of the first option whose value equals keyId. For example, keyId "2" with
     * options ("1","A") and ("2","B") returns "B". No match returns "", which leaves the title
     * blank.
     */
    private String getStr(String keyId, List<SimpleValueBO> valueBOs){
        for(SimpleValueBO areaBO : valueBOs){
            if(keyId.equals(areaBO.getValue())){
                return areaBO.getName();
            }
        }

        return "";
    }

    private void setupPicker(){
        optionsPickerView = new OptionsPickerView(getActivity());

        //时间选择器
        timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Years run from the current year minus 50 up to the current year. Today is selected at
        // first, and the wheels do not wrap around.
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 50, calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(this);
    }

    /**
     * One picker is shared by both selects. Each call replaces its title, items and listener, so
     * the callback writes to whichever select opened it.
     */
    private void showWheelView(List<SimpleValueBO> labelBOs, String title, final SelectEditWidget select){

        final ArrayList<String> valueArr = new ArrayList<>();
        for(int i=0; i<labelBOs.size(); i++){
            SimpleValueBO areaBO = labelBOs.get(i);
            valueArr.add(areaBO.getName());
        }

        optionsPickerView.setTitle(title);
        optionsPickerView.setPicker(valueArr);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The index is stored on the widget so that getUpdateUserDataMap can look up the
                // same position in the optionBO list; this only works because valueArr keeps
                // labelBOs' order.
                select.setTitleText(valueArr.get(options1));
                select.setSelectIndex(options1);
            }
        });
        optionsPickerView.setCyclic(false);

        optionsPickerView.show();
    }

    /**
     * Keys match the server field names the host sends. Text fields are sent as they stand,
     * including empty strings.
     */
    public Map<String, String> getUpdateUserDataMap(){

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("sex", getSex());
        dataMap.put("sign", introEdit.getText().toString());
        dataMap.put("birthday", birthSelect.getTitleText());
        dataMap.put("name", realNameEdit.getText());
        dataMap.put("nickname", nickNameEdit.getText());
        dataMap.put("school", schoolEdit.getText());
        dataMap.put("professional", majorEdit.getText());
        dataMap.put("unit", unitEdit.getText());
        dataMap.put("phone", phoneEdit.getText());
        dataMap.put("email", mailEdit.getText());

        // A select index of -1 leaves the key out of the map. Otherwise the index picks the option
        // whose value is sent; for example, index 1 sends the second schooling entry's value.
        if(expSelect.getSelectIndex() != -1) {
            dataMap.put("schooling", optionBO.getUser_schooling().get(expSelect.getSelectIndex()).getValue());
        }
        if(identitySelect.getSelectIndex() != -1) {
            dataMap.put("identity", optionBO.getUser_identity().get(identitySelect.getSelectIndex()).getValue());
        }

        // Walks the rows and then the chips inside each row, exactly as drawLabel builds them. The
        // texts of the selected chips become a JSON array string such as ["a","b"].
        JSONArray labelArr = new JSONArray();

        for(int i=0; i < labelLayout.getChildCount(); i++){
            LinearLayout linearLayout = (LinearLayout) labelLayout.getChildAt(i);
            for(int j=0; j < linearLayout.getChildCount(); j++){
                SelectedLabel selectedLabel = (SelectedLabel) linearLayout.getChildAt(j);
                if(selectedLabel.isSelected()){
                    labelArr.put(selectedLabel.getText().toString());
                }
            }
        }

        dataMap.put("labels", labelArr.toString());
        return dataMap;
    }

    private String getSex(){
        // Uses the same 1 for man and 2 for woman coding that updateUserData reads.
        return manRb.isChecked() ? String.valueOf(1) : String.valueOf(2);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Lays the labels out four per row, appending new horizontal rows to parent. Chips whose name
     * appears in selectedLabel start selected and add to selectedCount.
     */
    private void drawLabel(List<SimpleLabelBO> labelBOList, List<String> selectedLabel, LinearLayout parent){

        int screenWidth = parent.getWidth();
        // The arithmetic is done in integers before the value is stored as a float. Example: a
        // width of 1080 gives (1080 - 80 - 40) / 4 = 240 pixels per chip.
        float labelWidth = (screenWidth - 20*4 - 20 * 2) / 4;
        LinearLayout.LayoutParams params;
        LinearLayout linearLayout = null;

        for(int i=0; i<labelBOList.size(); i++) {

            int marginLeft = 20;
            int marginRight = 20;

            // Every fourth label (i = 0, 4, 8, ...) starts a new row with no left margin, and the
            // last label of a row has no right margin. For i = 0 to 3 the margins are 0/20, 20/20,
            // 20/20 and 20/0, which adds up to the 120 subtracted in labelWidth.
            if(i%4 == 0){
                linearLayout = new LinearLayout(getContext());
                // Each row fills the width and is 90 pixels tall.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(linearParams);
                parent.addView(linearLayout);
                marginLeft = 0;
            }else if((i+1)%4 == 0){
                marginRight = 0;
            }

            SimpleLabelBO labelBO = labelBOList.get(i);

            boolean isSelected = false;

            // Each match adds to selectedCount, so labels that start selected count toward the
            // limit of 8.
            for(String selectedStr : selectedLabel){
                if(selectedStr.equals(labelBO.getName())) {
                    isSelected = true;
                    selectedCount++;
                }
            }

            final SelectedLabel textView = new SelectedLabel(getContext());
            textView.setText(labelBO.getName());
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            textView.setSelected(isSelected);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Selecting is refused once 8 chips are selected, and the host shows the
                    // message instead; deselecting always succeeds and frees one place.
                    if(!textView.isSelected()) {
                        if(selectedCount >= 8){
                            mListener.showMessage("最多选择8个标签");
                        }else{
                            textView.setSelected(true);
                            selectedCount++;
                        }
                    }else{
                        textView.setSelected(false);
                        selectedCount--;
                    }
                }
            });
            // Rows are only created when i % 4 == 0, so linearLayout is never null here.
            params = new LinearLayout.LayoutParams((int) labelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(marginLeft, 10, marginRight, 10);
            textView.setLayoutParams(params);
            linearLayout.addView(textView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // The head and save taps go to the host. The selects open pickers, and the schooling and
        // identity ones read optionBO, which updateOption must have set.
        switch (v.getId()){
            case R.id.head_layout:
                mListener.onHeadClick();
                break;
            case R.id.save_btn:
                mListener.onUpdateUserData(getUpdateUserDataMap());
                break;
            case R.id.birth_select:
                timePickerView.show();
                break;
            case R.id.exp_select:
                showWheelView(optionBO.getUser_schooling(), "选择学历", expSelect);
                break;
            case R.id.identity_select:
                showWheelView(optionBO.getUser_identity(), "选择身份", identitySelect);
                break;
        }
    }

    public interface OnFragmentInteractionListener {
        void onHeadClick();
        void onUpdateUserData(Map<String, String> dataMap);
        void showMessage(String message);
    }
}
