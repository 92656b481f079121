/*
 * Holds one competition entry's id, name, image URL, day, eventEndTime and peopledNum as strings,
 * plus the isNew flag. All of them are read-only through getters and assigned nowhere in this
 * class.
 */
package gfz.kf.com.model;

public class CompetitionItemBO {

    private String id;
    private String name;
    private String imgUrl;
    private String day;
    private String eventEndTime;
    private String peopledNum;
    private boolean isNew;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDay() {
        return day;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public String getPeopledNum() {
        return peopledNum;
    }

    public boolean isNew() {
        return isNew;
    }
}
