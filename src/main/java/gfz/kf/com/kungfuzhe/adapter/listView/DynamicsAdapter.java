/*
 * Binds a list of entries, each with a title, content, time text, an unread dot and a delete
 * control. The delete control only reports the row position to the callback's onButtonClick. The
 * adapter itself removes nothing from the list.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.DynamicsBO;

public class DynamicsAdapter extends CommonSingleAdapter<DynamicsBO, DynamicsAdapter.DynamicsHolder, AdapterCallback> {
    public DynamicsAdapter(Context context, AdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected DynamicsHolder initViewHolder() {
        return new DynamicsHolder();
    }

    @Override
    protected void initItemData(final int position, DynamicsHolder viewholder, View root) {
        DynamicsBO dynamicsBO = (DynamicsBO) getItem(position);
        viewholder.nameText.setText(dynamicsBO.getTitle());
        // The dot is hidden with INVISIBLE, not GONE, so it keeps its space and the text does not
        // shift between read and unread rows.
        viewholder.dotImage.setVisibility(dynamicsBO.isRead()?View.INVISIBLE:View.VISIBLE);
        viewholder.contentText.setText(dynamicsBO.getContent());
        viewholder.timeText.setText(dynamicsBO.getTime());
        // The listener captures the final position, so it reports the index at bind time. The
        // callback is called without a null check, so the constructor must be given one.
        viewholder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onButtonClick(position);
            }
        });
    }


    /**
     * Holder for list_item_dynamics. The delete control is the view with id delete.
     */
    public class DynamicsHolder extends CommonViewHolder {
        public ImageView dotImage;
        public TextView nameText;
        public TextView contentText;
        public TextView timeText;
        public TextView deleteText;


        @Override
        public void initItemView() {
            super.initItemView();
            dotImage = (ImageView) findViewById(R.id.dot_image);
            nameText = (TextView) findViewById(R.id.name_text);
            contentText = (TextView) findViewById(R.id.content_text);
            timeText = (TextView) findViewById(R.id.time_text);
            deleteText = (TextView) findViewById(R.id.delete);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_dynamics;
        }
    }
}
