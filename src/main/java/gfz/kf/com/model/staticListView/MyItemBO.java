/*
 * Mutable bean for one list row: flags for blank, next and recharge display, an int icon id, and
 * blank title, title and tail text, all set without validation.
 */
package gfz.kf.com.model.staticListView;

public class MyItemBO {

	private boolean isBlank;

	private int iconId;

	private String blankTitle;

	private String title;

	/**
	 * Defaults to true, so a row shows next unless setIsShowNext(false) is called, while recharge
	 * starts false.
	 */
	private boolean isShowNext = true;

    private boolean isShowRecharge = false;

	private String tailText;

    public String getBlankTitle() {
        return blankTitle;
    }

    public void setBlankTitle(String blankTitle) {
        this.blankTitle = blankTitle;
    }

    public boolean isBlank() {
		return isBlank;
	}

	/**
	 * The setter takes the setIsX form while the getter is isX, so bean introspection sees them as
	 * separate properties isBlank and blank.
	 */
	public void setIsBlank(boolean isBlank) {
		this.isBlank = isBlank;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShowNext() {
		return isShowNext;
	}

	public void setIsShowNext(boolean isShowNext) {
		this.isShowNext = isShowNext;
	}

	public String getTailText() {
		return tailText;
	}

	public void setTailText(String tailText) {
		this.tailText = tailText;
	}

    public boolean isShowRecharge() {
        return isShowRecharge;
    }

    public void setIsShowRecharge(boolean isShowRecharge) {
        this.isShowRecharge = isShowRecharge;
    }
}
