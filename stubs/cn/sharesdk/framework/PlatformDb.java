// Stand-in for ShareSDK's stored sign-in of a platform.
package cn.sharesdk.framework;

/**
 * Only the stub Platform's sign-in fills these fields.
 */
public class PlatformDb {

    String userId;
    String userName;
    String userIcon;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }
}
