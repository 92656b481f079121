/*
 * A read-only video entry: name, image URL, time and videoVu, with no id field.
 */
package gfz.kf.com.model;

public class VideoItemBO {

    private String name;
    private String imgUrl;
    private String time;
    private String videoVu;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTime() {
        return time;
    }

    public String getVideoVu() {
        return videoVu;
    }
}
