/*
 * Agreement row that inflates agree_widget into itself, exposes the check box state through
 * setCheck and isCheck, and forwards taps on the text to an optional AgreeWidgetCallback.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class AgreeWidget extends LinearLayout {

    /**
     * This constructor inflates nothing, so checkBox and agreeText stay null; setCheck and isCheck
     * rely on the attrs constructor.
     */
    public AgreeWidget(Context context) {
        super(context);
    }

    public AgreeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.agree_widget, this,true);
        checkBox = (CheckBox) layout.findViewById(R.id.check_box);
        agreeText = (TextView) layout.findViewById(R.id.agree_text);
        agreeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the widget be tapped before a callback is set; the tap then
                // does nothing.
                if(callback != null) {
                    callback.onAgreeTextClick();
                }
            }
        });
    }

    private CheckBox checkBox;
    private TextView agreeText;

    public void setCheck(boolean isCheck) {
        checkBox.setChecked(isCheck);
    }

    public boolean isCheck() {
        return checkBox.isChecked();
    }

    private AgreeWidgetCallback callback;

    public void setCallback(AgreeWidgetCallback callback) {
        this.callback = callback;
    }

    public interface AgreeWidgetCallback {
        void onAgreeTextClick();
    }

}
