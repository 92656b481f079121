/*
 * Shows a plain list of strings, one title per list_item_simple_next row, with no row callbacks.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;

public class SimpleNextAdapter extends CommonSingleAdapter<String, SimpleNextAdapter.SimpleNextHolder, AdapterCallback> {
    public SimpleNextAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected SimpleNextHolder initViewHolder() {
        return new SimpleNextHolder();
    }


    /**
     * The items are the strings themselves, so the cast only narrows getItem's result.
     */
    @Override
    protected void initItemData(int position, SimpleNextHolder viewholder, View root) {
        //获取这一项的名称
        String title = (String) getItem(position);
        //显示这一项的名称
        viewholder.titleText.setText(title);
    }


    /**
     * Holder whose single text view is found under the title id.
     */
    public class SimpleNextHolder extends CommonViewHolder {
        public TextView titleText;//显示名称

        @Override
        public void initItemView() {
            super.initItemView();
            titleText = (TextView) findViewById(R.id.title);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_simple_next;
        }
    }
}
