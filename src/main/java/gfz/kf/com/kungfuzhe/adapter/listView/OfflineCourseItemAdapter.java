/*
 * Shows offline courses as rows of list_item_offline_course. Each row has a cover, free badge or
 * price, name, level, duration, quota, lesson text and address, plus a delete view whose taps pass
 * the course id to MyOfflineCourseAdapterCallBack. initViewHolder provides the holder that looks
 * up these views, and initItemData fills them from the CourseItemBO at a position. Image, price
 * and level handling follow the online course adapters, with offline-specific fields added.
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

public class OfflineCourseItemAdapter extends CommonSingleAdapter<CourseItemBO, OfflineCourseItemAdapter.OfflineCourseItemViewHolder, OfflineCourseItemAdapter.MyOfflineCourseAdapterCallBack> {

    /**
     * Contract for deleting an offline course. The adapter's generic callback type lets
     * initItemData call onDeleteOfflineCourseClick on the inherited callback field directly.
     */
    public interface MyOfflineCourseAdapterCallBack extends AdapterCallback {
        public void onDeleteOfflineCourseClick(String courseId);
    }
    public OfflineCourseItemAdapter(Context context) {
        super(context);
    }

    /**
     * Use this form where rows must report delete taps, since the listener set in initItemData
     * calls the given callback.
     */
    public OfflineCourseItemAdapter(Context context,MyOfflineCourseAdapterCallBack callBack) {
        super(context,callBack);
    }
    
    @Override
    protected OfflineCourseItemViewHolder initViewHolder() {
        return new OfflineCourseItemViewHolder();
    }

    @Override
    protected void initItemData(int position, OfflineCourseItemViewHolder viewholder, View v) {
        final CourseItemBO courseItemBO = getItem(position);

        // getImgUrl must not be null. An empty URL shows the course_empty drawable rather than
        // starting a load.
        if (courseItemBO.getImgUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(courseItemBO.getImgUrl(),
                    viewholder.videoImage);
        } else {
            viewholder.videoImage.setImageResource(R.drawable.course_empty);
        }

        // Both views get a visibility on every bind, so a reused holder cannot keep the previous
        // item's badge or price. INVISIBLE keeps the layout space of the hidden view.
        if (courseItemBO.isFreeOnline()) {
            viewholder.freeImage.setVisibility(View.VISIBLE);
            viewholder.priceText.setVisibility(View.INVISIBLE);
        } else {
            viewholder.freeImage.setVisibility(View.INVISIBLE);
            viewholder.priceText.setVisibility(View.VISIBLE);
            viewholder.priceText.setText(courseItemBO.getPriceStr());
        }

        viewholder.nameText.setText(courseItemBO.getName());
        int iconResId;
        int textResId;
        String levelText;
        // A level present in COURSE_LEVEL_TEXT takes its label from that string resource and its
        // icon from COURSE_LEVEL_ICON under the same key. Other levels show the fixed literal
        // label with the low-grade drawable.
        if(Constants.COURSE_LEVEL_TEXT.containsKey(courseItemBO.getLevel())) {
            textResId = Constants.COURSE_LEVEL_TEXT.get(courseItemBO.getLevel());
            levelText = mContext.getString(textResId);
            iconResId = Constants.COURSE_LEVEL_ICON.get(courseItemBO.getLevel());
        } else {
            levelText = "低级";
            iconResId = R.drawable.search_grade_low;
        }
        viewholder.gradeText.setText(levelText);
        viewholder.gradeIcon.setImageResource(iconResId);
        viewholder.timeText.setText(courseItemBO.getLongTime());
        // Quota, lesson and address texts are shown as the item returns them, with no formatting
        // in this adapter.
        viewholder.quotaText.setText(courseItemBO.getQuotaText());
        viewholder.lessonText.setText(courseItemBO.getLessonText());
        viewholder.locationText.setText(courseItemBO.getAddress());
        // The listener is replaced on each bind and captures this item. A tap passes the id of the
        // course the row shows at that moment.
        viewholder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleteOfflineCourseClick(courseItemBO.getId());
            }
        });
    }


    /**
     * Holds views of list_item_offline_course. Each field is filled by findViewById with the
     * matching id in initItemView.
     */
    public class OfflineCourseItemViewHolder extends CommonViewHolder {

        public ImageView videoImage, gradeIcon, freeImage;
        public TextView nameText, gradeText, quotaText,
                timeText, priceText, deleteText, calendarText, lessonText, locationText;
        @Override
        public void initItemView() {
            super.initItemView();
            videoImage = (ImageView)findViewById(R.id.video_image);
            nameText = (TextView)findViewById(R.id.name_text);
            gradeText = (TextView)findViewById(R.id.grade_text);
            gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            timeText = (TextView)findViewById(R.id.time_text);
            quotaText = (TextView)findViewById(R.id.quota_text);
            calendarText = (TextView)findViewById(R.id.calendar_text);
            lessonText = (TextView)findViewById(R.id.lesson_text);
            locationText = (TextView)findViewById(R.id.location_text);
            priceText = (TextView)findViewById(R.id.price_text);
            freeImage = (ImageView)findViewById(R.id.free_image);
            deleteText = (TextView)findViewById(R.id.delete);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_offline_course;
        }
    }
}
