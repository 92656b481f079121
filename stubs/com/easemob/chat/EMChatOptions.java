// Stand-in for the Easemob chat SDK's EMChatOptions; only the notification switches take effect.
package com.easemob.chat;

public class EMChatOptions {
    boolean notificationEnable = true;
    boolean showNotificationInBackground = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public void setShowNotificationInBackgroud(boolean show) {
        showNotificationInBackground = show;
    }

    // Conversations and messages live in memory, so these loading options change nothing.
    public void setNumberOfMessagesLoaded(int number) {
    }

    public void setAutoConversatonsLoaded(boolean autoLoad) {
    }
}
