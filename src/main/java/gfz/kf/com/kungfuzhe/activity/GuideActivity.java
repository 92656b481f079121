/*
 * Shows the six loading images as swipeable guide pages and leads on to MainTabbarActivity, either
 * by a tap on the last page or at any time through jumpClick.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.viewPager.GuideViewPagerAdapter;
import gfz.kf.com.kungfuzhe.adapter.viewPager.ViewPagerAdapterCallback;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPagerAdapterCallback {
    /**
     * The order here is the page order, and the last entry's index marks the page whose tap leaves
     * the guide.
     */
    static final int[] imageIds = {R.drawable.loading_1, R.drawable.loading_2, R.drawable.loading_3,
            R.drawable.loading_4, R.drawable.loading_5, R.drawable.loading_6};

    ViewPager viewPager;
    GuideViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initUI();
        setupListData();
    }

    private void initUI() {
        viewPager = findViewById(R.id.view_pager);
        adapter = new GuideViewPagerAdapter(this, this);
        viewPager.setAdapter(adapter);
    }

    /**
     * Boxes each drawable id into a list, because the adapter takes a List<Integer>.
     */
    private void setupListData() {
        List<Integer> data = new ArrayList<>();
        for (int i : imageIds) {
            data.add(i);
        }

        adapter.setData(data);
    }

    @Override
    public void onImageClick(int position) {
        // With six images only position 5, the final page, moves on; taps on earlier pages do
        // nothing.
        if (position == imageIds.length - 1) {
            jumpToActivity(MainTabbarActivity.class);
        }
    }

    public void jumpClick(View v) {
        jumpToActivity(MainTabbarActivity.class);
    }
}
