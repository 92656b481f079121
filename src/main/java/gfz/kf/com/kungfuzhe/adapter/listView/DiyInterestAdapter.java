/*
 * Binds a grid of interest labels. Each cell shows a label's name, appears selected when the
 * label's choose flag is set, and reports a click with the clicked view and the label id to the
 * callback. This adapter never changes the flag itself. It only displays it.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.simple.SimpleLabelBO;

public class DiyInterestAdapter extends CommonSingleAdapter<SimpleLabelBO, DiyInterestAdapter.DiyInterestHolder, DiyInterestAdapter.DiyInterestAdapterCallback> {

    public DiyInterestAdapter(Context context, DiyInterestAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected DiyInterestHolder initViewHolder() {
        return new DiyInterestHolder();
    }

    @Override
    protected void initItemData(int position, DiyInterestHolder viewholder, View root) {
        final SimpleLabelBO simpleLabelBO = (SimpleLabelBO) getItem(position);
        viewholder.titleText.setText(simpleLabelBO.getName());
        viewholder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the callback passed to the constructor must not
                // be null.
                callback.onClickInterestItem(v, simpleLabelBO.getId());
            }
        });
        // Set from the model on every bind, so the cell always reflects the current choose flag.
        viewholder.titleText.setSelected(simpleLabelBO.isChoose());
    }


    public class DiyInterestHolder extends CommonViewHolder {
        public TextView titleText;

        @Override
        public void initItemView() {
            super.initItemView();
            titleText = (TextView) findViewById(R.id.title_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.grid_item_interest;
        }
    }

    public interface DiyInterestAdapterCallback extends AdapterCallback {
        void onClickInterestItem(View view, String id);
    }
}
