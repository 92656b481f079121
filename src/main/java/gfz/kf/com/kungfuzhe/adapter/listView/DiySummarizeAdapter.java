/*
 * Shows a read-only list of title and content pairs taken from DiySummarizeAdapterBO items. It has
 * no callback and no click handling, and each row uses the list_item_diy_remark layout.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.DiySummarizeAdapterBO;

public class DiySummarizeAdapter extends CommonSingleAdapter<DiySummarizeAdapterBO, DiySummarizeAdapter.DiySummarizeHolder, AdapterCallback> {

    public DiySummarizeAdapter(Context context) {
        super(context);
    }

    @Override
    protected DiySummarizeHolder initViewHolder() {
        return new DiySummarizeHolder();
    }

    @Override
    protected void initItemData(final int position, DiySummarizeHolder viewholder, View root) {
        // Both texts are overwritten on every bind, so a row never shows leftover text from
        // another item.
        DiySummarizeAdapterBO summarizeBO = (DiySummarizeAdapterBO) getItem(position);
        viewholder.titleText.setText(summarizeBO.getTitle());
        viewholder.contentText.setText(summarizeBO.getContent());
    }


    /**
     * Holder that keeps the title and content TextViews, looked up by id once.
     */
    public class DiySummarizeHolder extends CommonViewHolder {
        public TextView titleText;
        public TextView contentText;

        @Override
        public void initItemView() {
            super.initItemView();
            titleText = (TextView) findViewById(R.id.title_text);
            contentText = (TextView) findViewById(R.id.content_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_diy_remark;
        }
    }
}
