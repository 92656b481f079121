/*
 * A Serializable holder that pairs a UserInfoBO with an ActivityDetailBO; both stay null until
 * set, and Java serialization succeeds only if those types are serializable too.
 */
package gfz.kf.com.model;

import java.io.Serializable;

public class ActivityDetailMainBO implements Serializable {
    private static final long serialVersionUID = -8843224688579992140L;

    private UserInfoBO userInfo;
    private ActivityDetailBO info;

    public UserInfoBO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBO userInfo) {
        this.userInfo = userInfo;
    }

    public ActivityDetailBO getInfo() {
        return info;
    }

    public void setInfo(ActivityDetailBO info) {
        this.info = info;
    }
}
