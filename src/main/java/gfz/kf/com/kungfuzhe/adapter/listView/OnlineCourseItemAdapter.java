/*
 * Shows online courses as rows of list_item_online_course, without any delete or click handling.
 * Each row has a cover image with a course_empty fallback, free badge or price, name, level label
 * and icon, duration and video count. initViewHolder creates the holder, whose initItemView finds
 * the views, and initItemData fills them from the CourseItemBO at a position. The published-course
 * adapter uses the same layout and adds the delete view.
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

public class OnlineCourseItemAdapter extends CommonSingleAdapter<CourseItemBO, OnlineCourseItemAdapter.OnlineCourseItemViewHolder, AdapterCallback> {

    /**
     * This form passes a plain AdapterCallback to the base class. No callback method is called by
     * this adapter's own code.
     */
    public OnlineCourseItemAdapter(Context context,AdapterCallback callBack) {
        super(context, callBack);
    }

    public OnlineCourseItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected OnlineCourseItemViewHolder initViewHolder() {
        return new OnlineCourseItemViewHolder();
    }

    @Override
    protected void initItemData(int position, OnlineCourseItemViewHolder viewholder, View v) {
        final CourseItemBO courseItemBO = getItem(position);

        // getImgUrl must not return null, as length is called on it. An empty string shows the
        // course_empty drawable, and anything else is loaded asynchronously with the loader's
        // default options.
        if (courseItemBO.getImgUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(courseItemBO.getImgUrl(),
                    viewholder.videoImage);
        } else {
            viewholder.videoImage.setImageResource(R.drawable.course_empty);
        }

        // Free items show the badge and hide the price. Paid items do the reverse and also write
        // the price text. Both views are set either way, so the result does not depend on the
        // holder's earlier item.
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
        // The label resource and the icon both come from the constants maps, keyed by the item's
        // level. Unknown levels fall back to the fixed literal label and search_grade_low.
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
        // The count text comes ready-made from getVideoCountText. The holder binds videoCountText
        // to the show_text id.
        viewholder.videoCountText.setText(courseItemBO.getVideoCountText());
    }


    public class OnlineCourseItemViewHolder extends CommonViewHolder {

        public ImageView videoImage, onlineIcon, gradeIcon, freeImage;
        public TextView nameText, gradeText, equipmentText, videoCountText,
        timeText, priceText;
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
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_online_course;
        }
    }
}
