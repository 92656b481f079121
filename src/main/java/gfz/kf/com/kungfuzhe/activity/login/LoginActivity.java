/*
 * Login screen that lets a user pick one of three account types and then sign in with phone and
 * password or, for the personal type only, through a third-party platform. A segmented radio group
 * sets userType, the nav title and whether the third-party fragment is shown. That userType is
 * then sent with every login request and passed to the forgot-password screen. Both sign-in paths
 * end the same way: the returned user record is stored in LocalInfo, the chat login and push alias
 * are keyed to the user id, and the activity closes.
 */
package gfz.kf.com.kungfuzhe.activity.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.sevenheaven.segmentcontrol.SegmentControl;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.BaseActivity;
import gfz.kf.com.kungfuzhe.fragment.login.LoginFragment;
import gfz.kf.com.kungfuzhe.fragment.login.ThirdPartyLoginFragment;
import gfz.kf.com.kungfuzhe.util.MD5Util;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.registration.RegistrationBO;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Set;

public class LoginActivity extends BaseActivity implements SegmentControl.OnSegmentControlClickListener,
        LoginFragment.OnFragmentInteractionListener, ThirdPartyLoginFragment.OnFragmentInteractionListener,
        PlatformActionListener, NavigationView.NavigationBtnClickCallback,
        RadioGroup.OnCheckedChangeListener{

    /**
     * Platform codes sent to the server as platformType by thirdPartyLogin, chosen by matching the
     * ShareSDK platform name.
     */
    private static final String QQ_PLATFORM= "qq";
    private static final String WECHAT_PLATFORM= "weixin";
    private static final String WEIBO_PLATFORM= "weibo";
    private static final String FACEBOOK_PLATFORM= "facebook";
    private static final String TWITTER_PLATFORM= "twitter";
    //navigationBar
    private NavigationView navBar;
    /**
     * Nav bar titles indexed by userType, so the array order must match the 0, 1, 2 radio mapping
     * in onCheckedChanged.
     */
    private String[] titles = {"个人登录", "教练登录", "场馆登录"};
    //fragment
    private FragmentManager fragmentManager;
    /**
     * Holds only the most recent transaction; each show or hide call begins and commits a fresh
     * one.
     */
    private FragmentTransaction transaction;
    /**
     * Looked up from the inflated layout rather than created here, so activity_login must declare
     * third_party_fragment for the show and hide transactions to have a fragment to act on.
     */
    private ThirdPartyLoginFragment thirdPartyLoginFragment;

    private SegmentedGroup segmentControl;

    /**
     * Starts at 0, the int default, so personal login is assumed until the radio group reports a
     * change.
     */
    private int userType;//0个人，1教练，2场馆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initUI();
    }

    private void initUI(){

        // Keeps the soft keyboard from opening on its own when the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle(titles[0]);

        fragmentManager = getSupportFragmentManager();
        thirdPartyLoginFragment = (ThirdPartyLoginFragment) fragmentManager.findFragmentById(R.id.third_party_fragment);

        segmentControl = (SegmentedGroup) findViewById(R.id.segment_control);
        segmentControl.setOnCheckedChangeListener(this);

        // Shown at start to match userType 0; only personal login offers third-party sign-in.
        showThirdPartyFragment();
    }

    private void hideThirdPartyFragment(){
        transaction = fragmentManager.beginTransaction();
        transaction.hide(thirdPartyLoginFragment);
        transaction.commit();
    }

    private void showThirdPartyFragment(){
        transaction = fragmentManager.beginTransaction();
        transaction.show(thirdPartyLoginFragment);
        transaction.commit();
    }

    //授权
    private void authorize(Platform plat) {
        //设置第三方登录回调函数
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        //发起授权
        plat.authorize();
    }

    /**
     * Signs in to the Easemob chat server with the app user id as account and its MD5 hash as
     * password. The call returns at once and its outcome arrives in the callback.
     */
    private void loginToEase(String userId){
        EMChatManager.getInstance().login(userId, MD5Util.getMD5(userId), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Loads the user's groups and conversations only after a successful chat login,
                // run through runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        Log.d("main", "登录聊天服务器成功！");
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // A failed chat login is only logged; the app login that triggered it has already
                // succeeded and is not undone.
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }

    /**
     * 第三方登录接口验证/绑定
     */
    private void thirdPartyLogin(Platform platform) {
        // Stays empty when the platform name matches none of the five branches, and is then sent
        // as is.
        String platformType = "";
        String platformName = platform.getName();
        // Avatar URL, user name, user id and token are all read from the platform's local auth
        // record filled in by authorize.
        String icon = platform.getDb().getUserIcon();
        //type用来判断第三方
        if (platformName.equals(QQ.NAME)) {
            platformType = QQ_PLATFORM;
        } else if (platformName.equals(Wechat.NAME)) {
            platformType = WECHAT_PLATFORM;
        } else if (platformName.equals(SinaWeibo.NAME)) {
            platformType = WEIBO_PLATFORM;
        } else if (platformName.equals(Facebook.NAME)) {
            platformType = FACEBOOK_PLATFORM;
        } else if (platformName.equals(Twitter.NAME)) {
            platformType = TWITTER_PLATFORM;
        }

        //将尺寸40的头像URL换成尺寸100
        if(icon.endsWith("40")){
            // Example: a URL ending in "…/40" loses its last two characters and becomes "…/100".
            icon=icon.substring(0, icon.length() - 2) + "100";
        }

        // Argument order after the callback: userType, platform user name, adjusted icon URL,
        // platform user id, token, platformType.
        appAction.thirdPartyLogin(new ActionCallbackListener<RegistrationBO>() {
            @Override
            public void onSuccess(RegistrationBO data) {
                //登陆成功，获取bo
                showMessage(getString(R.string.success_login));
                // The success steps mirror onClickLogin: store the record, set the login flag, key
                // chat login and push alias to the user id, then close.
                LocalInfo.getInstance().saveUserInfo(data);
                LocalInfo.getInstance().setLogin(true);
                loginToEase(data.getUserInfo().getUserId());
                // Binds push delivery to this user id as the JPush alias; the result code is
                // ignored and only the message is logged.
                JPushInterface.setAlias(getApplicationContext(), data.getUserInfo().getUserId(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("push_alias", s);
                    }
                });
                // Closes without waiting for the chat login or alias callbacks, which complete
                // later.
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, userType, platform.getDb().getUserName(), icon, platform.getDb().getUserId(), platform.getDb().getToken(), platformType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ShareSDK together with this screen, which is where its authorizations are started.
        ShareSDK.stopSDK();
    }

    @Override
    public void onSegmentControlClick(int index) {
        // Same effect as onCheckedChanged but with the index given directly; an index above 2
        // would overrun titles.
        userType=index;

        if (index == 0) {
            showThirdPartyFragment();
        } else {
            hideThirdPartyFragment();
        }

        navBar.setTitle(titles[index]);
    }

    @Override
    public void onClickLogin(String phone, String pass) {
        // Phone and password are sent as received, together with the currently selected userType.
        appAction.login(new ActionCallbackListener<RegistrationBO>() {
            @Override
            public void onSuccess(RegistrationBO data) {
                //登陆成功，获取bo
                showMessage(getString(R.string.success_login));
                LocalInfo.getInstance().saveUserInfo(data);
                LocalInfo.getInstance().setLogin(true);
                loginToEase(data.getUserInfo().getUserId());
                JPushInterface.setAlias(getApplicationContext(), data.getUserInfo().getUserId(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        Log.e("push_alias", s);
                    }
                });
                finish();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, phone, pass, userType);
    }

    @Override
    public void onClickReg() {
        jumpToActivity(RegActivity.class);
    }

    @Override
    public void onClickForget() {
        Bundle bundle = new Bundle();
        // The forgot-password screen receives the selected account type under the key user_type.
        bundle.putInt("user_type", userType);
        jumpToActivity(ForgetPassActivity.class, bundle);
    }

    @Override
    public void onClickQQLogin() {
        // Each button builds a new platform object and hands it to authorize; the outcome comes
        // back through onComplete, onError or onCancel.
        authorize(new QQ(this));
    }

    @Override
    public void onClickWeiboLogin() {
        authorize(new SinaWeibo(this));
    }

    @Override
    public void onClickWechatLogin() {
        authorize(new Wechat(this));
    }

    @Override
    public void onClickFacebookLogin() {
        authorize(new Facebook(this));
    }

    @Override
    public void onClickTwitterLogin() {
        authorize(new Twitter(this));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Authorization succeeded; the hashMap of user details is not used, and thirdPartyLogin
        // reads the platform's stored record instead.
        thirdPartyLogin(platform);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors and cancels show fixed text; the throwable and action code are not inspected.
        showMessage("error");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showMessage("cancel");
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Stays 0, the personal type, when checkedId matches none of the three buttons.
        int index = 0;

        switch (checkedId) {
            case R.id.person_rb:
                index = 0;
                break;
            case R.id.coach_rb:
                index = 1;
                break;
            case R.id.venues_rb:
                index = 2;
                break;
        }

        userType=index;

        // Only the personal type keeps the third-party fragment visible; coach and venue logins
        // hide it.
        if (index == 0) {
            showThirdPartyFragment();
        } else {
            hideThirdPartyFragment();
        }

        navBar.setTitle(titles[index]);
    }
}
