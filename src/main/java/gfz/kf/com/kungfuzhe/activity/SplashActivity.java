package gfz.kf.com.kungfuzhe.activity;

import android.os.Bundle;

import gfz.kf.com.core.LocalInfo;

/**
 * The launcher: the intro on the first run, the tab screen after that.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LocalInfo.getInstance().isFirstEnter()) {
            LocalInfo.getInstance().setIsFirstEnter(false);
            jumpToActivity(GuideActivity.class);
        } else {
            jumpToActivity(MainTabbarActivity.class);
        }
        finish();
    }
}
