/*
 * Lists the user's courses in a pull-to-refresh list, loaded page by page through
 * appAction.getMyCourseList. Pulling down reloads page 1 and replaces the list, while pulling up
 * asks for the next page and appends it. Tapping a course opens an action sheet to view it, on the
 * online or offline detail screen by its isOnline flag, or to delete it. A successful delete
 * reloads from page 1. currentPage is shared by the refresh listener, the getData callbacks and
 * deleteSuccess, and the callbacks read it to decide whether to replace or append.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.iosalertview.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.MyCourseItemAdapter;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.MyCourseItemBO;

import java.util.List;

public class MyCourseListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private PullToRefreshListView refreshListView;
    private MyCourseItemAdapter adapter;
    private CustomDialog dialog;
    /**
     * Written by the delete sheet item and read by showDeleteDialog, which takes no argument.
     */
    private String selectCourseId;

    /**
     * Page numbers start at 1, and page 1 is the one that replaces the list instead of appending
     * to it.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course_list);

        initUI();

        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("我的课程");

        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH turns on the pull-down and pull-up gestures that OnRefreshListener2 handles
        // separately.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MyCourseItemAdapter(this);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有下拉刷新头部，位置需减一
                MyCourseItemBO courseItemBO = (MyCourseItemBO) adapter.getItem(position - 1);
                onClickCourse(courseItemBO.getId(), courseItemBO.isOnline());
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request, and getData's failure path lowers it
                // again.
                currentPage += 1;
                getData();
            }
        });
    }

    private void deleteSuccess() {
        showMessage("删除课程成功");
        // Resetting to page 1 makes the reload replace the list, so the deleted course disappears.
        currentPage = 1;
        getData();
    }

    private void onClickCourse(final String courseId, final boolean isOnline) {
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setTitle("课程")
                .setCanceledOnTouchOutside(true)
                .addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle = new Bundle();
                                bundle.putString("course_id", courseId);

                                if (isOnline) {
                                    jumpToActivity(OnlineCourseDetailActivity.class, bundle);
                                } else {
                                    jumpToActivity(OfflineCourseDetailActivity.class, bundle);
                                }
                            }
                        })
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The id is kept in a field because showDeleteDialog reads it from
                                // there.
                                selectCourseId = courseId;
                                showDeleteDialog();
                            }
                        })
                .show();
    }

    /**
     * Sends the delete request as soon as it is called, with no confirmation step in this method.
     */
    private void showDeleteDialog() {
        appAction.deleteMyCourse(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                deleteSuccess();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, selectCourseId);
    }

    private void getData() {
        appAction.getMyCourseList(new ActionCallbackListener<List<MyCourseItemBO>>() {
            @Override
            public void onSuccess(List<MyCourseItemBO> data) {
                // For example, a pull-down requests page 1 and replaces the list, and a later
                // pull-up requests page 2 and appends to it.
                if (currentPage == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }

                // Ends the refresh animation; the failure path does the same so the list never
                // stays stuck refreshing.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Undoes the pull-up increment, so if page 3 fails currentPage returns to 2 and
                // the next pull-up asks for page 3 again; page 1 is never lowered below 1.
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

    /**
     * No right button title is set on this screen, and the handler does nothing.
     */
    @Override
    public void onRightBtnClick() {

    }
}
