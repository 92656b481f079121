/*
 * The smallest user view: a nickname and an avatar URL, both read-only Strings.
 */
package gfz.kf.com.model;

public class UserSimpleBO {

    private String nickname;
    private String headUrl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
