/*
 * Shows the shows returned by getMyShowList in a paged pull-to-refresh list, and lets the user
 * start a new show from a quick video, a camera photo or a gallery image. currentPage is state
 * shared by the refresh listener, getData's callbacks and every action that reloads. Pull-down
 * sets it to 1 and replaces the adapter's rows, pull-up increments it and appends, and a failed
 * load steps it back. Like, unlike, comment and delete all reload from page 1 on success. Capture
 * and pick results come back through onActivityResult, which turns them into a file path and type
 * and forwards both to AddShowActivity.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.ImageUtil;
import gfz.kf.com.kungfuzhe.util.RecordResult;
import gfz.kf.com.kungfuzhe.util.ShareUtil;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.mainPage.ShowBO;

import java.util.List;

public class MyShowActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, ShowAdapter.ShowAdapterCallBack {

    /**
     * Holds the rows, and is also where removeShow, onCommentClick and addCommentClick look up a
     * ShowBO by index.
     */
    private ShowAdapter showAdapter;

    /**
     * One-based page that the next getData asks for; 1 means the response replaces the rows, any
     * higher page means it is appended.
     */
    private int currentPage = 1;

    private PullToRefreshListView refreshListView;

    /**
     * Overlay that onImageFullScreenClick fills and shows, and that a tap on it hides again.
     */
    private ImageView fullImageView;

    /**
     * Media kind set in onActivityResult: 1 for a video, 2 for an image, forwarded as file_type.
     */
    private int fileType;

    /**
     * Local path of the media chosen in onActivityResult, forwarded as file_path.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_show);
        initUI();
        // Loads page 1 straight away, since currentPage starts at 1.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is no path to read, so the activity stays where it is.
        if (data == null) {
            return;
        }
        // 2006: video capture, 2000: pick from gallery, 2001: camera photo; file type 1 = video, 2 = image
        if (requestCode == 2006) {
            // The recording result is built from the returned Intent and supplies the video's
            // path.
            filePath = new RecordResult(data).getPath();
            fileType = 1;
        } else if (requestCode == 2000) {
            Uri uri = data.getData();
            // The gallery returns a Uri rather than a path; FileUtil.getRealFilePath turns it into
            // the path sent on.
            filePath = FileUtil.getRealFilePath(uri, this, true);
            fileType = 2;
        } else if (requestCode == 2001) {
            // ACTION_IMAGE_CAPTURE without an output Uri returns only a small Bitmap in the "data"
            // extra, so it is saved to a file here to get a path.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            filePath = FileUtil.saveImage(photo);
            fileType = 2;
        }
        Bundle bundle = new Bundle();
        bundle.putString("file_path", filePath);
        bundle.putInt("file_type", fileType);
        jumpToActivity(AddShowActivity.class, bundle);
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightImage(R.drawable.nav_camera_btn);
        navBar.setTitle("我的展示");
        refreshListView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before loading so that getData asks for page 1 and its success replaces
                // the rows.
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request; onFailure steps it back so the same page can be
                // asked for again.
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
                // Clearing the bitmap lets the full-size image be let go while the overlay is
                // hidden.
                fullImageView.setImageBitmap(null);
            }
        });
    }

    private void getData() {
        // The callbacks read currentPage when the response arrives, not when the request was sent,
        // so a reset to 1 in between turns an append into a replace.
        appAction.getMyShowList(new ActionCallbackListener<List<ShowBO>>() {
            @Override
            public void onSuccess(List<ShowBO> data) {
                if (currentPage == 1) {
                    showAdapter.setDatas(data);
                } else {
                    showAdapter.addDatas(data);
                }
                // Called on both paths so that the list's refresh indicator always stops.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                // Undoes the increment of a failed pull-up: at page 3 a failure returns the
                // counter to 2, so the next pull-up asks for 3 again, and page 1 is never lowered.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshListView.onRefreshComplete();
            }
        }, currentPage);
    }

    private void removeShow(int index) {
        // index comes from onButtonClick; the row's ShowBO supplies the id sent to removeShow.
        ShowBO showBO = (ShowBO) showAdapter.getItem(index);
        appAction.removeShow(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("删除成功");
                // Reloads from page 1 so the list matches the server again and paging starts over.
                currentPage = 1;
                getData();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
            }
        }, showBO.getId());
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Each item starts a capture or pick whose result comes back through onActivityResult; the
        // photo and gallery items use request codes 2001 and 2000.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("秒拍", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                VideoUtil.showVideoCapturePage(MyShowActivity.this, 120);
            }
        }).addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                MyShowActivity.this.startActivityForResult(intent, 2001);
            }
        }).addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                MyShowActivity.this.startActivityForResult(intent, 2000);
            }
        }).show();
    }

    @Override
    public void onShareClick(String title, String content, String shareUrl) {
        // Uses the app logo path from ImageUtil as the image of the share.
        ShareUtil.share(title, content, shareUrl, ImageUtil.getInstance().readAppLogoPath(this), this, null, false);
    }

    @Override
    public void onLikeClick(String showId, boolean hasLike) {
        // hasLike is the current state, so the call toggles it. Each success reloads from page 1
        // to show the new like state.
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
        // The player opens only when checkLogin returns true; otherwise this tap does nothing
        // here.
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("true_video_url", videoUrl);
            jumpToActivity(VideoPlayActivity.class, bundle);
        }
    }

    @Override
    public void onImageFullScreenClick(String imageUrl) {
        // The overlay is shown first; the image loads into it asynchronously and is cached on disk
        // for later views.
        fullImageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl, fullImageView, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
    }

    @Override
    public void onCommentClick(int showIndex) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("show_info", (ShowBO) showAdapter.getItem(showIndex));
        jumpToActivity(AddShowCommentActivity.class, bundle);
    }

    @Override
    public void addCommentClick(final int showIndex) {
        // A bare EditText forms the dialog body, and its text is read only when OK is pressed.
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加评论").setView(inputServer).setNegativeButton(
                "取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The show id is looked up by showIndex when OK is pressed, and the text
                        // is sent as typed, empty text included.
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
        // Coach ids travel under coach_id, while person and venue ids both travel under user_id; a
        // userType outside 0 to 2 matches no case and opens nothing.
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
        // Picking the delete item passes the row index captured here to removeShow.
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                removeShow(index);
            }
        }).show();
    }
}
