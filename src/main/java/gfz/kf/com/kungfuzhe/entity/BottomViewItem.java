/*
 * Keeps five parallel tables for a bottom tab bar, all indexed by tab position 0 to 4: the image
 * and container view ids, the unselected and selected drawables, and the fragment layouts. A
 * single lazily created shared instance serves them.
 */
package gfz.kf.com.kungfuzhe.entity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import gfz.kf.com.kungfuzhe.R;

public class BottomViewItem {
    public static final int VIEW_NUM = 5;

    public static BottomViewItem instance;

    /**
     * Both view arrays start with VIEW_NUM null slots; this class only sizes them.
     */
    public ImageView images[] = new ImageView[VIEW_NUM];
    public LinearLayout linears[] = new LinearLayout[VIEW_NUM];
    public int[] imagesId = {R.id.mainPage_image, R.id.trainging_image, R.id.add_image, R.id.message_image, R.id.my_image};
    public int[] linearsId = {R.id.mainPage_layout, R.id.trainging_layout, R.id.add_layout, R.id.message_layout, R.id.my_layout};

    public int[] imagesUnselected = {R.drawable.tab_main_page_unselected, R.drawable.tab_training_unselected,
            R.drawable.tab_add_unselected, R.drawable.tab_message_unselected, R.drawable.tab_my_unselected};

    public int[] imagesSelected = {R.drawable.tab_main_page_selected, R.drawable.tab_training_selected,
            R.drawable.tab_add_selected, R.drawable.tab_message_selected, R.drawable.tab_my_selected};

    /**
     * Position 2 holds 0, so that tab has no fragment layout.
     */
    public int[] layouts_id = {R.layout.fragment_main_page, R.layout.fragment_training, 0, R.layout.fragment_message,
            R.layout.fragment_my};

    public static BottomViewItem getInstance() {
        if (instance == null) {
            instance = new BottomViewItem();
        }
        return instance;
    }

}
