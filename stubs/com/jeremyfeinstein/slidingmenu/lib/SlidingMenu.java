// Stand-in for jfeinstein's SlidingMenu: holds the activity's content with a hidden left menu over it that toggle/showMenu show and hide (no swipe gestures).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout menuHolder;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
        // A dimmed layer over the content holds the menu; a tap on the strip beside the menu closes it.
        menuHolder = new FrameLayout(context);
        menuHolder.setBackgroundColor(0x66000000);
        menuHolder.setVisibility(GONE);
        menuHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(menuHolder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** The menu always opens at the left, the only mode the app asks for. */
    public void setMode(int mode) {
    }

    /** No swiping here: the menu opens only through toggle and showMenu. */
    public void setTouchModeAbove(int mode) {
    }

    /** Width of the content strip left visible beside the open menu; call before setMenu. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /** Moves the views of the activity's content frame into this layout, under the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; content.getChildCount() > 0; i++) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child, i);
        }
        content.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setMenu(View menu) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        if (menu.getBackground() == null) {
            menu.setBackgroundColor(Color.WHITE);
        }
        menu.setClickable(true);
        menuHolder.removeAllViews();
        menuHolder.addView(menu, params);
    }

    public void toggle() {
        menuHolder.setVisibility(menuHolder.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void showMenu() {
        menuHolder.setVisibility(VISIBLE);
    }
}
