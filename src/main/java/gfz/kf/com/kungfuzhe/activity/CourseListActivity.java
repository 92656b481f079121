/*
 * Shows one user's paged list of online courses, offline courses, activities or competitions in a
 * pull-to-refresh list, picked by the course_type extra. onCreate reads the extras, builds the
 * adapter for that type and loads page 1. Pulling down reloads page 1 and pulling up asks for the
 * next page. Both go through getData, which sends the request for the current type. That request's
 * callback replaces or extends the list field for the type and hands it to the adapter, and a tap
 * on a row looks up its item in that same list to open the detail screen.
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
import gfz.kf.com.kungfuzhe.adapter.listView.ActivityItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.CommonSingleAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.CompetitionAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OfflineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OnlineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.CompetitionItemBO;
import gfz.kf.com.model.CourseItemBO;

import java.util.List;

public class CourseListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private String userId;
    private String userName;
    private PullToRefreshListView refreshListView;
    private CommonSingleAdapter adapter;
    /**
     * Read once in setupParameter and never changed, so the adapter, the request sent by getData
     * and the click handler all take the same branch; a value outside 0 to 3 falls to each
     * switch's default.
     */
    private int courseType; // 0: 线上课程，1：线下课程，2：活动，3：参赛
    /**
     * Page of the latest request, starting at 1; pull-up raises it before loading and a failed
     * load lowers it again, so it only stays higher once a page has arrived.
     */
    private int currentPage = 1;
    /**
     * One list per data type, filled only for the type matching courseType and null until the
     * first successful load; types 0 and 1 share courseItemBOList.
     */
    private List<ActivityItemBO> activityItemBOList;
    private List<CourseItemBO> courseItemBOList;
    private List<CompetitionItemBO> competitionItemBOList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        // Order matters: initUI picks the adapter and title from courseType and userName, which
        // setupParameter must set first, and getData needs the adapter in place before its
        // callback calls setDatas.
        setupParameter();
        initUI();
        getData();
    }

    private void setupParameter() {
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("nick_name");
        // A missing extra gives 0, so the screen then acts as the online course list.
        courseType = getIntent().getIntExtra("course_type", 0);
    }

    private void initUI() {
        NavigationView navBar = findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        String navTitle;
        switch (courseType) {
            case 0: {
                navTitle = userName + "的线上课程";
                adapter = new OnlineCourseItemAdapter(this);
                break;
            }
            case 1: {
                navTitle = userName + "的线下课程";
                adapter = new OfflineCourseItemAdapter(this);
                break;
            }
            case 2: {
                navTitle =userName + "的活动";
                adapter = new ActivityItemAdapter(this);
                break;
            }
            case 3: {
                // Only this branch leaves userName out of the title.
                navTitle = "网络竞技";
                adapter = new CompetitionAdapter(this);
                break;
            }
            default: {
                navTitle = userName;
                break;
            }
        }

        navBar.setTitle(navTitle);

        refreshListView = findViewById(R.id.listView);
        // BOTH turns on pull-down and pull-up, which the OnRefreshListener2 below maps to
        // reloading and to paging.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (courseType) {
                    case 0: {
                        // The refresh list keeps its own header row at position 0, so the data
                        // index is position - 1; a tap on the third course row gives position 3
                        // and reads index 2.
                        toOnlineDetail(courseItemBOList.get(position - 1).getId());
                        break;
                    }
                    case 1: {
                        toOfflineDetail(courseItemBOList.get(position - 1).getId());
                        break;
                    }
                    case 2: {
                        toActivityDetail(activityItemBOList.get(position - 1).getId());
                        break;
                    }
                    case 3: {
                        toCompetitionDetail(competitionItemBOList.get(position - 1).getId(),
                                competitionItemBOList.get(position - 1).isNew());
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes the next success replace the list instead of
                // appending to it.
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so getData asks for the next page; if that request
                // fails, onFailure lowers it back.
                currentPage += 1;
                getData();
            }
        });
    }

    private void toOnlineDetail(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        jumpToActivity(OnlineCourseDetailActivity.class, bundle);
    }

    private void toOfflineDetail(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        jumpToActivity(OfflineCourseDetailActivity.class, bundle);
    }

    private void toActivityDetail(String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_id", activityId);
        jumpToActivity(ActivityDetailActivity.class, bundle);
    }

    /**
     * New competitions open CompetitionDetailActivity and the rest open CompetitionVoteActivity;
     * both get the id under the same competition_id key.
     */
    private void toCompetitionDetail(String competitionId, boolean isNew) {
        if (isNew) {
            Bundle bundle = new Bundle();
            bundle.putString("competition_id", competitionId);
            jumpToActivity(CompetitionDetailActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("competition_id", competitionId);
            jumpToActivity(CompetitionVoteActivity.class, bundle);
        }
    }


    /**
     * Sends one request for the current courseType and page; the result arrives later in that
     * request's callback, which also ends the refresh.
     */
    private void getData() {
        switch (courseType) {
            case 0: {
                getOnlineCourse();
                break;
            }
            case 1: {
                getOfflineCourse();
                break;
            }
            case 2: {
                getActivity();
                break;
            }
            case 3: {
                getCompetition();
                break;
            }
            default:
                break;
        }
    }

    private void getOnlineCourse() {
        // Both callbacks end with onRefreshComplete, so the pull gesture is released however the
        // request ends.
        appAction.getOnlineCourseList(new ActionCallbackListener<List<CourseItemBO>>() {
            @Override
            public void onSuccess(List<CourseItemBO> data) {
                // Later pages append to the list kept so far; with no list kept yet, the page
                // starts it.
                if (currentPage == 1 || courseItemBOList == null) {
                    courseItemBOList = data;
                } else {
                    courseItemBOList.addAll(data);
                }
                // The adapter gets the whole accumulated list, not only the new page, so it shows
                // every row loaded so far.
                adapter.setDatas(courseItemBOList);
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Undoes the pull-up increment: if loading page 3 fails, currentPage returns to 2
                // so the next pull-up asks for page 3 again; at page 1 there is nothing to undo.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshListView.onRefreshComplete();
            }
        }, userId, currentPage);
    }

    /**
     * Same replace-or-append flow as getOnlineCourse, but from the offline list request, stored in
     * the shared courseItemBOList.
     */
    private void getOfflineCourse() {
        appAction.getOfflineCourseList(new ActionCallbackListener<List<CourseItemBO>>() {
            @Override
            public void onSuccess(List<CourseItemBO> data) {
                if (currentPage == 1 || courseItemBOList == null) {
                    courseItemBOList = data;
                } else {
                    courseItemBOList.addAll(data);
                }
                adapter.setDatas(courseItemBOList);
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshListView.onRefreshComplete();
            }
        }, userId, currentPage);
    }

    /**
     * Same replace-or-append flow for activities, kept in activityItemBOList.
     */
    private void getActivity() {
        appAction.getActivityList(new ActionCallbackListener<List<ActivityItemBO>>() {
            @Override
            public void onSuccess(List<ActivityItemBO> data) {
                if (currentPage == 1 || activityItemBOList == null) {
                    activityItemBOList = data;
                } else {
                    activityItemBOList.addAll(data);
                }
                adapter.setDatas(activityItemBOList);
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshListView.onRefreshComplete();
            }
        }, userId, currentPage);
    }

    /**
     * Same flow for competitions, except this request carries only the page and not userId, so the
     * list does not depend on whose screen this is.
     */
    private void getCompetition() {
        appAction.getHotCompetition(new ActionCallbackListener<List<CompetitionItemBO>>() {
            @Override
            public void onSuccess(List<CompetitionItemBO> data) {
                if (currentPage == 1 || competitionItemBOList == null) {
                    competitionItemBOList = data;
                } else {
                    competitionItemBOList.addAll(data);
                }
                adapter.setDatas(competitionItemBOList);
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshListView.onRefreshComplete();
            }
        }, currentPage);
    }

    @Override
    public void onLeftBtnClick() {
        // The nav bar's left button closes the screen; the right button does nothing here.
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
