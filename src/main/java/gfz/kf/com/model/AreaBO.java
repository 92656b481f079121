/*
 * Holds an area's cityId, cityNum and number as read-only strings, plus a choose flag; the flag is
 * the only mutable field, and setChoose changes it.
 */
package gfz.kf.com.model;

public class AreaBO {

    private String cityId;
    private String cityNum;
    private String number;
    private boolean choose;

    public String getCityId() {
        return cityId;
    }

    public String getCityNum() {
        return cityNum;
    }

    public String getNumber() {
        return number;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
