/*
 * Shows a paged, pull-to-refresh list of the user's own published items of one kind: online
 * courses, offline courses or outdoor activities. The kind comes from the integer intent extra
 * "course_type" (0, 1 or 2). It picks the title, the placeholder image, the adapter, the server
 * request, the per-row action sheet and the add screen, so every switch on courseType must keep
 * the same mapping. getData loads pages through appAction and shares currentPage with the refresh
 * listeners, the callbacks and onResume. Adapters report slide-out delete clicks back here; on
 * success the activity reloads from page 1.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.handmark.pulltorefresh.library.SlideCutListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.ActivityItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.CommonSingleAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.MyPublishCourseAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OfflineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.CourseItemBO;

import java.util.List;

public class MyPublishCourseListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, MyPublishCourseAdapter.MyPublishCourseAdapterCallBack,
        ActivityItemAdapter.MyPublishActivityAdapterCallBack, OfflineCourseItemAdapter.MyOfflineCourseAdapterCallBack {

    /**
     * Pull-to-refresh wrapper. Its inner list is cutListView, which supports swiping a row open to
     * show a delete action.
     */
    private PullToRefreshListView2 refreshListView2;
    private SlideCutListView cutListView;
    /**
     * One-based page number for the next request. Pull-down and onResume reset it to 1, pull-up
     * advances it, and a failed request rolls it back.
     */
    private int currentPage=1;
    /**
     * 0 = online course, 1 = offline course, 2 = activity. It must stay in 0..2 because it indexes
     * IMAGES.
     */
    private int courseType;
    /**
     * Tappable placeholder that opens the add screen. It is hidden once a loaded page has rows and
     * is not shown again here.
     */
    private ImageView imageView;
    /**
     * Typed as the common base so getData and the dialogs can share it. Each dialog casts items to
     * the row type that matches courseType.
     */
    private CommonSingleAdapter adapter;
    /**
     * Indexed by courseType, so the order must match the 0/1/2 mapping used in every switch.
     */
    private static final int[] IMAGES={R.drawable.add_course_online,R.drawable.add_course_offline,R.drawable.add_course_activity};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_course_list);
        setupParameter();
        initUI();
    }

    private void setupParameter() {
        // Defaults to 0, so a launch without the extra shows online courses.
        courseType=getIntent().getIntExtra("course_type",0);
    }
    private void initUI(){
        NavigationView navBar= (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("添加");

        imageView= (ImageView) findViewById(R.id.image_view);
        // Throws ArrayIndexOutOfBoundsException if courseType is outside 0..2.
        imageView.setImageBitmap(ImageUtil.getInstance().readBitMap(this,IMAGES[courseType]));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (courseType){
                    case 0:
                        jumpToActivity(AddOnlineCourseActivity.class);
                        break;
                    case 1:
                        jumpToActivity(AddOfflineCourseActivity.class);
                        break;
                    case 2:
                        jumpToActivity(AddActivityActivity.class);
                        break;
                }
            }
        });

        refreshListView2= (PullToRefreshListView2) findViewById(R.id.listView);
        // BOTH enables pull-down (reload page 1) and pull-up (load the next page).
        refreshListView2.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (courseType){
                    case 0:
                        // The position passed here still counts the list header. Each dialog
                        // subtracts one before reading the adapter.
                        showOnlineCourseDialog(position);
                        break;
                    case 1:
                        showOfflineCourseDialog(position);
                        break;
                    case 2:
                        showActivityDialog(position);
                        break;
                }
            }
        });
        cutListView= (SlideCutListView) refreshListView2.getRefreshableView();
        // A transparent selector hides the default press highlight, since a tap opens an action
        // sheet instead.
        cutListView.setSelector(android.R.color.transparent);
        refreshListView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage=1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after pages 1 and 2, a pull-up requests page 3. If that request fails,
                // onFailure sets it back to 2, so the next pull-up asks for 3 again.
                currentPage++;
                getData();
            }
        });
        // Only these three values create an adapter, which is why courseType must be 0, 1 or 2
        // before setAdapter runs.
        switch (courseType){
            case 0:
                navBar.setTitle("视频课程设置");
                adapter=new MyPublishCourseAdapter(this,this);
                break;
            case 1:
                navBar.setTitle("线下课程设置");
                adapter=new OfflineCourseItemAdapter(this,this);
                break;
            case 2:
                navBar.setTitle("户外活动设置");
                adapter=new ActivityItemAdapter(this,this);
                break;
        }
        refreshListView2.setAdapter(adapter);
    }

    /**
     * Requests currentPage for the current kind. The three branches differ only in the request
     * method and the row type. Each success or failure ends the refresh animation, so the list
     * never stays stuck in its loading state.
     */
    private void getData(){
        switch (courseType){
            case 0:
                appAction.getMyPublishOnlineCourseList(new ActionCallbackListener<List<CourseItemBO>>() {
                    @Override
                    public void onSuccess(List<CourseItemBO> data) {
                        // Page 1 replaces the whole list. This covers pull-down, resume and
                        // post-delete reloads. Later pages append to what is already shown.
                        if(currentPage==1){
                            adapter.setDatas(data);
                        }else {
                            adapter.addDatas(data);
                        }
                        // An empty page leaves the visibility as it is, so the placeholder stays
                        // up until some page returns rows.
                        if(data.size()>0)imageView.setVisibility(View.GONE);
                        refreshListView2.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String message) {
                        // Never drops below 1, so a failed first load still retries page 1.
                        if(currentPage>1)currentPage--;
                        showMessage(message);
                        refreshListView2.onRefreshComplete();
                    }
                }, currentPage);
                break;
            case 1:
                appAction.getMyPublishOfflineCourseList(new ActionCallbackListener<List<CourseItemBO>>() {
                    @Override
                    public void onSuccess(List<CourseItemBO> data) {
                        if(currentPage==1){
                            adapter.setDatas(data);
                        }else {
                            adapter.addDatas(data);
                        }
                        if(data.size()>0)imageView.setVisibility(View.GONE);
                        refreshListView2.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String message) {
                        if(currentPage>1)currentPage--;
                        showMessage(message);
                        refreshListView2.onRefreshComplete();
                    }
                }, currentPage);
                break;
            case 2:
                appAction.getMyPublishActivityList(new ActionCallbackListener<List<ActivityItemBO>>() {
                    @Override
                    public void onSuccess(List<ActivityItemBO> data) {
                        if(currentPage==1){
                            adapter.setDatas(data);
                        }else {
                            adapter.addDatas(data);
                        }
                        if(data.size()>0)imageView.setVisibility(View.GONE);
                        refreshListView2.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(String message) {
                        if(currentPage>1)currentPage--;
                        showMessage(message);
                        refreshListView2.onRefreshComplete();
                    }
                }, currentPage);
                break;
        }
    }
    /**
     * position is the list position including the header row, so position-1 is the adapter index.
     * Example: tapping the first course gives position 1 and reads adapter item 0. The item is
     * read when a sheet entry is tapped, not when the sheet opens.
     */
    private void showOnlineCourseDialog(final int position){
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle=new Bundle();
                                // Viewing passes only the id. The detail screen receives just
                                // "course_id".
                                bundle.putString("course_id",((CourseItemBO)adapter.getItem(position-1)).getId());
                                jumpToActivity(OnlineCourseDetailActivity.class, bundle);
                            }
                        })
                .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle=new Bundle();
                                CourseItemBO itemBO= (CourseItemBO) adapter.getItem(position-1);
                                // Editing passes the whole serialized item under "course_item", so
                                // the add screen can be prefilled rather than started blank.
                                bundle.putSerializable("course_item",itemBO);
                                jumpToActivity(AddOnlineCourseActivity.class,bundle);
                            }
                        })
                .addSheetItem("课时管理", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle=new Bundle();
                                // Lesson management exists only for online courses. It gets the
                                // course id and opens the lesson list screen.
                                bundle.putString("course_id",((CourseItemBO)adapter.getItem(position-1)).getId());
                                jumpToActivity(PublishClassListActivity.class,bundle);
                            }
                        }).show();
    }
    /**
     * Offline courses offer only view and edit. The item is cast to CourseItemBO, which matches
     * OfflineCourseItemAdapter's rows.
     */
    private void showOfflineCourseDialog(final int position){
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle=new Bundle();
                                bundle.putString("course_id",((CourseItemBO)adapter.getItem(position-1)).getId());
                                jumpToActivity(OfflineCourseDetailActivity.class, bundle);
                            }
                        })
                .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle=new Bundle();
                                CourseItemBO itemBO= (CourseItemBO) adapter.getItem(position-1);
                                bundle.putSerializable("course_item",itemBO);
                                jumpToActivity(AddOfflineCourseActivity.class,bundle);
                            }
                        })
                .show();
    }
    /**
     * Activities use their own extra keys, "activity_id" and "activity_item", and cast rows to
     * ActivityItemBO.
     */
    private void showActivityDialog(final int position){
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle=new Bundle();
                                bundle.putString("activity_id",((ActivityItemBO)adapter.getItem(position-1)).getId());
                                jumpToActivity(ActivityDetailActivity.class, bundle);
                            }
                        })
                .addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle=new Bundle();
                                ActivityItemBO itemBO= (ActivityItemBO) adapter.getItem(position-1);
                                bundle.putSerializable("activity_item",itemBO);
                                jumpToActivity(AddActivityActivity.class,bundle);
                            }
                        })
                .show();
    }

    /**
     * The first load also happens here, since onCreate never calls getData. Returning from an add,
     * edit or detail screen reloads page 1, so changes made there show up. Scroll position and any
     * later loaded pages are dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage=1;
        getData();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * Does the same as tapping the placeholder image: opens the add screen for the current kind.
     */
    @Override
    public void onRightBtnClick() {
        switch (courseType){
            case 0:
                jumpToActivity(AddOnlineCourseActivity.class);
                break;
            case 1:
                jumpToActivity(AddOfflineCourseActivity.class);
                break;
            case 2:
                jumpToActivity(AddActivityActivity.class);
                break;
        }
    }

    @Override
    public void onButtonClick(int index) {

    }

    /**
     * Called by MyPublishCourseAdapter. First closes any row swiped open, so the list is back to
     * normal before the reload replaces its rows. On success it reloads from page 1; on failure
     * the list is left as it is.
     */
    @Override
    public void onDeleteCourseClick(String courseId) {
        cutListView.turnToNormal();
        appAction.deleteOnlineCourse(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                currentPage=1;
                showMessage("删除课程成功");
                getData();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },courseId);
    }

    /**
     * Called by ActivityItemAdapter. Same flow as course deletion but through deleteActivity. The
     * reset to page 1 comes after the message here, which does not change the request that
     * follows.
     */
    @Override
    public void onDeleteActivityClick(String activityId) {
        cutListView.turnToNormal();
        appAction.deleteActivity(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("删除活动成功");
                currentPage=1;
                getData();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, activityId);
    }

    /**
     * Called by OfflineCourseItemAdapter. Deletes through deleteOfflineCourse and, on success,
     * reloads from page 1.
     */
    @Override
    public void onDeleteOfflineCourseClick(String courseId) {
        cutListView.turnToNormal();
        appAction.deleteOfflineCourse(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                currentPage=1;
                showMessage("删除课程成功");
                getData();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },courseId);
    }
}
