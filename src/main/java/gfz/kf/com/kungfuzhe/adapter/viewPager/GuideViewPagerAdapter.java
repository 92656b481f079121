/*
 * Pages are drawable resource ids set straight into the image view, shown with the base's
 * CENTER_CROP and reporting taps by index.
 */
package gfz.kf.com.kungfuzhe.adapter.viewPager;

import android.content.Context;
import android.widget.ImageView;

/**
 * Guide pages from drawable ids.
 */
public class GuideViewPagerAdapter extends ImagePagerAdapter<Integer> {

    public GuideViewPagerAdapter(Context context, ViewPagerAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected void showImage(ImageView imageView, Integer item) {
        imageView.setImageResource(item);
    }
}
