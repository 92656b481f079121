// Stand-in for Jeff Gilfelt's android-viewbadger BadgeView: a small red TextView over a corner of its target, which it wraps in a FrameLayout.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public static final int POSITION_TOP_RIGHT = 2;

    private int position = POSITION_TOP_RIGHT;

    /** For a badge placed in a layout: it stays where the layout puts it; show and hide toggle it. */
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Puts the target into a FrameLayout, in the target's place in its parent, and the badge over it. */
    public BadgeView(Context context, View target) {
        super(context);
        init();
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        container.addView(target);
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBadgePosition(position);
    }

    private void init() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding(8, 0, 8, 0);
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        this.position = position;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
                    Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER};
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravities[position - 1];
            requestLayout();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
