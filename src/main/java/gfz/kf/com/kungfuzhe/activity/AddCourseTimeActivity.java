/*
 * Lets the user set a course schedule: start and end dates, the weekdays, and the start and end
 * time of day. Dates and times come from a TimePickerView, and selectType records which of the
 * four fields the open picker fills. Weekdays are chosen on MultiChooseActivity, started with
 * request code 2005. Confirming checks that every field is filled, returns the values to the
 * caller as the "week", "day" and "time" strings through setResult, and then finishes.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 编辑课程时间的Activity
 */
public class AddCourseTimeActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, TimePickerView.OnTimeSelectListener {

    SelectEditWidget beginDaySelect;
    SelectEditWidget endDaySelect;
    SelectEditWidget weekSelect;
    SelectEditWidget beginTimeSelect;
    SelectEditWidget endTimeSelect;
    /**
     * Weekday names from Monday to Sunday in that order; getWeekList wraps each one in a
     * SimpleLabelBO for the chooser.
     */
    private String[] weekArr = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Chosen weekdays joined by "、"; it stays null until MultiChooseActivity returns, and
     * onRightBtnClick treats null or empty as "not chosen".
     */
    private String weekStr;

    private static final int SELECT_DAY_BEGIN = 1;
    private static final int SELECT_DAY_END = 2;
    private static final int SELECT_TIME_BEGIN = 3;
    private static final int SELECT_TIME_END = 4;

    private TimePickerView timePickerView;
    /**
     * Set by each click handler before it shows the picker; onTimeSelect reads it to decide which
     * field receives the picked Date.
     */
    private int selectType;

    Date beginDay;
    Date endDay;
    Date beginTime;
    Date endTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2005:
                    // The list comes back under the same key weekClick sent it with; only entries
                    // marked as chosen are kept.
                    List<SimpleLabelBO> list = (List<SimpleLabelBO>) data.getSerializableExtra("label_list");
                    weekStr = "";
                    for (SimpleLabelBO label : list) {
                        // For example, choosing Monday and Wednesday builds "一、三、", which is
                        // trimmed below to "一、三".
                        if (label.isChoose())
                            weekStr += label.getName() + "、";
                    }
                    // 去掉末尾的分隔符
                    if (weekStr.length() > 0)
                        weekStr = weekStr.substring(0, weekStr.length() - 1);
                    // If nothing was chosen, weekStr is empty, the widget shows empty text, and
                    // onRightBtnClick later asks for a weekday.
                    weekSelect.setTitleText(weekStr);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course_time);

        initUI();
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("确定");
        navigationView.setTitle("编辑时间");

        weekSelect = (SelectEditWidget) findViewById(R.id.week_select);
        beginTimeSelect = (SelectEditWidget) findViewById(R.id.begin_time_select);
        endTimeSelect = (SelectEditWidget) findViewById(R.id.end_time_select);
        beginDaySelect = (SelectEditWidget) findViewById(R.id.day_begin_select);
        endDaySelect = (SelectEditWidget) findViewById(R.id.day_end_select);
    }

    private List<SimpleLabelBO> getWeekList() {
        List<SimpleLabelBO> list = new ArrayList<>();
        for (String week : weekArr) {
            SimpleLabelBO label = new SimpleLabelBO();
            label.setName(week);
            list.add(label);
        }
        return list;
    }

    public void dayBeginClick(View view) {
        selectType = SELECT_DAY_BEGIN;
        // A new picker is built on each click, limited to the years from the current one to 50
        // years later and opening on today; because it is cancelable, closing it without choosing
        // leaves the field unchanged.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 50);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();
    }

    public void dayEndClick(View view) {
        // Same setup as dayBeginClick; only selectType differs, so the result goes to the end-date
        // field.
        selectType = SELECT_DAY_END;
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 50);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();
    }

    public void weekClick(View view) {
        Bundle bundle = new Bundle();
        // The list is put into the Bundle as Serializable, so its SimpleLabelBO entries must be
        // serializable for it to reach MultiChooseActivity.
        bundle.putSerializable("label_list", (Serializable) getWeekList());
        jumpToActivityForResult(MultiChooseActivity.class, bundle, 2005);

    }

    public void beginTimeClick(View view) {
        selectType = SELECT_TIME_BEGIN;

        // HOURS_MINS shows only hours and minutes, so no year range is set here.
        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();

    }

    public void endTimeClick(View view) {
        selectType = SELECT_TIME_END;

        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();

    }

    @Override
    public void onLeftBtnClick() {

    }

    @Override
    public void onRightBtnClick() {
        // Dates and times are checked through the widgets' text, weekdays through weekStr; only
        // the first empty field is reported.
        if (beginDaySelect.getTitleText().length() == 0)
            showMessage("请选择课程开始日期");
        else if (endDaySelect.getTitleText().length() == 0)
            showMessage("请选择课程结束日期");
        else if (weekStr == null || weekStr.length() == 0)
            showMessage("请选择课程上课星期");
        else if (beginTimeSelect.getTitleText().length() == 0)
            showMessage("请选择课程开始时间");
        else if (endTimeSelect.getTitleText().length() == 0)
            showMessage("请选择课程结束时间");
        else {
            Intent intent = new Intent();
            intent.putExtra("week", weekStr);
            // Begin day A and end day B give "A到B"; the time extra uses "至" instead, for example
            // "09:00至10:30".
            intent.putExtra("day", beginDaySelect.getTitleText() + "到" + endDaySelect.getTitleText());
            intent.putExtra("time", beginTimeSelect.getTitleText() + "至" + endTimeSelect.getTitleText());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onTimeSelect(Date date) {
        // selectType is 0 until a picker has been opened, and a value with no matching case
        // changes nothing.
        switch (selectType) {
            case SELECT_DAY_BEGIN: {
                beginDay = date;
                // Dates use "yyyy-MM-dd" and times below use 24-hour "HH:mm"; this text is what
                // onRightBtnClick returns to the caller.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                beginDaySelect.setTitleText(format.format(date));
                break;
            }
            case SELECT_DAY_END: {
                endDay = date;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                endDaySelect.setTitleText(format.format(date));
                break;
            }
            case SELECT_TIME_BEGIN: {
                beginTime = date;
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                beginTimeSelect.setTitleText(format.format(date));
                break;
            }
            case SELECT_TIME_END: {
                endTime = date;
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                endTimeSelect.setTitleText(format.format(date));
                break;
            }
        }
    }
}
