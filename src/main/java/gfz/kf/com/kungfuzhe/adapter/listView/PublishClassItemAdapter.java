/*
 * Lists publish-class entries as rows of list_item_publish_class, each with a cover image, name
 * and time from PublishClassItemBO. initViewHolder supplies the holder, whose initItemView looks
 * up the three views. initItemData fills them for the item at a position.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.PublishClassItemBO;

public class PublishClassItemAdapter extends CommonSingleAdapter<PublishClassItemBO, PublishClassItemAdapter.PublishClassItemHolder, AdapterCallback> {

    public PublishClassItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected PublishClassItemHolder initViewHolder() {
        return new PublishClassItemHolder();
    }

    @Override
    protected void initItemData(int position, PublishClassItemHolder viewholder, View v) {
        PublishClassItemBO publishClassItemBO = getItem(position);
        // getImgUrl must not be null. With an empty URL no load is started and the image view
        // keeps whatever it showed before, unlike the order and course adapters, which clear the
        // view or show a placeholder.
        if (publishClassItemBO.getImgUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(publishClassItemBO.getImgUrl(),
                    viewholder.videoImage);
        }
        viewholder.nameText.setText(publishClassItemBO.getName());
        // The time is shown as getTime returns it, with no formatting here.
        viewholder.timeText.setText(publishClassItemBO.getTime());
    }
    
    /**
     * Holds the cover, name and time views, looked up in initItemView from
     * list_item_publish_class.
     */
    public class PublishClassItemHolder extends CommonViewHolder {

        public ImageView videoImage;
        
        public TextView nameText, timeText;
        
        @Override
        public void initItemView() {
            super.initItemView();
            videoImage = (ImageView)findViewById(R.id.video_image);
            nameText = (TextView)findViewById(R.id.name_text);
            timeText = (TextView)findViewById(R.id.time_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_publish_class;
        }
    }
}
