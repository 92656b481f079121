/*
 * Binds video records to rows showing a cover image, a title and a time. When the record has a
 * URL, the cover comes from the image loader; with none, the view gets a black background instead.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.VideoItemBO;

public class VideoItemAdapter extends CommonSingleAdapter<VideoItemBO, VideoItemAdapter.VideoItemHolder, AdapterCallback> {

    public class VideoItemHolder extends CommonViewHolder {

        public ImageView coverImage;
        public TextView timeText;
        public TextView titleText;

        @Override
        public int getItemLayout() {
            return R.layout.list_item_video;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.coverImage = (ImageView)findViewById(R.id.cover_image);
            this.titleText = (TextView)findViewById(R.id.title_text);
            this.timeText = (TextView)findViewById(R.id.time_text);
        }
    }

    public VideoItemAdapter(Context context) {
        super(context);
    }


    @Override
    protected VideoItemHolder initViewHolder() {
        return new VideoItemHolder();
    }

    @Override
    protected void initItemData(int position, VideoItemHolder viewholder, View root) {
        // getImgUrl must not be null, since its length is read before any load.
        final VideoItemBO videoItemBO = (VideoItemBO)getItem(position);

        // A non-empty URL is loaded with the loader's default options, and no background color is
        // set on this branch.
        if (videoItemBO.getImgUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(videoItemBO.getImgUrl(), viewholder.coverImage);
        }else{
            // With no cover URL any pending load is cancelled, the image is cleared and the view gets a black background.
            ImageLoader.getInstance().displayImage(null, viewholder.coverImage);
            viewholder.coverImage.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
        }
        viewholder.titleText.setText(videoItemBO.getName());
        viewholder.timeText.setText(videoItemBO.getTime());
    }
}
