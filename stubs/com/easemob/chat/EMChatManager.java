// Stand-in for the Easemob chat SDK's EMChatManager: an in-process chat service. Any user id logs in
// (there is no account server); each user's conversations are kept in memory for the whole process.
// A message to a user who is not logged in waits and is announced when that user logs in.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, Map<String, EMConversation>> store = new HashMap<>();
    private final Map<String, List<EMMessage>> undelivered = new HashMap<>();
    private final List<EMEventListener> listeners = new ArrayList<>();
    private EMChatOptions options = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void setChatOptions(EMChatOptions options) {
        this.options = options;
    }

    EMChatOptions getChatOptions() {
        return options;
    }

    public void registerEventListener(EMEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Answers the callback at once on the calling thread, whereas the Easemob SDK logs in
     * asynchronously and calls back from a background thread.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.length() == 0) {
            callback.onError(101, "invalid user name");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
        List<EMMessage> waiting = undelivered.remove(userName);
        if (waiting != null) {
            for (EMMessage message : waiting) {
                notifyNewMessage(message);
            }
        }
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    // Everything is kept in memory, so there is nothing to load.
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return currentUser == null ? new HashMap<String, EMConversation>()
                : new LinkedHashMap<>(conversationsOf(currentUser));
    }

    public EMConversation getConversation(String userName) {
        return currentUser == null ? new EMConversation(userName) : conversationOf(currentUser, userName);
    }

    public boolean deleteConversation(String userName) {
        return currentUser != null && conversationsOf(currentUser).remove(userName) != null;
    }

    int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Stores the message with the sender (read) and the receiver (unread) and tells the receiver. */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        if (from == null) {
            return;
        }
        conversationOf(from, to).addMessage(message, false);
        if (from.equals(to)) {
            return;
        }
        conversationOf(to, from).addMessage(message, true);
        if (to.equals(currentUser)) {
            notifyNewMessage(message);
        } else {
            List<EMMessage> waiting = undelivered.get(to);
            if (waiting == null) {
                waiting = new ArrayList<>();
                undelivered.put(to, waiting);
            }
            waiting.add(message);
        }
    }

    private void notifyNewMessage(EMMessage message) {
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (EMEventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = store.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(user, conversations);
        }
        return conversations;
    }

    private EMConversation conversationOf(String user, String other) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            conversations.put(other, conversation);
        }
        return conversation;
    }
}
