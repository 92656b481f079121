/*
 * Forwards each scroll change to an optional listener after the base class has handled it. It
 * reuses the listener interface declared by the vertical scroll view, so one listener type serves
 * both views.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports every scroll change to its listener.
 */
public class ListenerHorizontalScrollView extends HorizontalScrollView {

    /**
     * Stays null until it is set, and scroll changes are not reported while it is null.
     */
    private ListenerVerticalScrollView.OnScrollChangedListener listener;

    public ListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ListenerVerticalScrollView.OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
