/*
 * Shows the list returned by getMyVideoList in a paged pull-to-refresh list and opens
 * VideoPlayActivity for a tapped item. currentPage is shared by the refresh listener and getData's
 * callbacks. Pull-down resets it to 1 and replaces the adapter's rows, pull-up increments it and
 * appends, and a failed load lowers it again unless it is 1.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.VideoItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.VideoItemBO;

import java.util.List;

public class MyVideoListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    VideoItemAdapter adapter;

    PullToRefreshListView refreshListView;

    /**
     * One-based page the next getData asks for; 1 replaces the rows and any higher page appends.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_list);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("我的视频");
        adapter = new VideoItemAdapter(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        refreshListView.setAdapter(adapter);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage++;
                getData();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's pull-to-refresh header
                VideoItemBO itemBO = (VideoItemBO) adapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                // Items are played by their video_vu with is_ls true, unlike the show lists, which
                // send a URL with is_ls false or unset.
                bundle.putBoolean("is_ls", true);
                bundle.putString("video_vu", itemBO.getVideoVu());
                jumpToActivity(VideoPlayActivity.class, bundle);
            }
        });
    }

    private void getData() {
        appAction.getMyVideoList(new ActionCallbackListener<List<VideoItemBO>>() {
            @Override
            public void onSuccess(List<VideoItemBO> data) {
                // Read when the response arrives, so a reset to 1 in between turns an append into
                // a replace.
                if (currentPage == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Undoes a failed pull-up, so page 3 failing leaves the counter at 2 and the next
                // pull-up asks for 3 again; page 1 is left as it is.
                if (currentPage > 1) {
                    currentPage--;
                }
                // Stops the refresh indicator whether or not the load worked.
                refreshListView.onRefreshComplete();
            }
        }, currentPage);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
