/*
 * Wraps each image in a black frame with a white page count at the bottom centre; because the base
 * rebuilds every page on new data, the counts follow the current size.
 */
package gfz.kf.com.kungfuzhe.adapter.viewPager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Whole images from URLs on black, each page marked with its number, e.g. "2/5".
 */
public class CountViewPagerAdapter extends SimpleViewPagerAdapter {

    public CountViewPagerAdapter(Context context, ViewPagerAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected View createPage(ImageView imageView, int position) {
        // Replaces the base's CENTER_CROP so the whole image fits.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        page.addView(imageView);
        TextView countText = new TextView(context);
        countText.setTextColor(Color.WHITE);
        // The bottom padding of 40 pixels lifts the count off the edge.
        countText.setPadding(0, 0, 0, 40);
        // Counts from 1: position 1 of five images reads "2/5".
        countText.setText((position + 1) + "/" + getCount());
        page.addView(countText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return page;
    }
}
