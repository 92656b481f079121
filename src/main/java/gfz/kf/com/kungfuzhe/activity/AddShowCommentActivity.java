/*
 * Shows one post, passed as a serialized ShowBO, in a single-row list placed above three
 * switchable lists of shares, comments and likes. onCreate builds the views, then fires three
 * independent requests. Each success fills its adapter, writes the list size back into the
 * matching counter on showBO, and redraws the post row. Only one bottom list is visible at a time,
 * chosen by showList, and the row's share, comment and like callbacks switch between them. The
 * like, share and comment buttons call app actions and reload the affected list on success, so the
 * counters follow the server's lists.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.CommentItemAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.ShowAdapter;
import gfz.kf.com.kungfuzhe.adapter.listView.SimpleHeaderAdapter;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.CommentBO;
import gfz.kf.com.model.UserSimpleBO;
import gfz.kf.com.model.mainPage.ShowBO;

import java.util.ArrayList;
import java.util.List;

public class AddShowCommentActivity extends BaseActivity implements ShowAdapter.ShowAdapterCallBack, NavigationView.NavigationBtnClickCallback{

    /**
     * Holds a single row: the post this screen was opened for.
     */
    private ListView showInfoListView;
    /**分享列表*/
    private ListView shareListView;
    /**评论列表*/
    private ListView commentListView;
    /**喜欢列表*/
    private ListView likeListView;
    /**下方多个列表控件*/
    private ListView[] bottomLists;
    /**
     * Renders the post row. Its counters are redrawn through notifyDataSetChanged after each list
     * request succeeds.
     */
    private ShowAdapter showAdapter;
    private CommentItemAdapter commentItemAdapter;
    /**分享列表适配器*/
    private SimpleHeaderAdapter shareAdapter;
    /**喜欢列表适配器*/
    private SimpleHeaderAdapter likeAdapter;
    /**喜欢的文本框*/
    private TextView likeText;


    private ImageView fullImageView;
    /**
     * Every request, the like label and the share payload read from this post.
     */
    private ShowBO showBO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_show_comment);
        setupParameter();
        initUI();
         // The three requests are independent and may finish in any order; each one touches only
         // its own adapter and counter.
         getShare();
        getComment();
        getLike();
    }

    private void setupParameter() {
        // Read from the "show_info" extra, before initUI needs it.
        showBO = (ShowBO)getIntent().getSerializableExtra("show_info");
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("所有评论");

        showInfoListView = (ListView) findViewById(R.id.show_info_list_view);
        shareListView = (ListView) findViewById(R.id.share_list);
        commentListView = (ListView) findViewById(R.id.comment_list);
        likeListView = (ListView) findViewById(R.id.like_list);
        // The order of this array defines the indexes used by showList: 0 is shares, 1 is
        // comments, 2 is likes.
        bottomLists = new ListView[]{
             shareListView, commentListView, likeListView
        };

        showAdapter = new ShowAdapter(this, this);
        showAdapter.setShowKind(1);
        // The adapter takes a list, so the single post is wrapped in a one-element list.
        List<ShowBO> showAdapterList = new ArrayList<>();
        showAdapterList.add(showBO);
        showAdapter.setDatas(showAdapterList);
        showAdapter.setShowKind(1);
        commentItemAdapter = new CommentItemAdapter(this);
        shareAdapter = new SimpleHeaderAdapter(this);
        likeAdapter = new SimpleHeaderAdapter(this);

        showInfoListView.setAdapter(showAdapter);
        shareListView.setAdapter(shareAdapter);
        commentListView.setAdapter(commentItemAdapter);
        likeListView.setAdapter(likeAdapter);

        likeText = (TextView) findViewById(R.id.like_text);
        // Sets the label from the post's initial like state.
        updateLikeText();


        // The share list is the one visible at first.
        showList(0);
        fullImageView = (ImageView)findViewById(R.id.full_screen_image);
        // Tapping the full-screen image hides it and drops its bitmap.
        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullImageView.setVisibility(View.INVISIBLE);
                fullImageView.setImageBitmap(null);
            }
        });
    }

    /**
     * 更新喜欢
     */
    private void updateLikeText(){
        // The same isLike flag decides in likeClick whether to like or to cancel; the label shows
        // "取消赞" when liked and "赞" otherwise.
        if(showBO.isLike()){
            likeText.setText("取消赞");
        }else{
            likeText.setText("赞");
        }
    }

    /**
     * 获取分享列表
     */
    private void getShare(){
        // On success the share counter becomes the list size, so 3 sharing users give "3". A
        // failure is ignored and leaves the old list and counter in place.
        appAction.getShowShareList(new ActionCallbackListener<List<UserSimpleBO>>() {
            @Override
            public void onSuccess(List<UserSimpleBO> data) {
                shareAdapter.setDatas(data);
                showBO.setForwarding(String.valueOf(data.size()));
                showAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {

            }
        }, showBO.getId());
    }

    /**
     * 获取评论列表
     */
    private void getComment(){
        // The comment counter is set to the number of returned comments. Failures are ignored.
        appAction.getShowCommentList(new ActionCallbackListener<List<CommentBO>>() {
            @Override
            public void onSuccess(List<CommentBO> data) {
                commentItemAdapter.setDatas(data);
                showBO.setComments(String.valueOf(data.size()));
                showAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {

            }
        }, showBO.getId());
    }

    /**
     * 获取喜欢列表
     */
    private void getLike(){
        // The praise counter is set to the number of liking users; likeClick calls this again
        // after each change. Failures are ignored.
        appAction.getShowLikeList(new ActionCallbackListener<List<UserSimpleBO>>() {
            @Override
            public void onSuccess(List<UserSimpleBO> data) {
                likeAdapter.setDatas(data);
                showBO.setPraiseNum(String.valueOf(data.size()));
                showAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {

            }
        }, showBO.getId());
    }

    /**
     * 显示指定的表格
     * @param index 下标
     */
    private void showList(int index){
        // For example, index 1 makes the comment list visible and sets the share and like lists to
        // GONE; an index outside 0–2 hides all three.
        for(int i = 0; i < bottomLists.length; i ++){
            ListView listView = bottomLists[i];
            if(index == i){
                listView.setVisibility(View.VISIBLE);
            }else{
                listView.setVisibility(View.GONE);
            }
        }
    }

//--------------------------显示屏事件回调---------------------------------------------------------------
    @Override
    public void onShareClick(String title, String content, String shareUrl) {
        // Inside the post row, the share action only switches to the share list; its title,
        // content and URL go unused here.
        showList(0);
    }

    @Override
    public void onLikeClick(String showId, boolean hassLike) {
        // Switches to the like list only. The like itself is done by likeClick.
        showList(2);
    }

    @Override
    public void onVideoClick(String videoUrl) {
        // Plays the video only when checkLogin returns true; otherwise nothing happens here.
        if(checkLogin()){
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_ls", false);
            bundle.putString("true_video_url", videoUrl);
            jumpToActivity(VideoPlayActivity.class, bundle);
        }
    }

    @Override
    public void onImageFullScreenClick(String imageUrl) {
        // Shows the view first, then loads the image into it with disk caching on.
        fullImageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl, fullImageView, new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .build());
    }
    @Override
    public void onCommentClick(int showIndex) {
        // Switches to the comment list. New comments are added through commentClick.
        showList(1);
    }

    @Override
    public void addCommentClick(int showIndex) {

    }
    @Override
    public void onPreviewClick(String userId, int userType) {
        Bundle bundle = new Bundle();
        // 0 opens a person profile, 1 a coach profile under "coach_id", and 2 the venue detail,
        // which also gets the id under "user_id". Any other type does nothing.
        switch (userType){
            case 0:
                bundle.putString("user_id", userId);
                jumpToActivity(PersonDataActivity.class, bundle);
                break;
            case 1:
                bundle.putString("coach_id", userId);
                jumpToActivity(CoachDataActivity.class, bundle);
                break;
            case 2:
                bundle.putString("user_id", userId);
                jumpToActivity(VenuesDetailActivity.class, bundle);
                break;
        }
    }
//--------------------------事件回调---------------------------------------------------------------
    /**
     * 右侧按钮事件处理
     * @param index 展示下标
     */
    @Override
    public void onButtonClick(int index) {
        // This local variable shadows the field. Only the id is kept, as a final value for the two
        // sheet callbacks.
        ShowBO showBO = (ShowBO)showAdapter.getItem(index);
        final String showId = showBO.getId();
        // A cancelable sheet with two actions, collect and report; each reports its own success or
        // failure message.
        new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("收藏", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                appAction.collectShow(new ActionCallbackListener<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {
                                        showMessage("收藏成功");
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        showMessage(message);
                                    }
                                }, showId);
                            }
                        })
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                appAction.reportShow(new ActionCallbackListener<Void>() {
                                    @Override
                                    public void onSuccess(Void data) {
                                        showMessage("举报成功");
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        showMessage(message);
                                    }
                                }, showId);
                            }
                        })
                .show();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    /**
     * The right navigation button has no action on this screen.
     */
    @Override
    public void onRightBtnClick() {

    }

    //--------------------------------------OnClickListener---------------------------------------------------------

    /**
     * 喜欢事件处理
     * @param view 点击的控件
     */
    public void likeClick(View view){
        // Not liked yet, so send a like; otherwise cancel the existing like.
        if(!showBO.isLike()){
            appAction.likeShow(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("点赞成功");
                    // The flag is updated locally before relabelling, then the like list is
                    // reloaded so the list and its counter match the server.
                    showBO.setIsPraise("1");
                    updateLikeText();
                    getLike();
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, showBO.getId());
        }else{
            appAction.cancelLikeShow(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("取消点赞成功");
                    // Mirrors the like branch: the flag goes back to "0", the label becomes "赞",
                    // and the like list is refetched.
                    showBO.setIsPraise("0");
                    updateLikeText();
                    getLike();
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, showBO.getId());
        }

    }

    /**
     * 分享事件处理
     * @param view 点击的控件
     */
    public void shareClick(View view){
        // The post's nickname, content and URL are shared with the app logo as the image.
        ShareUtil.share(showBO.getNickname(),
                showBO.getContent(),
                showBO.getUrl(),
                ImageUtil.getInstance().readAppLogoPath(this),
                this,
                null,
                false);
        // The share is recorded once the panel opens; on success the share list is reloaded.
        appAction.shareShow(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The reload refreshes both the share list and the post's share counter.
                getShare();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, showBO.getId());
    }

    /**
     * 发表评论
     */
    public void commentClick(View view){
        // A plain text field inside a dialog; the text is sent exactly as typed once the user
        // confirms.
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加评论").setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        appAction.addShowComment(new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                showMessage("评论成功");
                                // Refetches the comments so the new one and the updated comment
                                // count appear.
                                getComment();
                            }

                            @Override
                            public void onFailure(String message) {
                                showMessage(message);
                            }
                        }, showBO.getId(), inputServer.getText().toString());
                    }
                });
        builder.show();
    }
}
