/*
 * Mutable holder for a title, an array of item strings and an int selectIndex; setItems stores the
 * array itself, and nothing checks selectIndex against the array's length.
 */
package gfz.kf.com.model;

public class DiyAnswerBO {

    private String title;
    private String[] items;
    private int selectIndex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
