/*
 * Shows one offline course, loaded by the course_id intent extra, and handles joining and paying
 * for it. The content stays hidden until the first detail arrives; updateUI then fills the header,
 * level, price, progress and lesson list and passes data to the three embedded fragments. updateUI
 * also caches the coach, address and price values that the navigation handlers and onJoinClick use
 * later. Joining needs a login and then creates an order; a free course just reloads. A priced
 * course opens a pay-password dialog, whose settingType states either pay from balance (INPUT) or
 * first set and confirm a password and then move to INPUT.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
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
import gfz.kf.com.kungfuzhe.adapter.listView.OfflineDetailClassAdapter;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.kungfuzhe.fragment.CoachInfoFragment;
import gfz.kf.com.kungfuzhe.fragment.CommentFragment;
import gfz.kf.com.kungfuzhe.fragment.JoinFragment;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.RoundProgressBar;
import gfz.kf.com.model.OfflineCourseDetailBO;
import gfz.kf.com.model.OrderItemBO;

public class OfflineCourseDetailActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, CoachInfoFragment.OnFragmentInteractionListener, CommentFragment.OnFragmentInteractionListener, JoinFragment.OnFragmentInteractionListener, View.OnClickListener {

    /**
     * These four values are cached by updateUI for the chat, map and coach handlers, and they stay
     * null until the detail has loaded.
     */
    private String headUrl;
    private String courseAddress;
    private String coachId;
    private String coachName;

    private String courseId;
    /**
     * Set from the created order in onJoinClick and consumed by balancePay when the password is
     * entered in INPUT state.
     */
    private String orderId;
    /**
     * Kept as the raw price string, which onJoinClick parses with Float.parseFloat both to decide
     * whether to pay and to create the order.
     */
    private String coursePrice;

    private NavigationView navBar;
    private ScrollView scrollView;
    private ImageView headImage;
    private ImageView freeImage;
    private TextView nameText;
    private TextView timeText;
    private TextView gradeText;
    private ImageView gradeIcon;
    private TextView locationText;
    private TextView quotaText;
    private TextView calendarText;
    private TextView lessonText;
    private TextView priceText;
    private ListView courseListView;
    private OfflineDetailClassAdapter classAdapter;
    private CoachInfoFragment coachInfoFragment;
    private CommentFragment commentFragment;
    private JoinFragment joinFragment;
    private TextView classLessonText;
    private TextView attendText;
    private TextView durationText;
    private TextView progressText;
    private RoundProgressBar progressBar;
    private RelativeLayout progressLayout;
    private AlertDialog dialog;
    private TextView passwordTitleText;
    private RelativeLayout cancelLayout;
    private GridPasswordView passwordView;
    private TextView warningText;

    /**
     * Same set-and-confirm states as for setting a password, plus INPUT. onJoinClick always resets
     * this from the getHasPayPassword result before showing the dialog, so a cancelled flow never
     * carries over.
     */
    private int settingType = SETTING;
    private String password;
    private String confirmPassword;
    private static final int SETTING = 1;
    private static final int CONFIRMING = 2;
    private static final int ERROR = 3;
    /**
     * INPUT means the dialog collects the existing pay password to pay orderId, not to set a new
     * one.
     */
    private static final int INPUT = 4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_course_detail);
        setupParameter();
        initUI();
        getData();
    }

    private void setupParameter() {
        // courseId is used for the detail request, order creation and the comment screens, and it
        // is null when the extra is absent.
        courseId = getIntent().getStringExtra("course_id");
    }

    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightImage(R.drawable.nav_share_btn);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Kept invisible until updateUI makes it visible, so empty layout placeholders are not
        // shown while loading.
        scrollView.setVisibility(View.INVISIBLE);
        freeImage = (ImageView) findViewById(R.id.free_image);
        priceText = (TextView) findViewById(R.id.price_text);
        headImage = (ImageView) findViewById(R.id.cover_image);
        classLessonText = (TextView) findViewById(R.id.class_lesson_text);
        locationText = (TextView) findViewById(R.id.location_text);
        nameText = (TextView) findViewById(R.id.name_text);
        gradeText = (TextView) findViewById(R.id.grade_text);
        gradeIcon = (ImageView) findViewById(R.id.grade_icon);
        timeText = (TextView) findViewById(R.id.time_text);
        quotaText = (TextView) findViewById(R.id.quota_text);
        calendarText = (TextView) findViewById(R.id.calendar_text);
        lessonText = (TextView) findViewById(R.id.lesson_text);
        locationText = (TextView) findViewById(R.id.location_text);
        attendText = (TextView) findViewById(R.id.attend_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        progressText = (TextView) findViewById(R.id.progress_text);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);

        courseListView = (ListView) findViewById(R.id.course_listView);
        classAdapter = new OfflineDetailClassAdapter(this);
        courseListView.setAdapter(classAdapter);

        // The three fragments are declared in the layout and looked up by id. updateUI and the
        // join state depend on them being present there.
        coachInfoFragment = (CoachInfoFragment)getSupportFragmentManager().findFragmentById(R.id.coach_info_fragment);
        commentFragment = (CommentFragment)getSupportFragmentManager().findFragmentById(R.id.comment_fragment);
        joinFragment = (JoinFragment) getSupportFragmentManager().findFragmentById(R.id.join_fragment);
        setupPasswordInput();
    }

    /**
     * Built once, like the rest of the dialog; updatePasswordInput later changes only its texts
     * and clears the grid.
     */
    private void setupPasswordInput() {
        View editView = getLayoutInflater().inflate(R.layout.password_input, null);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setView(editView);
        dialog = alertBuilder.create();

        passwordTitleText = (TextView) editView.findViewById(R.id.title_text);
        warningText = (TextView) editView.findViewById(R.id.warning_text);
        cancelLayout = (RelativeLayout) editView.findViewById(R.id.cancel_layout);
        cancelLayout.setOnClickListener(this);
        passwordView = (GridPasswordView) editView.findViewById(R.id.password_view);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // INPUT pays the created order using the entered digits as the pay password. On
                // success the dialog closes and the detail reloads. On failure the dialog
                // closes and the recharge screen opens.
                if (settingType == INPUT) {
                    appAction.balancePay(new ActionCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            showMessage("加入课程成功");
                            dialog.dismiss();
                            getData();
                        }

                        @Override
                        public void onFailure(String errorEvent) {
                            showMessage(errorEvent);
                            dialog.dismiss();
                            jumpToActivity(RechargeActivity.class);
                        }
                    }, orderId, psw);
                } else if (settingType == SETTING || settingType == ERROR) {
                    password = psw;
                    settingType = CONFIRMING;
                    updatePasswordInput();
                } else {
                    confirmPassword = psw;
                    if (password.equals(confirmPassword)) {
                        sendPassword();
                    } else {
                        settingType = ERROR;
                        updatePasswordInput();
                    }
                }
            }
        });
    }

    private void getData() {
        // Every request path ends by calling onCancelLoading, in both success and failure, so the
        // indicator never stays up.
        onLoading("正在加载");
        appAction.getOfflineCourseDetail(new ActionCallbackListener<OfflineCourseDetailBO>() {
            @Override
            public void onSuccess(OfflineCourseDetailBO data) {
                updateUI(data);
                onCancelLoading();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
                onCancelLoading();
            }
        }, courseId);
    }

    private void updateUI(OfflineCourseDetailBO data) {
        scrollView.setVisibility(View.VISIBLE);
        // A free course shows the free badge and hides the price. Otherwise the badge is hidden
        // and the formatted price string is shown.
        if (data.ifFree()) {
            freeImage.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.INVISIBLE);
        } else {
            freeImage.setVisibility(View.INVISIBLE);
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(data.getPriceStr());
        }
        // The cover image is cached on disk, so reopening the same course need not download it
        // again.
        ImageLoader.getInstance().displayImage(data.getImgUrl(), headImage, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
        locationText.setText(data.getAddress());
        courseAddress = data.getAddress();
        headUrl = data.getCoachHeadUrl();
        nameText.setText(data.getName());
        navBar.setTitle(data.getName());

        String levelText;
        int levelIcon;
        // COURSE_LEVEL_TEXT maps a level to a string resource id, which getString resolves.
        // COURSE_LEVEL_ICON is read with the same key without its own check, so it needs an entry
        // for every key in the text map. An unknown level falls back to the fixed label and the
        // low-grade icon.
        if (Constants.COURSE_LEVEL_TEXT.containsKey(data.getLevel())) {
            levelText = getString((Integer) Constants.COURSE_LEVEL_TEXT.get(data.getLevel()));
            levelIcon = (Integer) Constants.COURSE_LEVEL_ICON.get(data.getLevel());
        } else {
            levelText = "初级";
            levelIcon = R.drawable.search_grade_low;
        }
        // For a joined course, the progress ring and training text replace the attendee count, and
        // both fragments are told the join state so they can change what they offer.
        if (data.hasJoin()) {
            progressLayout.setVisibility(View.VISIBLE);
            attendText.setVisibility(View.GONE);
            joinFragment.setHasJoin(true);
            commentFragment.setHasJoin(true);
            progressText.setText(data.getTrainingStr());
            progressBar.setProgress(data.getProgress());
        } else {
            progressLayout.setVisibility(View.GONE);
            attendText.setVisibility(View.VISIBLE);
            joinFragment.setHasJoin(false);
            commentFragment.setHasJoin(false);
        }
        coachId = data.getCoachId();
        coachName = data.getCoachName();
        // The price string is cached here, so onJoinClick works with the price from the most
        // recent load.
        coursePrice = data.getPrice();
        gradeText.setText(levelText);
        gradeIcon.setImageResource(levelIcon);
        durationText.setText(data.getTime());
        quotaText.setText(data.getWerePlaces());
        calendarText.setText(data.getCalendarStr());
        // Both labels use the same lesson count text with different surrounding wording.
        lessonText.setText(data.getLessonCountText() + "个课时");
        classLessonText.setText("总共" + data.getLessonCountText() + "节课");
        locationText.setText(data.getAddress());
        attendText.setText(data.getJoinedNumber());
        timeText.setText(data.getMinute());
        classAdapter.setDatas(data.getClassList());
        coachInfoFragment.updateUI(data.getCoachHeadUrl(), data.getCoachContent(), data.getCourseContent(),
                data.getCoachName(), data.getCoachLabel(), data.getCourseLabel());
        commentFragment.setCommentList(data.getComments());
        commentFragment.setCommentCount(data.getCommentsNum());
    }

    private void updatePasswordInput() {
        String title = "";
        String warning = "";
        // Maps the state to a title and warning. INPUT sets an empty warning so no leftover
        // warning from the set-and-confirm steps remains visible.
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
            default:
                break;
        }
        passwordTitleText.setText(title);
        warningText.setText(warning);
        passwordView.clearPassword();
    }

    private void sendPassword() {
        // Unlike a plain password change, this keeps the dialog open. On success it switches to
        // INPUT and clears the grid, so the user next enters the new password to pay. On failure
        // it closes the dialog without paying.
        appAction.changePayPassword(new ActionCallbackListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                settingType = INPUT;
                updatePasswordInput();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
                dialog.dismiss();
            }
        },"", password);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onAskClick() {
        // Opens a chat with the course's coach using the cached id, name and avatar. user_type is
        // passed as 1.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", coachId);
        bundle.putString("nick_name", coachName);
        bundle.putString("head_url", headUrl);
        bundle.putInt("user_type", 1);
        jumpToActivity(ChatActivity.class, bundle);
    }

    @Override
    public void onJoinClick() {
        // A user who is not logged in is sent to login, and no order is created.
        if (!LocalInfo.getInstance().isLogin()) {
            jumpToActivity(LoginActivity.class);
        } else {
            onLoading("正在创建订单");
            appAction.generateOrder(new ActionCallbackListener<OrderItemBO>() {
                @Override
                public void onSuccess(OrderItemBO data) {
                    onCancelLoading();
                    showMessage("订单创建成功");
                    orderId = data.getOrderId();
                    // Example: a price of 0 or 0.00 parses to 0, so the created order needs no
                    // payment and the detail is reloaded to show the joined state. A price of
                    // 99.00 continues to the pay-password check.
                    if (Float.parseFloat(coursePrice) > 0) {
                        appAction.getHasPayPassword(new ActionCallbackListener<Integer>() {
                            @Override
                            public void onSuccess(Integer data) {
                                // 1 means a password exists, so the dialog opens in INPUT to pay.
                                // Any other value opens it in SETTING to create a password first.
                                if (data == 1) {
                                    settingType = INPUT;
                                    updatePasswordInput();
                                } else {
                                    settingType = SETTING;
                                    updatePasswordInput();
                                }
                                // The dialog opens only after settingType and its labels are
                                // updated, so it always shows the step that matches the server's
                                // answer.
                                dialog.show();
                            }

                            @Override
                            public void onFailure(String errorEvent) {
                                showMessage(errorEvent);
                            }
                        });
                    } else {
                        getData();
                    }
                }

                @Override
                public void onFailure(String errorEvent) {
                    showMessage(errorEvent);
                    onCancelLoading();
                }
            }, 0, courseId, Float.parseFloat(coursePrice));
        }
    }

    @Override
    public void addCommentClick() {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        jumpToActivity(AddCommentActivity.class, bundle);
    }

    @Override
    public void allCommentClick() {
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        jumpToActivity(CourseCommentListActivity.class, bundle);
    }

    /**
     * A public View-argument handler of the kind Android binds from layout XML. map_type 2 is sent
     * with the address cached by updateUI.
     */
    public void addressClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("map_type", 2);
        bundle.putString("map_address", courseAddress);
        jumpToActivity(MapActivity.class, bundle);
    }

    @Override
    public void coachClick() {
        Bundle bundle = new Bundle();
        bundle.putString("coach_id", coachId);
        jumpToActivity(CoachDataActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only closes the dialog. settingType is left alone because the next onJoinClick
            // resets it before the dialog is shown again.
            case R.id.cancel_layout:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
