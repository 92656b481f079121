/*
 * Binds competition video grid cells and forwards taps on them to a CompetitionVideoItemCallback.
 * Each bind loads the avatar and video cover, writes the text fields, then rewires three
 * listeners. A cover tap reports the video id and vu, and a comment tap reports the position. A
 * vote tap is offered only for items not yet voted; it switches the cell to the voted look and
 * reports the item id. The holder records the layout's initial vote icon and text color so an
 * unvoted cell can be restored after a recycled cell showed the voted look.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.CompetitionVideoBO;

public class CompetitionVideoAdapter extends CommonSingleAdapter<CompetitionVideoBO, CompetitionVideoAdapter.CompetitionVideoHolder, CompetitionVideoAdapter.CompetitionVideoItemCallback> {
    public CompetitionVideoAdapter(Context context, CompetitionVideoItemCallback callback) {
        super(context, callback);
    }

    @Override
    protected CompetitionVideoHolder initViewHolder() {
        return new CompetitionVideoHolder();
    }

    @Override
    protected void initItemData(final int position, final CompetitionVideoHolder viewholder, View root) {
        final CompetitionVideoBO videoItemBO = (CompetitionVideoBO)getItem(position);

        ImageLoader.getInstance().displayImage(
                videoItemBO.getImgUrl(),
                viewholder.headImage
        );
        ImageLoader.getInstance().displayImage(
                videoItemBO.getVideoImg(),
                viewholder.coverImage
        );
        viewholder.userNameText.setText(videoItemBO.getName());
        viewholder.videoNameText.setText(videoItemBO.getProjectName());
        viewholder.timeText.setText(videoItemBO.getTime());
        viewholder.voteText.setText(videoItemBO.getVoteNum());
        viewholder.commentText.setText(videoItemBO.getCommentsNum());

        // Listeners are replaced on every bind because cells are recycled; each closure captures
        // the item bound now, so a reused cell never reports its earlier item.
        viewholder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onVideoClick(videoItemBO.getVideoId(), videoItemBO.getVideoVu());
            }
        });

        // An item already voted gets only the voted look; this branch clears the vote listener.
        if (videoItemBO.isVote()) {
            setHasVote(viewholder);
            viewholder.voteText.setOnClickListener(null);
        } else {
            // Restoring the saved defaults undoes a voted look left on a recycled cell.
            viewholder.voteIcon.setImageDrawable(viewholder.defaultVoteIcon);
            viewholder.voteText.setTextColor(viewholder.defaultVoteColor);
            viewholder.voteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The look changes before the callback runs; the item's own vote flag is left
                    // as is here, so any later rebind follows isVote again.
                    setHasVote(viewholder);
                    callback.onVoteClick(videoItemBO.getId());
                }
            });

        }


        viewholder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position captured at bind time is reported, not the item.
                callback.onCommentClick(position);
            }
        });
    }

    /**
     * Shared by the already-voted branch and the vote tap so both give the same look: the
     * vote_icon_on image and the nav_background color.
     */
    private void setHasVote(CompetitionVideoHolder viewholder) {
        viewholder.voteIcon.setImageResource(R.drawable.vote_icon_on);
        viewholder.voteText.setTextColor(mContext.getResources().getColor(R.color.nav_background));
    }

    /**
     * Events the host screen receives from cell taps; the adapter calls them through the callback
     * given to the constructor.
     */
    public interface CompetitionVideoItemCallback extends AdapterCallback {
        void onVideoClick(String videoId, String videoVu);

        void onCommentClick(int position);

        void onVoteClick(String id);
    }

    public class CompetitionVideoHolder extends CommonViewHolder {
        public ImageView coverImage;

        public ImageView headImage;

        public ImageView voteIcon;

        public TextView userNameText;

        public TextView videoNameText;

        public TextView timeText;

        public TextView voteText;

        public TextView commentText;

        public RelativeLayout commentLayout;

        public Drawable defaultVoteIcon;

        public ColorStateList defaultVoteColor;

        @Override
        public void initItemView() {
            super.initItemView();
            this.coverImage = (ImageView)findViewById(R.id.cover_image);
            this.headImage = (ImageView)findViewById(R.id.head_image);
            this.voteIcon = (ImageView)findViewById(R.id.vote_icon);
            this.userNameText = (TextView)findViewById(R.id.user_name_text);
            this.videoNameText = (TextView)findViewById(R.id.video_name_text);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.voteText = (TextView)findViewById(R.id.vote_text);
            this.commentText = (TextView)findViewById(R.id.comment_text);
            this.commentLayout = (RelativeLayout)findViewById(R.id.comment_layout);
            // Captured right after lookup, before any bind has touched these views, so they hold
            // the layout's initial look rather than the voted one.
            this.defaultVoteIcon = this.voteIcon.getDrawable();
            this.defaultVoteColor = this.voteText.getTextColors();
        }

        @Override
        public int getItemLayout() {
            return R.layout.grid_item_competition_video;
        }
    }
}
