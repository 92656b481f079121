/*
 * Holds one booking's user id, name, type, head image URL, phone and time, all as strings that are
 * exposed only through getters and assigned nowhere in this class.
 */
package gfz.kf.com.model;

public class BookingItemBO {

    private String userId;
    private String userName;
    private String userType;
    private String headUrl;
    private String phone;
    private String time;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getTime() {
        return time;
    }
}
