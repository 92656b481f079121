/*
 * Subclasses say how one item is drawn and may wrap the image in a larger page, while the base
 * creates, adds and removes pages. The page returned from instantiateItem is the key the pager
 * gives back to isViewFromObject and destroyItem, so both compare and remove the whole page, not
 * just the image.
 */
package gfz.kf.com.kungfuzhe.adapter.viewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One image page per item; a tap on a page reports its index to the callback.
 */
public abstract class ImagePagerAdapter<T> extends PagerAdapter {

    protected Context context;
    private ViewPagerAdapterCallback callback;
    private List<T> data = new ArrayList<>();

    public ImagePagerAdapter(Context context, ViewPagerAdapterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<T> data) {
        // Holds the caller's list, not a copy, and asks the pager to rebuild.
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // New data rebuilds every page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        showImage(imageView, data.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the page is made; since new data rebuilds all pages, it
                // stays in step with data.
                callback.onImageClick(position);
            }
        });
        // createPage may wrap the image, as CountViewPagerAdapter does; the default returns the
        // image as it is.
        View page = createPage(imageView, position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected View createPage(ImageView imageView, int position) {
        return imageView;
    }

    protected abstract void showImage(ImageView imageView, T item);
}
