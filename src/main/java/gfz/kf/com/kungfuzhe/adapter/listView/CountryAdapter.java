/*
 * Lists areas as text rows, with a check mark on the chosen ones. The text comes from getCityNum
 * and the mark from isChoose.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.AreaBO;

public class CountryAdapter  extends CommonSingleAdapter<AreaBO, CountryAdapter.CountryHolder, AdapterCallback> {

    public CountryAdapter(Context context) {
        super(context);
    }

    @Override
    protected CountryHolder initViewHolder() {
        return new CountryHolder();
    }

    @Override
    protected void initItemData(int position, CountryHolder viewholder, View root) {
        AreaBO areaBO = (AreaBO)getItem(position);
        viewholder.countryText.setText(areaBO.getCityNum());
        if (areaBO.isChoose()) {
            viewholder.chooseImg.setImageResource(R.drawable.area_choose);
        } else {
            // Resource id 0 leaves the view with no image, so an unchosen row does not keep a mark
            // left over from a recycled chosen row.
            viewholder.chooseImg.setImageResource(0);
        }
    }

    public class CountryHolder extends CommonViewHolder {
        public TextView countryText;

        public ImageView chooseImg;

        @Override
        public void initItemView() {
            super.initItemView();
            this.countryText = (TextView)findViewById(R.id.country_text);
            this.chooseImg = (ImageView)findViewById(R.id.choose_img);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_country;
        }
    }
}
