/*
 * Binds posts to list rows: owner head and name, time, text, an optional location, an image or
 * video thumbnail, and a CheckWidget with share, comment and like counts. Each tap is forwarded to
 * ShowAdapterCallBack together with this row's post data, and the owning screen does the actual
 * work. The showKind set on the adapter is copied into each row's CheckWidget when the row is
 * bound, so a new value applies only to rows bound after it changes.
 */
package gfz.kf.com.kungfuzhe.adapter.listView;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.view.CheckWidget;
import gfz.kf.com.model.mainPage.ShowBO;

public class ShowAdapter extends CommonSingleAdapter<ShowBO, ShowAdapter.ShowHolder, ShowAdapter.ShowAdapterCallBack> {
    /**
     * Row actions handed to the owning screen. Taps on the option button go through onButtonClick
     * from AdapterCallback instead.
     */
    public interface ShowAdapterCallBack extends AdapterCallback {
        public void onPreviewClick(String userId, int userType);

        public void onVideoClick(String videoUrl);

        public void onImageFullScreenClick(String imgUrl);

        public void onShareClick(String nickname, String content, String url);

        public void onCommentClick(int position);

        public void addCommentClick(int position);

        public void onLikeClick(String showId, boolean megusta);
    }

    //展示的类型（动态、赞过、自己的动态之类的）
    private int showKind;

    public ShowAdapter(Context mContext, ShowAdapterCallBack callback) {
        super(mContext, callback);
    }

    //设置展示的类型
    public void setShowKind(int showKind) {
        // Defaults to 0 until this is called. The value reaches a row's CheckWidget only when that
        // row is next bound.
        this.showKind = showKind;
    }

    @Override
    protected ShowHolder initViewHolder() {
        return new ShowHolder();
    }

