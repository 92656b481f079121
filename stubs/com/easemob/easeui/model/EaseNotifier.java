// Stand-in for EaseUI's EaseNotifier: vibrates and plays the default notification tone for a new message.
package com.easemob.easeui.model;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.easemob.chat.EMMessage;

public class EaseNotifier {
    private final Context context;
    private long lastNotifyTime;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    /** At most once a second, as the real notifier does; does nothing before EaseUI.init. */
    public void viberateAndPlayTone(EMMessage message) {
        if (context == null || System.currentTimeMillis() - lastNotifyTime < 1000) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
