/*
 * Shows a plain list of conditions by writing each item's name into the single text view of
 * list_item_simple_text; the adapter takes no callback and sets no listeners.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.condition.ConditionBO;

public class ConditionAdapter extends CommonSingleAdapter<ConditionBO, ConditionAdapter.ConditionHolder, AdapterCallback> {

    public ConditionAdapter(Context context) {
        super(context);
    }

    @Override
    protected ConditionHolder initViewHolder() {
        return new ConditionHolder();
    }

    @Override
    protected void initItemData(int position, ConditionHolder viewholder, View root) {
        // getItem returns Object, so the cast relies on the data list holding only ConditionBO
        // items.
        ConditionBO conditionBO = (ConditionBO)getItem(position);
        viewholder.nameText.setText(conditionBO.getName());
    }

    public class ConditionHolder extends CommonViewHolder {
        public TextView nameText;

        @Override
        public void initItemView() {
            super.initItemView();
            this.nameText = (TextView)findViewById(R.id.name_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_simple_text;
        }
    }
}
