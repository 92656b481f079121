/*
 * Binds a list of MyCourseItemBO records to rows of the list_item_my_course layout. Each row shows
 * a cover image, name, duration, video count, completion text, a round progress bar, and a level
 * label with its icon. initViewHolder supplies a MyCourseItemViewHolder, whose initItemView looks
 * up the child views. initItemData then fills those views from the item at a given position.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.kungfuzhe.view.RoundProgressBar;
import gfz.kf.com.model.MyCourseItemBO;

public class MyCourseItemAdapter extends CommonSingleAdapter<MyCourseItemBO, MyCourseItemAdapter.MyCourseItemViewHolder, AdapterCallback> {

    public MyCourseItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected MyCourseItemViewHolder initViewHolder() {
        return new MyCourseItemViewHolder();
    }

    @Override
    protected void initItemData(int position, MyCourseItemViewHolder viewholder, View v) {
        final MyCourseItemBO myCourseItemBO = getItem(position);
        // Starts an asynchronous load of the cover with options that keep the decoded bitmap in
        // the memory cache, building a new options object on every bind. Unlike the other course
        // adapters, an empty URL is passed to the loader as is rather than swapped for a
        // placeholder drawable.
        ImageLoader.getInstance().displayImage(myCourseItemBO.getImgUrl(),
                viewholder.videoImage, new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .build());
        viewholder.nameText.setText(myCourseItemBO.getName());
        viewholder.timeText.setText(myCourseItemBO.getLongTime());
        viewholder.showText.setText(myCourseItemBO.getVideoNum());
        viewholder.progressText.setText(myCourseItemBO.getLookNum());
        int iconResId;
        int textResId;
        String levelText;
        // The level picks both label and icon. A level found in COURSE_LEVEL_TEXT has its string
        // resource resolved through mContext, and its drawable read from COURSE_LEVEL_ICON with
        // the same key, so that map needs a matching entry. Any other level falls back to a fixed
        // literal label and the low-grade drawable.
        if(Constants.COURSE_LEVEL_TEXT.containsKey(myCourseItemBO.getLevel())) {
            textResId = Constants.COURSE_LEVEL_TEXT.get(myCourseItemBO.getLevel());
            levelText = mContext.getString(textResId);
            iconResId = Constants.COURSE_LEVEL_ICON.get(myCourseItemBO.getLevel());
        } else {
            levelText = "低级";
            iconResId = R.drawable.search_grade_low;
        }

        // progressText ends up holding the completion text, because this call comes after the
        // look-count assignment above.
        viewholder.progressText.setText(myCourseItemBO.getCompleteStrStyle());
        viewholder.progressBar.setProgress(myCourseItemBO.getProgress());
        viewholder.gradeText.setText(levelText);
        viewholder.gradeIcon.setImageResource(iconResId);
    }


    /**
     * Holds the row's child views. They are looked up in initItemView so that initItemData can set
     * them directly.
     */
    public class MyCourseItemViewHolder extends CommonViewHolder {
        public ImageView videoImage;

        public TextView nameText, timeText, showText, progressText, gradeText;

        public ImageView gradeIcon;

        public RoundProgressBar progressBar;

        @Override
        public void initItemView() {
            super.initItemView();
            videoImage = (ImageView)findViewById(R.id.video_image);
            nameText = (TextView)findViewById(R.id.name_text);
            gradeText = (TextView)findViewById(R.id.grade_text);
            gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            timeText = (TextView)findViewById(R.id.time_text);
            showText = (TextView)findViewById(R.id.show_text);
            progressText = (TextView)findViewById(R.id.progress_text);
            progressBar = (RoundProgressBar)findViewById(R.id.progress_bar);
        }

        @Override
        public int getItemLayout() {
            // Every id looked up in initItemView is expected to exist in this layout.
            return R.layout.list_item_my_course;
        }
    }
}
