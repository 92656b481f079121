/*
 * Flow layout that places children left to right in rows 70 px high and starts a new row when the
 * next child does not fit. onMeasure measures each child at its natural width and exactly 70 px
 * height, then replays the same wrap rule to count rows, so onLayout must keep that rule unchanged
 * or the measured height will not match the rows drawn. All spacing is fixed in pixels: a 40 px
 * left margin and gap, a 20 px top offset, and a 90 px row pitch.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixLineLayout extends ViewGroup {

    /**
     * Fixed row height in pixels; every child is measured to exactly this height.
     */
    private final int cellHeight = 70;

    public FixLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean isChanged, int left, int top,
                            int right, int bottom) {
        int curLeft = 40;
        int curTop = 20;
        int leftSpace = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // 超出宽度，换行
            if (curLeft != 40 && leftSpace < childW) {
                curLeft = 40;
                curTop += cellHeight + 20;
            }
            child.layout(curLeft, curTop, curLeft + childW, curTop + childH);
            // leftSpace keeps an 80 px reserve at the right edge, measured against this view's own
            // width.
            leftSpace = (right - left) - curLeft - childW - 80;
            curLeft += childW + 40;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // width为自适应的数值，height为固定的行高
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        int count = getChildCount();
        int wantedWidth = 40;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            wantedWidth += child.getMeasuredWidth() + 40;
        }
        // Width asks for all children on one row, limited by the parent. Height asks for a 90 px
        // pitch per row, counting rows the same way onLayout wraps them.
        int width = resolveSize(wantedWidth, widthMeasureSpec);
        // With no children there are 0 rows, so the wanted height is 0 before resolveSize.
        int rows = count > 0 ? 1 : 0;
        int curLeft = 40;
        int leftSpace = 0;
        for (int i = 0; i < count; i++) {
            int childW = getChildAt(i).getMeasuredWidth();
            if (curLeft != 40 && leftSpace < childW) {
                curLeft = 40;
                rows++;
            }
            // Uses the resolved width; this matches onLayout only when the view is laid out at its
            // measured width.
            leftSpace = width - curLeft - childW - 80;
            curLeft += childW + 40;
        }
        setMeasuredDimension(width,
                resolveSize((cellHeight + 20) * rows, heightMeasureSpec));
    }

}
