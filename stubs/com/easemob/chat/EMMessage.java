// Stand-in for the Easemob chat SDK's EMMessage: a text message from one user id to another.
package com.easemob.chat;

public class EMMessage {
    public enum Type {
        TXT, VOICE, LOCATION
    }

    private final String from;
    private final String to;
    private final long msgTime = System.currentTimeMillis();
    private final TextMessageBody body;

    private EMMessage(String from, String to, TextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A text message from the logged-in user to the given user. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMChatManager.getInstance().getCurrentUser(), to, new TextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return Type.TXT;
    }
}
