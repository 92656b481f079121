/*
 * Displays a list of labels, showing a check mark only on labels whose choose flag is set. The
 * adapter never changes the flag itself, so toggling a row means changing the model and binding
 * the row again.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.simple.SimpleLabelBO;

public class MultiChooseAdapter extends CommonSingleAdapter<SimpleLabelBO, MultiChooseAdapter.MultiChooseHolder, AdapterCallback> {
    public MultiChooseAdapter(Context context) {
        super(context);
    }

    @Override
    protected MultiChooseHolder initViewHolder() {
        return new MultiChooseHolder();
    }

    @Override
    protected void initItemData(int position, MultiChooseHolder viewholder, View root) {
        SimpleLabelBO simpleLabelBO = (SimpleLabelBO) getItem(position);
        viewholder.title.setText(simpleLabelBO.getName());
        // INVISIBLE rather than GONE keeps the mark's space, so titles line up whether or not a
        // row is chosen.
        viewholder.chooseImage.setVisibility(simpleLabelBO.isChoose() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Holder for list_item_multi_choose, keeping the check image and the title.
     */
    public class MultiChooseHolder extends CommonViewHolder {
        public ImageView chooseImage;
        public TextView title;

        @Override
        public void initItemView() {
            super.initItemView();
            chooseImage = (ImageView) findViewById(R.id.choose_img);
            title = (TextView) findViewById(R.id.title);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_multi_choose;
        }
    }
}
