/*
 * Binds activity list rows: each item's picture, name, day, remaining-quota text, time, address
 * and either a free badge or a price, and wires the row's delete text to report the item id
 * through the callback. The holder looks up the row views from list_item_activity, and
 * initItemData fills them for each position.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.ActivityItemBO;

public class ActivityItemAdapter extends CommonSingleAdapter<ActivityItemBO, ActivityItemAdapter.ActivityItemHolder, ActivityItemAdapter.MyPublishActivityAdapterCallBack> {

    public ActivityItemAdapter(Context context) {
        super(context);
    }

    /**
     * Supplies the callback used by the delete button; the one-argument constructor passes none.
     */
    public ActivityItemAdapter(Context context, MyPublishActivityAdapterCallBack callback) {
        super(context, callback);
    }

    @Override
    protected ActivityItemHolder initViewHolder() {
        return new ActivityItemHolder();
    }

    @Override
    protected void initItemData(int position, ActivityItemHolder viewholder, View root) {
        // Declared final so the click listener below can capture this row's item.
        final ActivityItemBO activityItemBO = (ActivityItemBO) getItem(position);

        // getImgUrl must not be null here, since length() is called on it. An empty URL is passed
        // as null so the loader treats it as empty and a reused row does not keep an earlier
        // item's picture.
        if(activityItemBO.getImgUrl().length()>0) {
            ImageLoader.getInstance().displayImage(activityItemBO.getImgUrl(), viewholder.image);
        } else {
            ImageLoader.getInstance().displayImage(null, viewholder.image);
        }

        viewholder.nameText.setText(activityItemBO.getName());
        viewholder.calendarText.setText(activityItemBO.getDay());
        viewholder.quotaText.setText(activityItemBO.getRemainStr());
        viewholder.timeText.setText(activityItemBO.getTime());
        viewholder.addressText.setText(activityItemBO.getAddress());

        // Both branches set both views because rows are reused; INVISIBLE keeps the hidden view's
        // space so the row layout does not shift.
        if (activityItemBO.isFree()) {
            viewholder.freeImage.setVisibility(View.VISIBLE);
            viewholder.priceText.setVisibility(View.INVISIBLE);
        } else {
            viewholder.freeImage.setVisibility(View.INVISIBLE);
            viewholder.priceText.setVisibility(View.VISIBLE);
            viewholder.priceText.setText(activityItemBO.getPrice());
        }

        // A new listener is attached on every bind so a reused row reports the id of the item it
        // now shows.
        viewholder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleteActivityClick(activityItemBO.getId());
            }
        });
    }

    /**
     * Extends AdapterCallback, so implementers also provide onButtonClick.
     */
    public interface MyPublishActivityAdapterCallBack extends AdapterCallback {
        void onDeleteActivityClick(String activityId);
    }

    public class ActivityItemHolder extends CommonViewHolder {
        public ImageView image;
        public ImageView freeImage;
        public TextView priceText;
        public TextView nameText;
        public TextView calendarText;
        public TextView quotaText;
        public TextView timeText;
        public TextView addressText;
        public TextView deleteText;

        @Override
        public void initItemView() {
            super.initItemView();

            image = (ImageView) findViewById(R.id.image);
            freeImage = (ImageView) findViewById(R.id.free_image);
            priceText = (TextView) findViewById(R.id.price_text);
            nameText = (TextView) findViewById(R.id.name_text);
            calendarText = (TextView) findViewById(R.id.calendar_text);
            quotaText = (TextView) findViewById(R.id.quota_text);
            timeText = (TextView) findViewById(R.id.time_text);
            addressText = (TextView) findViewById(R.id.location_text);
            deleteText = (TextView) findViewById(R.id.delete);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_activity;
        }
    }
}
