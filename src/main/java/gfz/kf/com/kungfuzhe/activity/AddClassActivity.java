/*
 * Adds a lesson to a course from a local video file: the video is uploaded through LCUploader,
 * then the title, intro, cover path and upload ids are saved with appAction.addClass. On creation
 * the video path and course id are read from the intent, and a thumbnail of the video is made and
 * saved as the default cover. A background task fetches the network IP that the upload needs. The
 * cover can be replaced by a camera photo (request 2001) or a gallery image (request 2000).
 * Submitting runs postVideo; the uploader then calls handleInit with the video ids and
 * handleComplete, which on status 0 calls postClass to send those ids with the lesson.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.letvcloud.sdk.gandalf.BlockCallback;
import com.letvcloud.sdk.gandalf.LCUploader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.IPUtil;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;

/**
 * 添加课时的Activity
 */
public class AddClassActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, ActionSheetDialog.OnSheetItemClickListener, BlockCallback {
    private NormalEditWidget titleEdit;
    private ImageView classImage;
    private EditText introEdit;

    /**
     * Thumbnail taken from the video; it is shown as the first cover and saved to a file for
     * coverImagePath.
     */
    private Bitmap bitmap;

    private String courseId;
    private String videoPath;
    /**
     * Holds the saved thumbnail's path until the user picks another cover, so a cover path is sent
     * even if the cover is never changed.
     */
    private String coverImagePath;
    private String ipAddress;
    private LCUploader uploader;
    /**
     * videoId and videoUnique are filled in by handleInit during the upload and read by postClass
     * after it completes.
     */
    private String videoId;
    private String videoUnique;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class);
        setupParameter();
        initUI();
        new Task().execute();
    }

    /**
     * Runs IPUtil.getNetIp on a background thread and stores the result in ipAddress on the main
     * thread, where postVideo reads it.
     */
    private class Task extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return IPUtil.getNetIp();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ipAddress = s;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2001:
                    // 照相机返回的图片作为封面
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    classImage.setImageBitmap(photo);
                    coverImagePath = FileUtil.saveImage(photo);
                    break;
                case 2000:
                    // 相册选中的图片作为封面
                    Uri imageUri = data.getData();

                    classImage.setImageURI(imageUri);
                    // The gallery returns a content Uri, which FileUtil resolves to a file path
                    // for the request.
                    coverImagePath = FileUtil.getRealFilePath(imageUri, this, true);
                    break;
            }
        }
    }

    private void setupParameter() {
        videoPath = getIntent().getStringExtra("file_path");
        bitmap = VideoUtil.getVideoThumbnail(videoPath);
        coverImagePath = FileUtil.saveImage(bitmap);
        courseId = getIntent().getStringExtra("course_id");
        uploader = new LCUploader("YOUR_USER_UNIQUE", "YOUR_SECRET_KEY");
    }

    private void initUI() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_bar);
        navigationView.setBtnClickCallback(this);
        navigationView.setRightTitle("提交");
        navigationView.setTitle("添加课时");

        classImage = (ImageView) findViewById(R.id.class_image);
        classImage.setImageBitmap(bitmap);

        titleEdit = (NormalEditWidget) findViewById(R.id.title_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        introEdit.setHint("请输入课时简介...");
    }

    private void postVideo() {
        if (titleEdit.getText().length() == 0)
            showMessage("请输入课时标题");
        else if (introEdit.getText().length() == 0)
            showMessage("请输入课时简介");
        else {
            // The loading dialog stays up through the upload. postClass closes it when the class
            // is saved or the request fails, handleComplete when the upload fails.
            onLoading("正在提交");
            // This activity is the callback, so handleInit, handleComplete and handleProgress
            // below receive this upload's events.
            uploader.tryUpload(videoPath, ipAddress, "0", AddClassActivity.this);
        }
    }

    private void postClass() {
        // The library measures milliseconds; the class is sent with whole seconds, narrowed to int.
        int videoLength = (int) (FileUtil.getVideoFileLength(videoPath) / 1000);
        Log.d("video", String.valueOf(videoLength));
        appAction.addClass(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("提交成功");
                onCancelLoading();
                // The screen closes only on success; on failure the form stays filled so the user
                // can submit again.
                finish();
            }

            @Override
            public void onFailure(String errorEvent) {
                showMessage(errorEvent);
                onCancelLoading();
            }
        }, coverImagePath, videoId, videoUnique, titleEdit.getText(), introEdit.getText().toString(), courseId, videoLength);
    }

    public void postClick(View view) {
        postVideo();
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        postVideo();
    }


    public void changeCoverClick(View view) {
        showActionSheet("更换课时封面", this, "拍照", "相册");
    }

    @Override
    public void onClick(int which) {
        // "which" is the item index in the order given to showActionSheet: 0 is the camera item
        // and 1 is the album item.
        switch (which) {
            case 0:
                capturePhoto();
                break;
            case 1:
                pickPhoto();
                break;
        }
    }

    @Override
    public void handleInit(String domain, String uuid, String vuid) {
        // Keeps the ids the uploader assigns to the video, so postClass can attach them once the
        // upload reports completion.
        this.videoId = uuid;
        this.videoUnique = vuid;
    }

    @Override
    public void handleComplete(int status, String exception) {
        // Only status 0 goes on to save the class. Any other status closes the loading dialog
        // and tells the user.
        if (status == 0) {
            postClass();
        } else {
            onCancelLoading();
            showMessage("视频上传失败");
        }
    }

    @Override
    public void handleProgress(double progress, double speed) {

    }

}
