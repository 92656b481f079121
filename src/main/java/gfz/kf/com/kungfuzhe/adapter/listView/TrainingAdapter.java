/*
 * Binds training sections to list rows: each row shows a header with an icon, a title, a cover
 * image loaded through Universal Image Loader and a more button, followed by a detail area chosen
 * by the numeric training id. initItemData reads the TrainingAdapterBO for a position and parses
 * its TrainingBO's id. That id toggles the video marker and picks one of five builder methods.
 * Each builder creates its own holder, inflates a new layout and fills it from the row's
 * TrainingItemBO. Clicks on the more button go to the callback with the id minus one.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.kungfuzhe.view.RoundProgressBar;
import gfz.kf.com.model.TrainingAdapterBO;
import gfz.kf.com.model.TrainingBO;
import gfz.kf.com.model.TrainingItemBO;

/**
 * Rows are typed by TrainingAdapterBO. The header layout is held by TrainingViewHolder, and the
 * detail holders below are inner classes tied to this adapter instance.
 */
public class TrainingAdapter extends CommonSingleAdapter<TrainingAdapterBO, TrainingAdapter.TrainingViewHolder, TrainingAdapter.TrainingAdapterCallBack> {

    /**
     * Receives the more-button click; the argument is the training id minus one, so an id of "3"
     * arrives as 2.
     */
    public interface TrainingAdapterCallBack extends AdapterCallback{
        void onMoreItemClick(int trainingId);
    }

    /**
     * Static nested class, so unlike the detail holders below it holds no reference to the
     * adapter.
     */
    public static class TrainingViewHolder extends CommonViewHolder{
        public ImageView mainImage;
        public ImageView startIcon;
        public ImageView icon;
        public TextView titleText;
        public ImageView moreImage;
        /**
         * Container whose children are replaced by the type-specific detail view on every bind.
         */
        public RelativeLayout infoLayout;

        @Override
        public int getItemLayout() {
            return R.layout.training_item_header;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.icon = (ImageView)findViewById(R.id.icon);
            this.mainImage = (ImageView)findViewById(R.id.main_image);
            this.moreImage = (ImageView)findViewById(R.id.more_image);
            this.startIcon = (ImageView)findViewById(R.id.start_icon);
            this.titleText = (TextView)findViewById(R.id.title_text);
            this.infoLayout = (RelativeLayout)findViewById(R.id.info_layout);
        }
    }

    public TrainingAdapter(Context context, TrainingAdapterCallBack callback) {
        super(context, callback);
    }

    @Override
    protected TrainingViewHolder initViewHolder() {
        return new TrainingViewHolder();
    }

