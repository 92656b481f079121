// Stand-in for sevenheaven's SegmentControl: a row of text segments (layout attribute texts="A|B|C"); a tap selects one and tells the listener.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        String texts = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // The attribute is matched by name alone, in any namespace.
            if ("texts".equals(attrs.getAttributeName(i))) {
                texts = attrs.getAttributeValue(i);
            }
        }
        for (String text : texts == null ? new String[0] : texts.split("\\|")) {
            final TextView segment = new TextView(context);
            segment.setText(text);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(0, 12, 0, 12);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = indexOfChild(segment);
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onSegmentControlClick(index);
                    }
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectedIndex(0);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    /** Highlights the segment at index; any other index (e.g. -1) leaves none selected. */
    public void setSelectedIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setSelected(i == index);
            // Colours are fixed in this stub, while the library's control takes them from layout
            // attributes.
            segment.setBackgroundColor(i == index ? Color.parseColor("#e8541e") : Color.TRANSPARENT);
            segment.setTextColor(i == index ? Color.WHITE : Color.parseColor("#e8541e"));
        }
    }
}
