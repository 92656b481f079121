// Stand-in for the PullToRefresh fork's SlideCutListView: a swipe to the left over a row scrolls the row by the width of its last child (its delete view); turnToNormal scrolls it back.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Rows are horizontal LinearLayouts: first the content (match_parent), last the delete view with
 * a fixed width, which therefore lies beyond the right edge until the row is swiped.
 */
public class SlideCutListView extends PullToRefreshListView.InternalListView {

    private final int touchSlop;
    private float downX, downY;
    private View touchedRow;
    private View openRow;

    public SlideCutListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
        owner.super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            int position = pointToPosition((int) downX, (int) downY);
            touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (openRow != touchedRow) {
                turnToNormal();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && touchedRow instanceof ViewGroup) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                if (dx < 0) {
                    ViewGroup row = (ViewGroup) touchedRow;
                    row.scrollTo(row.getChildAt(row.getChildCount() - 1).getWidth(), 0);
                    openRow = row;
                } else {
                    turnToNormal();
                }
                // A swipe is no tap: the list gets a cancel instead of the up, so no item click fires.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    public void turnToNormal() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }
}
