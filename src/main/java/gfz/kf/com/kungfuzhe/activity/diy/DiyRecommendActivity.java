/*
 * Fetches and lists courses recommended from the answers gathered in the earlier DIY steps.
 * getData reads sex, age, height, weight, interest id and the answer string from the DiyInfo
 * singleton and requests matching courses. The same call runs on create and on each
 * pull-to-refresh. Tapping a course opens the online or offline detail screen with its id.
 */
package gfz.kf.com.kungfuzhe.activity.diy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.DiyInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;
import gfz.kf.com.kungfuzhe.activity.OfflineCourseDetailActivity;
import gfz.kf.com.kungfuzhe.activity.OnlineCourseDetailActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.OnlineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CourseItemBO;

import java.util.List;

public class DiyRecommendActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    private PullToRefreshListView listView;
    private OnlineCourseItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_recommend);
        initUI();
        getData();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("推荐课程");

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is reduced by one because the pull-to-refresh list counts its own
                // header row ahead of the adapter's items; the first course arrives as position 1
                // and maps to adapter item 0.
                CourseItemBO bo = (CourseItemBO) adapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("course_id", bo.getId());
                // The course's isOnline flag decides which detail screen receives the course_id.
                if (bo.isOnline()) {
                    jumpToActivity(OnlineCourseDetailActivity.class, bundle);
                }else {
                    jumpToActivity(OfflineCourseDetailActivity.class, bundle);
                }

            }
        });
        adapter = new OnlineCourseItemAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The values are read again on every call, so a refresh sends whatever DiyInfo holds at
        // that moment.
        int sex = DiyInfo.getInstance().getSex();
        int age = DiyInfo.getInstance().getAge();
        String height = DiyInfo.getInstance().getHeight();
        String weight = DiyInfo.getInstance().getWeight();
        String interest_id = DiyInfo.getInstance().getInterestId();
        String way = DiyInfo.getInstance().getQuestionStr();
        appAction.getDiyCourseData(new ActionCallbackListener<List<CourseItemBO>>() {
            @Override
            public void onSuccess(List<CourseItemBO> data) {
                adapter.setDatas(data);
                // The refresh indicator is stopped whichever way the request ends, in the failure
                // branch as well as here.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
                listView.onRefreshComplete();
            }
        }, sex, age, height, weight, interest_id, way);

    }

    @Override
    public void onLeftBtnClick() {
        // Back goes to MainTabbarActivity instead of just finishing this screen.
        backToActivity(MainTabbarActivity.class);
    }

    @Override
    public void onRightBtnClick() {

    }
}
