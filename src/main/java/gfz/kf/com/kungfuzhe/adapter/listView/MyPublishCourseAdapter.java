/*
 * Shows the courses the user has published as rows of the list_item_online_course layout, and
 * reports taps on a row's delete view through MyPublishCourseAdapterCallBack. initItemData reads
 * the CourseItemBO at a position and fills the cover, free badge or price, name, level, duration
 * and video count. It then attaches a delete listener that passes that item's id to the callback.
 * The adapter does not change its own data when delete is tapped.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.model.CourseItemBO;

public class MyPublishCourseAdapter extends CommonSingleAdapter<CourseItemBO,
        MyPublishCourseAdapter.MyPublishCourseHolder, MyPublishCourseAdapter.MyPublishCourseAdapterCallBack> {

    /**
     * Contract for the delete action. Because the adapter's generic callback type is this
     * interface, the inherited callback field can call onDeleteCourseClick without a cast.
     */
    public interface MyPublishCourseAdapterCallBack extends AdapterCallback {
        public void onDeleteCourseClick(String courseId);
    }
    /**
     * The given callback is the one each delete tap is reported to.
     */
    public MyPublishCourseAdapter(Context context, MyPublishCourseAdapterCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected MyPublishCourseHolder initViewHolder() {
        return new MyPublishCourseHolder();
    }

    @Override
    protected void initItemData(int position, MyPublishCourseHolder viewholder, View v) {
        final CourseItemBO courseItemBO = getItem(position);
        // getImgUrl must not return null, since length is called on it. An empty URL shows the
        // course_empty drawable instead of starting a load.
        if (courseItemBO.getImgUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(courseItemBO.getImgUrl(),
                    viewholder.videoImage);
        } else {
            viewholder.videoImage.setImageResource(R.drawable.course_empty);
        }

        // Each branch sets the visibility of both views, so a holder never keeps the previous
        // item's state. INVISIBLE keeps the hidden view's space, so the row does not shift between
        // free and paid items. The price text is only written for paid items.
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
        // A known level gets its label resource and its icon from the two constants maps with the
        // same key. Any other level gets the fixed literal label and the low-grade icon.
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
        viewholder.videoCountText.setText(courseItemBO.getVideoCountText());
        // A new listener is attached on every bind and captures this position's item. A tap
        // therefore reports the id of the course currently shown in the row, even after the holder
        // has been reused for another item.
        viewholder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDeleteCourseClick(courseItemBO.getId());
            }
        });

    }


    /**
     * Holds views of list_item_online_course, including the delete view. videoCountText is bound
     * to the show_text id.
     */
    public class MyPublishCourseHolder extends CommonViewHolder {

        public ImageView videoImage, onlineIcon, gradeIcon, freeImage;
        public TextView nameText, gradeText, equipmentText, videoCountText,
                timeText, priceText, deleteText;
        public RelativeLayout courseInfoLayout;
        @Override
        public void initItemView() {
            super.initItemView();
            videoImage = (ImageView)findViewById(R.id.video_image);
            nameText = (TextView)findViewById(R.id.name_text);
            onlineIcon = (ImageView)findViewById(R.id.online_icon);
            gradeText = (TextView)findViewById(R.id.grade_text);
            equipmentText = (TextView)findViewById(R.id.equipment_text);
            gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            videoCountText = (TextView)findViewById(R.id.show_text);
            timeText = (TextView)findViewById(R.id.time_text);
            priceText = (TextView)findViewById(R.id.price_text);
            freeImage = (ImageView)findViewById(R.id.free_image);
            deleteText = (TextView)findViewById(R.id.delete);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_online_course;
        }
    }
}
