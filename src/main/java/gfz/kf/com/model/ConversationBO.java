/*
 * Mutable holder for one conversation: user id, name, head image URL, content text, a time stored
 * as a long, an unread count and an int user type. Each field has a plain getter and setter with
 * no validation, so values such as a negative unreadCount are stored as given.
 */
package gfz.kf.com.model;

public class ConversationBO {

    private String userId;
    private String name;
    private String headUrl;
    private String content;
    private long time;
    private int unreadCount;
    private int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
