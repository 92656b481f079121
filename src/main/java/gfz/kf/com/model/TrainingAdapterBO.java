/*
 * A mutable row holder that pairs a title and an integer icon id with a TrainingBO payload. Each
 * field has a getter and a setter.
 */
package gfz.kf.com.model;

public class TrainingAdapterBO {

    private String title;
    /**
     * This is zero until setIconId is called, because Java gives an int field that default.
     */
    private int iconId;
    private TrainingBO data;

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

    public TrainingBO getData() {
        return data;
    }

    public void setData(TrainingBO data) {
        this.data = data;
    }
}
