/*
 * A serializable discovery entry holding only an id string and an image reference.
 */
package gfz.kf.com.model.mainPage;

import java.io.Serializable;

public class DiscoveryItemBO implements Serializable {

    private static final long serialVersionUID = -3470532647126757975L;
    private String idStr;
    private String img;

    public String getIdStr() {
        return idStr;
    }

    public String getImg() {
        return img;
    }
}
