/*
 * A serializable post in a feed. It holds author fields, text, address, time, image and video
 * URLs, a link, and three counters kept as Strings. Identity and content fields are read-only.
 * Only praiseNum, comments, forwarding and isPraise have setters, which lets a screen update
 * counts and the like state in place. isLike reads the stored isPraise string rather than a
 * boolean.
 */
package gfz.kf.com.model.mainPage;

import java.io.Serializable;

public class ShowBO implements Serializable {

    private static final long serialVersionUID = 3102228744887297882L;
    private String id;
    private String userId;
    private String nickname;
    private String headUrl;
    private String content;
    private String address;
    private String time;
    private String imgUrl;
    private String videoUrl;
    private String url;
    private String praiseNum;
    private String comments;
    private String forwarding;
    /**
     * userType is an int here, while UserInfoBO and UserItemBO keep userType as a String.
     */
    private int userType;
    private boolean video;
    private String isPraise;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    /**
     * The value is stored as given, so incrementing a count is up to the caller, who must parse
     * and re-format it.
     */
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getForwarding() {
        return forwarding;
    }

    public void setForwarding(String forwarding) {
        this.forwarding = forwarding;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * This stores the raw string. isLike then compares it with "1".
     */
    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * isPraise is "1" when the user likes this show.
     */
    public boolean isLike() {
        // Because the comparison starts from the literal, a null or any other string, such as "0",
        // gives false without throwing.
        return "1".equals(isPraise);
    }
}
