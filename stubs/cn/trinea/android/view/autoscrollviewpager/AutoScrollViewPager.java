// Stand-in for Trinea's AutoScrollViewPager: a ViewPager that, once started, moves to the next page (after the last, back to the first) every interval.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                int next = getCurrentItem() + 1;
                setCurrentItem(next < count ? next : 0, next < count);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scroll);
        handler.postDelayed(scroll, interval);
    }
}
