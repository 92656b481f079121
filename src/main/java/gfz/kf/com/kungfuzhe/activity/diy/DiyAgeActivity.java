/*
 * Age step of the custom-plan flow, opened after the gender screen: it shows the sex chosen
 * earlier and lets the user pick an age on a NumberPicker from 0 to 100. Each picker change writes
 * the number into ageText. onNextClick parses that text back into an int for DiyInfo, so the text
 * view serves as the record of the chosen age, and then opens the height screen.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.fragment.DiyBottomFragment;
import gfz.kf.com.kungfuzhe.view.NavigationView;

import java.lang.reflect.Field;

public class DiyAgeActivity extends BaseActivity implements NumberPicker.OnValueChangeListener, DiyBottomFragment.OnFragmentInteractionListener, NavigationView.NavigationBtnClickCallback {

    private TextView sexText;
    private TextView ageText;
    private ImageView headImage;
    private NumberPicker numberPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_age);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("年龄");
        sexText = (TextView) findViewById(R.id.sex_text);
        ageText = (TextView) findViewById(R.id.age_text);
        headImage = (ImageView) findViewById(R.id.cover_image);
        numberPicker = (NumberPicker) findViewById(R.id.number_picker);
        numberPicker.setOnValueChangedListener(this);
        // Range 0 to 100 with 20 preset; setValue does not call the change listener, so ageText
        // only updates once the user moves the picker.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(100);
        numberPicker.setValue(20);
        // 通过反射修改分割线颜色
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(getResources()
                            .getColor(R.color.picker_sep)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void getData() {
        // Sex code 1 means male here; any other value, including the 2 stored by the gender
        // screen, shows the female text and image.
        int sex = DiyInfo.getInstance().getSex();
        sexText.setText(sex == 1 ? "男" : "女");
        headImage.setImageResource(sex == 1 ? R.drawable.diy_male_unselected : R.drawable.diy_female_unselected);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        ageText.setText(String.valueOf(newVal));
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onNextClick() {
        // The age is parsed from the displayed text rather than read from the picker.
        DiyInfo.getInstance().setAge(Integer.valueOf(ageText.getText().toString()));
        jumpToActivity(DiyHeightActivity.class);
    }
}
