/*
 * Shows notices in a pull-to-refresh list whose pulls, row taps and row delete buttons all go to
 * the host activity as listener calls. The host answers by handing data back: refreshList replaces
 * the rows after a pull down, addList appends a page after a pull up, and both end the refresh
 * animation. The adapter reports delete buttons back through the AdapterCallback that this
 * fragment implements.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.AdapterCallback;
import gfz.kf.com.kungfuzhe.adapter.listView.DynamicsAdapter;
import gfz.kf.com.model.DynamicsBO;

import java.util.List;

/**
 * 个人动态: the notices list. Pull down reloads it, pull up loads the next page.
 */
public class DynamicsFragment extends Fragment implements AdapterCallback {

    private OnFragmentInteractionListener mListener;

    private PullToRefreshListView refreshListView;
    private DynamicsAdapter adapter;

    public DynamicsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamics, container, false);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        // BOTH enables pulling from the top and from the bottom, which map to the two callbacks
        // below.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListener.onRefreshDynamic();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListener.onLoadMoreDynamic();
            }
        });

        ListView listView = refreshListView.getRefreshableView();
        // The fragment passes itself so that row buttons reach onButtonClick.
        adapter = new DynamicsAdapter(getContext(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with no notice item behind them yield null and are ignored.
                DynamicsBO dynamicsBO = (DynamicsBO) parent.getItemAtPosition(position);
                if (dynamicsBO != null) {
                    mListener.onClickDynamicItem(dynamicsBO);
                }
            }
        });
        return view;
    }

    public void refreshList(List<DynamicsBO> dynamicsBOList) {
        adapter.setDatas(dynamicsBOList);
        // Ending the refresh here is what hides the pull indicator; without it the list stays in
        // its loading state after new data arrives.
        refreshListView.onRefreshComplete();
    }

    public void addList(List<DynamicsBO> dynamicsBOList) {
        // Appends to the rows already shown, unlike refreshList, which replaces them.
        adapter.addDatas(dynamicsBOList);
        refreshListView.onRefreshComplete();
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
        // Cleared so the detached fragment keeps no reference to the activity.
        mListener = null;
    }

    /**
     * The delete button of a row: the host deletes the notice, then the list is reloaded.
     */
    @Override
    public void onButtonClick(int position) {
        // The notice id comes from the adapter row at the tapped position; the reload is requested
        // right after the delete call returns.
        mListener.onDeleteDynamicItem(adapter.getItem(position).getId());
        mListener.onRefreshDynamic();
    }

    public interface OnFragmentInteractionListener {
        void onRefreshDynamic();

        void onLoadMoreDynamic();

        void onClickDynamicItem(DynamicsBO dynamicsBO);

        void onDeleteDynamicItem(String msgId);
    }
}
