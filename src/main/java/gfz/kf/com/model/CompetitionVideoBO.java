/*
 * Holds one competition video's ids, images, texts, vote and comment counts stored as strings, and
 * the vote flag, with a nested UserItemBO. It is Serializable with a fixed serialVersionUID, so
 * Java serialization also needs UserItemBO to be serializable whenever userInfo is non-null.
 */
package gfz.kf.com.model;

import java.io.Serializable;

public class CompetitionVideoBO implements Serializable {

    private static final long serialVersionUID = -3026239342489546536L;
    private String id;
    private String videoId;
    private String videoVu;
    private String videoImg;
    private String projectName;
    private String userId;
    private String name;
    private String imgUrl;
    private String content;
    private String time;
    private String voteNum;
    private String commentsNum;
    /**
     * Null unless it is filled; getUserInfo returns the stored object itself.
     */
    private UserItemBO userInfo;
    private boolean vote;

    public String getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoVu() {
        return videoVu;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getVoteNum() {
        return voteNum;
    }

    public String getCommentsNum() {
        return commentsNum;
    }

    public UserItemBO getUserInfo() {
        return userInfo;
    }

    public boolean isVote() {
        return vote;
    }
}
