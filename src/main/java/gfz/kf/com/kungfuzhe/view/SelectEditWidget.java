/*
 * Selectable row with an icon and a title, both set from XML attributes, that also stores a chosen
 * index for its owner. getTitleText returns an empty string until setTitleText receives a
 * non-empty title, so the XML title acts only as a placeholder.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class SelectEditWidget extends RelativeLayout {
    public SelectEditWidget(Context context) {
        super(context);
    }

    public SelectEditWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View editWidget = inflater.inflate(R.layout.widget_simple_edit_select, this, true);
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.SelectEditWidget);
        selectIcon = (ImageView) editWidget.findViewById(R.id.select_icon);
        // reg_choose is used when the icon attribute is absent; indices 0 and 1 follow the order
        // of the SelectEditWidget styleable.
        selectIcon.setImageResource(array.getResourceId(0, R.drawable.reg_choose));
        titleText = (TextView) editWidget.findViewById(R.id.title_text);
        titleText.setText(array.getString(1));
        array.recycle();
    }

    ImageView selectIcon;
    TextView titleText;

    /**
     * -1 means nothing has been chosen; this value is independent of the title and of hasSelect.
     */
    private int selectIndex = -1;
    private boolean hasSelect = false;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
    }

    public void setTitleText(String titleStr) {
        // An empty string is ignored and keeps the current text and flag; a null title throws.
        if(titleStr.length() > 0) {
            hasSelect = true;
            titleText.setText(titleStr);
        }
    }

    public String getTitleText() {
        return hasSelect ? titleText.getText().toString() : "";
    }
}
