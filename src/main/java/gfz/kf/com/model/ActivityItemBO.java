/*
 * Holds one activity list entry as read-only fields, including three lists of SimpleLabelBO and
 * both plain and underscored day and time fields. No code in this class assigns the fields, so
 * they read as null, false or 0 unless something fills them by reflection, for example Java
 * deserialization of this Serializable type.
 */
package gfz.kf.com.model;

import gfz.kf.com.model.simple.SimpleLabelBO;

import java.io.Serializable;
import java.util.List;

public class ActivityItemBO implements Serializable {

    private static final long serialVersionUID = -3720958657989204912L;
    private String activityName;
    private String activity_day;
    private String activity_time;
    private String address;
    private String content;
    private String day;
    private String id;
    private String imgUrl;
    private String name;
    private String peopledNum;
    private String price;
    private String time;
    /**
     * Each list may be null, and each getter returns the stored list itself, so a caller that
     * changes the list changes this object.
     */
    private List<SimpleLabelBO> label;
    private List<SimpleLabelBO> target;
    private List<SimpleLabelBO> adapt;
    private int remainingPlaces;
    private boolean free;

    public String getActivityName() {
        return activityName;
    }

    public String getActivity_day() {
        return activity_day;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPeopledNum() {
        return peopledNum;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public List<SimpleLabelBO> getLabel() {
        return label;
    }

    public List<SimpleLabelBO> getTarget() {
        return target;
    }

    public List<SimpleLabelBO> getAdapt() {
        return adapt;
    }

    public int getRemainingPlaces() {
        return remainingPlaces;
    }

    public boolean isFree() {
        return free;
    }

    public String getRemainStr() {
        // Builds the same phrase as ActivityDetailBO.quotaStr: 0 gives "还剩0个名额".
        return "还剩" + remainingPlaces + "个名额";
    }
}
