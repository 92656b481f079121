/*
 * Gets the 0-based index of the pager image the user tapped.
 */
package gfz.kf.com.kungfuzhe.adapter.viewPager;

public interface ViewPagerAdapterCallback {
    void onImageClick(int index);
}
