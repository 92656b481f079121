/*
 * Binds bill list rows with the transaction type text, amount and balance taken from each BillBO.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.BillBO;

public class BillItemAdapter extends CommonSingleAdapter<BillBO, BillItemAdapter.BillItemHolder, AdapterCallback> {
    public BillItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected BillItemHolder initViewHolder() {
        return new BillItemHolder();
    }

    @Override
    protected void initItemData(int position, BillItemHolder viewholder, View root) {
        final BillBO billBO= (BillBO) getItem(position);

        // The view with id recharge_text shows the type string, and money_text shows the amount.
        viewholder.typeText.setText(billBO.getTypeStr());
        viewholder.moneyText.setText(billBO.getAmount());
        viewholder.balanceText.setText(billBO.getBalance());
    }

    /**
     * Looks up the row's text views in list_item_bill by id.
     */
    public class BillItemHolder extends CommonViewHolder{
        public TextView typeText;
        public TextView timeText;
        public TextView balanceText;
        public TextView moneyText;

        @Override
        public void initItemView() {
            super.initItemView();
            typeText=(TextView)findViewById(R.id.recharge_text);
            timeText=(TextView)findViewById(R.id.time_text);
            balanceText=(TextView)findViewById(R.id.balance_text);
            moneyText=(TextView)findViewById(R.id.money_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_bill;
        }
    }
}
