/*
 * Shows one user's home page, loaded by the user_id intent extra: header info and counters, an
 * image carousel, a full-screen image pager, a follow button, and two fragments switched by a
 * segmented control. onCreate reads the id, initUI wires the views and fragments, then getData
 * requests the user data. On success updateUI fills the views and hands the course and activity
 * lists to the course fragment; on failure the page closes. onImageClick and onKeyDown share the
 * showDetail flag that opens and closes the full-screen pager. Fragment callbacks and the message
 * button navigate to course lists, detail pages or chat using the loaded id and name.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.viewPager.CountViewPagerAdapter;
import gfz.kf.com.kungfuzhe.adapter.viewPager.SimpleViewPagerAdapter;
import gfz.kf.com.kungfuzhe.adapter.viewPager.ViewPagerAdapterCallback;
import gfz.kf.com.kungfuzhe.fragment.VenuesCourseListFragment;
import gfz.kf.com.kungfuzhe.fragment.VenuesIntroFragment;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.UserDataBO;
import gfz.kf.com.model.UserInfoBO;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * 场馆详情页
 */
public class VenuesDetailActivity extends BaseActivity implements VenuesCourseListFragment.OnFragmentInteractionListener, VenuesIntroFragment.OnFragmentInteractionListener, NavigationView.NavigationBtnClickCallback, ViewPagerAdapterCallback {
    // 导航栏
    private NavigationView navBar;

    // 视图
    private ViewPager coverViewPager;
    private SimpleViewPagerAdapter coverViewPagerAdapter;
    private ViewPager viewPager;
    private CountViewPagerAdapter viewPagerAdapter;
    private ImageView headImage;
    private TextView nameText;
    private TextView introText;
    private TextView addressText;
    private TextView videoText;
    private TextView fansText;
    private TextView followText;
    private TextView studentText;
    private Button followBtn;
    private Button messageBtn;

    // Fragment
    private FragmentManager fragmentManager;
    /**
     * Reassigned on each showFragment call, because a committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;
    /**
     * Index 0 holds the intro fragment and index 1 the course list, matching the segmented buttons
     * and the casts in updateUI.
     */
    private Fragment[] fragments;

    // 分段控件
    private SegmentedGroup segmentControl;

