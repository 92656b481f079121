/*
 * Lists the user's orders page by page in a pull-to-refresh list. Pulling down reloads page 1 and
 * replaces the rows; pulling up asks for the next page and appends it. currentPage is shared by
 * both gestures and getData, which sends it with the request and reads it in the callbacks to
 * choose between replacing and appending.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.OrderItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CoachOrderBO;

import java.util.List;

public class OrderListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    PullToRefreshListView refreshListView;
    OrderItemAdapter adapter;

    /**
     * Pages start at 1; only a pull-down resets the count to 1.
     */
    int currentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initUI();
        getData();
    }

    private void initUI(){
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        // User type 2 gets a different title, while the list and loading work the same for every
        // user type.
        if (LocalInfo.getInstance().getUserType() == 2) {
            navBar.setTitle("场馆订单");
        } else {
            navBar.setTitle("我的订单");
        }

        adapter = new OrderItemAdapter(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        refreshListView.setAdapter(adapter);
        // BOTH enables both gestures, reload from the top and load more at the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page count goes up before the request; getData lowers it again if the
                // request fails.
                currentPage++;
                getData();
            }
        });
    }

    private void getData() {
        appAction.getMyOrderList(new ActionCallbackListener<List<CoachOrderBO>>() {
            @Override
            public void onSuccess(List<CoachOrderBO> data) {
                // Page 1 replaces all rows, so a pull-down after several pages drops the rows that
                // were appended earlier.
                if (currentPage == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                // Ends the refresh on success and failure alike, so the spinner never stays on.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Example: a failed pull-up for page 3 sets currentPage back to 2, so the next
                // pull-up asks for page 3 again; page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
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