    @Override
    protected void initItemData(int position, ShowHolder viewHolder, View root) {
        // Every listener below is recreated on each bind and captures this showBO and position, so
        // a reused row fires with its current post's data.
        final ShowBO showBO = (ShowBO) getItem(position);//获取这一项的相关信息

        //初始化头像
        if (showBO.getHeadUrl().length() > 0) {
            // Head images are cached on disk. An empty URL shows the placeholder resource directly
            // and skips the loader.
            ImageLoader.getInstance().displayImage(showBO.getHeadUrl(), viewHolder.headIcon,
                    new DisplayImageOptions.Builder().cacheOnDisk(true).build());
        } else
            viewHolder.headIcon.setImageResource(R.drawable.head_placeholder);
        //调用回调函数预览该展示的主人
        viewHolder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The head icon and the nickname both open the owner's preview with the same id
                // and user type.
                callback.onPreviewClick(showBO.getUserId(), showBO.getUserType());
            }
        });
        //初始化右上角按钮
        viewHolder.optionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onButtonClick(position);
            }
        });
        //初始化昵称
        viewHolder.nameText.setText(showBO.getNickname());
        //调用回调函数预览该展示的主人
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPreviewClick(showBO.getUserId(), showBO.getUserType());
            }
        });
        //初始化评论时间
        viewHolder.timeText.setText(showBO.getTime());
        //初始化评论内容
        if (showBO.getContent().equals(""))
            viewHolder.messageText.setVisibility(View.GONE);
        else {
            // A reused row may have hidden the message view, so it is made visible again before
            // the text is set.
            viewHolder.messageText.setVisibility(View.VISIBLE);
            viewHolder.messageText.setText(showBO.getContent());
        }
        //初始化地点
        if (!(showBO.getAddress().length() > 0)) {
            // The location row is GONE when the address is empty and shown with the address
            // otherwise.
            viewHolder.locationLayout.setVisibility(View.GONE);
        } else {
            viewHolder.locationLayout.setVisibility(View.VISIBLE);
            viewHolder.locationText.setText(showBO.getAddress());
        }

        //初始化展示略缩图或者视频
        if (showBO.getImgUrl().length() > 0)
            ImageLoader.getInstance().displayImage(showBO.getImgUrl(), viewHolder.videoImage,
                    new DisplayImageOptions.Builder().cacheOnDisk(true).build());
        else
            viewHolder.videoImage.setImageResource(R.drawable.course_background);
        // A tap on the thumbnail plays the video when a video URL exists. Otherwise it opens the
        // image URL full screen.
        if (showBO.getVideoUrl().length() > 0) {
            viewHolder.videoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用回调函数播放视频
                    callback.onVideoClick(showBO.getVideoUrl());
                }
            });
        } else {
            viewHolder.videoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //调用回调函数查看大图
                    callback.onImageFullScreenClick(showBO.getImgUrl());
                }
            });
        }
        //非视频时隐藏播放图标
        if (!showBO.isVideo()) {
            // The play overlay follows isVideo, which is checked separately from the video URL
            // that decides the tap action.
            viewHolder.playImage.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.playImage.setVisibility(View.VISIBLE);
        }

        //设置点赞、评论、转发数据
        viewHolder.checkWidget.setLike(showBO.isLike());
        // Counts are passed to the widget in the order forwarding, comments, praise.
        viewHolder.checkWidget.setData(showBO.getForwarding(), showBO.getComments(), showBO.getPraiseNum());
        //初始化动态类型
        viewHolder.checkWidget.setShowKind(showKind);
        viewHolder.checkWidget.setCallback(new CheckWidget.CheckWidgetCallbackListener() {
            @Override
            public void onShareClick() {
                //调用回调函数分享评论
                callback.onShareClick(showBO.getNickname(), showBO.getContent(), showBO.getUrl());
            }

            // The comment count string is parsed here. For example, "0" calls addCommentClick and
            // "3" calls onCommentClick. A non-numeric count throws NumberFormatException.
            @Override
            public void onCommentSClick() {
                //此评论原有评论，则显示，否则添加评论
                if(Integer.valueOf(showBO.getComments())>0)
                    callback.onCommentClick(position);
                else
                    callback.addCommentClick(position);
            }

            // The current like state is sent unchanged, and the callback decides whether to like
            // or unlike.
            @Override
            public void onLikeClick() {
                //回调函数处理点赞
                callback.onLikeClick(showBO.getId(), showBO.isLike());
            }
        });
    }


    /**
     * Holder for list_item_show. Note that headIcon is looked up under the cover_image id.
     */
    public class ShowHolder extends CommonViewHolder {
        public Button optionBtn;//显示右上角按钮
        public ImageView headIcon;//显示头像
        public ImageView videoImage;//显示评论的略缩图
        public ImageView playImage;//显示评论的播放按钮
        public TextView nameText;//显示昵称
        public TextView messageText;//显示评论的文字内容
        public TextView timeText;//显示创建评论的时间
        public TextView locationText;//显示地点
        /**
         * Container shown or hidden together with locationText.
         */
        public LinearLayout locationLayout;//显示地点
        public CheckWidget checkWidget;//显示点赞评论相关的控件

        @Override
        public void initItemView() {
            super.initItemView();
            optionBtn = (Button) findViewById(R.id.option_btn);
            headIcon = (ImageView) findViewById(R.id.cover_image);
            videoImage = (ImageView) findViewById(R.id.video_image);
            playImage = (ImageView) findViewById(R.id.play_image);
            nameText = (TextView) findViewById(R.id.name_text);
            messageText = (TextView) findViewById(R.id.message_text);
            timeText = (TextView) findViewById(R.id.time_text);
            locationText = (TextView) findViewById(R.id.location_text);
            locationLayout = (LinearLayout) findViewById(R.id.location_layout);
            checkWidget = (CheckWidget) findViewById(R.id.check_widget);
        }

        @Override
        public int getItemLayout() {
            return R.layout.list_item_show;
        }
    }
}
