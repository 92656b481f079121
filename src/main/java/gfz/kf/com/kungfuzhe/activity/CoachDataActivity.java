/*
 * Shows a coach's profile page: it reads the coach id from the launching intent, fetches that
 * coach's data once in getData, and fills every view from it in updateUI. initUI must run first,
 * because updateUI and the click handlers use the views, adapters and list headers it builds. A
 * segmented control switches between a booking panel and a profile panel, and the booking tab is
 * dropped when the coach lists no free times. The header, online and offline course lists, follow,
 * share, message and booking actions read the loaded userDataBO, coachId and nickName, or open
 * other activities with bundles built from them.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.AdapterCallback;
import gfz.kf.com.kungfuzhe.adapter.listView.OfflineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.OnlineCourseItemAdapter;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.UserDataBO;
import gfz.kf.com.model.UserInfoBO;
import gfz.kf.com.model.simple.SimpleContentBO;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public class CoachDataActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, AdapterCallback,View.OnClickListener {

    /**
     * Null until getUserData succeeds; updateUI and the share button read it.
     */
    UserDataBO userDataBO;
    private NavigationView navBar;
    private SegmentedGroup segmentedGroup;
    private RadioButton bookingRb,recordRb;

    private LinearLayout coachLayout,bookLayout;
    private ScrollView scrollView;
    private ImageView headImage;

    private TextView nameText,ageText,sexText,experText,
            introText,scaleText,freeTimeText,personText;

    private TextView showText,fansText,followText,studentText;
    private TextView awardContent,coachContent,experContent;

    private Button followBtn;

    private ListView onlineListView,offlineListView;
    private OnlineCourseItemAdapter onlineAdapter;
    private OfflineCourseItemAdapter offlineAdapter;
    /**
     * headUrl starts as an empty string, so bookingClick passes "" if the data has not loaded yet;
     * imagePath is set only once the head image has been saved.
     */
    private String coachId,headUrl="",imagePath,nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The coach page reuses the activity_apply_coach layout, so every id looked up in initUI
        // must exist there.
        setContentView(R.layout.activity_apply_coach);

        initUI();
        getData();
    }

    private void initUI(){
        navBar = (NavigationView)findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightImage(R.drawable.nav_share_btn);

        segmentedGroup = (SegmentedGroup)findViewById(R.id.segment_control);
        // Only one of coachLayout and bookLayout is visible at a time, and this listener does the
        // swap; any other checked id leaves both as they are.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.booking_rb:
                        coachLayout.setVisibility(View.GONE);
                        bookLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.record_rb:
                        coachLayout.setVisibility(View.VISIBLE);
                        bookLayout.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        bookingRb = (RadioButton)findViewById(R.id.booking_rb);
        recordRb = (RadioButton)findViewById(R.id.record_rb);

        coachLayout = (LinearLayout)findViewById(R.id.coach_layout);
        bookLayout = (LinearLayout)findViewById(R.id.booking_layout);

        headImage = (ImageView)findViewById(R.id.cover_image);
        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        // Hidden until updateUI runs, so the empty views are not seen while loading; updateUI
        // makes it visible again.
        scrollView.setVisibility(View.INVISIBLE);
        nameText = (TextView)findViewById(R.id.name_text);
        ageText = (TextView)findViewById(R.id.age_text);
        sexText = (TextView)findViewById(R.id.sex_text);
        experText = (TextView)findViewById(R.id.exper_text);
        introText = (TextView)findViewById(R.id.intro_text);

        scaleText = (TextView)findViewById(R.id.scale_text);
        freeTimeText = (TextView)findViewById(R.id.free_time_text);
        personText = (TextView)findViewById(R.id.person_text);

        showText = (TextView)findViewById(R.id.show_text);
        fansText = (TextView)findViewById(R.id.fans_text);
        followText = (TextView)findViewById(R.id.follow_text);
        studentText = (TextView)findViewById(R.id.student_text);

        awardContent = (TextView)findViewById(R.id.award_content);
        experContent = (TextView)findViewById(R.id.exper_content);
        coachContent = (TextView)findViewById(R.id.coach_content);

        followBtn = (Button)findViewById(R.id.follow_btn);
        followBtn.setOnClickListener(this);

        onlineListView = (ListView)findViewById(R.id.online_listView);
        offlineListView = (ListView)findViewById(R.id.offline_listView);

        LayoutInflater lif = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each list gets its own header inflated from the same layout without a parent; the title
        // text and the "more" button are set separately per list.
        View onlineHeader = lif.inflate(R.layout.coach_list_header,null);
        Button onlineMoreBtn = (Button)onlineHeader.findViewById(R.id.more_btn);
        TextView onlineTitle = (TextView)onlineHeader.findViewById(R.id.title_text);
        onlineTitle.setText("线上课程");
        onlineListView.addHeaderView(onlineHeader);

        onlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the header view
                CourseItemBO itemBO = (CourseItemBO)onlineAdapter.getItem(position-1);

                Bundle bundle = new Bundle();
                bundle.putString("course_id",itemBO.getId());
                jumpToActivity(OnlineCourseDetailActivity.class,bundle);
            }
        });

        // Opens the full course list for this coach; see moreOnline.
        onlineMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOnline();
            }
        });

        View offlineHeader = lif.inflate(R.layout.coach_list_header,null);
        Button offlineMoreBtn = (Button)offlineHeader.findViewById(R.id.more_btn);
        TextView offlineTitle = (TextView)offlineHeader.findViewById(R.id.title_text);
        offlineTitle.setText("线下课程");
        offlineListView.addHeaderView(offlineHeader);

        offlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same one-row header offset as the online list applies here, so position 1
                // maps to adapter item 0.
                CourseItemBO itemBO = (CourseItemBO)offlineAdapter.getItem(position-1);
                Bundle bundle = new Bundle();
                bundle.putString("course_id",itemBO.getId());
                jumpToActivity(OfflineCourseDetailActivity.class,bundle);
            }
        });

        offlineMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOffline();
            }
        });

        // The adapters are set with no data here; updateUI fills them with setDatas only when the
        // matching course list is non-empty.
        onlineAdapter = new OnlineCourseItemAdapter(this);
        offlineAdapter = new OfflineCourseItemAdapter(this);
        onlineListView.setAdapter(onlineAdapter);
        offlineListView.setAdapter(offlineAdapter);
    }

    private void getData(){
        // The loading indicator is cancelled in both callbacks; on failure the activity also
        // closes, so updateUI never runs without data.
        onLoading("正在加载");
        Intent intent = this.getIntent();
        // May be null if the launcher did not put "coach_id"; it is sent as is to getUserData,
        // followUser and the other screens.
        coachId = intent.getStringExtra("coach_id");
        appAction.getUserData(new ActionCallbackListener<UserDataBO>() {
            @Override
            public void onSuccess(UserDataBO data) {
                userDataBO = data;
                updateUI();
                onCancelLoading();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
                finish();
            }
        },coachId);
    }

    /**
     * The two "more" actions differ only in course_type, 0 for online and 1 for offline; both pass
     * the coach id and the nickname that updateUI stored.
     */
    private void moreOnline(){
        Bundle bundle = new Bundle();
        bundle.putInt("course_type",0);
        bundle.putString("user_id",coachId);
        bundle.putString("nick_name",nickName);
        jumpToActivity(CourseListActivity.class,bundle);
    }

    private void moreOffline(){
        Bundle bundle = new Bundle();
        bundle.putInt("course_type",1);
        bundle.putString("user_id",coachId);
        bundle.putString("nick_name",nickName);
        jumpToActivity(CourseListActivity.class,bundle);
    }

    private void moreComment(){
        // The coach's comments, as the page shows a part of them: the list takes the coach id.
        Bundle bundle = new Bundle();
        bundle.putString(CourseCommentListActivity.COURSE_ID, coachId);
        jumpToActivity(CourseCommentListActivity.class, bundle);
    }

    private void updateUI(){
        scrollView.setVisibility(View.VISIBLE);
        UserInfoBO infoDetailBO = userDataBO.getUserinfo();
        nickName = infoDetailBO.getNickname();
        navBar.setTitle(infoDetailBO.getNickname()+"的主页");
        headUrl = infoDetailBO.getHeadUrl();

        // With no free times, the booking tab is hidden and the group is disabled. Checking
        // recordRb fires the segment listener, which shows the profile panel instead.
        if (userDataBO.getPrivate_appointment().getTimes().size()==0){
            bookingRb.setVisibility(View.GONE);
            recordRb.setChecked(true);
            segmentedGroup.setEnabled(false);
        }
        else {
            // Checking bookingRb also fires the segment listener, and the next two lines set the
            // same panel state directly.
            bookingRb.setChecked(true);
            bookLayout.setVisibility(View.VISIBLE);
            coachLayout.setVisibility(View.GONE);

            String scaleStr="";
            // Builds two lines of prices: the one-to-one price, then the one-to-two price, each
            // shown per session.
            scaleStr+="一对一收费  "+userDataBO.getPrivate_appointment().getOneToOne()+"元/次\n";
            scaleStr+="一对二收费  "+userDataBO.getPrivate_appointment().getTwoToTwo()+"元/次";
            scaleText.setText(scaleStr);

            String freeTimeStr="";
            // Numbers the times from 1 and puts "、" after each number. The entries are joined with
            // no separator, so times ["A","B"] give "1、A2、B".
            for (int i=1;i<=userDataBO.getPrivate_appointment().getTimes().size();i++){
                freeTimeStr+=String.valueOf(i);
                freeTimeStr+="、";
                freeTimeStr+=userDataBO.getPrivate_appointment().getTimes().get(i-1);
            }
            freeTimeText.setText(freeTimeStr);

            personText.setText(userDataBO.getPrivate_appointment().getContent());
        }

        // A coach already followed gets the disabled follow button right away, so followCoach
        // cannot be started again.
        if (infoDetailBO.isFollow())
            setHasFollowStatus();

        // The image loads only when the URL is non-empty. Its callbacks run after updateUI has
        // returned, so the cover stays blank until the image arrives.
        if (infoDetailBO.getHeadUrl().length()>0){
            ImageLoader.getInstance().loadImage(infoDetailBO.getHeadUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The bitmap is saved to a file so that onRightBtnClick can pass its path to
                    // ShareUtil; a share made before this point passes a null path.
                    imagePath = FileUtil.saveImage(bitmap);
                    headImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }

        nameText.setText(infoDetailBO.getNickname());
        ageText.setText(infoDetailBO.getAgeStr());
        sexText.setText(infoDetailBO.getSexStr());
        experText.setText(infoDetailBO.getYears());
        introText.setText(infoDetailBO.getSign());

        showText.setText(infoDetailBO.getVideoNum());
        fansText.setText(infoDetailBO.getFansStr());
        followText.setText(infoDetailBO.getFollowStr());
        studentText.setText(infoDetailBO.getPeopleNum());

        // coachContent shows the same sign text as introText.
        coachContent.setText(infoDetailBO.getSign());

        List<SimpleContentBO> awardList = userDataBO.getParticipating();

        String awardContentStr = "";

        // Each award entry is followed by a newline, so ["x","y"] gives "x\ny\n"; an empty list
        // shows "无" instead.
        if (awardList.size()>0){
            for (int i=0;i<awardList.size();i++){
                awardContentStr = awardContentStr+awardList.get(i).getContent()+"\n";
            }
        }
        else {
            awardContentStr = "无";
        }

        awardContent.setText(awardContentStr);

        List<SimpleContentBO> experList = userDataBO.getTeaching_experience();

        String experContentStr = "";
        // Built the same way as the award text: one line per entry, or "无" when the list is empty.
        if (experList.size()>0){
            for (int i=0;i<experList.size();i++){
                experContentStr = experContentStr+experList.get(i).getContent()+"\n";
            }
        }
        else {
            experContentStr = "无";
        }
        experContent.setText(experContentStr);

        // An empty course list hides the whole ListView, header and "more" button included, not
        // just the rows.
        if (userDataBO.getCourses().size()>0)
            onlineAdapter.setDatas(userDataBO.getCourses());
        else
            onlineListView.setVisibility(View.GONE);
        if (userDataBO.getOfflines().size()>0)
            offlineAdapter.setDatas(userDataBO.getOfflines());
        else
            offlineListView.setVisibility(View.GONE);
    }

    private void followCoach(){
        // On success the button is switched to its followed state without fetching the data again;
        // on failure only the message is shown and the button stays enabled.
        appAction.followUser(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("关注成功");
                setHasFollowStatus();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        },coachId);
    }

    private void setHasFollowStatus(){
        // This is the only place the button changes, and there is no call here that enables it
        // again.
        followBtn.setBackgroundResource(R.drawable.coach_following_unselected);
        followBtn.setEnabled(false);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // The title, text and link come from the loaded user info, and imagePath is the saved head
        // image, or null if it has not loaded yet.
        ShareUtil.share(userDataBO.getUserinfo().getNickname(),
                userDataBO.getUserinfo().getContent(),
                userDataBO.getUserinfo().getShareUrl(),
                imagePath,
                this,
                null,false);
    }

    @Override
    public void onButtonClick(int index) {

    }

    @Override
    public void onClick(View v) {
        // Only follow_btn is registered with this listener in initUI; any other id is ignored.
        switch (v.getId()){
            case R.id.follow_btn:
                followCoach();
                break;
            default:
                break;
        }
    }

    public void messageClick(View view){
        // Messaging needs a logged-in user and is refused when the coach id equals the current
        // user's id, so a user cannot chat with themselves.
        if (checkLogin()){
            if (coachId.equals(LocalInfo.getInstance().getUserId())){
                showMessage("不能发消息给自己");
            }
            else {
                Bundle bundle = new Bundle();
                bundle.putString("user_id",coachId);
                bundle.putString("nick_name",nickName);
                bundle.putInt("user_type",1);
                jumpToActivity(ChatActivity.class,bundle);
            }
        }
    }

    /**
     * Uses the same login and self checks as messageClick, with the same refusal text. It also
     * opens ChatActivity, but adds head_url and a char_type of 2 to the bundle.
     */
    public void bookingClick(View view){
        if (checkLogin()){
            if (coachId.equals(LocalInfo.getInstance().getUserId())){
                showMessage("不能发消息给自己");
            }
            else {
                Bundle bundle = new Bundle();
                bundle.putString("user_id",coachId);
                bundle.putString("nick_name",nickName);
                bundle.putString("head_url",headUrl);
                bundle.putInt("char_type",2);
                bundle.putInt("user_type",1);
                jumpToActivity(ChatActivity.class,bundle);
            }
        }
    }
}
