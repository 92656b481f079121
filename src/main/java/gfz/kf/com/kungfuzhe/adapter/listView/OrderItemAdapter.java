/*
 * Lists coach orders as rows of list_item_order, showing a head image, nickname, creation time and
 * goods text taken from CoachOrderBO. initItemData reads the order at a position and fills the
 * views that OrderHolder.initItemView has looked up.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.CoachOrderBO;

public class OrderItemAdapter extends CommonSingleAdapter<CoachOrderBO, OrderItemAdapter.OrderHolder, AdapterCallback> {

    public OrderItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected OrderHolder initViewHolder() {
        return new OrderHolder();
    }

    @Override
    protected void initItemData(int position, OrderHolder viewholder, View v) {
        CoachOrderBO coachOrderBO = getItem(position);
        // getHeadUrl() must not be null, since length() is called on it. When the URL is empty no
        // load starts and the image view is cleared.
        if (coachOrderBO.getHeadUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(coachOrderBO.getHeadUrl(),
                    viewholder.headImage);
        } else {
            // Passing null instead of skipping the call also cancels any load still pending for
            // this view from an earlier item.
            ImageLoader.getInstance().displayImage(null, viewholder.headImage);
        }

        // Nickname, creation time and goods are copied into the texts as returned, with no
        // formatting here.
        viewholder.nameText.setText(coachOrderBO.getNickname());
        viewholder.timeText.setText(coachOrderBO.getCreatedTime());
        viewholder.contentText.setText(coachOrderBO.getGoods());
    }


    public class OrderHolder extends CommonViewHolder {

        public ImageView headImage;

        public TextView nameText, contentText, timeText;

        @Override
        public void initItemView() {
            super.initItemView();
            // The head image field is bound to the cover_image id.
            headImage = (ImageView)findViewById(R.id.cover_image);
            nameText = (TextView)findViewById(R.id.name_text);
            contentText = (TextView)findViewById(R.id.content_text);
            timeText = (TextView)findViewById(R.id.time_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_order;
        }
    }
}
