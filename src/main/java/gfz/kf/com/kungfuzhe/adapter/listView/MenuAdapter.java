/*
 * Shows a static menu list in which each row displays an icon drawable and a title from its
 * MenuBO. It has no click handling and no callback.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.MenuBO;

public class MenuAdapter extends CommonSingleAdapter<MenuBO, MenuAdapter.MenuHolder, AdapterCallback> {
    public MenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected MenuHolder initViewHolder() {
        return new MenuHolder();
    }

    @Override
    protected void initItemData(int position, MenuHolder viewholder, View root) {
        MenuBO menuBO = (MenuBO) getItem(position);
        // getIconId is passed as a drawable resource id, so it must name an existing resource.
        viewholder.icon.setImageResource(menuBO.getIconId());
        viewholder.title.setText(menuBO.getTitle());
    }

    /**
     * Holder that reads icon and title from list_item_menu.
     */
    public class MenuHolder extends CommonViewHolder {
        public ImageView icon;
        public TextView title;

        @Override
        public void initItemView() {
            super.initItemView();
            icon = (ImageView) findViewById(R.id.icon);
            title = (TextView) findViewById(R.id.title);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_menu;
        }
    }
}
