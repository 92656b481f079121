// Stand-in for Android-PickerView's TimePickerView: a dialog of NumberPickers whose OK button hands the listener the picked time.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * show builds a new dialog from the settings as they stand then; OK writes each picker into a copy
 * of the set time with seconds and milliseconds zeroed, while Cancel calls nothing.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private int startYear = 1900;
    private int endYear = 2100;
    private Date time = new Date();
    private boolean cyclic;
    private boolean cancelable;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setTime(Date date) {
        time = date;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // Each picker holds one Calendar field; month pickers show 1-12 for Calendar's 0-11.
        final int[] fields = type == Type.YEAR_MONTH_DAY
                ? new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH}
                : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        final NumberPicker[] pickers = new NumberPicker[fields.length];
        for (int i = 0; i < fields.length; i++) {
            pickers[i] = new NumberPicker(context);
            layout.addView(pickers[i]);
        }
        if (type == Type.YEAR_MONTH_DAY) {
            pickers[0].setMinValue(startYear);
            pickers[0].setMaxValue(endYear);
            pickers[1].setMinValue(1);
            pickers[1].setMaxValue(12);
            pickers[2].setMinValue(1);
            pickers[0].setValue(calendar.get(Calendar.YEAR));
            pickers[1].setValue(calendar.get(Calendar.MONTH) + 1);
            NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
                    // Caps days at the chosen month's length, e.g. February 2024 gives 29, and
                    // NumberPicker pulls a higher day down to it.
                    pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            pickers[0].setOnValueChangedListener(dayRange);
            pickers[1].setOnValueChangedListener(dayRange);
            // Sets the day range before the day value, since a NumberPicker's maximum starts at 0
            // and would clamp it.
            dayRange.onValueChange(pickers[0], 0, 0);
            pickers[2].setValue(calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            pickers[0].setMaxValue(23);
            pickers[1].setMaxValue(59);
            pickers[0].setValue(calendar.get(Calendar.HOUR_OF_DAY));
            pickers[1].setValue(calendar.get(Calendar.MINUTE));
        }
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(cyclic);
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < fields.length; i++) {
                            calendar.set(fields[i], pickers[i].getValue() - (fields[i] == Calendar.MONTH ? 1 : 0));
                        }
                        if (listener != null) {
                            listener.onTimeSelect(calendar.getTime());
                        }
                    }
                })
                .show();
    }
}
