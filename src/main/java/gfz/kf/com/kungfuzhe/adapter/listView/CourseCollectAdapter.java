/*
 * Shows collected courses in two row layouts, chosen per item by isOnline. getItemViewType maps
 * online items to 0 and offline items to 1, which matches the order of the holder array. The base
 * adapter therefore inflates list_item_online_course or list_item_offline_course, and initItemData
 * casts the holder to the matching class. Both branches share the cover, free/price and level
 * logic. The online branch adds the like percent and video count, and the offline branch adds
 * quota, lesson and address.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.model.CourseItemBO;

public class CourseCollectAdapter extends CommonMultiAdapter<CourseItemBO, AdapterCallback> {

    public CourseCollectAdapter(Context context) {
        super(context);
    }

    @Override
    protected CommonViewHolder[] initViewHolderArr() {
        // Array order is the view type: index 0 must stay the online holder and index 1 the
        // offline one, or the casts in initItemData would fail.
        return new CommonViewHolder[] {
                new OnlineCourseItemViewHolder(),
                new OfflineCourseItemViewHolder()
        };
    }

    @Override
    protected void initItemData(int position, CommonViewHolder viewholder, View root) {
        CourseItemBO courseItemBO = (CourseItemBO)getItem(position);
        // The holder passed in was built from viewHolders[getItemViewType(position)], so
        // recomputing the type here picks the cast that matches it.
        if (getItemViewType(position) == 0) {
            OnlineCourseItemViewHolder onlineHolder = (OnlineCourseItemViewHolder)viewholder;

            // getImgUrl must not be null. An empty url shows the course_empty placeholder instead
            // of loading, which also replaces any cover left on a recycled row.
            if (courseItemBO.getImgUrl().length() > 0) {
                ImageLoader.getInstance().displayImage(
                        courseItemBO.getImgUrl(),
                        onlineHolder.videoImage
                );
            } else {
                onlineHolder.videoImage.setImageResource(R.drawable.course_empty);
            }

            // INVISIBLE rather than GONE keeps the hidden view's space, so the row does not shift
            // between free and paid courses.
            if (courseItemBO.isFreeOnline()) {
                onlineHolder.freeImage.setVisibility(View.VISIBLE);
                onlineHolder.priceText.setVisibility(View.INVISIBLE);
            } else {
                onlineHolder.freeImage.setVisibility(View.INVISIBLE);
                onlineHolder.priceText.setVisibility(View.VISIBLE);
                onlineHolder.priceText.setText(courseItemBO.getPriceStr());
            }

            onlineHolder.nameText.setText(courseItemBO.getName());
            onlineHolder.percentText.setText(courseItemBO.getLikePercentStr());

            String gradeText;
            int gradeIconId;
            // Only the text map is checked, so the icon map must hold every key the text map
            // holds; otherwise unboxing its missing entry throws. An unknown level falls back to
            // the fixed text and the search_grade_low icon.
            if (Constants.COURSE_LEVEL_TEXT.containsKey(courseItemBO.getLevel())) {
                // The text map stores string resource ids, which are resolved here through the
                // context.
                gradeText = mContext.getString((Integer) Constants.COURSE_LEVEL_TEXT.get(courseItemBO.getLevel()));
                gradeIconId = (Integer) Constants.COURSE_LEVEL_ICON.get(courseItemBO.getLevel());
            } else {
                gradeText = "低级";
                gradeIconId = R.drawable.search_grade_low;
            }

            onlineHolder.gradeText.setText(gradeText);
            onlineHolder.gradeIcon.setImageResource(gradeIconId);

            onlineHolder.timeText.setText(courseItemBO.getLongTime());
            onlineHolder.videoCountText.setText(courseItemBO.getVideoCountText());
        } else {
            // Offline rows repeat the online steps but read isFreeOffline, and they fill quota,
            // lesson and address instead of percent and video count.
            OfflineCourseItemViewHolder offlineHolder = (OfflineCourseItemViewHolder)viewholder;

            if (courseItemBO.getImgUrl().length() > 0) {
                ImageLoader.getInstance().displayImage(
                        courseItemBO.getImgUrl(),
                        offlineHolder.videoImage
                );
            } else {
                offlineHolder.videoImage.setImageResource(R.drawable.course_empty);
            }

            if (courseItemBO.isFreeOffline()) {
                offlineHolder.freeImage.setVisibility(View.VISIBLE);
                offlineHolder.priceText.setVisibility(View.INVISIBLE);
            } else {
                offlineHolder.freeImage.setVisibility(View.INVISIBLE);
                offlineHolder.priceText.setVisibility(View.VISIBLE);
                offlineHolder.priceText.setText(courseItemBO.getPriceStr());
            }

            offlineHolder.nameText.setText(courseItemBO.getName());

            String gradeText;
            int gradeIconId;

            if (Constants.COURSE_LEVEL_TEXT.containsKey(courseItemBO.getLevel())) {
                gradeText = mContext.getString((Integer) Constants.COURSE_LEVEL_TEXT.get(courseItemBO.getLevel()));
                gradeIconId = (Integer) Constants.COURSE_LEVEL_ICON.get(courseItemBO.getLevel());
            } else {
                gradeText = "低级";
                gradeIconId = R.drawable.search_grade_low;
            }

            offlineHolder.gradeText.setText(gradeText);
            offlineHolder.gradeIcon.setImageResource(gradeIconId);

            offlineHolder.timeText.setText(courseItemBO.getLongTime());

            offlineHolder.quotaText.setText(courseItemBO.getQuotaText());
            offlineHolder.lessonText.setText(courseItemBO.getLessonText());
            offlineHolder.locationText.setText(courseItemBO.getAddress());
        }
    }

    /**
     * Called by getView and again by initItemData for each bind. For example, an online course at
     * position 3 returns 0 and is drawn with viewHolders[0]; an offline one returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        CourseItemBO itemBO = (CourseItemBO)getItem(position);
        return itemBO.isOnline() ? 0 : 1;
    }

    /**
     * Must equal the holder array length so the ListView keeps a separate pool of recycled rows
     * for each of the two types.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Views of an online course row; videoCountText is found under the show_text id.
     */
    public class OnlineCourseItemViewHolder extends CommonViewHolder {
        public ImageView videoImage;

        public TextView nameText;

        public ImageView onlineIcon;

        public TextView gradeText;

        public TextView equipmentText;

        public ImageView gradeIcon;

        public TextView videoCountText;

        public TextView timeText;

        public TextView priceText;

        public ImageView freeImage;

        public TextView percentText;

        @Override
        public void initItemView() {
            super.initItemView();
            this.videoImage = (ImageView)findViewById(R.id.video_image);
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.onlineIcon = (ImageView)findViewById(R.id.online_icon);
            this.gradeText = (TextView)findViewById(R.id.grade_text);
            this.equipmentText = (TextView)findViewById(R.id.equipment_text);
            this.gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            this.videoCountText = (TextView)findViewById(R.id.show_text);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.priceText = (TextView)findViewById(R.id.price_text);
            this.freeImage = (ImageView)findViewById(R.id.free_image);
            this.percentText = (TextView)findViewById(R.id.percent_text);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_online_course;
        }
    }

    /**
     * Views of an offline course row, filled in the second branch of initItemData.
     */
    public class OfflineCourseItemViewHolder extends CommonViewHolder {
        public ImageView videoImage;

        public TextView nameText;

        public TextView gradeText;

        public ImageView gradeIcon;

        public TextView timeText;

        public TextView quotaText;

        public TextView calendarText;

        public TextView lessonText;

        public TextView locationText;

        public TextView priceText;

        public ImageView freeImage;

        @Override
        public void initItemView() {
            super.initItemView();
            this.videoImage = (ImageView)findViewById(R.id.video_image);
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.gradeText = (TextView)findViewById(R.id.grade_text);
            this.gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.quotaText = (TextView)findViewById(R.id.quota_text);
            this.calendarText = (TextView)findViewById(R.id.calendar_text);
            this.lessonText = (TextView)findViewById(R.id.lesson_text);
            this.locationText = (TextView)findViewById(R.id.location_text);
            this.priceText = (TextView)findViewById(R.id.price_text);
            this.freeImage = (ImageView)findViewById(R.id.free_image);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_offline_course;
        }
    }
}