    // 参数
    private String userId;
    /**
     * headUrl and nickName stay null until updateUI runs, so chat or course-list navigation
     * started before the load finishes passes null for them.
     */
    private String headUrl;
    private String nickName;
    /**
     * True while the full-screen image pager is visible; onImageClick toggles it and onKeyDown
     * clears it.
     */
    private boolean showDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venues_detail);
        // setupParameter runs first so userId exists for getData, and initUI runs before getData
        // so the views and fragments that updateUI touches are in place.
        setupParameter();
        initUI();
        getData();
    }

    /**
     * Any key press is handled here. While the image pager is open, it closes the pager and
     * consumes the event. Otherwise the back key finishes the page and other keys keep their
     * normal action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (showDetail) {
            viewPager.setVisibility(View.INVISIBLE);
            showDetail = false;
            messageBtn.setVisibility(View.VISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Reached only after the back key has finished the page; the event is then reported as not
        // handled.
        return false;
    }

    // 设置参数
    private void setupParameter() {
        userId = getIntent().getStringExtra("user_id");
    }

    // 初始化UI
    private void initUI() {
        // 设置导航栏
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);

        coverViewPager = (ViewPager) findViewById(R.id.cover_view_pager);
        // The carousel and the full-screen pager each have their own adapter, and both are filled
        // in updateUI. This activity is passed as their callback, and its onImageClick opens or
        // closes the full-screen pager.
        coverViewPagerAdapter = new SimpleViewPagerAdapter(this, this);
        coverViewPager.setAdapter(coverViewPagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(coverViewPager);
        indicator.setFillColor(getResources().getColor(R.color.discovery_indicator_fill));

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPagerAdapter = new CountViewPagerAdapter(this, this);
        viewPager.setAdapter(viewPagerAdapter);

        headImage = (ImageView) findViewById(R.id.head_image);
        nameText = (TextView) findViewById(R.id.name_text);
        introText = (TextView) findViewById(R.id.intro_text);
        addressText = (TextView) findViewById(R.id.location_text);
        videoText = (TextView) findViewById(R.id.video_text);
        fansText = (TextView) findViewById(R.id.fans_text);
        addressText = (TextView) findViewById(R.id.location_text);
        followText = (TextView) findViewById(R.id.follow_text);
        studentText = (TextView) findViewById(R.id.student_text);
        followBtn = (Button) findViewById(R.id.follow_btn);
        messageBtn = (Button) findViewById(R.id.message_btn);
        // 获取FragmentManager和Fragment
        fragmentManager = getSupportFragmentManager();
        fragments = new Fragment[2];
        // Both fragments are looked up from the layout by id. showFragment skips null entries when
        // hiding but shows fragments[index] unchecked, so the requested one must be present.
        fragments[0] = fragmentManager.findFragmentById(R.id.intro_fragment);
        fragments[1] = fragmentManager.findFragmentById(R.id.course_list_fragment);

        // 设置分段控件
        segmentControl = (SegmentedGroup) findViewById(R.id.segment_control);
        segmentControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.record_rb: {
                        showFragment(0);
                        break;
                    }
                    case R.id.course_rb: {
                        showFragment(1);
                        break;
                    }
                }
            }
        });

        // 显示第一页
        showFragment(0);
    }

    // 隐藏所有fragment，再显示指定的fragment
    private void showFragment(int index) {
        transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Hiding first leaves only the requested one of the two visible; for example
        // showFragment(1) hides both, then shows index 1.
        transaction.show(fragments[index]);
        transaction.commit();
    }

    // 更新UI
    private void updateUI(UserDataBO userDataBO) {
        final UserInfoBO userInfo = userDataBO.getUserinfo();
        headUrl = userInfo.getHeadUrl();
        ImageLoader.getInstance().displayImage(userInfo.getHeadUrl(), headImage);
        nameText.setText(userInfo.getName());
        nickName = userInfo.getName();
        introText.setText(userInfo.getSign());
        addressText.setText(userInfo.getAddress());

        navBar.setTitle(userInfo.getName() + "的主页");
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following is refused when the page's user_id equals the signed-in id from
                // LocalInfo; otherwise the request sends the id from the loaded user info.
                if (userId.equals(LocalInfo.getInstance().getUserId())) {
                    showMessage("不能关注自己");
                } else {
                    appAction.followUser(new ActionCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            showMessage("关注成功");
                            // A successful follow switches to the following image and disables the
                            // button, so it cannot be pressed again on this page.
                            followBtn.setBackgroundResource(R.drawable.coach_following_unselected);
                            followBtn.setEnabled(false);
                        }

                        @Override
                        public void onFailure(String message) {
                            showMessage(message);
                        }
                    }, userInfo.getUserId());
                }
            }
        });
        // Users already followed get the same disabled look at load time; the listener stays
        // attached, but a disabled button delivers no clicks.
        if (userDataBO.isFocus()) {
            followBtn.setBackgroundResource(R.drawable.coach_following_unselected);
            followBtn.setEnabled(false);
        }

        videoText.setText(userInfo.getVideoNum());
        followText.setText(userInfo.getFocus());
        fansText.setText(userInfo.getFans());
        studentText.setText(userInfo.getPeopleNum());

        // The casts assume the layout holds a VenuesIntroFragment at index 0 and a
        // VenuesCourseListFragment at index 1.
        VenuesIntroFragment introFragment = (VenuesIntroFragment) fragments[0];
        introFragment.setVenuesIntro(userInfo.getSign());
        VenuesCourseListFragment listFragment = (VenuesCourseListFragment) fragments[1];
        listFragment.setOnlineCourseList(userDataBO.getCourses());
        listFragment.setOfflineCourseList(userDataBO.getOfflines());
        listFragment.setActivityList(userDataBO.getActivitys());

        // 设置轮播图
        if (userDataBO.getImgs().size() > 0) {
            if (userDataBO.getImgs().size() >= 10) {
                coverViewPagerAdapter.setData(userDataBO.getImgs().subList(0, 9));
            } else {
                coverViewPagerAdapter.setData(userDataBO.getImgs());
            }
            viewPagerAdapter.setData(userDataBO.getImgs());
        }
    }

    // 获取数据
    private void getData() {
        appAction.getUserData(new ActionCallbackListener<UserDataBO>() {
            @Override
            public void onSuccess(UserDataBO data) {
                updateUI(data);
            }

            @Override
            public void onFailure(String message) {
                // A failed load shows the message and closes the page, since none of the views can
                // be filled.
                showMessage(message);
                finish();
            }
        }, userId);
    }

    // 跳转到课程列表页
    private void toCourseList(int courseType) {
        // courseType comes from the fragment callbacks below: 0 from onMoreOnlineClick, 1 from
        // onMoreOfflineClick, 2 from onMoreActivityClick.
        Bundle bundle = new Bundle();
        bundle.putInt("course_type", courseType);
        bundle.putString("nick_name", nickName);
        bundle.putString("user_id", userId);
        jumpToActivity(CourseListActivity.class, bundle);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onMoreOnlineClick() {
        toCourseList(0);
    }

    @Override
    public void onMoreOfflineClick() {
        toCourseList(1);
    }

    @Override
    public void onMoreActivityClick() {
        toCourseList(2);
    }

    @Override
    public void onOnlineDetailClick(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        jumpToActivity(OnlineCourseDetailActivity.class, bundle);
    }

    @Override
    public void onOfflineDetailClick(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        jumpToActivity(OfflineCourseDetailActivity.class, bundle);
    }

    @Override
    public void onActivityDetailClick(String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_id", activityId);
        jumpToActivity(ActivityDetailActivity.class, bundle);
    }

    // 私信按钮点击
    public void messageClick(View view) {
        // Has the public void (View) shape that a layout android:onClick handler needs. user_type
        // is always sent as 2, the same value that UserListActivity maps to this page.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("nick_name", nickName);
        bundle.putString("head_url", headUrl);
        bundle.putInt("user_type", 2);
        jumpToActivity(ChatActivity.class, bundle);
    }

    @Override
    public void onImageClick(int index) {
        // The index argument is not used: any image click toggles the full-screen pager and hides
        // the message button while the pager is open.
        if (!showDetail) {
            viewPager.setVisibility(View.VISIBLE);
            showDetail = true;
            messageBtn.setVisibility(View.INVISIBLE);
        } else {
            viewPager.setVisibility(View.INVISIBLE);
            showDetail = false;
            messageBtn.setVisibility(View.VISIBLE);
        }
    }
}
