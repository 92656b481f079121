/*
 * Binds comment rows with the author's name, creation time, text, avatar and a coach badge. The
 * avatar comes from the first non-empty of two URL fields on CommentBO, falling back to an empty
 * image.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.CommentBO;

public class CommentItemAdapter extends CommonSingleAdapter<CommentBO, CommentItemAdapter.CommentItemHolder, AdapterCallback> {

    public CommentItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected CommentItemHolder initViewHolder() {
        return new CommentItemHolder();
    }

    @Override
    protected void initItemData(int position, CommentItemHolder viewholder, View root) {
        final CommentBO commentBO = (CommentBO) getItem(position);

        viewholder.nameText.setText(commentBO.getUserName());
        viewholder.timeText.setText(commentBO.getCreatedTime());
        viewholder.contentText.setText(commentBO.getContent());

        // getUserHeadUrl wins over getHeadUrl; each is used only when non-null and non-empty.
        // Example: a null user head URL and a non-empty head URL shows the latter.
        if (commentBO.getUserHeadUrl() != null && commentBO.getUserHeadUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(commentBO.getUserHeadUrl(), viewholder.headImage);
        } else if (commentBO.getHeadUrl() != null && commentBO.getHeadUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(commentBO.getHeadUrl(), viewholder.headImage);
        } else {
            // Passing null lets the loader treat the URI as empty, so a reused row does not keep a
            // previous author's avatar.
            ImageLoader.getInstance().displayImage(null, viewholder.headImage);
        }

        // GONE, unlike INVISIBLE, frees the badge's space for non-coach authors.
        viewholder.coachIcon.setVisibility(commentBO.isCoach()?View.VISIBLE:View.GONE);
    }

    public class CommentItemHolder extends CommonViewHolder{
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;
        public ImageView headImage;
        public ImageView coachIcon;

        @Override
        public void initItemView() {
            super.initItemView();
            nameText = (TextView) findViewById(R.id.name_text);
            timeText = (TextView) findViewById(R.id.time_text);
            contentText = (TextView) findViewById(R.id.content_text);
            // The avatar view in list_item_comment has the id cover_image.
            headImage = (ImageView) findViewById(R.id.cover_image);
            coachIcon = (ImageView) findViewById(R.id.coach_icon);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_comment;
        }
    }
}
