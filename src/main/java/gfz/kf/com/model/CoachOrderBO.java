/*
 * Holds a nickname, a head image URL, a goods text and a creation time as strings that can be read
 * only through getters.
 */
package gfz.kf.com.model;

public class CoachOrderBO {

    private String nickname;
    private String headUrl;
    private String goods;
    private String createdTime;

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getGoods() {
        return goods;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
