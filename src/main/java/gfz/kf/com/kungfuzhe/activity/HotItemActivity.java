/*
 * Shows one paginated, pull-to-refresh list of hot items whose kind (online courses, offline
 * courses, coaches, venues, activities or competitions) is chosen by the integer intent extra
 * "item_type", 1 to 6. setupParameter picks the matching adapter, initUI labels the filter bar and
 * wires the refresh and row-click listeners, and getData routes each load to the loader for that
 * type. Each loader replaces the list for page 1 or appends later pages. The fields currentPage,
 * screenId, priceId, typeId and address are shared by every request, and the filter click handlers
 * record in conditionType which filter a chooser screen is editing, so onActivityResult can store
 * the answer and reload from page 1. Row taps open the detail screen for the tapped item's id.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.ActivityItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.AdapterCallback;
import gfz.kf.com.kungfuzhe.adapter.listView.CommonSingleAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.CompetitionAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OfflineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OnlineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.UserItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.VenuesItemAdapter;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.ActivityItemBO;
import gfz.kf.com.model.CompetitionItemBO;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.UserItemBO;
import gfz.kf.com.model.VenuesItemBO;

import java.util.List;

/**
 * Registers itself as the navigation bar callback and as the callback for the online course, user
 * and venue adapters, so follow taps made inside rows arrive in onFollowBtnClick and
 * onFollowVenues.
 */
public class HotItemActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback,AdapterCallback,VenuesItemAdapter.VenuesItemCallback,UserItemAdapter.UserItemCallBack {
    private PullToRefreshListView refreshListView;
    /**
     * Its concrete type depends on itemType; every loader writes into it through setDatas or
     * addDatas, and every tap handler casts its items to the model class that matches the current
     * type.
     */
    private CommonSingleAdapter adapter;//listview数据适配器

    /**
     * Read from the "item_type" extra with a default of 0; values 1 to 6 select a list kind, and
     * the value also indexes titleTextArr.
     */
    private int itemType;//列表内容的类型，由其引导函数传来

    private LinearLayout topLayout;
    private RelativeLayout thirdLayout;
    private TextView firstText;
    private TextView firstTips;
    private TextView secondText;
    private TextView secondTips;
    private TextView thirdText;
    private TextView thirdTips;
    /**
     * Set by firstClick (1), secondClick (2, price only) or thirdClick (3) just before a chooser
     * opens with request code 1013. The returned intent carries only an id and a name, so
     * onActivityResult relies on this field to decide which filter receives them.
     */
    private int conditionType;//筛选类型

    /**
     * Sent only by getCourse; getData resets it to match the course type before every course load.
     */
    private String categoryId = "";
    /**
     * One-based page number of the latest request: pull-down and filter changes reset it to 1,
     * pull-up increments it, and a failed request rolls it back.
     */
    private int currentPage = 1;
    //筛选相关参数
    private String typeId = "0";
    private String screenId = "0";
    private String priceId = "0";
    private String address = "";

    /**
     * Indexed directly by itemType, so the empty first entry lets types 1 to 6 line up with
     * indices 1 to 6.
     */
    private String[] titleTextArr = {"","线上课程","线下课程","所有教练","所有场馆","所有活动","网络竞技"};
    private String[] onlineConditionArr = {"筛选","价格","课程分类"};
    private String[] offlineConditionArr = {"筛选","授课地点","课程分类"};
    private String[] coachConditionArr = {"筛选","授课地点"};
    private String[] venuesConditionArr = {"筛选","授课地点"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_item);

