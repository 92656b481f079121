/*
 * Shows a pull-to-refresh list of discovery items with an auto-scrolling banner pager as the list
 * header, and passes refresh requests and taps to the hosting activity. Data arrives from outside
 * through refreshBanner and refreshDiscovery, and refreshComplete stops the pull indicator once
 * loading ends. The two adapters call back into this fragment, which turns positions into a host
 * id, a sub-item id or a banner's title and URL for the listener.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.viewpagerindicator.CirclePageIndicator;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.DiscoveryAdapter;
import gfz.kf.com.kungfuzhe.adapter.viewPager.MainBannerPagerAdapter;
import gfz.kf.com.kungfuzhe.adapter.viewPager.ViewPagerAdapterCallback;
import gfz.kf.com.model.mainPage.BannerBO;
import gfz.kf.com.model.mainPage.DiscoveryBO;

import java.util.List;

public class DiscoveryFragment extends Fragment implements AdapterView.OnItemClickListener, DiscoveryAdapter.DiscoveryAdapterCallBack, ViewPagerAdapterCallback {


    private OnFragmentInteractionListener mListener;
    /**
     * refreshListView, the adapters and the pager are bound in onCreateView, so the public refresh
     * methods need the view to exist.
     */
    PullToRefreshListView refreshListView;
    AutoScrollViewPager viewPager;
    MainBannerPagerAdapter bannerPagerAdapter;
    DiscoveryAdapter discoveryAdapter;

    View listHeader;

    public DiscoveryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Not attached; addHeaderView attaches it to the list. The container is null for a fragment
        // of a layout, so the root's layout params are lost and the pager keeps its own height.
        listHeader = LayoutInflater.from(getActivity()).inflate(R.layout.banner_main_page, container, false);
        viewPager = (AutoScrollViewPager) listHeader.findViewById(R.id.view_pager);
        bannerPagerAdapter = new MainBannerPagerAdapter(getContext(), this);
        refreshListView = (PullToRefreshListView)view.findViewById(R.id.listView);
        // A pull only asks the listener to reload, and the host is expected to call
        // refreshComplete when done.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mListener.onRefreshDiscovery();
            }
        });
        ListView listView = refreshListView.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(listHeader);
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        discoveryAdapter = new DiscoveryAdapter(getContext(),this);
        listView.setAdapter(discoveryAdapter);

        viewPager.setAdapter(bannerPagerAdapter);
        // The indicator sits in the fragment's own layout, not in the header, yet it tracks the
        // header's pager.
        CirclePageIndicator indicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        indicator.setFillColor(getResources().getColor(R.color.discovery_indicator_fill));

        return view;
    }

    public void refreshComplete(){
        refreshListView.onRefreshComplete();
    }

    /**
     * Each call replaces the banner data and restarts auto-scrolling from the first page at a 2000
     * ms interval.
     */
    public void refreshBanner(List<BannerBO> bannerBOList){
        bannerPagerAdapter.setData(bannerBOList);
        viewPager.setInterval(2000);
        viewPager.setCurrentItem(0);
        viewPager.startAutoScroll();
    }

    public void refreshDiscovery(List<DiscoveryBO> discoveryBOs){
        discoveryAdapter.setDatas(discoveryBOs);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The position is taken as an adapter position, so the header row does not shift it.
     */
    @Override
    public void onButtonClick(int position) {
        mListener.onChooseItem(((DiscoveryBO) discoveryAdapter.getItem(position)).getHostId());
    }

    /**
     * Row taps are ignored; item actions arrive through the adapter callbacks instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemChoose(int index, String itemId) {
        mListener.onChooseSubItem(index,itemId);
    }

    /**
     * The index is the banner pager position, looked up in the same adapter that supplied the
     * page.
     */
    @Override
    public void onImageClick(int index) {
        BannerBO bannerBO = bannerPagerAdapter.getItem(index);
        mListener.onBannerImageClick(bannerBO.getTitle(),bannerBO.getContentUrl());
    }


    /**
     * Implemented by the host activity, which loads data and handles banner and item navigation.
     */
    public interface OnFragmentInteractionListener {

        void onBannerImageClick(String title,String url);

        void onRefreshDiscovery();

        void onChooseItem(int hostId);

        void onChooseSubItem(int index, String itemId);
    }
}
