// Stand-in for a ShareSDK platform (third-party sign-in): the user comes from the setting stub.sharesdk.user.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

/**
 * authorize and showUser report on the main thread: with stub.sharesdk.user set to
 * "id,name,iconUrl", the sign-in is kept in this instance's getDb() and onComplete gets the user;
 * unset, onCancel.
 */
public abstract class Platform {

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.token != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        signIn(1);
    }

    public void showUser(String account) {
        signIn(8);
    }

    private void signIn(final int action) {
        String setting = System.getProperty("stub.sharesdk.user");
        final HashMap<String, Object> user = new HashMap<>();
        if (setting != null) {
            String[] parts = setting.split(",", 3);
            db.userId = parts[0].trim();
            db.userName = parts.length > 1 ? parts[1].trim() : "";
            db.userIcon = parts.length > 2 ? parts[2].trim() : "";
            db.token = UUID.randomUUID().toString();
            user.put("id", db.userId);
            user.put("nickname", db.userName);
            user.put("icon", db.userIcon);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (user.isEmpty()) {
                    listener.onCancel(Platform.this, action);
                } else {
                    listener.onComplete(Platform.this, action, user);
                }
            }
        });
    }
}
