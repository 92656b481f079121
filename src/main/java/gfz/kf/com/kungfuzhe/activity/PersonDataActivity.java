/*
 * Shows another user's profile, identified by the user_id extra, with follow, message and share
 * actions. onCreate reads the id, builds the views with the scroll view hidden, then requests the
 * profile. A successful load stores it in userDataBO and updateUI reveals and fills the page; a
 * failed load closes the activity. The head image is loaded separately and saved to a file whose
 * path later feeds sharing. Sharing and messaging read userDataBO directly, so both rely on the
 * load having succeeded.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.UserDataBO;
import gfz.kf.com.model.UserInfoBO;

/**
 * 用户信息界面
 */
public class PersonDataActivity extends BaseActivity implements View.OnClickListener, NavigationView.NavigationBtnClickCallback {

    private String userId;

    private NavigationView navBar;

    private ImageView headImage;

    private ScrollView scrollView;

    private TextView nameText;
    private TextView ageText;
    private TextView sexText;
    private TextView signText;
    private TextView introText;
    private TextView showText;
    private TextView fansText;
    private TextView followText;
    private Button followBtn;

    /**
     * Profile returned by getData; null until that call succeeds.
     */
    private UserDataBO userDataBO;

    private int userType;//用户类型

    /**
     * Path of the saved head image. It stays null when the head URL is empty or the image has not
     * finished loading, and is passed to sharing as it stands.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);

        setupParameter();

        initUI();

        getData();
    }

    private void setupParameter() {
        userId = getIntent().getStringExtra("user_id");
    }

    private void initUI() {
        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightImage(R.drawable.nav_share_btn);

        headImage = (ImageView) findViewById(R.id.cover_image);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // Kept invisible until updateUI runs, so empty fields are not shown while loading.
        scrollView.setVisibility(View.INVISIBLE);

        nameText = (TextView) findViewById(R.id.name_text);
        ageText = (TextView) findViewById(R.id.age_text);
        sexText = (TextView )findViewById(R.id.sex_text);
        signText = (TextView) findViewById(R.id.sign_text);
        introText = (TextView) findViewById(R.id.intro_text);
        showText = (TextView) findViewById(R.id.show_text);
        fansText = (TextView) findViewById(R.id.fans_text);
        followText = (TextView) findViewById(R.id.follow_text);

        followBtn = (Button) findViewById(R.id.follow_btn);
        followBtn.setOnClickListener(this);
    }

    /**
     * The loading indicator is cancelled in both outcomes. On failure the activity finishes rather
     * than showing an empty profile.
     */
    private void getData() {
        onLoading("正在加载");
        appAction.getUserData(new ActionCallbackListener<UserDataBO>() {
            @Override
            public void onSuccess(UserDataBO data) {
                userDataBO = data;
                onCancelLoading();
                updateUI();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                onCancelLoading();
                finish();
            }
        }, userId);
    }

    private void updateUI() {
        scrollView.setVisibility(View.VISIBLE);
        UserInfoBO infoDetailBO = userDataBO.getUserinfo();

        navBar.setTitle(infoDetailBO.getNickname() + "的主页");

        // Only the already-followed case changes the button; otherwise it keeps its layout state.
        if (infoDetailBO.isFollow()) {
            setHasFollowStatus();
        }

        // An empty URL skips loading and leaves the image view as laid out. On completion the
        // bitmap is both displayed and written out through FileUtil.saveImage, so sharing can
        // attach it.
        if (infoDetailBO.getHeadUrl().length() > 0) {
            ImageLoader.getInstance().loadImage(infoDetailBO.getHeadUrl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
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
        signText.setText(infoDetailBO.getSign());
        showText.setText(infoDetailBO.getShowNum());
        fansText.setText(infoDetailBO.getFansStr());
        followText.setText(infoDetailBO.getFocus());

        introText.setText(infoDetailBO.getSign());
    }

    /**
     * Compares the viewed id with the signed-in id from LocalInfo. Following oneself only shows a
     * message and sends no request.
     */
    private void followUser() {
        if (userId.equals(LocalInfo.getInstance().getUserId())) {
            showMessage("不能关注自己");
        } else {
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
            }, userId);
        }
    }

    /**
     * Disables the button and swaps its background. It is called both when the profile reports the
     * user as already followed and after a successful follow, and nothing here re-enables it.
     */
    private void setHasFollowStatus() {
        followBtn.setBackgroundResource(R.drawable.coach_following_unselected);
        followBtn.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_btn:
                followUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Reads userDataBO directly, so it relies on the profile having loaded; imagePath may
        // still be null here.
        ShareUtil.share(userDataBO.getUserinfo().getNickname(), userDataBO.getUserinfo().getContent(),
                userDataBO.getUserinfo().getShareUrl(), imagePath, this, null, false);
    }

    /**
     * Public with a single View parameter, the signature Android uses for android:onClick
     * handlers. It requires checkLogin to pass and refuses messaging oneself; otherwise it passes
     * the id, nickname and numeric user type to ChatActivity.
     */
    public void messageClick(View view) {
        if (checkLogin()) {
            if (userId.equals(LocalInfo.getInstance().getUserId())){
                showMessage("不能发消息给自己");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("user_id",userId);
                bundle.putString("nick_name",userDataBO.getUserinfo().getNickname());
                // The user type arrives as a string and is parsed with Integer.valueOf, which
                // throws NumberFormatException if the text is not numeric.
                bundle.putInt("user_type",Integer.valueOf(userDataBO.getUserinfo().getUserType()));

                jumpToActivity(ChatActivity.class,bundle);
            }
        }
    }
}
