/*
 * A serializable profile of one user: identity, contact details, display strings and counters.
 * This is the type that getUserInfo returns in the account tests, where its userId is compared
 * with the one from registration. Every count, such as fans, videoNum or praiseNum, is kept as a
 * String, so callers must parse it before doing arithmetic. Only userType has a setter, and any
 * field left unset reads back as null, or as false for follow.
 */
package gfz.kf.com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoBO implements Serializable {

    /**
     * The UID is fixed so that serialized copies stay readable while the fields stay compatible.
     * If the value changes, copies saved under the old value can no longer be read.
     */
    private static final long serialVersionUID = -172237242060633201L;
    private String userId;
    private String nickname;
    private String name;
    private String headUrl;
    private String sign;
    private String content;
    private String address;
    private String email;
    private String phone;
    private String shareUrl;
    private String ageStr;
    private String sexStr;
    private String balanceStr;
    private String creditStr;
    /**
     * fans and fansStr are separate fields, and so are showNum and showStr. Nothing in this class
     * keeps a count and its display string in step.
     */
    private String fans;
    private String fansStr;
    private String focus;
    private String followStr;
    private String showNum;
    private String showStr;
    private String videoNum;
    /**
     * peopleNum and peopreNum are two independent fields with their own getters. Neither one is
     * derived from the other.
     */
    private String peopleNum;
    private String peopreNum;
    private String praiseNum;
    private String years;
    private String userType;
    /**
     * Unlike labels, this is declared as ArrayList. The getter returns this same list object, so
     * changes a caller makes to it show up in this profile.
     */
    private ArrayList<String> certifications;
    private List<String> labels;
    private boolean follow;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public String getSexStr() {
        return sexStr;
    }

    public String getBalanceStr() {
        return balanceStr;
    }

    public String getCreditStr() {
        return creditStr;
    }

    public String getFans() {
        return fans;
    }

    public String getFansStr() {
        return fansStr;
    }

    public String getFocus() {
        return focus;
    }

    public String getFollowStr() {
        return followStr;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public String getPeopreNum() {
        return peopreNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getYears() {
        return years;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * This is the only mutator in the class. It lets callers overwrite the type after the object
     * is built.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public ArrayList<String> getCertifications() {
        return certifications;
    }

    public List<String> getLabels() {
        return labels;
    }

    /**
     * This reads false unless something sets the field, because there is no setter.
     */
    public boolean isFollow() {
        return follow;
    }
}
