/*
 * Collects a name, a phone number and a time slot for a booking with the coach whose id comes from
 * the launching intent, then submits them through appAction.addBooking. The time is picked on
 * EditTimeActivity, started with request code 1012. onActivityResult joins the returned day and
 * time into the time field and shows it in the time widget. The navigation bar's right button
 * checks the three inputs in order and, on success, goes back to CoachDataActivity.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;

/**
 * 添加预约的Activity
 */
public class AddBookingActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    NormalEditWidget nameEdit;
    NormalEditWidget phoneEdit;
    SelectEditWidget timeSelect;
    String coachId;
    /**
     * Null until a time comes back from the picker; onRightBtnClick treats null or empty as "no
     * time chosen".
     */
    String time;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1012:
                    // Day and time are joined with one space, so a day D and a time "10:00" give
                    // "D 10:00"; this string is what addBooking receives.
                    time = data.getStringExtra("day") + " " + data.getStringExtra("time");
                    timeSelect.setTitleText(time);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_booking);
        setupParameter();
        initUI();
    }

    private void setupParameter() {
        coachId = getIntent().getStringExtra("coach_id");
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setTitle("私人预约");
        navigationView.setRightTitle("提交");

        nameEdit = (NormalEditWidget) findViewById(R.id.name_edit);
        phoneEdit = (NormalEditWidget) findViewById(R.id.phone_edit);
        timeSelect = (SelectEditWidget) findViewById(R.id.time_select);

    }

    public void selectTimeClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("edit_time", 2);
        // The request code must match the case in onActivityResult, or the chosen time is ignored.
        jumpToActivityForResult(EditTimeActivity.class, bundle, 1012);
    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onRightBtnClick() {
        // The checks run in order and only the first failing one is shown, so the request is sent
        // only when name, phone and time are all non-empty.
        if (nameEdit.getText().length() == 0)
            showMessage("请输入称呼");
        else if (phoneEdit.getText().length() == 0)
            showMessage("请输入电话");
        else if (time == null || time.length() == 0)
            showMessage("请选择时间");
        else
            appAction.addBooking(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("预约成功");
                    // On success the user is taken back to CoachDataActivity, not just returned to
                    // the previous screen.
                    backToActivity(CoachDataActivity.class);
                }

                @Override
                public void onFailure(String errorEvent) {
                    showMessage(errorEvent);
                }
            }, nameEdit.getText(), phoneEdit.getText(), time, coachId);
    }
}
