/*
 * Fills single-layout competition rows. Each bind loads the cover through the shared ImageLoader,
 * writes the name, end time, day and participant text, and picks one of two corner icons from the
 * item's new flag. Rows use CompetitionItemHolder, whose views belong to list_item_competition.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.model.CompetitionItemBO;

public class CompetitionAdapter extends CommonSingleAdapter<CompetitionItemBO, CompetitionAdapter.CompetitionItemHolder, AdapterCallback> {

    public CompetitionAdapter(Context context) {
        super(context);
    }

    @Override
    protected CompetitionItemHolder initViewHolder() {
        return new CompetitionItemHolder();
    }

    @Override
    protected void initItemData(int position, CompetitionItemHolder viewholder, View root) {
        CompetitionItemBO itemBO = (CompetitionItemBO) getItem(position);
        // getImgUrl must be non-null. An empty url skips loading and clears the cover.
        if (itemBO.getImgUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(
                    itemBO.getImgUrl(),
                    viewholder.coverImage
            );
        } else {
            // Calling with null rather than skipping the call matters for recycled rows, which
            // would otherwise keep the previous item's cover.
            ImageLoader.getInstance().displayImage(null, viewholder.coverImage);
        }

        viewholder.nameText.setText(itemBO.getName());
        viewholder.timeText.setText(itemBO.getEventEndTime());
        viewholder.announceText.setText(itemBO.getDay());
        viewholder.attendText.setText(itemBO.getPeopledNum());
        // Both branches set an icon so a recycled row never keeps another item's icon: new items
        // get video_new and all others get vote_label.
        if (itemBO.isNew()) {
            viewholder.competitionIcon.setImageResource(R.drawable.video_new);
        } else {
            viewholder.competitionIcon.setImageResource(R.drawable.vote_label);
        }
    }

    /**
     * Caches one competition row's views so that each bind writes to fields instead of searching
     * the view tree.
     */
    public class CompetitionItemHolder extends CommonViewHolder {
        public ImageView coverImage;

        public TextView nameText;

        public TextView timeText;

        public TextView announceText;

        public TextView attendText;

        public ImageView competitionIcon;

        /**
         * Base setup runs before the lookups, and every field set here is written again on each
         * bind.
         */
        @Override
        public void initItemView() {
            super.initItemView();
            this.coverImage = (ImageView)findViewById(R.id.cover_image);
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.announceText = (TextView)findViewById(R.id.announce_text);
            this.attendText = (TextView)findViewById(R.id.attend_text);
            this.competitionIcon = (ImageView)findViewById(R.id.competition_icon);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_competition;
        }
    }
}
