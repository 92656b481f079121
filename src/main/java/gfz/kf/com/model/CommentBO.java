/*
 * Holds one comment: the user name, two head image URLs, the content, the creation time and a
 * coach flag. It is Serializable with a fixed serialVersionUID; no code here sets the fields, so
 * they keep their defaults unless they are deserialized or filled by reflection.
 */
package gfz.kf.com.model;

import java.io.Serializable;

public class CommentBO implements Serializable {

    private static final long serialVersionUID = -651203574895259915L;
    private String userName;
    private String headUrl;
    private String userHeadUrl;
    private String content;
    private String createdTime;
    private boolean coach;

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public boolean isCoach() {
        return coach;
    }
}
