/*
 * Mutable menu entry made of a title and an int iconId, each with a plain getter and setter.
 */
package gfz.kf.com.model;

public class MenuBO {

    private String title;
    private int iconId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
