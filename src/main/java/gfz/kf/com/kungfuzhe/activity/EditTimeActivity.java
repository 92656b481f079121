/*
 * Lets the user pick a day, a start time and an end time in three rows and sends them back to the
 * caller. Each row's click handler records its row in selectType and opens a new picker.
 * onTimeSelect reads selectType to format the chosen Date and write it into that row. The nav
 * bar's confirm button checks that all three rows are filled, then sets RESULT_OK with the day and
 * a joined time range and closes the screen.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.SelectEditWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditTimeActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener,
        NavigationView.NavigationBtnClickCallback {
    private SelectEditWidget daySelect;
    private SelectEditWidget beginTimeSelect;
    private SelectEditWidget endTimeSelect;
    private TimePickerView timePickerView;
    /**
     * The row that the open picker belongs to; each click handler sets it just before show, so
     * onTimeSelect fills the row of the picker opened last.
     */
    private int selectType;

    private static final int SELECT_TYPE_DAY = 1;
    private static final int SELECT_TYPE_BEGIN = 2;
    private static final int SELECT_TYPE_END = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity_time);
        initUI();
    }

    private void initUI() {
        NavigationView navigationView = findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("确定");

        daySelect = findViewById(R.id.day_select);
        beginTimeSelect = findViewById(R.id.begin_time_select);
        endTimeSelect = findViewById(R.id.end_time_select);
        // A missing edit_time extra counts as 1, the add mode; every other value switches to the
        // edit title and row labels.
        int type = getIntent().getIntExtra("edit_time", 1);
        if (type == 1) {
            navigationView.setTitle("添加上课时间");
        } else {
            navigationView.setTitle("编辑时间");
            // The labels go straight to the rows' title views: setTitleText would count them as picked.
            ((TextView) daySelect.findViewById(R.id.title_text)).setText("预约日期");
            ((TextView) beginTimeSelect.findViewById(R.id.title_text)).setText("预约开始时间");
            ((TextView) endTimeSelect.findViewById(R.id.title_text)).setText("预约结束时间");
        }
    }

    public void dayClick(View view) {
        selectType = SELECT_TYPE_DAY;
        // A new picker is built on each tap, so settings from a time picker never carry over into
        // the day picker.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Years run from the current year to 50 years later and the picker opens on today, so no
        // past year can be picked.
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 50);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();
    }

    public void beginTimeClick(View view) {
        selectType = SELECT_TYPE_BEGIN;
        // Shows only hours and minutes; onTimeSelect formats the Date it returns down to HH:mm.
        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();
    }

    public void endTimeClick(View view) {
        selectType = SELECT_TYPE_END;
        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();
    }

    @Override
    public void onTimeSelect(Date date) {
        switch (selectType) {
            case SELECT_TYPE_DAY: {
                // The day row holds the full formatted date with its year, month and day
                // characters, and that exact string is sent back as day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                daySelect.setTitleText(format.format(date));
                break;
            }
            case SELECT_TYPE_BEGIN: {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                beginTimeSelect.setTitleText(format.format(date));
                break;
            }
            case SELECT_TYPE_END: {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                endTimeSelect.setTitleText(format.format(date));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Each check needs an unpicked row to read back as empty text; the first empty row found
        // is reported and nothing is sent back.
        if (daySelect.getTitleText().length() == 0) {
            showMessage("请选择日期");
            return;
        }

        if (beginTimeSelect.getTitleText().length() == 0) {
            showMessage("请选择开始时间");
            return;
        }

        if (endTimeSelect.getTitleText().length() == 0) {
            showMessage("请选择结束时间");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("day", daySelect.getTitleText());
        // Start and end are joined with 至, so 09:30 and 11:00 give 09:30至11:00.
        intent.putExtra("time", beginTimeSelect.getTitleText() + "至" + endTimeSelect.getTitleText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
