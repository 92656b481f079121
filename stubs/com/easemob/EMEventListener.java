// Stand-in for the Easemob chat SDK's EMEventListener (told of new messages by EMChatManager).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
