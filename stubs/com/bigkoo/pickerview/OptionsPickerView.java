// Stand-in for Android-PickerView's OptionsPickerView (one level of options): a dialog with a NumberPicker whose OK button hands the listener the picked index.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items = new ArrayList<T>();
    private String title;
    private boolean cyclic;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        items = optionsItems;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        if (!items.isEmpty()) {
            String[] values = new String[items.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = String.valueOf(items.get(i));
            }
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
        }
        picker.setWrapSelectorWheel(cyclic);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && !items.isEmpty()) {
                            // The second and third indices are always 0 here, as only one wheel is
                            // shown, whereas Android-PickerView reports the picked index of each
                            // of its linked wheels.
                            listener.onOptionsSelect(picker.getValue(), 0, 0);
                        }
                    }
                })
                .show();
    }
}
