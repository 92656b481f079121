/*
 * Lists name-value pairs from SimpleValueBO as two-text rows of list_item_offline_detail_class,
 * with the name in name_text and the value in content_text. The holder finds both views in
 * initItemView, and initItemData copies the pair at a position into them. No images, click
 * handling or callback methods are involved.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.simple.SimpleValueBO;

public class OfflineDetailClassAdapter extends CommonSingleAdapter<SimpleValueBO, OfflineDetailClassAdapter.OfflineDetailClassHolder, AdapterCallback> {

    public OfflineDetailClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected OfflineDetailClassHolder initViewHolder() {
        return new OfflineDetailClassHolder();
    }

    @Override
    protected void initItemData(int position, OfflineDetailClassHolder viewholder, View v) {
        final SimpleValueBO valueBO = getItem(position);

        // Both texts are set on every bind, so a reused holder shows only the current pair.
        viewholder.nameText.setText(valueBO.getName());
        viewholder.contentText.setText(valueBO.getValue());
    }


    public class OfflineDetailClassHolder extends CommonViewHolder {

        public TextView nameText, contentText;

        @Override
        public void initItemView() {
            super.initItemView();
            nameText = (TextView)findViewById(R.id.name_text);
            contentText = (TextView)findViewById(R.id.content_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_offline_detail_class;
        }
    }
}
