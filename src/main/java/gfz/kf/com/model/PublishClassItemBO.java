/*
 * A read-only record of one published class. It holds an id, name, image URL, time and videoVu,
 * each a String with a getter and no setter.
 */
package gfz.kf.com.model;

public class PublishClassItemBO {

    private String id;
    private String name;
    private String imgUrl;
    private String time;
    private String videoVu;

    public String getId() {
        return id;
    }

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
