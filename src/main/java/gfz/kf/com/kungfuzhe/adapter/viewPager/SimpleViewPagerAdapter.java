/*
 * Each item is an image URL loaded by the shared Universal Image Loader; CountViewPagerAdapter
 * builds on this to add page numbers.
 */
package gfz.kf.com.kungfuzhe.adapter.viewPager;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Images from URLs.
 */
public class SimpleViewPagerAdapter extends ImagePagerAdapter<String> {

    public SimpleViewPagerAdapter(Context context, ViewPagerAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected void showImage(ImageView imageView, String item) {
        ImageLoader.getInstance().displayImage(item, imageView);
    }
}
