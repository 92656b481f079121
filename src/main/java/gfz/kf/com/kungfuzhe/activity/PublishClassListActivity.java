/*
 * Manages the lessons of one course, whose id arrives in the course_id extra. getData loads the
 * lesson list into a pull-to-refresh list. It runs on every resume, on pull-down, and after a
 * successful delete or rename. Tapping a lesson opens an action sheet to play, rename or delete
 * it. The navigation bar's right button offers recording a video or picking one from the gallery,
 * and onActivityResult forwards the chosen video with the course id to AddClassActivity.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.adapter.listView.PublishClassItemAdapter;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.RecordResult;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.model.PublishClassItemBO;

import java.util.List;

/**
 * 发布课时列表界面
 */
public class PublishClassListActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {

    private PullToRefreshListView listView;

    private PublishClassItemAdapter adapter;

    /**
     * Sent with every list request and with each added lesson; set once in setupParameter.
     */
    private String courseId;//课程id

    /**
     * Set by whichever branch of onActivityResult handles the result, then forwarded to
     * AddClassActivity.
     */
    private String videoPath;//视频路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_class_list);

        setupParameter();

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the list on first display and each time a
        // screen opened from here, such as AddClassActivity or VideoPlayActivity, closes.
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = new Bundle();
        // Cancelled or empty results do nothing. Request code 2004 matches the gallery pick
        // started in onRightBtnClick, and 2006 is read as a recording through RecordResult. Any
        // other code with RESULT_OK still opens AddClassActivity, carrying whatever videoPath last
        // held.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2004) {//相册选取
                videoPath = FileUtil.getRealFilePath(data.getData(), this, false);
            } else if (requestCode == 2006) {//录制视频
                RecordResult result = new RecordResult(data);
                videoPath = result.getPath();
            }
            bundle.putString("file_path", videoPath);
            bundle.putString("course_id", courseId);

            jumpToActivity(AddClassActivity.class, bundle);
        }
    }

    private void setupParameter() {
        courseId = getIntent().getStringExtra("course_id");
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setTitle("课时管理");
        navBar.setRightTitle("添加");

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because PullToRefreshListView adds its own header row to the
                // wrapped ListView, so the first lesson arrives as position 1. itemBO is final so
                // the sheet callbacks below can use it.
                final PublishClassItemBO itemBO = (PublishClassItemBO) adapter.getItem(position - 1);

                new ActionSheetDialog(PublishClassListActivity.this).builder().setCancelable(true).setTitle("课时")
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("播放", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        // VideoPlayActivity receives the lesson's video_vu value with the is_ls
                        // flag set to true.
                        bundle.putBoolean("is_ls", true);
                        bundle.putString("video_vu", itemBO.getVideoVu());

                        jumpToActivity(VideoPlayActivity.class, bundle);
                    }
                }).addSheetItem("修改课时名称", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        showChangeNameDialog(itemBO.getId());
                    }
                }).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Deletes without a confirmation step. On success the list is reloaded
                        // from the server rather than the row being removed locally.
                        appAction.deleteClass(new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                showMessage("删除成功");
                                getData();
                            }

                            @Override
                            public void onFailure(String message) {
                                showMessage(message);
                            }
                        },itemBO.getId());
                    }
                }).show();
            }
        });
        adapter = new PublishClassItemAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * The EditText is read only when the confirm button is pressed, and its text is sent as typed,
     * including an empty string. Cancel has no listener and just closes the dialog.
     */
    private void showChangeNameDialog(final String classId) {
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("输入新的课时名称").setView(inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                appAction.changeClassName(new ActionCallbackListener<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        showMessage("修改成功");
                        getData();
                    }

                    @Override
                    public void onFailure(String message) {
                        showMessage(message);
                    }
                },classId,inputServer.getText().toString());
            }
        });
        builder.show();
    }

    /**
     * Replaces the adapter's data on success. onRefreshComplete is called in both outcomes, so the
     * pull-down spinner stops even when loading fails.
     */
    private void getData() {
        appAction.getMyPublishClassList(new ActionCallbackListener<List<PublishClassItemBO>>() {
            @Override
            public void onSuccess(List<PublishClassItemBO> data) {
                adapter.setDatas(data);
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(String message) {
                showMessage(message);
                listView.onRefreshComplete();
            }
        },courseId);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // Both sheet entries leave this screen for a result that onActivityResult handles.
        new ActionSheetDialog(this).builder().setCancelable(true).setTitle("选择视频")
            .setCanceledOnTouchOutside(true)
                .addSheetItem("录制视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                VideoUtil.showVideoCapturePage(PublishClassListActivity.this, 120);
            }
        }).addSheetItem("相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Opens the system picker with the type set to video; 2004 is the request code
                // that onActivityResult checks for this path.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, 2004);
            }
        }).show();
    }
}
