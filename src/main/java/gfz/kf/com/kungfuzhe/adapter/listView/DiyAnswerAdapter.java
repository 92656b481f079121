/*
 * Binds each question row: a title, option labels filled into the item layout's TextView children,
 * and a segment control whose selection is written back to the row's DiyAnswerBO. The model stores
 * the choice one-based while the control is zero-based, so binding subtracts one and a click adds
 * one.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sevenheaven.segmentcontrol.SegmentControl;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.DiyAnswerBO;

public class DiyAnswerAdapter extends CommonSingleAdapter<DiyAnswerBO, DiyAnswerAdapter.DiyAnswerHolder, AdapterCallback> {
    public DiyAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    protected DiyAnswerHolder initViewHolder() {
        return new DiyAnswerHolder();
    }

    @Override
    protected void initItemData(final int position, DiyAnswerHolder viewholder, View root) {
        final DiyAnswerBO diyAnswerBO = (DiyAnswerBO) getItem(position);
        viewholder.titleText.setText(diyAnswerBO.getTitle());
        // Every child of itemLayout must be a TextView. Children beyond the item array are
        // cleared.
        for (int i = 0; i < viewholder.itemLayout.getChildCount(); i ++){
            TextView textView = (TextView) viewholder.itemLayout.getChildAt(i);
            if (diyAnswerBO.getItems().length>i){
                textView.setText(diyAnswerBO.getItems()[i]);
            } else {
                textView.setText("");
            }
        }
        // A stored selectIndex of 1 selects segment 0.
        viewholder.segmentControl.setSelectedIndex(diyAnswerBO.getSelectIndex() - 1);
        // A new listener is set on each bind, so a click updates the item currently shown and not
        // one from an earlier bind. Clicking segment 2 stores 3.
        viewholder.segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                diyAnswerBO.setSelectIndex(index+1);
            }
        });
    }

    /**
     * Holder for list_item_diy_answer. itemLayout is the container whose children show the option
     * texts.
     */
    public class DiyAnswerHolder extends CommonViewHolder {
        public SegmentControl segmentControl;
        public TextView titleText;
        public RelativeLayout itemLayout;
        @Override
        public void initItemView() {
            super.initItemView();
            segmentControl = (SegmentControl) findViewById(R.id.segment_control);
            titleText = (TextView) findViewById(R.id.title_text);
            itemLayout = (RelativeLayout) findViewById(R.id.item_layout);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_diy_answer;
        }
    }
}
