/*
 * A serializable, selectable label. The id is read-only, while the name and the choose flag can be
 * changed.
 */
package gfz.kf.com.model.simple;

import java.io.Serializable;

public class SimpleLabelBO implements Serializable {

    private static final long serialVersionUID = -533446135244924212L;
    private String id;
    private String name;
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * choose starts false. Toggling it changes only this object, and nothing here limits how many
     * labels are chosen.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
