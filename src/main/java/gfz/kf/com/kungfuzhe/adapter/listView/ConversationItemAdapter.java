/*
 * Fills conversation rows with a name, content text, avatar and an unread badge. Taps on the row's
 * delete text are reported to the callback by position. The holder's views come from
 * list_item_conversation, and the badge is a viewbadger BadgeView found there by id.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.ConversationBO;

public class ConversationItemAdapter extends CommonSingleAdapter<ConversationBO, ConversationItemAdapter.ConversationHolder, AdapterCallback> {

    public ConversationItemAdapter(Context context, AdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected ConversationHolder initViewHolder() {
        return new ConversationHolder();
    }

    @Override
    protected void initItemData(final int position, final ConversationHolder viewholder, View root) {
        ConversationBO conversationBO = (ConversationBO)getItem(position);
        viewholder.nameText.setText(conversationBO.getName());
        viewholder.contentText.setText(conversationBO.getContent());

        // Reset on every bind so that a recycled row reports the position it shows now, not the
        // one it showed before.
        viewholder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onButtonClick(position);
            }
        });

        ImageLoader.getInstance().displayImage(
                conversationBO.getHeadUrl(),
                viewholder.headImage
        );

        // A count of zero or less hides the badge, so a recycled row drops a badge shown for an
        // earlier conversation; a count of 3 shows the text "3".
        if (conversationBO.getUnreadCount() > 0) {
            viewholder.badgeView.setText(String.valueOf(conversationBO.getUnreadCount()));
            viewholder.badgeView.show();
            viewholder.badgeView.setBadgePosition(4);
        } else {
            viewholder.badgeView.hide();
        }
    }

    public class ConversationHolder extends CommonViewHolder {
        public ImageView headImage;
        public TextView nameText;
        public TextView contentText;
        public RelativeLayout leftLayout;
        public TextView deleteText;
        public BadgeView badgeView;

        @Override
        public void initItemView() {
            super.initItemView();
            // In this layout the avatar view has the cover_image id.
            this.headImage = (ImageView)findViewById(R.id.cover_image);
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.contentText = (TextView)findViewById(R.id.content_text);
            this.leftLayout = (RelativeLayout)findViewById(R.id.left_layout);
            this.deleteText = (TextView)findViewById(R.id.delete);
            this.badgeView = (BadgeView)findViewById(R.id.badge_view);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_conversation;
        }
    }
}
