/*
 * Shows the user's bills in a pull-to-refresh list loaded one page at a time. pageNum is shared
 * between the pull handlers and getData: pulling down resets it to 1 and replaces the adapter's
 * rows, while pulling up increments it and appends the next page. A failed load rolls pageNum
 * back, so the next pull-up asks for the same page again.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.BillItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.BillBO;

import java.util.List;

public class BillListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback{

    private BillItemAdapter adapter;

    private PullToRefreshListView refreshListView;

    /**
     * One-based page number sent by getData; only page 1 replaces the list, every other page
     * appends to it.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("账单流水");
        refreshListView = (PullToRefreshListView)findViewById(R.id.listView);
        // BOTH turns on pull-down to reload and pull-up to load more.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                getData();
            }
        });

        adapter = new BillItemAdapter(this);
        refreshListView.setAdapter(adapter);
    }

    private void getData(){
        appAction.getBillList(new ActionCallbackListener<List<BillBO>>() {
            @Override
            public void onSuccess(List<BillBO> data) {
                // After the first load, two successful pull-ups request pages 2 and then 3, each
                // appended below the earlier rows.
                if (pageNum == 1){
                    adapter.setDatas(data);
                }else{
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String errorMsg) {
                // Ends the refresh spinner, then undoes the increment made by onPullUpToRefresh; a
                // failed page 3 leaves pageNum at 2, while page 1 is never lowered.
                refreshListView.onRefreshComplete();
                if (pageNum > 1) {
                    pageNum--;
                }
                showMessage(errorMsg);
            }
        }, pageNum);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
