/*
 * A mutable settings row with a title and an icon id, plus a verified flag that is shown only as
 * text.
 */
package gfz.kf.com.model;

public class VerifyBO {

    private String title;
    private int iconId;
    private boolean hasVerify;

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

    public void setHasVerify(boolean hasVerify) {
        this.hasVerify = hasVerify;
    }

    /**
     * This returns "已认证" (verified) when hasVerify is true, otherwise "未认证" (unverified). A new
     * object therefore reads unverified until setHasVerify(true) is called.
     */
    public String getVerifyText() {
        return hasVerify ? "已认证" : "未认证";
    }
}
