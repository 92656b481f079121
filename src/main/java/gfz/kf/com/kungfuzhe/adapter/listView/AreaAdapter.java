/*
 * Binds area rows showing the city number and phone number, and marks the single row whose
 * position equals chooseIndex with a check drawable.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.AreaBO;

public class AreaAdapter extends CommonSingleAdapter<AreaBO, AreaAdapter.AreaHolder, AdapterCallback>{

    /**
     * Defaults to 0, so the first row is marked until a caller sets another index.
     */
    private int chooseIndex;

    public AreaAdapter(Context context) {
        super(context);
    }

    /**
     * Only records the index; nothing here refreshes the list, so rows on screen change when they
     * are next bound.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    @Override
    protected AreaHolder initViewHolder() {
        return new AreaHolder();
    }

    @Override
    protected void initItemData(int position, AreaHolder viewholder, View root) {
        AreaBO areaBO = (AreaBO) getItem(position);

        viewholder.areaText.setText(areaBO.getCityNum());
        viewholder.phoneText.setText(areaBO.getNumber());

        // Example: with chooseIndex 2, only the row at position 2 gets area_choose.
        if (chooseIndex == position) {
            viewholder.chooseImg.setImageResource(R.drawable.area_choose);
        } else {
            // Resource id 0 clears the image, which matters because rows are reused.
            viewholder.chooseImg.setImageResource(0);
        }
    }

    public class AreaHolder extends CommonViewHolder{
        public TextView areaText;
        public TextView phoneText;
        public ImageView chooseImg;

        @Override
        public void initItemView() {
            super.initItemView();
            areaText=(TextView)findViewById(R.id.area_text);
            phoneText=(TextView)findViewById(R.id.phone_text);
            chooseImg=(ImageView)findViewById(R.id.choose_img);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_area;
        }
    }
}
