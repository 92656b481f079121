/*
 * Holds one activity's detail values as read-only fields, plus two helpers that format the price
 * and the remaining places. No code here assigns the fields, so they keep Java defaults unless
 * something fills them by reflection, such as deserialization; the class is Serializable with a
 * fixed serialVersionUID.
 */
package gfz.kf.com.model;

import java.io.Serializable;
import java.util.List;

public class ActivityDetailBO implements Serializable {

    private static final long serialVersionUID = 2671521945691753783L;
    private String address;
    private String content;
    private String day;
    private String imgUrl;
    private String name;
    private String peopledNum;
    private String price;
    private String time;
    private String userId;
    private List<String> tags;
    private boolean join;
    private boolean free;
    private int remainingPlaces;

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getDay() {
        return day;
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

    public String getUserId() {
        return userId;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean hasJoin() {
        return join;
    }

    public boolean ifFree() {
        return free;
    }

    public String getPriceStr() {
        // Prefixes the yuan sign; string concatenation turns a null price into "¥null".
        return "¥" + price;
    }

    public String quotaStr() {
        // Puts the count inside a fixed phrase: 5 gives "还剩5个名额".
        return "还剩" + remainingPlaces + "个名额";
    }
}
