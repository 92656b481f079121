/*
 * Lists the activities the user has joined, page by page, in a pull-to-refresh list. Pulling down
 * resets pageNum to 1 and reloads, while pulling up moves to the next page. The request callback
 * then either replaces or extends the shared items list and hands it to the adapter. A failed
 * load-more steps pageNum back so the same page is asked for again. Tapping a row opens
 * ActivityDetailActivity for that activity's id.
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
import gfz.kf.com.kungfuzhe.adapter.listView.JoinActivityItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.ActivityItemBO;

import java.util.ArrayList;
import java.util.List;

public class ActivityListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback{

    private PullToRefreshListView refreshListView;
    private JoinActivityItemAdapter adapter;

    /**
     * One-based page index, changed by the refresh listeners before each request and read again by
     * the callback to decide between clearing and appending.
     */
    private int pageNum=1;
    /**
     * The filters stay empty strings, so the page requests leave them out.
     */
    private String type="";
    private String category="";
    private String screen="";

    private List<ActivityItemBO> items=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        initUI();
        getData();
    }

    private void initUI(){
        NavigationView navBar=(NavigationView)findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("参与活动");

        refreshListView=(PullToRefreshListView)findViewById(R.id.listView);
        // BOTH enables the pull-down and pull-up gestures together, one for reloading and one for
        // loading more.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum=1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                getData();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one higher than the adapter's index, so one is
                // subtracted; for example, tapping the first item gives position 1 and adapter
                // index 0.
                ActivityItemBO itemBO=(ActivityItemBO)adapter.getItem(position-1);
                Bundle bundle=new Bundle();
                bundle.putString("activity_id",itemBO.getId());
                jumpToActivity(ActivityDetailActivity.class,bundle);
            }
        });

        adapter=new JoinActivityItemAdapter(this);
        refreshListView.setAdapter(adapter);
    }

    private void getData(){
        appAction.getJoinActivityList(new ActionCallbackListener<List<ActivityItemBO>>() {
            @Override
            public void onSuccess(List<ActivityItemBO> data) {
                // Page results are collected as they arrive: a reset starts the list again,
                // and loading more appends to it.
                if(pageNum==1){
                    items.clear();
                }
                items.addAll(data);
                // The whole accumulated list is handed over each time, so the adapter shows every
                // loaded page, not just the latest one.
                adapter.setDatas(items);
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // A failed page 3 request returns pageNum to 2, so the next pull-up asks for page
                // 3 again; page 1 is never decremented below 1.
                if(pageNum>1){
                    pageNum--;
                }
                // The refresh indicator is stopped on failure as well, otherwise the list would
                // stay in its refreshing state.
                refreshListView.onRefreshComplete();
            }
        },pageNum,type,category,screen);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
