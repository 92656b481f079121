/*
 * Hosts two child fragments declared in its layout, discovery and show, and switches between them
 * by hiding both and showing one, in response to segment clicks or calls from the host. The
 * refresh methods find each child by id in the child fragment manager and pass data to it.
 * refreshBanner and refreshShowList skip null or empty lists, while refreshDiscoveryList and
 * addShowList pass whatever they get. fragmentManager and fragments are set in onCreateView, so
 * every public method needs the view to exist.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sevenheaven.segmentcontrol.SegmentControl;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.mainPage.BannerBO;
import gfz.kf.com.model.mainPage.DiscoveryBO;
import gfz.kf.com.model.mainPage.ShowBO;

import java.util.List;

public class MainPageFragment extends Fragment implements SegmentControl.OnSegmentControlClickListener {

    private OnFragmentInteractionListener mListener;

    /**
     * A new transaction is started for every switch, because a committed one cannot be reused.
     */
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private Fragment[] fragments;

    public void showDiscoveryFragment(){
        showFragment(0);
    }

    public void showShowFragment(){
        showFragment(1);
    }

    public void refreshDiscoveryComplete(){
        DiscoveryFragment fragment = (DiscoveryFragment)fragmentManager.findFragmentById(R.id.discovery_fragment);
        fragment.refreshComplete();
    }

    public void refreshShowComplete(){
        ShowFragment showFragment = (ShowFragment)fragmentManager.findFragmentById(R.id.show_fragment);
        showFragment.refreshComplete();
    }

    public void refreshBanner(List<BannerBO> bannerBOs){
        DiscoveryFragment fragment = (DiscoveryFragment)fragmentManager.findFragmentById(R.id.discovery_fragment);
        // An empty or null list leaves the current banners and their auto-scrolling as they are.
        if(bannerBOs!=null&&bannerBOs.size()>0){
            fragment.refreshBanner(bannerBOs);
        }
    }

    public void refreshDiscoveryList(List<DiscoveryBO> bos){
        DiscoveryFragment discoveryFragment = (DiscoveryFragment)fragmentManager.findFragmentById(R.id.discovery_fragment);
        discoveryFragment.refreshDiscovery(bos);
    }

    public void refreshShowList(List<ShowBO> showBOs){
        ShowFragment showFragment = (ShowFragment)fragmentManager.findFragmentById(R.id.show_fragment);
        // An empty result keeps the current show list, whereas addShowList appends without this
        // check.
        if(showBOs!=null&&showBOs.size()>0){
            showFragment.refreshList(showBOs);
        }
    }

    public void addShowList(List<ShowBO> showBOs){
        ShowFragment showFragment = (ShowFragment)fragmentManager.findFragmentById(R.id.show_fragment);
        showFragment.addList(showBOs);
    }

    public MainPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_page, container, false);
        initFragment();
        return view;
    }

    /**
     * The array order fixes the indexes: 0 is discovery and 1 is show, matching the show methods
     * above and the segment index.
     */
    private void initFragment(){
        fragmentManager = getChildFragmentManager();
        fragments = new Fragment[]{fragmentManager.findFragmentById(R.id.discovery_fragment),
                fragmentManager.findFragmentById(R.id.show_fragment)};
        showFragment(0);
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

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Switches the visible child first and then notifies the host of the same index.
     */
    @Override
    public void onSegmentControlClick(int index) {
        //index就是点击的项目的id
        showFragment(index);
        mListener.onSegmentClick(index);
    }

    /**
     * Hides every child found and then shows the chosen one in a single commit, so only one is
     * visible afterwards; index must be 0 or 1.
     */
    private void showFragment(int index){
        transaction = fragmentManager.beginTransaction();
        for (int i=0;i<fragments.length;i++){
            if(fragments[i] != null){
                transaction.hide(fragments[i]);
            }
        }
        transaction.show(fragments[index]);
        transaction.commit();
    }

    public interface OnFragmentInteractionListener {
        void onSegmentClick(int id);
    }
}
