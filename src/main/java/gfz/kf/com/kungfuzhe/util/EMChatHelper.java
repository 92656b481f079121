/*
 * Sets up the Easemob chat SDK through a lazily created shared instance. init starts EaseUI,
 * applies the chat options, and registers a listener that raises a new-message notification only
 * while no activity is in the foreground.
 */
package gfz.kf.com.kungfuzhe.util;

import android.content.Context;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMNotifier;
import com.easemob.easeui.controller.EaseUI;

public class EMChatHelper {
    private static EMChatHelper instance = null;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance.
     */
    public static synchronized EMChatHelper getInstance() {
        if (instance == null) {
            instance = new EMChatHelper();
        }

        return instance;
    }

    public void init(Context context) {
        EaseUI.getInstance().init(context);

        // set global options here
        EMChatOptions options = initChatOptions();
        EMChatManager.getInstance().setChatOptions(options);
        EMChatManager.getInstance().registerEventListener(new EMEventListener() {

            @Override
            public void onEvent(EMNotifierEvent emNotifierEvent) {
                if (!EaseUI.getInstance().hasForegroundActivies()) {
                    EMNotifier.getInstance(context).notifyOnNewMsg();
                }
            }
        });
    }

    /**
     * Enables notifications, including while in the background, sets the number of messages loaded
     * to 1 and turns on automatic loading of conversations.
     */
    private EMChatOptions initChatOptions() {
        EMChatOptions options = new EMChatOptions();
        options.setNotificationEnable(true);
        options.setShowNotificationInBackgroud(true);
        options.setNumberOfMessagesLoaded(1);
        options.setAutoConversatonsLoaded(true);
        return options;
    }
}
