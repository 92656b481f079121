/*
 * Lets the user choose weekdays through MultiChooseActivity and begin and end times through one
 * shared hour-minute picker, then returns a single formatted string to the caller under
 * "free_time". selectType records which time field the shared picker is filling when it opens.
 * Submission is refused until all three values are set.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;
import gfz.kf.com.model.simple.SimpleLabelBO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddActivityTimeActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener, NavigationView.NavigationBtnClickCallback {

    /**
     * Values of selectType, set by the two click handlers before the picker is shown.
     */
    private static final int SELECT_TYPE_BEGIN = 1;
    private static final int SELECT_TYPE_END = 2;


    private SelectEditWidget weekSelect, beginTimeSelect, endTimeSelect;

    private TimePickerView timePickerView;

    private int selectType;

    /**
     * Chosen weekday names joined with "、"; while it is empty, submission is blocked.
     */
    private String weekStr = "";
    private String[] weekArr = new String[]{"一", "二", "三", "四", "五", "六", "日"};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Rebuilds weekStr from scratch using the chosen names in the returned list. Choosing
            // 一 and 三 gives "一、三、", which the trim below turns into "一、三".
            if (requestCode == 2005) {
                List<SimpleLabelBO> dataList = (List<SimpleLabelBO>) data.getSerializableExtra("label_list");
                weekStr = "";
                for (SimpleLabelBO labelBO : dataList) {
                    if (labelBO.isChoose()) {
                        weekStr += labelBO.getName() + "、";
                    }
                }
                // drop the trailing separator
                if (weekStr.length() > 0) {
                    weekStr = weekStr.substring(0, weekStr.length() - 1);
                }
                weekSelect.setTitleText(weekStr);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lesson_time);
        initUI();
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("确定");
        navigationView.setTitle("添加上课时间");

        weekSelect = (SelectEditWidget) findViewById(R.id.week_select);
        beginTimeSelect = (SelectEditWidget) findViewById(R.id.begin_time_select);
        endTimeSelect = (SelectEditWidget) findViewById(R.id.end_time_select);

        setupPicker();
    }


    private void setupPicker() {

        // One picker serves both time fields. It opens at the current time, does not wrap around
        // and can be dismissed.
        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(this);
    }

    public void endTimeClick(View view) {
        selectType = SELECT_TYPE_END;
        timePickerView.show();
    }

    public void beginTimeClick(View view) {
        selectType = SELECT_TYPE_BEGIN;
        timePickerView.show();
    }

    public List<SimpleLabelBO> getWeekList() {
        // A fresh list is built on each call, so earlier choices are not preselected when the
        // chooser reopens.
        List<SimpleLabelBO> dataList = new ArrayList<>();
        for (String weekStr : weekArr) {
            SimpleLabelBO simpleLabelBO = new SimpleLabelBO();
            simpleLabelBO.setName(weekStr);
            dataList.add(simpleLabelBO);
        }
        return dataList;
    }


    public void weekClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("label_list", (Serializable) getWeekList());
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);
    }

    @Override
    public void onTimeSelect(Date date) {
        // Formats the picked time as 24-hour HH:mm into whichever field selectType names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        switch (selectType) {
            case SELECT_TYPE_BEGIN:
                beginTimeSelect.setTitleText(simpleDateFormat.format(date));
                break;
            case SELECT_TYPE_END:
                endTimeSelect.setTitleText(simpleDateFormat.format(date));
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Checks weekdays, then begin time, then end time, and reports only the first missing
        // value. With weekdays 一、三, 09:00 and 18:00, the result is "星期一、三", then two spaces, then
        // "09:00至18:00".
        if (weekStr.length() == 0)
            showMessage("请选择空闲星期");
        else if (beginTimeSelect.getTitleText().length() == 0) {
            showMessage("请选择开始时间");
        } else if (endTimeSelect.getTitleText().length() == 0) {
            showMessage("请选择结束时间");
        } else {
            String resultStr = "星期" + weekStr + "  " + beginTimeSelect.getTitleText() + "至" + endTimeSelect.getTitleText();
            Intent intent = new Intent();
            intent.putExtra("free_time", resultStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
