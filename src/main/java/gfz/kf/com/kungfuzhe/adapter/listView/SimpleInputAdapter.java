/*
 * Shows entered name and content pairs in list_item_input rows. Each row has a delete text that
 * reports its position and the adapter's listType to SimpleInputAdapterCallback. The listType lets
 * one callback tell apart several lists that use this adapter.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.InputItemBO;

public class SimpleInputAdapter extends CommonSingleAdapter<InputItemBO, SimpleInputAdapter.SimpleInputHolder, SimpleInputAdapter.SimpleInputAdapterCallback> {
    public interface SimpleInputAdapterCallback extends AdapterCallback {
        /**
         * Receives the tapped row's position as captured at bind time, together with the listType
         * in effect at the moment of the tap.
         */
        public void onDeleteClick(int position, int listType);
    }

    public SimpleInputAdapter(Context mContext, SimpleInputAdapterCallback callback) {
        super(mContext, callback);
    }

    /**
     * Defaults to 0 until setListType is called. It is read when a delete tap happens, not when
     * the row is bound.
     */
    private int listType;

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected SimpleInputHolder initViewHolder() {
        return new SimpleInputHolder();
    }

    @Override
    protected void initItemData(final int position, SimpleInputHolder viewholder, View root) {
        //获取这一项的相关信息
        InputItemBO inputItemBO = (InputItemBO) getItem(position);
        //显示这一项的名称
        viewholder.titleText.setText(inputItemBO.getName());
        //显示这一项的内容
        viewholder.contentText.setText(inputItemBO.getContent());
        //调用回调函数删除这一项
        viewholder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so the callback gets the index the
                // row had at its last bind.
                callback.onDeleteClick(position, listType);
            }
        });
    }


    public class SimpleInputHolder extends CommonViewHolder {
        public TextView titleText;//显示名称
        public TextView contentText;//显示内容
        public TextView deleteText;//显示删除按钮

        @Override
        public void initItemView() {
            super.initItemView();
            titleText = (TextView) findViewById(R.id.title_text);
            contentText = (TextView) findViewById(R.id.content_text);
            deleteText = (TextView) findViewById(R.id.delete_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_input;
        }
    }
}
