/*
 * Settings screen: toggles push notifications, shows and clears the cache size, and opens
 * password, phone and feedback screens. Logout is confirmed through an action sheet, then clears
 * the stored login and signs out of the chat service before returning to the main tab screen.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import gfz.kf.com.core.LocalInfo;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.DataCleanManager;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class SettingActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback{

    private Switch notSwitch;
    private TextView cacheSizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("设置");

        notSwitch = (Switch) findViewById(R.id.not_switch);
        notSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch resumes JPush and unchecking stops it.
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });

        cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
    }

    private void getData() {
        updateCacheSize();
    }

    private void updateCacheSize() {
        try {
            // If the size cannot be computed, the exception is printed and the label keeps its
            // previous text.
            cacheSizeText.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        // The local login info is removed before the chat logout starts, so it is gone even if
        // that logout then fails.
        LocalInfo.getInstance().removeLoginInfo();
        EMChatManager.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The chat callback runs off the main thread, so the toast and navigation are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("退出登录成功");
                        // Returns to the main tab screen rather than just closing this one.
                        backToActivity(MainTabbarActivity.class);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                showMessage(s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /* 按钮点击相关 */
    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    /**
     * The public method with one View parameter is the form android:onClick in a layout requires;
     * the other click methods here follow it.
     */
    public void passwordClick(View view) {// 修改密码
        jumpToActivity(ChangePasswordActivity.class);
    }

    public void logoutClick(View view) {
        new ActionSheetDialog(this).builder().setCancelable(true).setTitle("是否退出登录").setCanceledOnTouchOutside(true).addSheetItem("确定", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Logout runs only after the user taps the confirm item; cancelling or
                        // touching outside the sheet does nothing.
                        logout();
                    }
                }).show();

    }

    public void changePhoneClick(View view) {
        // 修改用户手机号
        jumpToActivity(ChangePhoneActivity.class);
    }

    public void feedbackClick(View view) {//跳转意见反馈
        jumpToActivity(FeedbackActivity.class);
    }

    public void cacheClick(View view) {// 清除缓存
        DataCleanManager.clearAllCache(this);
        showMessage("清理完成");
        // Recomputing right after clearing makes the label show the new, smaller size.
        updateCacheSize();
    }

}
