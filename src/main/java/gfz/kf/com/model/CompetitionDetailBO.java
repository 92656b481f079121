/*
 * A Serializable competition record whose getters mostly return raw server strings, with a few
 * turning them into display text. getEventEndTime builds a countdown in days, hours and minutes
 * from the stored end timestamp and the device clock at call time, so its result changes between
 * calls. getAwards_Announced_time prefixes a label, and hasJoin reads the isJr flag.
 */
package gfz.kf.com.model;

import java.io.Serializable;
import java.util.Date;

public class CompetitionDetailBO implements Serializable {
    private static final long serialVersionUID = 1965798578372520500L;

    private String awards_Announced_time;
    private String introduction;
    private String how_compete;
    private String attention;

    private String name;
    private String eventEndTime;
    private String isJr;
    private String imgUrl;
    private String participate_number;

    //是否已参赛
    public boolean hasJoin() {
        // True only for the exact string "1"; isJr must be non-null.
        return isJr.equals("1");
    }

    public String getParticipate_number() {
        return participate_number;
    }

    public void setParticipate_number(String participate_number) {
        this.participate_number = participate_number;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEventEndTime() {
        Date currentTime = new Date();
        // eventEndTime is read as seconds since the epoch and scaled to milliseconds. It is parsed
        // outside the try, so a null or non-numeric value throws to the caller instead of yielding
        // null.
        Date endTime = new Date(Long.parseLong(eventEndTime) * 1000);

        String endTimeStr = null;
        try {
            long diff = endTime.getTime() - currentTime.getTime();
            long diffSeconds = diff / 1000;
            // Example: with 90061 seconds left, day is 1; the remaining 3661 seconds give hour 1
            // and min 1, so the text reads 结束倒计时：1天1小时1分.
            long day = diffSeconds / (24 * 3600);
            long hour = diffSeconds % (24 * 3600) / 3600;
            long min = diffSeconds % (24 * 3600) % 3600 / 60;
            StringBuilder sb = new StringBuilder();
            sb.append("结束倒计时：");
            // Zero parts are skipped, so with under a minute left only the prefix remains.
            if (0 != day) sb.append(day + "天");
            if (0 != hour) sb.append(hour + "小时");
            if (0 != min) sb.append(min + "分");

            endTimeStr = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return endTimeStr;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public String getIsJr() {
        return isJr;
    }

    public void setIsJr(String isJr) {
        this.isJr = isJr;
    }

    public String getAwards_Announced_time() {
        return "奖项公布：" + awards_Announced_time;
    }

    public void setAwards_Announced_time(String awards_Announced_time) {
        this.awards_Announced_time = awards_Announced_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getHow_compete() {
        return how_compete;
    }

    public void setHow_compete(String how_compete) {
        this.how_compete = how_compete;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }
}
