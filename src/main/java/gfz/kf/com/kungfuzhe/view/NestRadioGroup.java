/*
 * Finds every RadioButton at any depth once inflation finishes and makes itself each button's
 * change listener. When one button becomes checked, it unchecks the others to keep a single
 * selection. The checked id is kept in a field and passed to the group's listener. Buttons added
 * after inflation are not tracked.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit inside child layouts: checking one unchecks the others
 * and reports its id.
 */
public class NestRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }

    private final List<RadioButton> buttons = new ArrayList<RadioButton>();
    /**
     * NO_ID until a button is checked; if several buttons start checked, the last one found wins.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectButtons(this);
    }

    private void collectButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                buttons.add(button);
                // Captures the selection set at inflation before this group becomes the button's
                // listener, so no event fires for it.
                if (button.isChecked()) {
                    checkedId = button.getId();
                }
                button.setOnCheckedChangeListener(this);
            } else if (child instanceof ViewGroup) {
                collectButtons((ViewGroup) child);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other buttons calls this method again with false; returning here keeps
        // those calls from changing checkedId or notifying the listener.
        if (!isChecked) {
            return;
        }
        checkedId = buttonView.getId();
        for (RadioButton button : buttons) {
            if (button != buttonView) {
                button.setChecked(false);
            }
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * Works through the button's own change listener, so it updates checkedId, unchecks the others
     * and notifies the listener.
     */
    public void setCheckedId(int id) {
        ((RadioButton) findViewById(id)).setChecked(true);
    }
}