    @Override
    protected void initItemData(int position, final TrainingViewHolder viewholder, View root) {

        TrainingAdapterBO trainingAdapterBO = (TrainingAdapterBO)getItem(position);
        final TrainingBO trainingBO = trainingAdapterBO.getData();
        final TrainingItemBO trainingItemBO = trainingBO.getInfo();

        viewholder.icon.setImageResource(trainingAdapterBO.getIconId());
        viewholder.titleText.setText(trainingAdapterBO.getTitle());

        // A new listener replaces the previous one on each bind, so the click always reports this
        // row's training; for an id of "1" the callback gets 0.
        viewholder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onMoreItemClick(Integer.valueOf(trainingBO.getTrainingId()) - 1);
            }
        });

        // 加载图像
        viewholder.mainImage.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(
                trainingItemBO.getImgUrl(), viewholder.mainImage, new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .displayer(new SimpleBitmapDisplayer())
                        .build());

        // 判断类型
        View infoView = null;
        // The same parsed id serves as the row type that selects the detail builder below.
        int type = Integer.valueOf(trainingBO.getTrainingId());
        // 显示视频标记
        if (type == 2) {
            // Only type 2 shows the start icon. INVISIBLE rather than GONE keeps its space in the
            // layout for the other types.
            viewholder.startIcon.setVisibility(View.VISIBLE);
        } else {
            viewholder.startIcon.setVisibility(View.INVISIBLE);
        }

        // Type 2, and any id outside 1 to 6, leaves infoView null, so the detail area ends up
        // empty.
        switch (type) {
            // 我的课程
            case 1:
                infoView = addMyCourse(trainingItemBO);
                break;
            // 在线视频
            case 2:
                break;
            // 在线课程
            case 3:
                infoView = addOnlineCourse(trainingItemBO);
                break;
            // 线下课程
            case 4:
                infoView = addOfflineCourse(trainingItemBO);
                break;
            // 近期活动
            case 5:
                infoView = addActivity(trainingItemBO);
                break;
            // 竞赛信息
            case 6:
                infoView = addCompetition(trainingItemBO);
                break;
        }

        //设置内容
        if (infoView != null) {
            // The container is emptied on both branches, so a detail view from an earlier bind
            // never stays next to the new one; with a detail view, exactly one child remains.
            viewholder.infoLayout.removeAllViews();
            viewholder.infoLayout.addView(infoView);
        } else {
            viewholder.infoLayout.removeAllViews();
        }
    }

    /**
     * Builds the my-course detail: name, long time, video count, progress text, round progress bar
     * and grade. A new holder and view are made on every call, so no detail view is reused across
     * binds.
     */
    private View addMyCourse(TrainingItemBO data){
        TrainingMyCourseHolder viewHolder = new TrainingMyCourseHolder();
        View root = viewHolder.viewInflate(mContext,null,false);

        viewHolder.nameText.setText(data.getName());
        viewHolder.timeText.setText(data.getLongTime());
        viewHolder.showText.setText(data.getVideoNum());

        String gradeText;
        int gradeIconId;

        // Levels missing from COURSE_LEVEL_TEXT fall back to the fixed low-grade text and the
        // search_grade_low icon. A level found there is expected to have an entry in
        // COURSE_LEVEL_ICON too, since that lookup is not checked.
        if (Constants.COURSE_LEVEL_TEXT.containsKey(data.getLevel())){
            gradeText = mContext.getString(Constants.COURSE_LEVEL_TEXT.get(data.getLevel()));
            gradeIconId = Constants.COURSE_LEVEL_ICON.get(data.getLevel());
        } else {
            gradeText = "低级";
            gradeIconId = R.drawable.search_grade_low;
        }
        viewHolder.progressText.setText(data.getCompleteStrStyle());
        viewHolder.progressBar.setProgress(data.getProgress());
        viewHolder.gradeText.setText(gradeText);
        viewHolder.gradeIcon.setImageResource(gradeIconId);

        return root;
    }

    /**
     * Builds the online-course detail: the my-course fields without progress, plus the attendee
     * count. The grade lookup and fallback match addMyCourse.
     */
    private View addOnlineCourse(TrainingItemBO data){
        TrainingOnlineCourseHolder viewHolder = new TrainingOnlineCourseHolder();
        View root = viewHolder.viewInflate(mContext, null, false);

        viewHolder.nameText.setText(data.getName());
        viewHolder.timeText.setText(data.getLongTime());
        viewHolder.showText.setText(data.getVideoNum());
        viewHolder.attendText.setText(data.getPeopreNum());

        String gradeText;
        int gradeIconId;
        if (Constants.COURSE_LEVEL_TEXT.containsKey(data.getLevel())){
            gradeText = mContext.getString(Constants.COURSE_LEVEL_TEXT.get(data.getLevel()));
            gradeIconId = Constants.COURSE_LEVEL_ICON.get(data.getLevel());
        } else {
            gradeText = "低级";
            gradeIconId = R.drawable.search_grade_low;
        }
        viewHolder.gradeText.setText(gradeText);
        viewHolder.gradeIcon.setImageResource(gradeIconId);

        return root;
    }

    /**
     * Builds the offline-course detail: the grade as in addMyCourse, then day, duration, places,
     * weekday string, lesson text, address and attendee count.
     */
    private View addOfflineCourse(TrainingItemBO data){
        TrainingOfflineCourseHolder viewHolder = new TrainingOfflineCourseHolder();
        View root = viewHolder.viewInflate(mContext,null,false);

        viewHolder.nameText.setText(data.getName());

        String gradeText;
        int gradeIconId;
        if (Constants.COURSE_LEVEL_TEXT.containsKey(data.getLevel())){
            gradeText = mContext.getString(Constants.COURSE_LEVEL_TEXT.get(data.getLevel()));
            gradeIconId = Constants.COURSE_LEVEL_ICON.get(data.getLevel());
        } else {
            gradeText = "低级";
            gradeIconId = R.drawable.search_grade_low;
        }
        viewHolder.gradeText.setText(gradeText);
        viewHolder.gradeIcon.setImageResource(gradeIconId);

        viewHolder.timeText.setText(data.getTimeDay());
        viewHolder.durationText.setText(data.getTime());
        viewHolder.quotaText.setText(data.getWerePlaces());
        viewHolder.calendarText.setText(data.getWeekStr());
        viewHolder.lessonText.setText(data.getLessonText());
        viewHolder.locationText.setText(data.getAddress());
        viewHolder.attendText.setText(data.getPeopreNum());

        return root;
    }

    /**
     * Builds the activity detail, which has no grade; addressText is the view found under the
     * location_text id.
     */
    private View addActivity(TrainingItemBO data){
        TrainingActivityHolder viewHolder = new TrainingActivityHolder();
        View root = viewHolder.viewInflate(mContext,null,false);

        viewHolder.nameText.setText(data.getName());
        viewHolder.calendarText.setText(data.getDay());
        viewHolder.quotaText.setText(data.getRemainingPlaces());
        viewHolder.timeText.setText(data.getTime());
        viewHolder.addressText.setText(data.getAddress());
        viewHolder.attendText.setText(data.getPeopreNumber());

        return root;
    }

    /**
     * Builds the competition detail; the announce view shows getDay, and the attendee count comes
     * from getPeopledNum.
     */
    private View addCompetition(TrainingItemBO data){
        TrainingCompetitionHolder viewHolder = new TrainingCompetitionHolder();
        View root = viewHolder.viewInflate(mContext,null,false);

        viewHolder.nameText.setText(data.getName());
        viewHolder.timeText.setText(data.getTime());
        viewHolder.announceText.setText(data.getDay());
        viewHolder.attendText.setText(data.getPeopledNum());

        return root;
    }

    /**
     * Detail holder for type 1. As a non-static inner class, each instance keeps a reference to
     * this adapter.
     */
    public class TrainingMyCourseHolder extends CommonViewHolder {
        public TextView nameText;
        public TextView gradeText;
        public ImageView gradeIcon;
        public TextView timeText;
        public TextView progressText;
        public TextView showText;
        public RoundProgressBar progressBar;

        @Override
        public int getItemLayout() {
            return R.layout.training_my_course;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.gradeText = (TextView)findViewById(R.id.grade_text);
            this.gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.showText = (TextView)findViewById(R.id.show_text);
            this.progressText = (TextView)findViewById(R.id.progress_text);
            this.progressBar = (RoundProgressBar)findViewById(R.id.progress_bar);
        }
    }

    /**
     * Detail holder for type 3, inflated from training_online_course.
     */
    public class TrainingOnlineCourseHolder extends CommonViewHolder {
        public TextView nameText;
        public TextView gradeText;
        public ImageView gradeIcon;
        public TextView timeText;
        public TextView showText;
        public TextView attendText;

        @Override
        public int getItemLayout() {
            return R.layout.training_online_course;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.gradeText = (TextView)findViewById(R.id.grade_text);
            this.gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.showText = (TextView)findViewById(R.id.show_text);
            this.attendText = (TextView)findViewById(R.id.attend_text);
        }
    }

    /**
     * Detail holder for type 4, holding eleven views looked up in training_offline_course.
     */
    public class TrainingOfflineCourseHolder extends CommonViewHolder {
        public TextView nameText;
        public TextView gradeText;
        public ImageView gradeIcon;
        public TextView timeText;
        public TextView voteText;
        public TextView quotaText;
        public TextView calendarText;
        public TextView lessonText;
        public TextView locationText;
        public TextView attendText;
        public TextView durationText;

        @Override
        public int getItemLayout() {
            return R.layout.training_offline_course;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.gradeText = (TextView)findViewById(R.id.grade_text);
            this.gradeIcon = (ImageView)findViewById(R.id.grade_icon);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.voteText = (TextView)findViewById(R.id.vote_text);
            this.quotaText = (TextView)findViewById(R.id.quota_text);
            this.calendarText = (TextView)findViewById(R.id.calendar_text);
            this.lessonText = (TextView)findViewById(R.id.lesson_text);
            this.locationText = (TextView)findViewById(R.id.location_text);
            this.attendText = (TextView)findViewById(R.id.attend_text);
            this.durationText = (TextView)findViewById(R.id.duration_text);

        }
    }

    /**
     * Detail holder for type 5; its address field is bound to the location_text id.
     */
    public class TrainingActivityHolder extends CommonViewHolder {
        public TextView nameText;
        public TextView calendarText;
        public TextView timeText;
        public TextView quotaText;
        public TextView addressText;
        public TextView attendText;

        @Override
        public int getItemLayout() {
            return R.layout.training_activity;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.calendarText = (TextView)findViewById(R.id.calendar_text);
            this.quotaText = (TextView)findViewById(R.id.quota_text);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.addressText = (TextView)findViewById(R.id.location_text);
            this.attendText = (TextView)findViewById(R.id.attend_text);
        }
    }

    /**
     * Detail holder for type 6, holding four text views.
     */
    public class TrainingCompetitionHolder extends CommonViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView announceText;
        public TextView attendText;

        @Override
        public int getItemLayout() {
            return R.layout.training_competition;
        }

        @Override
        public void initItemView() {
            super.initItemView();
            this.nameText = (TextView)findViewById(R.id.name_text);
            this.timeText = (TextView)findViewById(R.id.time_text);
            this.announceText = (TextView)findViewById(R.id.announce_text);
            this.attendText = (TextView)findViewById(R.id.attend_text);
        }
    }

}
