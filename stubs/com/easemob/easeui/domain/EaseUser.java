// Stand-in for EaseUI's EaseUser: a chat user id with an avatar URL.
package com.easemob.easeui.domain;

public class EaseUser {
    private final String username;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
