/*
 * A read-only list row for a venue. It holds an id, an owner userId, a name, an avatar URL, an
 * address and a sign, plus a focus flag.
 */
package gfz.kf.com.model;

public class VenuesItemBO {

    private String id;
    private String userId;
    private String name;
    private String headUrl;
    private String address;
    private String sign;
    /**
     * This stays false unless the field is filled, because the class has no setter.
     */
    private boolean focus;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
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
