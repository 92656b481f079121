/*
 * A Serializable record for one class entry and its media and video identifiers, mostly plain
 * getters and setters. Two accessors derive values: isLETV tests the isLS flag, and getTimes turns
 * the stored count into whole minutes.
 */
package gfz.kf.com.model;

import java.io.Serializable;

public class ClassItemBO implements Serializable {
    private static final long serialVersionUID = -7566445229970562999L;

    private String classId;
    private String mediaId;
    private String className;
    private String times;
    private String classContent;
    private String isLS;//"1"是乐视视频
    private String videoId;
    private String videoVu;
    private String videoDataApiUrl;

    /**
     * Returns true only when isLS is exactly "1"; isLS must be set first because equals is called
     * on it.
     */
    public boolean isLETV(){
        return isLS.equals("1");
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTimes() {
        // times is treated as seconds and must parse as an int, otherwise NumberFormatException is
        // thrown. Integer division drops the remainder, so "300" gives "5分钟" and "90" gives "1分钟".
        int iTime = Integer.valueOf(times);
        iTime = iTime/60;


        return iTime+"分钟";
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getClassContent() {
        return classContent;
    }

    public void setClassContent(String classContent) {
        this.classContent = classContent;
    }

    public String getIsLS() {
        return isLS;
    }

    public void setIsLS(String isLS) {
        this.isLS = isLS;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoVu() {
        return videoVu;
    }

    public void setVideoVu(String videoVu) {
        this.videoVu = videoVu;
    }

    public String getVideoDataApiUrl() {
        return videoDataApiUrl;
    }

    public void setVideoDataApiUrl(String videoDataApiUrl) {
        this.videoDataApiUrl = videoDataApiUrl;
    }
}
