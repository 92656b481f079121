/*
 * Row with a title and a delete label that reports its own position to a DeleteWidgetCallback when
 * delete is tapped. The owner assigns that position with setIndex. Only the single-argument
 * constructor inflates widget_delete_able_choose, so this widget is meant to be created in code.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class DeleteAbleChooseWidget extends LinearLayout {

    /**
     * Inflates nothing, so titleText and deleteText stay null when the widget is built this way.
     */
    public DeleteAbleChooseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteAbleChooseWidget(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.widget_delete_able_choose, this,true);
        titleText = (TextView) layout.findViewById(R.id.title_text);
        deleteText = (TextView) layout.findViewById(R.id.delete_text);
        deleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    // index is read at tap time, so a later setIndex changes what the next tap
                    // reports; it is 0 until set.
                    callback.onDeleteClick(index);
                }
            }
        });
    }

    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    TextView titleText;
    TextView deleteText;

    private DeleteWidgetCallback callback;

    public void setCallback(DeleteWidgetCallback callback) {
        this.callback = callback;
    }

    public void setTitleText(String titleStr) {
        titleText.setText(titleStr);
    }

    public String getTitleText() {
        return titleText.getText().toString();
    }

    public interface DeleteWidgetCallback {
        void onDeleteClick(int index);
    }

}
