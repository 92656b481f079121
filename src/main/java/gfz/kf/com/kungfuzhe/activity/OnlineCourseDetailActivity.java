/*
 * Shows one online course that is loaded from the server by the "course_id" intent extra. From it
 * the user can play classes, share, collect, report, comment, ask the coach and join the course.
 * Each onResume calls getData, whose success stores the result in onlineCourseDetail; updateUI
 * then fills the views and passes the joined flag and course data to the coach, comment and join
 * fragments. Joining runs through joinCourse, which creates an order and, for a priced course,
 * opens one password dialog whose settingType decides whether the typed digits set, confirm or
 * spend the pay password. After a paid join, or an order at price 0, getData runs again.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.login.LoginActivity;
import gfz.kf.com.kungfuzhe.adapter.listView.ClassItemAdapter;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.kungfuzhe.fragment.CoachInfoFragment;
import gfz.kf.com.kungfuzhe.fragment.CommentFragment;
import gfz.kf.com.kungfuzhe.fragment.JoinFragment;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.RoundProgressBar;
import gfz.kf.com.model.ClassItemBO;
import gfz.kf.com.model.OnlineCourseDetailBO;
import gfz.kf.com.model.OrderItemBO;

/**
 * Receives the navigation bar taps, the cancel tap of the password dialog and the callbacks of the
 * three fragments embedded in the layout.
 */
