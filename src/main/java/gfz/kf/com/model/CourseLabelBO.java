/*
 * A Serializable wrapper around one list of coach label strings; the list stays null until
 * setCoachLabel is called.
 */
package gfz.kf.com.model;

import java.io.Serializable;
import java.util.List;

public class CourseLabelBO implements Serializable{
    private static final long serialVersionUID = 3288639495730946031L;

    List<String> coachLabel;

    public List<String> getCoachLabel() {
        return coachLabel;
    }

    public void setCoachLabel(List<String> coachLabel) {
        this.coachLabel = coachLabel;
    }
}
