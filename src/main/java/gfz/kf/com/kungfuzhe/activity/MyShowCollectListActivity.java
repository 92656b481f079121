/*
 * Lists the shows returned by getShowCollectList in a paged pull-to-refresh list, and lets the
 * user like, comment, share, view media, open an author's page, cancel a collect or report a show.
 * currentPage drives paging as in MyShowActivity: pull-down sets it to 1 and replaces the rows,
 * pull-up increments it and appends, and a failed load steps it back. Like, unlike, comment and
 * cancel-collect reload from page 1 on success. Report only shows a message, and the right
 * navigation button does nothing.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.ShowAdapter;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.mainPage.ShowBO;

import java.util.List;

public class MyShowCollectListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, ShowAdapter.ShowAdapterCallBack {

    /**
     * Holds the rows; onCommentClick, addCommentClick and onButtonClick look up a ShowBO in it by
     * index.
     */
    private ShowAdapter showAdapter;

    /**
     * One-based page for the next getData; 1 replaces the rows and any higher page appends.
     */
    private int currentPage = 1;

    private PullToRefreshListView refreshListView;

    /**
     * Overlay for full-screen images; a tap only hides it, so the last bitmap stays set in the
     * view.
     */
    private ImageView fullImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_show_collect_list);
        initUI();
        getData();
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("展示收藏");
        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH: pull-down reloads page 1 and pull-up fetches the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; onFailure rolls it back.
                currentPage++;
                getData();
            }
        });
        showAdapter = new ShowAdapter(this, this);
        showAdapter.setShowKind(0);
        refreshListView.setAdapter(showAdapter);
        fullImageView = (ImageView) findViewById(R.id.full_screen_image);
        fullImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullImageView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void getData() {
        appAction.getShowCollectList(new ActionCallbackListener<List<ShowBO>>() {
            @Override
            public void onSuccess(List<ShowBO> data) {
                // Read when the response arrives, so a reset to 1 in between turns this load into
                // a replace.
                if (currentPage == 1) {
                    showAdapter.setDatas(data);
                } else {
                    showAdapter.addDatas(data);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                // A failed page 4 sets the counter back to 3, so the next pull-up asks for 4
                // again, and page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                showMessage(message);
                // Stops the refresh indicator on failure as well.
                refreshListView.onRefreshComplete();
            }
        }, currentPage);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onShareClick(String title, String content, String shareUrl) {
        ShareUtil.share(title, content, shareUrl, ImageUtil.getInstance().readAppLogoPath(this), this, null, false);
    }

    @Override
    public void onLikeClick(String showId, boolean hasLike) {
        // hasLike is the current state, so the call toggles it and then reloads from page 1.
        if (!hasLike) {
            appAction.likeShow(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("点赞成功");
                    currentPage = 1;
                    getData();
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, showId);
        } else {
            appAction.cancelLikeShow(new ActionCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    showMessage("取消点赞成功");
                    currentPage = 1;
                    getData();
                }

                @Override
                public void onFailure(String message) {
                    showMessage(message);
                }
            }, showId);
        }
    }

    @Override
    public void onVideoClick(String videoUrl) {
        Bundle bundle = new Bundle();
        // Sends is_ls false with the URL under true_video_url, where MyVideoListActivity sends
        // is_ls true with video_vu; unlike MyShowActivity, no login check comes first.
        bundle.putBoolean("is_ls", false);
        bundle.putString("true_video_url", videoUrl);
        jumpToActivity(VideoPlayActivity.class, bundle);
    }

    @Override
    public void onImageFullScreenClick(String imageUrl) {
        // Made visible before the load; the image arrives asynchronously and is cached on disk.
        fullImageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl, fullImageView, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
    }

    @Override
    public void onCommentClick(int showIndex) {
        // showIndex is used directly as the adapter position.
        ShowBO showBO = (ShowBO) showAdapter.getItem(showIndex);
        Bundle bundle = new Bundle();
        bundle.putSerializable("show_info", showBO);
        jumpToActivity(AddShowCommentActivity.class, bundle);
    }

    @Override
    public void addCommentClick(final int showIndex) {
        // The text is read only when OK is pressed; Cancel has no listener, so it just closes the
        // dialog.
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加评论").setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The show id is looked up from the adapter's current rows when OK is
                        // pressed, and the typed text is sent as is.
                        appAction.addShowComment(new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                showMessage("评论成功");
                                currentPage = 1;
                                getData();
                            }

                            @Override
                            public void onFailure(String message) {
                                showMessage(message);
                            }
                        }, ((ShowBO) showAdapter.getItem(showIndex)).getId(), inputServer.getText().toString());
                    }
                });
        builder.show();
    }

    @Override
    public void onPreviewClick(String userId, int userType) {
        // Coach ids go under coach_id, and person and venue ids under user_id; any other type
        // opens nothing.
        Bundle bundle = new Bundle();
        // 0: person, 1: coach, 2: venue
        switch (userType) {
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

    @Override
    public void onButtonClick(final int index) {
        // The row is resolved once, before the sheet opens, so both items act on the same ShowBO.
        final ShowBO showBO = (ShowBO) showAdapter.getItem(index);
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // On success the list reloads from page 1 to show the change.
                appAction.cancelCollectShow(new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        showMessage("取消收藏成功");
                        currentPage = 1;
                        getData();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                    }
                }, showBO.getId());
            }
        }).addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // A report does not reload, so the list stays as it is.
                appAction.reportShow(new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        showMessage("举报成功");
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                    }
                }, showBO.getId());
            }
        }).show();
    }
}