public class OnlineCourseDetailActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback,
        View.OnClickListener, CoachInfoFragment.OnFragmentInteractionListener,
        CommentFragment.OnFragmentInteractionListener,JoinFragment.OnFragmentInteractionListener {

    private ScrollView scrollView;
    private ImageView coverImage;
    private ImageView gradeIcon;
    private TextView gradeText;
    private TextView courseNameText;
    private TextView attendText;
    private TextView courseTimeText;
    private TextView showCountText;
    private ListView classListView;
    private ImageView freeImage;
    private TextView priceText;
    private TextView lessonText;
    private TextView progressText;
    private RelativeLayout progressLayout;
    private RoundProgressBar progressBar;

    private ClassItemAdapter adapter;

    /**
     * Stays null until the first load succeeds, and each later reload replaces it.
     */
    private OnlineCourseDetailBO onlineCourseDetail;

    private CoachInfoFragment coachInfoFragment;
    private CommentFragment commentFragment;
    private JoinFragment joinFragment;

    /**
     * Read from the intent in getData and reused for ordering and for both comment screens.
     */
    private String courseId;
    /**
     * Set when generateOrder succeeds and sent with the typed password to balancePay.
     */
    private String orderId;

    private TextView warningText;
    private TextView passwordTitleText;
    private GridPasswordView passwordView;
    private RelativeLayout cancelLayout;
    private AlertDialog dialog;

    /**
     * States of the password dialog. SETTING and ERROR take a new password, CONFIRMING takes it a
     * second time, and INPUT takes the existing password to pay.
     */
    private static final int SETTING = 1;
    private static final int CONFIRMING = 2;
    private static final int ERROR = 3;
    private static final int INPUT = 4;
    private int settingType = SETTING;
    /**
     * Holds the first entry from the SETTING or ERROR step until the CONFIRMING step compares
     * against it; sendPassword uploads this value.
     */
    private String password;
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Loading is left to onResume, which the activity lifecycle always runs after onCreate, so
        // the first load does not need to start here.
        initUI();
    }

    private void initUI(){
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightImage(R.drawable.nav_share_btn);
        navBar.setTitle("课程详情");

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Stays hidden until updateUI has data, so a half-filled page is never shown while the
        // first load runs.
        scrollView.setVisibility(View.INVISIBLE);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        gradeIcon = (ImageView) findViewById(R.id.grade_icon);
        courseNameText = (TextView) findViewById(R.id.course_name_text);
        gradeText = (TextView) findViewById(R.id.grade_text);
        attendText = (TextView) findViewById(R.id.attend_text);
        courseTimeText = (TextView) findViewById(R.id.course_time_text);
        showCountText = (TextView) findViewById(R.id.show_count_text);
        classListView = (ListView) findViewById(R.id.class_listView);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only joined users can play a class; anyone else gets a message and stays on this
                // screen.
                if (onlineCourseDetail.isJoin()) {
                    ClassItemBO classItemBO = (ClassItemBO) adapter.getItem(position);

                    Bundle bundle = new Bundle();
                    // The player gets either the "is_ls"/"video_vu" pair or a "true_video_url"
                    // address, never both. "class_id" is always sent.
                    if (classItemBO.isLETV()) {
                        bundle.putBoolean("is_ls",true);
                        bundle.putString("video_vu",classItemBO.getVideoVu());
                    } else {
                        bundle.putString("true_video_url",classItemBO.getVideoDataApiUrl());
                    }
                    bundle.putString("class_id",classItemBO.getClassId());
                    jumpToActivity(VideoPlayActivity.class,bundle);
                } else {
                    showMessage("您还没有加入该课程");
                }
            }});
        freeImage = (ImageView) findViewById(R.id.free_image);
        priceText = (TextView) findViewById(R.id.price_text);
        lessonText = (TextView) findViewById(R.id.lesson_text);
        progressText = (TextView) findViewById(R.id.progress_text);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);

        // The adapter starts empty and gets its rows in updateUI.
        adapter = new ClassItemAdapter(this);
        classListView.setAdapter(adapter);

        // The three fragments are declared in the layout, so they are looked up by id rather than
        // created; updateUI and the join flow call them directly.
        coachInfoFragment = (CoachInfoFragment)getSupportFragmentManager().findFragmentById(R.id.coach_info_fragment);
        commentFragment = (CommentFragment)getSupportFragmentManager().findFragmentById(R.id.comment_fragment);
        joinFragment = (JoinFragment)getSupportFragmentManager().findFragmentById(R.id.join_fragment);

        // The dialog is built once here and reused for every payment attempt; later code changes
        // only its texts and settingType.
        setupPasswordInput();
    }

    private void getData(){
        onLoading("正在加载");
        // The id is re-read on each load, so every reload and every later order uses the extra
        // from the launching intent.
        courseId = getIntent().getStringExtra("course_id");
        appAction.getOnlineCourseDetail(new ActionCallbackListener<OnlineCourseDetailBO>() {
            @Override
            public void onSuccess(OnlineCourseDetailBO data) {
                onCancelLoading();
                onlineCourseDetail = data;
                updateUI();
            }

            @Override
            public void onFailure(String message) {
                onCancelLoading();
                // On failure the previous content stays, or the page stays hidden if nothing has
                // loaded yet.
                showMessage(message);
            }
        },courseId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the page shows fresh data when the user comes back from
        // another screen, for example after adding a comment.
        getData();
    }

    private void updateUI(){
        if (onlineCourseDetail != null) {
            scrollView.setVisibility(View.VISIBLE);
            String gradeTextStr;
            int gradeIconId;
            // A level missing from the COURSE_LEVEL maps falls back to the low-grade text and
            // icon, so an unknown level still renders.
            if (Constants.COURSE_LEVEL_TEXT.containsKey(onlineCourseDetail.getLevel())){
                gradeTextStr = getString(Constants.COURSE_LEVEL_TEXT.get(onlineCourseDetail.getLevel()));
                gradeIconId = Constants.COURSE_LEVEL_ICON.get(onlineCourseDetail.getLevel());
            } else {
                gradeTextStr = "低级";
                gradeIconId = R.drawable.search_grade_low;
            }
            // The cover is cached on disk, so reloads on resume can reuse it.
            ImageLoader.getInstance().displayImage(onlineCourseDetail.getImgUrl(),coverImage
                    ,new DisplayImageOptions.Builder()
                            .cacheOnDisk(true)
                            .build());
            gradeIcon.setImageResource(gradeIconId);
            gradeText.setText(gradeTextStr);
            courseNameText.setText(onlineCourseDetail.getName());
            attendText.setText(onlineCourseDetail.getParticipants());
            courseTimeText.setText(onlineCourseDetail.getLongTime());
            showCountText.setText(onlineCourseDetail.getVideoNum());
            lessonText.setText(onlineCourseDetail.getClassNum());

            // Exactly one of freeImage and priceText is visible; a priced course shows its price
            // string after a yuan sign.
            if (onlineCourseDetail.isFree()) {
                freeImage.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.INVISIBLE);
            } else {
                priceText.setVisibility(View.VISIBLE);
                priceText.setText("￥"+onlineCourseDetail.getPrice());
                freeImage.setVisibility(View.INVISIBLE);
            }

            // 调整课程列表高度
            LinearLayout.LayoutParams lvParams = (LinearLayout.LayoutParams) classListView.getLayoutParams();
            // Each class row gets 48 * 3 = 144 pixels, so five classes make the list 720 pixels
            // tall; the list sits inside the ScrollView, so its height is set from the row count
            // instead of letting the list scroll on its own.
            lvParams.height = onlineCourseDetail.getClassS().size() * 48 * 3;
            classListView.setLayoutParams(lvParams);


            adapter.setDatas(onlineCourseDetail.getClassS());

            // A joined user sees the progress ring and text in place of the attendance count. Both
            // fragments learn the joined state, so they can change their buttons.
            if (onlineCourseDetail.isJoin()) {
                progressLayout.setVisibility(View.VISIBLE);
                attendText.setVisibility(View.GONE);
                joinFragment.setHasJoin(true);
                commentFragment.setHasJoin(true);
                progressText.setText(onlineCourseDetail.getVideoStr());
                progressBar.setProgress(onlineCourseDetail.getProgress());
            } else {
                progressLayout.setVisibility(View.GONE);
                attendText.setVisibility(View.VISIBLE);
                joinFragment.setHasJoin(false);
                commentFragment.setHasJoin(false);
            }

            coachInfoFragment.updateUI(onlineCourseDetail.getCoachHeadUrl(),onlineCourseDetail.getCoachContent()
                ,onlineCourseDetail.getCourseContent(),onlineCourseDetail.getCoachName()
                ,onlineCourseDetail.getCoachLabel(),onlineCourseDetail.getCourseLabel());

            commentFragment.setCommentList(onlineCourseDetail.getComments());
            commentFragment.setCommentCount(onlineCourseDetail.getCommentsNum());
        }
    }

    /**
     * Resets the dialog for the current settingType: each state has its own title and warning, and
     * the typed digits are always cleared so the next entry starts empty.
     */
    private void updatePasswordInput() {
        String title = "";
        String warning = "";
        switch (settingType) {
            case SETTING:
                title = "请设置支付密码!";
                warning = "为保证安全，请勿与银行卡密码相同!";
                break;
            case CONFIRMING:
                title = "请确认支付密码!";
                warning = "为保证安全，请勿与银行卡密码相同!";
                break;
            case ERROR:
                title = "请设置支付密码!";
                warning = "两次输入不一致，请重新输入！";
                break;
            case INPUT:
                title = "请输入支付密码!";
                warning = "";
                break;
            default:
                break;
        }
        passwordTitleText.setText(title);
        warningText.setText(warning);
        passwordView.clearPassword();
    }

    private void setupPasswordInput() {
        // Inflated without a parent, because the dialog becomes the view's parent once the view is
        // set on the builder.
        View view = getLayoutInflater().inflate(R.layout.password_input, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        dialog = builder.create();
        passwordTitleText = (TextView) view.findViewById(R.id.title_text);
        warningText = (TextView) view.findViewById(R.id.warning_text);
        cancelLayout = (RelativeLayout) view.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this);
        passwordView = (GridPasswordView) view.findViewById(R.id.password_view);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Fires once all digits are entered, and settingType decides what they mean.
                if (settingType == INPUT) {
                    // Pays for orderId from the balance. On success the dialog closes and the page
                    // reloads to show the joined course; on failure it closes and opens
                    // RechargeActivity.
                    appAction.balancePay(new ActionCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            showMessage("加入课程成功");
                            dialog.dismiss();
                            getData();
                        }

                        @Override
                        public void onFailure(String message) {
                            showMessage(message);
                            dialog.dismiss();
                            jumpToActivity(RechargeActivity.class);
                        }
                    },orderId,psw);
                } else {
                    // ERROR is handled like SETTING: the new entry becomes the first password and
                    // the dialog asks for it again.
                    if (settingType == SETTING || settingType == ERROR) {
                        password = psw;
                        settingType = CONFIRMING;
                        updatePasswordInput();
                    } else {
                        confirmPassword = psw;
                        // password is never null here, because CONFIRMING is reached only after it
                        // was stored. Example: 123456 then 123456 sends the password, while 123456
                        // then 654321 moves to ERROR and the user starts again from the first
                        // entry.
                        if (password.equals(confirmPassword)) {
                            sendPassword();
                        } else {
                            settingType = ERROR;
                            updatePasswordInput();
                        }
                    }
                }
            }
        });
    }

    /**
     * Saves the confirmed password on the server. On success the same dialog switches to INPUT, so
     * the user types it once more to pay. On failure the dialog closes and no payment is
     * attempted.
     */
    private void sendPassword() {
        appAction.changePayPassword(new ActionCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                settingType = INPUT;
                updatePasswordInput();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                dialog.dismiss();
            }
        },"",password);
    }

    private void joinCourse() {
        // A guest is sent to login and no order is created.
        if (!LocalInfo.getInstance().isLogin()) {
            jumpToActivity(LoginActivity.class);
        } else {
            onLoading("正在创建订单");
            appAction.generateOrder(new ActionCallbackListener<OrderItemBO>() {
                @Override
                public void onSuccess(OrderItemBO data) {
                    onCancelLoading();
                    showMessage("订单创建成功");
                    // Kept in the field because balancePay runs later from the dialog callback and
                    // needs the order id.
                    orderId = data.getOrderId();
                    // Only a price above 0 leads to the password and payment steps; otherwise the
                    // page just reloads after the order is created.
                    if (Float.parseFloat(onlineCourseDetail.getPrice()) > 0) {
                        // 如果有支付密码，验证密码；否则设置
                        appAction.getHasPayPassword(new ActionCallbackListener<Integer>() {
                                                        @Override
                                                        public void onSuccess(Integer data) {
                                                            // A result of 1 means a pay password exists, so the
                                                            // dialog asks for it; any other value starts the
                                                            // set-and-confirm steps. The dialog is shown only
                                                            // after its state is set, so it never opens with
                                                            // stale texts.
                                                            if (data == 1) {
                                                                settingType = INPUT;
                                                                updatePasswordInput();
                                                            } else {
                                                                settingType = SETTING;
                                                                updatePasswordInput();
                                                            }
                                                            dialog.show();
                                                        }

                                                        @Override
                                                        public void onFailure(String message) {
                                                            // When the check fails the dialog never opens, and
                                                            // orderId keeps the new order id.
                                                            showMessage(message);
                                                        }
                                                    });
                    } else {
                        getData();
                    }
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                    onCancelLoading();
                }
            },0, courseId,Float.parseFloat(onlineCourseDetail.getPrice()));
        }
    }

    /**
     * Both comment screens get the course id that was read in getData.
     */
    private void toAddComment() {
        Bundle bundle = new Bundle();
        bundle.putString("course_id",courseId);
        jumpToActivity(AddCommentActivity.class,bundle);
    }

    private void toCommentList() {
        Bundle bundle = new Bundle();
        bundle.putString("course_id",courseId);
        jumpToActivity(CourseCommentListActivity.class,bundle);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Sharing needs the loaded name, content and share URL, so before the first load the
        // button does nothing.
        if (onlineCourseDetail == null) {
            return;
        }
        ShareUtil.share(onlineCourseDetail.getName(),onlineCourseDetail.getContent()
                ,onlineCourseDetail.getShareUrl(), ImageUtil.getInstance().readAppLogoPath(this)
                ,this,new ShareUtil.ShareCallback() {
                    @Override
                    public void copyLinkClick() {
                        // Copy link puts the course share URL on the system clipboard.
                        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                        cmb.setText(onlineCourseDetail.getShareUrl());
                    }

                    @Override
                    public void collectClick() {
                        // Collect and report both send the course id from the loaded data and show
                        // the server's message on failure.
                        appAction.collectCourse(new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                showMessage("收藏成功");
                            }

                            @Override
                            public void onFailure(String message) {
                                showMessage(message);
                            }
                        },onlineCourseDetail.getId());
                    }

                    @Override
                    public void reportClick() {
                        appAction.reportCourse(new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                showMessage("举报成功");
                            }

                            @Override
                            public void onFailure(String message) {
                                showMessage(message);
                            }
                        },onlineCourseDetail.getId());
                    }

                    @Override
                    public void returnClick() {
                        // Return goes back to MainTabbarActivity rather than just closing this
                        // screen.
                        backToActivity(MainTabbarActivity.class);
                    }
                },true);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel area is registered with this listener. Closing the dialog leaves
        // settingType as it is, but joinCourse sets the state again before it shows the dialog.
        if (v.getId() == R.id.cancel_layout) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAskClick() {
        Bundle bundle = new Bundle();
        // Opens a chat with the coach, passing the coach id, name and avatar URL from the loaded
        // course.
        bundle.putString("user_id", onlineCourseDetail.getCoachId());
        bundle.putString("nick_name",onlineCourseDetail.getCoachName());
        bundle.putString("head_url",onlineCourseDetail.getCoachHeadUrl());
        bundle.putInt("user_type",1);
        jumpToActivity(ChatActivity.class,bundle);
    }

    @Override
    public void onJoinClick() {
        joinCourse();
    }

    @Override
    public void addCommentClick() {
        toAddComment();
    }

    @Override
    public void allCommentClick() {
        toCommentList();
    }

    @Override
    public void coachClick() {
        // Opens the coach profile by the coach id from the loaded course.
        Bundle bundle = new Bundle();
        bundle.putString("coach_id",onlineCourseDetail.getCoachId());
        jumpToActivity(CoachDataActivity.class,bundle);
    }
}
