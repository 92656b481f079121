/*
 * Lists past search keywords, one SearchKeywordBO per list_item_search_key row, showing only the
 * keyword name and no row-specific callbacks.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.SearchKeywordBO;

public class SearchKeyAdapter extends CommonSingleAdapter<SearchKeywordBO, SearchKeyAdapter.SearchKeyHolder,AdapterCallback> {
    public SearchKeyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected SearchKeyHolder initViewHolder() {
        return new SearchKeyHolder();
    }

    @Override
    protected void initItemData(int position, SearchKeyHolder viewholder, View root) {
        // The cast only narrows getItem's result. No other field of the keyword object is read.
        final SearchKeywordBO searchKeyBO = (SearchKeywordBO) getItem(position);
        //显示历史搜索词
        viewholder.keyText.setText(searchKeyBO.getKeywordName());
    }

    /**
     * Holder for one keyword row. The text view is looked up after the base initItemView has run.
     */
    public class SearchKeyHolder extends CommonViewHolder {
        public TextView keyText;//历史搜索词

        @Override
        public void initItemView() {
            super.initItemView();
            keyText = (TextView) findViewById(R.id.key_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_search_key;
        }
    }
}
