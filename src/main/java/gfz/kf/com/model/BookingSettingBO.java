/*
 * Holds the oneToOne and twoToTwo strings, a content text and a list of times. It is Serializable
 * with a fixed serialVersionUID, and getTimes returns the stored list itself.
 */
package gfz.kf.com.model;

import java.io.Serializable;
import java.util.List;

public class BookingSettingBO implements Serializable {

    private static final long serialVersionUID = -2875293200062377941L;
    private String oneToOne;
    private String twoToTwo;
    private String content;
    private List<String> times;

    public String getOneToOne() {
        return oneToOne;
    }

    public String getTwoToTwo() {
        return twoToTwo;
    }

    public String getContent() {
        return content;
    }

    public List<String> getTimes() {
        return times;
    }
}
