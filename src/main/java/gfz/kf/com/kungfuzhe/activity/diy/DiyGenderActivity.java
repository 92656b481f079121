/*
 * Records the user's sex in DiyInfo, storing 2 for the female button and 1 for the male button,
 * then opens the age screen. Both buttons share one click handler, which always stores a value
 * before moving on.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.view.NavigationView;

/**
 * 私人定制性别选择界面
 *
 */
public class DiyGenderActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, View.OnClickListener {

    private Button femaleBtn;
    private Button maleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_gender);
        initUI();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("性别");
        femaleBtn = (Button) findViewById(R.id.female_btn);
        femaleBtn.setOnClickListener(this);
        maleBtn = (Button) findViewById(R.id.male_btn);
        maleBtn.setOnClickListener(this);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onClick(View v) {
        // The default of 2 means any unexpected view id is stored as female; the age and height
        // screens read 1 as male.
        int sex = 2;
        switch (v.getId()) {
            case R.id.female_btn:
                sex = 2;
                break;
            case R.id.male_btn:
                sex = 1;
                break;
        }
        DiyInfo.getInstance().setSex(sex);
        jumpToActivity(DiyAgeActivity.class);
    }
}
