/*
 * Paged list of the user's collected courses, loaded once in onCreate and after that only by
 * pulling. Pulling down resets to page 1 and replaces the rows, and pulling up loads the next page
 * and appends it. Tapping a row opens the online or the offline course detail screen, chosen by
 * the row's own flag.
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
import gfz.kf.com.kungfuzhe.adapter.listView.CourseCollectAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CourseItemBO;

import java.util.List;

/**
 * 课程收藏列表
 */
public class CourseCollectListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private PullToRefreshListView refreshListView;
    private CourseCollectAdapter adapter;
    /**
     * Page of the most recent request. It is shared between the pull handlers and getData, and a
     * failed load steps it back.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_collect_list);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("课程收藏");

        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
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
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's click position counts one row ahead of the adapter, so position 1
                // reads adapter item 0.
                CourseItemBO courseItemBO = (CourseItemBO) adapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("course_id", courseItemBO.getId());
                // Both detail screens get the same "course_id" key; only the target screen depends
                // on isOnline.
                if (courseItemBO.isOnline()) {
                    jumpToActivity(OnlineCourseDetailActivity.class, bundle);
                } else {
                    jumpToActivity(OfflineCourseDetailActivity.class, bundle);
                }
            }
        });
        adapter = new CourseCollectAdapter(this);
        refreshListView.setAdapter(adapter);
    }

    private void getData() {
        appAction.getMyCourseCollectList(new ActionCallbackListener<List<CourseItemBO>>() {
            @Override
            public void onSuccess(List<CourseItemBO> data) {
                // Page 1 replaces the adapter contents and any later page is appended below the
                // rows already shown.
                if (pageNum == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                // On failure the page steps back, the indicator stops, the rows already shown
                // stay, and no message appears.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshListView.onRefreshComplete();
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
