/*
 * Holds one course's fields as strings and derives two values from videoNum and lookNum: an
 * integer watch percentage and a styled completion text built by CompleteTextUtil.
 */
package gfz.kf.com.model;

import android.text.SpannableStringBuilder;

import gfz.kf.com.model.util.CompleteTextUtil;

public class MyCourseItemBO {

    private String id;
    private String name;
    private String imgUrl;
    private String level;
    private String longTime;
    private String videoNum;
    private String lookNum;
    private boolean online;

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

    public String getLongTime() {
        return longTime;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getLookNum() {
        return lookNum;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Percent of videos watched: lookNum 3 of videoNum 8 gives 37.
     */
    public int getProgress() {
        // Both counts are parsed from strings on every call; Integer.valueOf throws
        // NumberFormatException for null or non-numeric text.
        int videoCount = Integer.valueOf(videoNum);
        // Integer division truncates the result, and a course with zero videos returns 0 instead
        // of dividing by zero.
        return videoCount == 0 ? 0 : (Integer.valueOf(lookNum) * 100) / videoCount;
    }

    public SpannableStringBuilder getCompleteStrStyle() {
        return CompleteTextUtil.getCompleteSpanString(lookNum, videoNum);
    }
}
