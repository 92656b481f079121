package gfz.kf.com.model.mainPage;

/**
 * imgUrl is the banner image that MainBannerPagerAdapter shows.
 */
public class BannerBO {

    private String title;
    private String imgUrl;
    private String contentUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
