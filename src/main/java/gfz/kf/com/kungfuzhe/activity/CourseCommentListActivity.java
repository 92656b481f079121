/*
 * Paged list of comments on one course, whose id comes from the intent. It loads page 1 in
 * onCreate. Pulling down resets to page 1 and replaces the rows, pulling up appends the next page,
 * and a failure shows the message and steps the page back.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.CommentItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CommentBO;

import java.util.List;

/**
 * 课程评论列表
 */
public class CourseCommentListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    /**
     * Intent extra key that callers use to pass the course id to this screen.
     */
    public static final String COURSE_ID = "course_id";

    private PullToRefreshListView refreshListView;
    private CommentItemAdapter adapter;
    /**
     * Set at the start of every getData call, not in onCreate.
     */
    private String courseId;
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_comment_list);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("评论列表");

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
        adapter = new CommentItemAdapter(this);
        refreshListView.setAdapter(adapter);
    }

    private void getData() {
        // Read again on each request from the same intent, so it stays the same value across
        // pages. It is null if the caller omitted the extra, and it is passed on as is.
        courseId = getIntent().getStringExtra(COURSE_ID);
        appAction.getCourseCommentList(new ActionCallbackListener<List<CommentBO>>() {
            @Override
            public void onSuccess(List<CommentBO> data) {
                // Page 1 replaces the rows and later pages append; for example, a pull-up after
                // page 1 adds page 2 under it.
                if (pageNum == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                // Unlike the course collection list, a failure here shows the message before
                // rolling the page back.
                showMessage(message);
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshListView.onRefreshComplete();
            }
        }, courseId, pageNum);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