        // The order matters: initUI reads itemType and attaches the adapter, both set by
        // setupParameter, and getData's callbacks need the adapter and list view prepared by
        // initUI.
        setupParameter();
        initUI();
        getData();
    }

    private void setupParameter(){
        itemType = getIntent().getIntExtra("item_type",0);
        // A type outside 1 to 6 leaves adapter null and categoryId empty.
        switch (itemType){
            case 1:
                adapter = new OnlineCourseItemAdapter(this,this);
                categoryId = "1";
                break;
            case 2:
                adapter = new OfflineCourseItemAdapter(this);
                categoryId = "2";
                break;
            case 3:
                adapter = new UserItemAdapter(this,this);
                break;
            case 4:
                adapter = new VenuesItemAdapter(this,this);
                break;
            case 5:
                adapter = new ActivityItemAdapter(this);
                break;
            case 6:
                adapter = new CompetitionAdapter(this);
                break;
        }
    }

    private void initUI(){
        NavigationView navBar = (NavigationView)findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle(titleTextArr[itemType]);

        topLayout = (LinearLayout)findViewById(R.id.top_layout);
        thirdLayout = (RelativeLayout)findViewById(R.id.third_layout);
        firstText = (TextView)findViewById(R.id.first_text);
        firstTips = (TextView)findViewById(R.id.first_tips);
        secondText = (TextView)findViewById(R.id.second_text);
        secondTips = (TextView)findViewById(R.id.second_tips);
        thirdText = (TextView)findViewById(R.id.third_text);
        thirdTips = (TextView)findViewById(R.id.third_tips);

        // Labels the three filter slots per type: coach and venue lists hide the third slot, the
        // activity list hides the whole filter bar, and the competition list keeps whatever labels
        // the layout defines.
        switch (itemType){
            case 1:
                firstTips.setText(onlineConditionArr[0]);
                secondTips.setText(onlineConditionArr[1]);
                thirdTips.setText(onlineConditionArr[2]);
                firstText.setText("所有");
                secondText.setText("所有");
                thirdText.setText("所有");
                break;
            case 2:
                firstTips.setText(offlineConditionArr[0]);
                secondTips.setText(offlineConditionArr[1]);
                thirdTips.setText(offlineConditionArr[2]);
                firstText.setText("所有");
                secondText.setText("国家省份");
                thirdText.setText("所有");
                break;
            case 3:
                firstTips.setText(coachConditionArr[0]);
                secondTips.setText(coachConditionArr[1]);
                firstText.setText("所有");
                secondText.setText("国家省份");
                thirdLayout.setVisibility(View.GONE);
                break;
            case 4:
                firstTips.setText(coachConditionArr[0]);
                secondTips.setText(coachConditionArr[1]);
                firstText.setText("所有");
                secondText.setText("国家省份");
                thirdLayout.setVisibility(View.GONE);
                break;
            case 5:
                topLayout.setVisibility(View.GONE);
                break;
        }




        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH enables pull-down to reload from the start and pull-up to fetch the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the loader's success branch replace the list instead
                // of appending.
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request so the loader asks for the next page; the failure
                // branch decrements it again, e.g. a failed fetch of page 3 leaves currentPage at
                // 2 so the next pull-up asks for page 3 again.
                currentPage ++;
                getData();
            }
        });
        ListView listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                Log.d("ITEM_TYPE",String.valueOf(itemType));
                // Each branch subtracts 1 from the list position before indexing the adapter, so
                // list row 1 maps to adapter item 0.
                switch (itemType){
                    case 1:
                        //跳转到对应的课程页
                        toOnlineCourse(position - 1);
                        break;
                    case 2:
                        //跳转到对应的课程页
                        toOfflineCourse(position - 1);
                        break;
                    case 3:
                        //跳转到对应的教练页
                        toCoach(position - 1);
                        break;
                    case 4:
                        //跳转到对应的场馆页
                        toVenues(position - 1);
                        break;
                    case 5:
                        //跳转到对应的活动页
                        toActivity(position - 1);
                        break;
                    case 6:
                        //跳转到对应的比赛页
                        toCompetition(position - 1);
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Picks the detail screen from the item's own isOnline flag instead of from itemType.
     */
    private void toMyCourse(int position){
        CourseItemBO courseItemBO = (CourseItemBO)adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("course_id",courseItemBO.getId());
        if(courseItemBO.isOnline()){//当前为线上课程
            jumpToActivity(OnlineCourseDetailActivity.class,bundle);
        }else {//当前为线下课程
            jumpToActivity(OfflineCourseDetailActivity.class,bundle);
        }
    }

    private void toCompetition(int position){
        CompetitionItemBO competitionItemBO = (CompetitionItemBO)adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("competition_id",competitionItemBO.getId());
        jumpToActivity(CompetitionDetailActivity.class,bundle);
    }

    private void toActivity(int position){
        ActivityItemBO activityItemBO = (ActivityItemBO)adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("activity_id",activityItemBO.getId());
        jumpToActivity(ActivityDetailActivity.class,bundle);
    }

    private void toOnlineCourse(int position){
        CourseItemBO courseItemBO = (CourseItemBO)adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("course_id",courseItemBO.getId());
        jumpToActivity(OnlineCourseDetailActivity.class,bundle);
    }

    private void toOfflineCourse(int position){
        CourseItemBO courseItemBO = (CourseItemBO)adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("course_id",courseItemBO.getId());
        jumpToActivity(OfflineCourseDetailActivity.class,bundle);
    }

    private void toCoach(int position){
        UserItemBO userItemBO = (UserItemBO)adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("coach_id",userItemBO.getId());
        jumpToActivity(CoachDataActivity.class,bundle);
    }

    /**
     * The venue id travels under the "user_id" key, which is the key the venue detail screen
     * receives here.
     */
    private void toVenues(int position){
        VenuesItemBO venuesItemBO = (VenuesItemBO)adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("user_id",venuesItemBO.getId());
        jumpToActivity(VenuesDetailActivity.class,bundle);
    }

    /**
     * Serves both course types; the request carries the page, every filter value and the
     * categoryId set by getData. On success page 1 replaces the adapter's data and later pages
     * append to it, and onRefreshComplete runs on both outcomes so the pull indicator stops.
     */
    private void getCourse(){
        appAction.getHotCourse(new ActionCallbackListener<List<CourseItemBO>>() {
            @Override
            public void onSuccess(List<CourseItemBO> data) {
                if(currentPage == 1){
                    adapter.setDatas(data);
                }else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                refreshListView.onRefreshComplete();
                // Rolls back the page that failed so later pull-ups do not skip it; page 1 is
                // never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        },currentPage,typeId,categoryId,screenId,priceId,address);
    }

    /**
     * Same page handling as getCourse, but only screenId and address are sent; priceId and typeId
     * do not reach coach requests.
     */
    private void getCoach(){
        appAction.getHotCoach(new ActionCallbackListener<List<UserItemBO>>() {
            @Override
            public void onSuccess(List<UserItemBO> data) {
                if(currentPage == 1){
                    adapter.setDatas(data);
                }else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                refreshListView.onRefreshComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        },currentPage,screenId,address);
    }

    /**
     * Same flow as getCoach for venues, with the same two filters.
     */
    private void getVenues(){
        appAction.getHotVenues(new ActionCallbackListener<List<VenuesItemBO>>() {
            @Override
            public void onSuccess(List<VenuesItemBO> data) {
                if(currentPage == 1){
                    adapter.setDatas(data);
                }else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                refreshListView.onRefreshComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        },currentPage,screenId,address);
    }

    /**
     * The activity and competition loaders send only the page number, so filter fields have no
     * effect on these lists.
     */
    private void getActivity() {
        appAction.getHotActivity(new ActionCallbackListener<List<ActivityItemBO>>() {
            @Override
            public void onSuccess(List<ActivityItemBO> data) {
                if (currentPage == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                refreshListView.onRefreshComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        }, currentPage);
    }

    private void getCompetition() {
        appAction.getHotCompetition(new ActionCallbackListener<List<CompetitionItemBO>>() {
            @Override
            public void onSuccess(List<CompetitionItemBO> data) {
                if (currentPage == 1) {
                    adapter.setDatas(data);
                } else {
                    adapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                refreshListView.onRefreshComplete();
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        }, currentPage);
    }

    /**
     * Single entry point for every load: pull gestures, filter results and a successful user
     * follow all call it after adjusting currentPage. It sets categoryId for the course types
     * before getCourse reads it; types outside 1 to 6 load nothing.
     */
    private void getData() {
        switch (itemType){
            case 1:
                categoryId = "1";
                getCourse();
                break;
            case 2:
                categoryId = "2";
                getCourse();
                break;
            case 3:
                getCoach();
                break;
            case 4:
                getVenues();
                break;
            case 5:
                getActivity();
                break;
            case 6:
                getCompetition();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled chooser, leave the filters and the
        // list unchanged.
        if (resultCode== RESULT_OK){
            // 1013 is the request code every filter chooser launch uses here; the returned
            // condition_id is routed by conditionType, which the click handler set before
            // launching.
            if (requestCode == 1013 && null != data) {//条件筛选
                String chooseId = data.getStringExtra("condition_id");
                String chooseName = data.getStringExtra("condition_name");

                // Any filter change restarts at page 1 so the new results replace the old list
                // rather than being appended to it.
                currentPage = 1;
                switch(conditionType){
                    case 1://筛选项
                        screenId = chooseId;
                        firstText.setText(chooseName);
                        break;
                    case 2:
                        priceId = chooseId;
                        secondText.setText(chooseName);
                        break;
                    case 3:
                        typeId = chooseId;
                        thirdText.setText(chooseName);
                        break;
                }
                getData();
            } else if(requestCode == 1007){//地址选择
                address = data.getStringExtra("map_address");

                secondText.setText(address);
                currentPage = 1;
                getData();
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
    public void onButtonClick(int position) {

    }

    /**
     * Uses the same followUser call as onFollowBtnClick but does not reload the list afterwards.
     */
    @Override
    public void onFollowVenues(String id) {
        appAction.followUser(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("关注成功");
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },id);
    }

    @Override
    public void onFollowBtnClick(String id) {
        appAction.followUser(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("关注成功");
                currentPage = 1;
                getData();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },id);
    }

    /**
     * Only course lists open the category chooser; for other types the third slot is hidden or has
     * no action.
     */
    public void thirdClick(View view){
        switch (itemType){
            case 1:
            case 2:
                conditionType = 3;
                //传递标题
                Bundle bundle = new Bundle();
                bundle.putInt("condition_type",3);
                bundle.putString("condition_title","课程分类");
                jumpToActivityForResult(ChooseConditionActivity.class,bundle,1013);
                break;
            default:
                break;

        }
    }

    /**
     * Online courses use the second slot for a price chooser, while offline courses, coaches and
     * venues use it for an address from AddressEditActivity. The address path leaves conditionType
     * untouched because its result is matched by request code 1007 instead.
     */
    public void secondClick(View view){
        Bundle bundle = new Bundle();
        switch (itemType){
            case 1:
                conditionType = 2;
                bundle.putInt("condition_type",2);
                bundle.putString("condition_title","价格");
                jumpToActivityForResult(ChooseConditionActivity.class,bundle,1013);
                break;
            case 2:
            case 3:
            case 4:
                bundle.putBoolean("map_is_detail",false);
                jumpToActivityForResult(AddressEditActivity.class, bundle, 1007);
                break;
        }
    }

    /**
     * Types 1 to 4 share one screen chooser, recorded as conditionType 1 so the result lands in
     * screenId.
     */
    public void firstClick(View view){
        switch (itemType){
            case 1:
            case 2:
            case 3:
            case 4:
                conditionType = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("condition_type",1);
                bundle.putString("condition_title","筛选");
                jumpToActivityForResult(ChooseConditionActivity.class,bundle,1013);
                break;
        }
    }
}
