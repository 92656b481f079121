package gfz.kf.com.kungfuzhe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gfz.kf.com.kungfuzhe.activity.MainTabbarActivity;

/**
 * Opens the notices of the message tab when the user opens a push notification.
 */
public class PushOpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, MainTabbarActivity.class)
                .putExtra("is_push", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
