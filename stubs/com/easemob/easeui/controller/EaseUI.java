// Stand-in for EaseUI's EaseUI: holds the user profile provider, the notifier and the EaseUI activities in front.
package com.easemob.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI instance = new EaseUI();
    private final List<Activity> activityList = new ArrayList<>();
    private EaseNotifier notifier = new EaseNotifier(null);
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * This only creates the notifier, while EaseUI's own init also initializes the chat SDK and
     * its options.
     */
    public void init(Context context) {
        notifier = new EaseNotifier(context.getApplicationContext());
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public boolean hasForegroundActivies() {
        return !activityList.isEmpty();
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
