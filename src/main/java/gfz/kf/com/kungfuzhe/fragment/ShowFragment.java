/*
 * Shows a pull-to-refresh list of ShowBO items and turns each gesture on the list or its rows into
 * a call on the hosting activity's OnFragmentInteractionListener. Pulling down asks the host to
 * reload, and pulling up asks it to load more. The host answers with refreshList to replace the
 * rows or addList to append them, then refreshComplete to end the pull indicator. Row events
 * arrive from ShowAdapter through the two callback interfaces. Most are forwarded as they come,
 * while the more button opens an action sheet and sharing is done here through ShareUtil.
 */
package gfz.kf.com.kungfuzhe.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.AdapterCallback;
import gfz.kf.com.kungfuzhe.adapter.listView.ShowAdapter;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.model.mainPage.ShowBO;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ShowFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class ShowFragment extends Fragment implements AdapterCallback, ShowAdapter.ShowAdapterCallBack {


    /**
     * Bound in onAttach and nulled in onDetach; every forwarding method below depends on it being
     * set.
     */
    private OnFragmentInteractionListener mListener;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ShowAdapter adapter;



    public ShowFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show, container, false);

        refreshListView = (PullToRefreshListView)view.findViewById(R.id.listView);
        // Mode.BOTH turns on both pull directions, which is why the OnRefreshListener2 variant
        // with separate down and up methods is registered.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListener.onRefreshShow();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListener.onLoadShow();
            }
        });

        // The wrapper view only handles the pull gesture; the adapter and background go on the
        // inner ListView it returns.
        listView = refreshListView.getRefreshableView();


        // The fragment passes itself as the callback, so the adapter's row events come back to the
        // overrides below.
        adapter = new ShowAdapter(getContext(), this);

        listView.setAdapter(adapter);

        listView.setBackgroundColor(Color.WHITE);

        return view;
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
     * Replaces all rows, for the result of a pull-down reload. It needs onCreateView to have run,
     * because adapter is created there.
     */
    public void refreshList(List<ShowBO> showBOList){
        adapter.setDatas(showBOList);
    }

    /**
     * Appends to the rows already shown, for the result of a pull-up load.
     */
    public void addList(List<ShowBO> showBOList){
        adapter.addDatas(showBOList);
    }

    /**
     * Ends the indicator started by either pull direction; the host calls it once its reload or
     * load has finished.
     */
    public void refreshComplete(){
        this.refreshListView.onRefreshComplete();
    }


    @Override
    public void onButtonClick(int index) {
        // The index is the adapter position of the tapped row. The id is copied into a final local
        // so the sheet listeners can still use it after this method returns.
        ShowBO showBO = (ShowBO)adapter.getItem(index);
        final String showId = showBO.getId();

        // The sheet can be dismissed with back or a tap outside without any call. Its two items,
        // collect and report, only forward the captured id to onCollectShow and onReportShow.
        new ActionSheetDialog(getContext()).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("收藏",
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mListener.onCollectShow(showId);
                    }
                }).addSheetItem("举报",
                ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mListener.onReportShow(showId);
                    }
                }).show();
    }

    @Override
    public void onShareClick(String title, String content, String shareUrl) {
        // Shares with the app logo path from ImageUtil as the image and the current activity as
        // context; the last two arguments are passed as null and false.
        ShareUtil.share(title, content, shareUrl, ImageUtil.getInstance().readAppLogoPath(getActivity()),
                getActivity(), null, false);
    }

    @Override
    public void onLikeClick(String showId, boolean like) {
        mListener.onLikeShow(showId, like);
    }

    @Override
    public void onVideoClick(String videoUrl) {
        mListener.onVideoClick(videoUrl);
    }

    @Override
    public void onImageFullScreenClick(String imageUrl) {
        mListener.onImageFullScreenClick(imageUrl);
    }

    @Override
    public void onCommentClick(int position) {
        // Turns the row position into its ShowBO before forwarding, so the host receives the whole
        // item rather than an index.
        mListener.onCommentClick((ShowBO)adapter.getItem(position));
    }

    @Override
    public void addCommentClick(int position) {
        // Passes the whole item as well, resolved from the position in the same way as
        // onCommentClick.
        mListener.addCommentClick((ShowBO)adapter.getItem(position));
    }

    @Override
    public void onPreviewClick(String userId, int type) {
        mListener.onPreviewClick(userId, type);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onRefreshShow();
        void onLoadShow();
        void onImageFullScreenClick(String imageUrl);
        void onVideoClick(String videoUrl);
        void onLikeShow(String showId, boolean like);
        void onReportShow(String showId);
        void onCollectShow(String showId);
        void onCommentClick(ShowBO showBO);
        void addCommentClick(ShowBO showBO);
        void onPreviewClick(String id, int userType);
    }
}
