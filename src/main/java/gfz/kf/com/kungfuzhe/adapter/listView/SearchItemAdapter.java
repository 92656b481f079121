/*
 * Shows mixed search results in one list, as user rows, online course rows and offline course
 * rows, each with its own holder layout. getItemViewType picks the row type from the item's class
 * and, for courses, from isOnline. initItemData then casts the item and the holder to match that
 * type and fills the views. A tap on the follow button goes out through SearchItemCallBack, and
 * the button switches to its followed state at once. Holders are reused across rows, so most
 * branches set visibility, images and enabled state both ways instead of only turning things on.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.constants.Constants;
import gfz.kf.com.model.CourseItemBO;
import gfz.kf.com.model.UserItemBO;

public class SearchItemAdapter extends CommonMultiAdapter<Object, SearchItemAdapter.SearchItemCallBack> {
    /**
     * Extra callback for user rows. It receives the id of the user whose follow button was tapped.
     */
    public interface SearchItemCallBack extends AdapterCallback {
        public void onFollowBtnClick(String userId);
    }

    public SearchItemAdapter(Context mContext) {
        super(mContext);
    }

    public SearchItemAdapter(Context mContext, SearchItemCallBack callback) {
        super(mContext, callback);
    }

    @Override
    protected CommonViewHolder[] initViewHolderArr() {
        // Holder prototypes are listed in the same order as the type numbers from getItemViewType:
        // index 0 is the user row, 1 the online course row and 2 the offline course row.
        return new CommonViewHolder[]{
                new UserItemAdapter(mContext).initViewHolder(),
                new OnlineCourseItemAdapter(mContext).initViewHolder(),
                new OfflineCourseItemAdapter(mContext).initViewHolder()
        };
    }

    @Override
    protected void initItemData(int position, final CommonViewHolder viewholder, View root) {
        // The item and holder casts in each case depend on this type. A type of -1 matches no case
        // and leaves the row unfilled.
        int type = getItemViewType(position);//获取item的type
        //根据不同的type布局type
        switch (type) {
            case 0: {//type为0时为用户view
                final UserItemBO userItemBO = (UserItemBO) getItem(position);   //获取这一项的数据
                final UserItemAdapter.UserItemHolder userItemHolder = (UserItemAdapter.UserItemHolder) viewholder;
                //初始化头像
                if (userItemBO.getHeadUrl().length() > 0) {
                    // Head images go through the shared ImageLoader instance using its default
                    // display options.
                    ImageLoader.getInstance().displayImage(userItemBO.getHeadUrl(), userItemHolder.headImage);
                } else {
                    // An empty head URL still goes to the loader, as null, so the loader keeps
                    // handling this view and shows its empty-URI image.
                    ImageLoader.getInstance().displayImage(null, userItemHolder.headImage);
                }
                //初始化昵称
                userItemHolder.nameText.setText(userItemBO.getNickname());
                //初始化年龄
                userItemHolder.ageText.setText(userItemBO.getAge());
                //初始化性别
                userItemHolder.sexText.setText(userItemBO.getSex());
                //初始化从业年份
                userItemHolder.experText.setText(userItemBO.getYears());
                //初始化个人签名
                userItemHolder.introText.setText(userItemBO.getSign());
                //初始化关注按钮
                userItemHolder.followBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is rebuilt on every bind so it captures this row's user.
                        // The button is disabled right after the callback, without waiting for any
                        // result, which stops a second tap on the same row.
                        callback.onFollowBtnClick(userItemBO.getUserId());//调用回调函数为某一用户添加关注
                        setHasFollowStatus(userItemHolder.followBtn);
                    }
                });
                //根据该用户是否被关注显示关注按钮
                if (userItemBO.isFocus())
                    setHasFollowStatus(userItemHolder.followBtn);
                else {
                    // Unfollowed users get the holder's normal background and an enabled button
                    // again. This undoes the disabled state a reused row may still carry from a
                    // followed user.
                    userItemHolder.followBtn.setBackgroundDrawable(userItemHolder.followBg);
                    userItemHolder.followBtn.setEnabled(true);
                }

                //根据该用户的类型隐藏部分信息
                String userType = userItemBO.getUserType();
                // The user type is stored as a string and parsed here. A non-numeric value throws
                // NumberFormatException, and values other than 0, 1 and 2 change no visibility.
                switch (Integer.valueOf(userType)) {
                    // Type 0 hides the coach icon, experience and signature and shows sex and age.
                    // The location row appears only when an address is present.
                    case 0:
                        //隐藏教练相关信息
                        userItemHolder.coachIcon.setVisibility(View.GONE);
                        userItemHolder.experText.setVisibility(View.GONE);
                        userItemHolder.introText.setVisibility(View.GONE);
                        userItemHolder.sexText.setVisibility(View.VISIBLE);
                        userItemHolder.ageText.setVisibility(View.VISIBLE);
                        if (userItemBO.getAddress().length() > 0) {
                            // The address text is set only when the row is shown, so a hidden row
                            // may keep stale text that is never visible.
                            userItemHolder.locationLayout.setVisibility(View.VISIBLE);
                            userItemHolder.locationText.setText(userItemBO.getAddress());
                        } else
                            userItemHolder.locationLayout.setVisibility(View.GONE);
                        break;
                    // Type 1 shows every coach field and always hides the location row, even when
                    // an address is set.
                    case 1:
                        //显示教练相关信息,隐藏地点
                        userItemHolder.introText.setVisibility(View.VISIBLE);
                        userItemHolder.experText.setVisibility(View.VISIBLE);
                        userItemHolder.coachIcon.setVisibility(View.VISIBLE);
                        userItemHolder.sexText.setVisibility(View.VISIBLE);
                        userItemHolder.ageText.setVisibility(View.VISIBLE);
                        userItemHolder.locationLayout.setVisibility(View.GONE);
                        break;
                    // Type 2 shows the signature, and the location row only when an address
                    // exists. Sex, age, experience and the coach icon are hidden.
                    case 2:
                        //显示个人签名
                        userItemHolder.introText.setVisibility(View.VISIBLE);
                        userItemHolder.experText.setVisibility(View.GONE);
                        userItemHolder.coachIcon.setVisibility(View.GONE);
                        userItemHolder.sexText.setVisibility(View.GONE);
                        userItemHolder.ageText.setVisibility(View.GONE);
                        if (userItemBO.getAddress().length() > 0) {
                            userItemHolder.locationLayout.setVisibility(View.VISIBLE);
                            userItemHolder.locationText.setText(userItemBO.getAddress());
                        } else
                            userItemHolder.locationLayout.setVisibility(View.GONE);
                        break;
                }
                break;
            }
            case 1: {//type为1时为在线课程view
                // Online and offline course rows share CourseItemBO. The online row adds a video
                // count, and the offline row adds quota, lessons and address.
                final CourseItemBO courseItemBO = (CourseItemBO) getItem(position);
                OnlineCourseItemAdapter.OnlineCourseItemViewHolder onlineCourseItemViewHolder = (OnlineCourseItemAdapter.OnlineCourseItemViewHolder) viewholder;
                //初始化课程视频缩略图
                if (courseItemBO.getImgUrl().length() > 0)
                    ImageLoader.getInstance().displayImage(courseItemBO.getImgUrl(), onlineCourseItemViewHolder.videoImage);
                else
                    onlineCourseItemViewHolder.videoImage.setImageResource(R.drawable.course_empty);
                //初始化课程是否免费
                if (courseItemBO.isFreeOnline()) {
                    // The badge and the price use INVISIBLE rather than GONE, so the row keeps the
                    // same layout whether the course is free or not.
                    onlineCourseItemViewHolder.freeImage.setVisibility(View.VISIBLE);
                    onlineCourseItemViewHolder.priceText.setVisibility(View.INVISIBLE);
                } else {
                    onlineCourseItemViewHolder.freeImage.setVisibility(View.INVISIBLE);
                    onlineCourseItemViewHolder.priceText.setVisibility(View.VISIBLE);
                    onlineCourseItemViewHolder.priceText.setText(courseItemBO.getPriceStr());
                }
                //初始化课程名称
                onlineCourseItemViewHolder.nameText.setText(courseItemBO.getName());
                //初始化课程级别及图标
                String gradeText = "低级";
                // A level missing from COURSE_LEVEL_TEXT keeps the literal default text and the
                // low-grade icon. COURSE_LEVEL_ICON must hold every key that the text map holds,
                // because its value is unboxed to int.
                int gradeIconId = R.drawable.search_grade_low;
                if (Constants.COURSE_LEVEL_TEXT.containsKey(courseItemBO.getLevel())) {
                    gradeText = mContext.getString(Constants.COURSE_LEVEL_TEXT.get(courseItemBO.getLevel()));
                    gradeIconId = Constants.COURSE_LEVEL_ICON.get(courseItemBO.getLevel());
                }
                onlineCourseItemViewHolder.gradeText.setText(gradeText);
                onlineCourseItemViewHolder.gradeIcon.setImageResource(gradeIconId);
                //初始化课程时长
                onlineCourseItemViewHolder.timeText.setText(courseItemBO.getLongTime());
                //初始化课程视频个数
                onlineCourseItemViewHolder.videoCountText.setText(courseItemBO.getVideoCountText());
                break;
            }
            case 2: {//type为2时为线下课程view
                // Filled the same way as the online row, except that freeness comes from
                // isFreeOffline and the extra texts are quota, lesson count and address.
                CourseItemBO courseItemBO = (CourseItemBO) getItem(position);
                OfflineCourseItemAdapter.OfflineCourseItemViewHolder offlineCourseItemViewHolder = (OfflineCourseItemAdapter.OfflineCourseItemViewHolder) viewholder;
                //初始化课程缩略图
                if (courseItemBO.getImgUrl().length() > 0)
                    ImageLoader.getInstance().displayImage(courseItemBO.getImgUrl(), offlineCourseItemViewHolder.videoImage);
                else
                    offlineCourseItemViewHolder.videoImage.setImageResource(R.drawable.course_empty);
                //初始化课程是否免费
                if (courseItemBO.isFreeOffline()) {
                    offlineCourseItemViewHolder.freeImage.setVisibility(View.VISIBLE);
                    offlineCourseItemViewHolder.priceText.setVisibility(View.INVISIBLE);
                } else {
                    offlineCourseItemViewHolder.freeImage.setVisibility(View.INVISIBLE);
                    offlineCourseItemViewHolder.priceText.setVisibility(View.VISIBLE);
                    offlineCourseItemViewHolder.priceText.setText(courseItemBO.getPriceStr());
                }
                //初始化课程名称
                offlineCourseItemViewHolder.nameText.setText(courseItemBO.getName());
                //初始化课程难度等级及图标
                String gradeText = "低级";
                int gradeIconId = R.drawable.search_grade_low;
                // Same level lookup as the online row: an unknown level falls back to the default
                // text and icon.
                if (Constants.COURSE_LEVEL_TEXT.containsKey(courseItemBO.getLevel())) {
                    gradeText = mContext.getString(Constants.COURSE_LEVEL_TEXT.get(courseItemBO.getLevel()));
                    gradeIconId = Constants.COURSE_LEVEL_ICON.get(courseItemBO.getLevel());
                }
                offlineCourseItemViewHolder.gradeText.setText(gradeText);
                offlineCourseItemViewHolder.gradeIcon.setImageResource(gradeIconId);
                //初始化课程时长
                offlineCourseItemViewHolder.timeText.setText(courseItemBO.getLongTime());
                //初始化课程名额
                offlineCourseItemViewHolder.quotaText.setText(courseItemBO.getQuotaText());
                //初始化课程/课时总数
                offlineCourseItemViewHolder.lessonText.setText(courseItemBO.getLessonText());
                //初始化地址
                offlineCourseItemViewHolder.locationText.setText(courseItemBO.getAddress());
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A user maps to 0, an online course to 1 and an offline course to 2. Any other object,
        // including null, gives -1.
        Object object = getItem(position);
        if (object instanceof CourseItemBO) {//为CourseItemBO,所在的类型为1或者2
            boolean isOnline = ((CourseItemBO) object).isOnline();
            return isOnline ? 1 : 2;
        } else if (object instanceof UserItemBO)//为UserItemBO,所在的类型为0
            return 0;
        return -1;//否则返回-1
    }

    //已经被关注时的状态更新
    private void setHasFollowStatus(Button followBtn) {
        // The followed state is a fixed background plus a disabled button. It is used both when
        // binding an already followed user and right after a follow tap.
        followBtn.setBackgroundResource(R.drawable.coach_following_unselected);
        followBtn.setEnabled(false);
    }
}
