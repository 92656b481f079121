/*
 * Read-only holder for an online course's details: course fields, coach fields, labels, a list of
 * ClassItemBO entries and a list of CommentBO comments. Numeric values such as price, videoNum,
 * classNum and commentsNum are kept as strings, while progress is an int and free and join are
 * flags. No code here assigns the fields, so they keep Java defaults unless something fills them
 * by reflection.
 */
package gfz.kf.com.model;

import java.util.List;

public class OnlineCourseDetailBO {

    private String id;
    private String name;
    private String imgUrl;
    private String level;
    private String price;
    private String longTime;
    private String videoNum;
    private String classNum;
    private String participants;
    private String content;
    private String shareUrl;
    private String videoStr;
    private String coachId;
    private String coachName;
    private String coachHeadUrl;
    private String coachContent;
    private String courseContent;
    private String commentsNum;
    /**
     * Stored directly rather than derived from counts the way MyCourseItemBO derives it; it
     * defaults to 0.
     */
    private int progress;
    private boolean free;
    private boolean join;
    /**
     * Each list getter returns the stored list itself, so changes made through it affect this
     * object, and any of the lists may be null.
     */
    private List<ClassItemBO> classS;
    private List<String> coachLabel;
    private List<String> courseLabel;
    private List<CommentBO> comments;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getPrice() {
        return price;
    }

    public String getLongTime() {
        return longTime;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getClassNum() {
        return classNum;
    }

    public String getParticipants() {
        return participants;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVideoStr() {
        return videoStr;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCoachHeadUrl() {
        return coachHeadUrl;
    }

    public String getCoachContent() {
        return coachContent;
    }

    public String getCourseContent() {
        return courseContent;
    }

    public String getCommentsNum() {
        return commentsNum;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isJoin() {
        return join;
    }

    public List<ClassItemBO> getClassS() {
        return classS;
    }

    public List<String> getCoachLabel() {
        return coachLabel;
    }

    public List<String> getCourseLabel() {
        return courseLabel;
    }

    public List<CommentBO> getComments() {
        return comments;
    }
}
