/*
 * Shows a pageable list of users in one of three modes, chosen by the intent extra user_list_type:
 * 1 fans, 2 students, 3 followed users. onCreate reads the mode, sets up the navigation bar and
 * the pull-to-refresh list, then loads page 1. getData picks the appAction request for the mode
 * and passes results to the shared adapter. Pulling down resets pageNum to 1, pulling up advances
 * it, and each success callback replaces the adapter contents on page 1 and appends otherwise.
 * Tapping a row opens a profile page chosen by the row's user type, and following a user reloads
 * the list from page 1.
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
import gfz.kf.com.kungfuzhe.adapter.listView.UserItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.UserItemBO;

import java.util.List;

/**
 * 用户列表页
 */
public class UserListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, UserItemAdapter.UserItemCallBack {
    // 视图
    private PullToRefreshListView refreshListView;
    // 适配器
    private UserItemAdapter adapter;

    // 参数
    private int pageNum = 1;        // 当前页数
    private int listType;           //列表类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        // Order matters: listType must be set before initUI picks the title and before getData
        // picks the request, and the adapter created in initUI must exist before any callback
        // reaches it.
        setupParameter();
        initUI();
        getData();
    }

    // 设置参数
    private void setupParameter() {
        // A missing extra yields 0, which matches no case in initUI or getData, so the title stays
        // unset and no request is made.
        listType = getIntent().getIntExtra("user_list_type", 0);
    }

    // 初始化UI
    private void initUI() {
        // 设置导航栏
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        // 设置标题
        switch (listType) {
            case 1: {
                navBar.setTitle("粉丝列表");
                break;
            }
            case 2: {
                navBar.setTitle("学员管理");
                break;
            }
            case 3: {
                navBar.setTitle("我的关注");
                break;
            }
        }

        // 设置列表
        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        // Mode.BOTH enables both gestures, so the listener below receives pull-down (reload) and
        // pull-up (next page) events.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is advanced before the request; if the request fails, onFailure
                // steps it back so the next pull-up asks for the same page again.
                pageNum++;
                getData();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the list position minus one, so list position 1 maps to
                // adapter item 0.
                UserItemBO userItemBO = (UserItemBO) adapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                // userType is a string parsed as a decimal integer; non-numeric text makes
                // Integer.valueOf throw, and values other than 0, 1 or 2 open nothing. Types 0 and
                // 2 pass the id under user_id, type 1 under coach_id.
                switch (Integer.valueOf(userItemBO.getUserType())) {
                    case 0: {
                        bundle.putString("user_id", userItemBO.getId());
                        jumpToActivity(PersonDataActivity.class, bundle);
                        break;
                    }
                    case 1: {
                        bundle.putString("coach_id", userItemBO.getId());
                        jumpToActivity(CoachDataActivity.class, bundle);
                        break;
                    }
                    case 2: {
                        bundle.putString("user_id", userItemBO.getId());
                        jumpToActivity(VenuesDetailActivity.class, bundle);
                        break;
                    }
                }
            }
        });

        adapter = new UserItemAdapter(this, this);
        refreshListView.setAdapter(adapter);
    }

    // 获取数据
    private void getData() {
        // The three branches differ only in the appAction call; each sends pageNum with the
        // request and reads pageNum again when its callback runs.
        switch (listType) {
            case 1: {
                appAction.getFansList(new ActionCallbackListener<List<UserItemBO>>() {
                    @Override
                    public void onSuccess(List<UserItemBO> data) {
                        // Page 1 replaces the adapter contents so a pull-down refresh drops old
                        // rows; later pages append to them.
                        if (pageNum == 1) {
                            adapter.setDatas(data);
                        } else {
                            adapter.addDatas(data);
                        }
                        // The refresh indicator is ended on both success and failure; modes 2 and
                        // 3 below follow the same pattern.
                        refreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                        // Example: a failed request for page 3 sets pageNum back to 2, so the next
                        // pull-up asks for page 3 again; page 1 is never decremented.
                        if (pageNum > 1) pageNum--;
                        refreshListView.onRefreshComplete();
                    }
                }, pageNum);
                break;
            }
            case 2: {
                appAction.getStudentList(new ActionCallbackListener<List<UserItemBO>>() {
                    @Override
                    public void onSuccess(List<UserItemBO> data) {
                        if (pageNum == 1) {
                            adapter.setDatas(data);
                        } else {
                            adapter.addDatas(data);
                        }
                        refreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                        if (pageNum > 1) pageNum--;
                        refreshListView.onRefreshComplete();
                    }
                }, pageNum);
                break;
            }
            case 3: {
                appAction.getFollowList(new ActionCallbackListener<List<UserItemBO>>() {
                    @Override
                    public void onSuccess(List<UserItemBO> data) {
                        if (pageNum == 1) {
                            adapter.setDatas(data);
                        } else {
                            adapter.addDatas(data);
                        }
                        refreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                        if (pageNum > 1) pageNum--;
                        refreshListView.onRefreshComplete();
                    }
                }, pageNum);
                break;
            }
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onButtonClick(int index) {

    }

    @Override
    public void onFollowBtnClick(final String userId) {
        // Follows the given user; on failure only the message is shown and the list is left as it
        // is.
        appAction.followUser(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("关注成功");
                // Reloads from page 1, so getData's page-1-replaces rule applies.
                pageNum = 1;
                getData();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, userId);
    }
}
