/*
 * Binds activity listing rows: name, day, remaining quota, time, address, attendee count, a cover
 * image loaded by URL, and either a free badge or a price. Every field is set on each bind, and
 * the free badge and price are always switched together, so a row shows exactly one of the two. No
 * callback is used, so the adapter only displays data.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.ActivityItemBO;

public class JoinActivityItemAdapter extends CommonSingleAdapter<ActivityItemBO, JoinActivityItemAdapter.JoinActivityHolder, AdapterCallback> {
    public JoinActivityItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected JoinActivityHolder initViewHolder() {
        return new JoinActivityHolder();
    }

    @Override
    protected void initItemData(int position, JoinActivityHolder viewholder, View root) {
        ActivityItemBO data = (ActivityItemBO) getItem(position);
        viewholder.nameText.setText(data.getName());
        viewholder.calendarText.setText(data.getDay());
        viewholder.quotaText.setText(data.getRemainStr());
        viewholder.timeText.setText(data.getTime());
        viewholder.addressText.setText(data.getAddress());
        viewholder.attendText.setText(data.getPeopledNum());
        // The cover is loaded through the ImageLoader singleton with disk caching enabled. A new
        // options object is built for every bind.
        ImageLoader.getInstance().displayImage(data.getImgUrl(), viewholder.coverImage, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
        // Visibility is toggled with INVISIBLE, so both views keep their layout space either way.
        // priceText's text is refreshed only for paid items, and it stays hidden otherwise.
        if (data.isFree()) {
            viewholder.freeImage.setVisibility(View.VISIBLE);
            viewholder.priceText.setVisibility(View.INVISIBLE);
        } else {
            viewholder.freeImage.setVisibility(View.INVISIBLE);
            viewholder.priceText.setVisibility(View.VISIBLE);
            viewholder.priceText.setText(data.getPrice());
        }
    }

    /**
     * Holder for list_item_join_activity. addressText is bound to the location_text view.
     */
    public class JoinActivityHolder extends CommonViewHolder {
        public TextView nameText;
        public TextView calendarText;
        public TextView quotaText;
        public TextView timeText;
        public TextView addressText;
        public TextView attendText;
        public ImageView coverImage;
        public ImageView freeImage;
        public TextView priceText;

        @Override
        public void initItemView() {
            super.initItemView();
            nameText = (TextView) findViewById(R.id.name_text);
            calendarText = (TextView) findViewById(R.id.calendar_text);
            quotaText = (TextView) findViewById(R.id.quota_text);
            timeText = (TextView) findViewById(R.id.time_text);
            addressText = (TextView) findViewById(R.id.location_text);
            attendText = (TextView) findViewById(R.id.attend_text);
            coverImage = (ImageView) findViewById(R.id.cover_image);
            freeImage = (ImageView) findViewById(R.id.free_image);
            priceText = (TextView) findViewById(R.id.price_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_join_activity;
        }
    }
}
