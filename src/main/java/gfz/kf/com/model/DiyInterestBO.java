/*
 * A Serializable holder for three separate lists of SimpleLabelBO entries, exposed through plain
 * getters and setters with no validation. The getters return the stored list itself, so callers
 * share it, and each list stays null until set.
 */
package gfz.kf.com.model;

import gfz.kf.com.model.simple.SimpleLabelBO;

import java.io.Serializable;
import java.util.List;

public class DiyInterestBO implements Serializable {
    private static final long serialVersionUID = 5256489535482414368L;
    private List<SimpleLabelBO> one;
    private List<SimpleLabelBO> two;
    private List<SimpleLabelBO> there;

    public List<SimpleLabelBO> getOne() {
        return one;
    }

    public void setOne(List<SimpleLabelBO> one) {
        this.one = one;
    }

    public List<SimpleLabelBO> getTwo() {
        return two;
    }

    public void setTwo(List<SimpleLabelBO> two) {
        this.two = two;
    }

    public List<SimpleLabelBO> getThere() {
        return there;
    }

    public void setThere(List<SimpleLabelBO> there) {
        this.there = there;
    }
}
