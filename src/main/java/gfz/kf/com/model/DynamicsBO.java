/*
 * Holds one message entry's id, msgType, title, content and time as strings, plus a read flag; all
 * are exposed only through getters and set nowhere in this class.
 */
package gfz.kf.com.model;

public class DynamicsBO {

    private String id;
    private String msgType;
    private String title;
    private String content;
    private String time;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }
}
