/*
 * Each banner's image URL is loaded into its page by the shared Universal Image Loader, which the
 * application initializes at start; taps report the banner index.
 */
package gfz.kf.com.kungfuzhe.adapter.viewPager;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.model.mainPage.BannerBO;

/**
 * Home page banners.
 */
public class MainBannerPagerAdapter extends ImagePagerAdapter<BannerBO> {

    public MainBannerPagerAdapter(Context context, ViewPagerAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected void showImage(ImageView imageView, BannerBO item) {
        ImageLoader.getInstance().displayImage(item.getImgUrl(), imageView);
    }
}
