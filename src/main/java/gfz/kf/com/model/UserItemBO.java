/*
 * A serializable list-row view of a user. It holds ids, type, nickname, avatar URL, sex, age,
 * years, address and sign as Strings, plus a focus flag. It is read-only through getters.
 * SearchItemBO carries pages of these rows as matching coaches.
 */
package gfz.kf.com.model;

import java.io.Serializable;

public class UserItemBO implements Serializable {

    /**
     * The serialVersionUID is fixed so that serialized copies keep loading while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -3521289658049934810L;
    private String id;
    private String userId;
    private String userType;
    private String nickname;
    private String headUrl;
    private String sex;
    private String age;
    private String years;
    private String address;
    private String sign;
    /**
     * This defaults to false and has no setter here.
     */
    private boolean focus;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getYears() {
        return years;
    }

    public String getAddress() {
        return address;
    }

    public String getSign() {
        return sign;
    }

    public boolean isFocus() {
        return focus;
    }
}
