/*
 * Collects a competition sign-up form (name, work title, birth date, sex, phone, mail,
 * introduction), a video and a cover image, uploads the video through LCUploader, and then posts
 * the form with the IDs that upload returns. onCreate reads the competition id, wires the views
 * and starts a background task that fills ipAddress. Picking or recording a video or cover comes
 * back through onActivityResult, which sets videoPathStr and coverImgFile. The submit button needs
 * a non-empty videoPathStr and starts the upload; handleInit stores videoId and videoUnique, and
 * handleComplete calls postInfo only after that. Tapping the cover shows a SurfaceView whose
 * surface callbacks create, play and release a MediaPlayer for the chosen video.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.letvcloud.sdk.gandalf.BlockCallback;
import com.letvcloud.sdk.gandalf.LCUploader;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.activity.login.ChooseAreaActivity;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.IPUtil;
import gfz.kf.com.kungfuzhe.util.RecordResult;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.ActionSheetDialog;
import gfz.kf.com.kungfuzhe.view.NavigationView;
import gfz.kf.com.kungfuzhe.view.NestRadioGroup;
import gfz.kf.com.kungfuzhe.view.NormalEditWidget;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JoinCompetitionActivity extends BaseActivity implements TimePickerView.OnTimeSelectListener, View.OnClickListener, NavigationView.NavigationBtnClickCallback, SurfaceHolder.Callback, BlockCallback {
    /**
     * 提交报名基本信息
     */
    private EditText introEdit;
    private NestRadioGroup sexRadioGroup;
    private TextView birthText;
    private NormalEditWidget userNameEdit, phoneEdit, mailEdit, workNameEdit;

    private String birth = "";
    private String competitionId = "";
    /**
     * videoId and videoUnique stay null until handleInit runs during an upload. videoPathStr and
     * coverImgFile are set in onActivityResult and are read when submitting and when playing.
     */
    private String videoId, videoUnique, videoPathStr = "", ipAddress = "", coverImgFile;
    /**
     * Passed as choose_index when the area chooser is opened.
     */
    private int areaIndex = 0;

    //选择出生日期
    private TimePickerView timePickerView;
    private LCUploader uploader;

    /**
     * 选择视音文件
     */
    private ImageView coverImage, playImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_competition);
        setupParameter();
        initUI();
        // Task fetches the network IP off the main thread. Until its onPostExecute runs, ipAddress
        // keeps its initial value, and an early submit passes that value to the uploader.
        new Task().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results from the area chooser (1007) fall through. Codes 2000 and
        // 2001 set only the cover. Codes 2004 and 2006 set the video and derive the cover from it,
        // so a later video pick replaces a cover chosen earlier.
        if (data != null && resultCode == RESULT_OK && requestCode != 1007) {
            if (requestCode == 2000) {
                coverImgFile = FileUtil.getRealFilePath(data.getData(), this, true);
            } else if (requestCode == 2001) {
                // A camera result without an output URI carries a small bitmap under "data". It is
                // saved to a file so postInfo can send it as a File.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                coverImgFile = FileUtil.saveImage(photo);
            } else if (requestCode == 2004) {
                Uri videoUri = data.getData();
                videoPathStr = FileUtil.getRealFilePath(videoUri, this, false);
                // The thumbnail taken from the video both fills the preview and is saved as the
                // cover file.
                Bitmap bitmap = VideoUtil.getVideoThumbnail(videoPathStr);
                coverImage.setImageBitmap(bitmap);
                coverImgFile = FileUtil.saveImage(bitmap);
                playImage.setVisibility(View.VISIBLE);
            } else if (requestCode == 2006) {
                RecordResult result = new RecordResult(data);
                videoPathStr = result.getPath();
                // Only the first thumbnail the recorder returns is used as the cover.
                coverImgFile = result.getThumbnail()[0];
                coverImage.setImageBitmap(BitmapFactory.decodeFile(coverImgFile));
                playImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupParameter() {
        competitionId = getIntent().getStringExtra("competition_id");
        uploader = new LCUploader("YOUR_LETV_USER_UNIQUE", "YOUR_LETV_SECRET_KEY");
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("提交");
        navBar.setTitle("参加比赛");
        userNameEdit = (NormalEditWidget) findViewById(R.id.user_name_edit);
        workNameEdit = (NormalEditWidget) findViewById(R.id.work_name_edit);
        birthText = (TextView) findViewById(R.id.birth_text);
        birthText.setOnClickListener(this);
        sexRadioGroup = (NestRadioGroup) findViewById(R.id.sex_radio_group);
        phoneEdit = (NormalEditWidget) findViewById(R.id.phone_edit);
        mailEdit = (NormalEditWidget) findViewById(R.id.mail_edit);
        introEdit = (EditText) findViewById(R.id.intro_edit);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        playImage = (ImageView) findViewById(R.id.play_image);

        setupTimePicker();
    }

    /**
     * 选择出生日期
     */
    private void setupTimePicker() {
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Years run from 80 before the current year up to the current year; a current year Y gives
        // Y-80 to Y. The picker opens on today.
        timePickerView.setRange(calendar.get(Calendar.YEAR) - 80, calendar.get(Calendar.YEAR));
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(this);
    }

    private int getSex() {
        // Defaults to 1 when neither button is checked, so 1 is sent both for no choice and for
        // R.id.men_rb.
        int sex = 1;
        switch (sexRadioGroup.getCheckedRadioButtonId()) {
            case R.id.men_rb:
                sex = 1;
                break;
            case R.id.women_rb:
                sex = 2;
                break;
        }
        return sex;
    }

    /**
     * 添加视频
     *
     * @param view
     */
    public void addVideoClick(View view) {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setTitle("选择视频")
                .setCanceledOnTouchOutside(true)
                .addSheetItem("录制视频", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                VideoUtil.showVideoCapturePage(JoinCompetitionActivity.this, 120);
                            }
                        })
                .addSheetItem("相册选取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("video/*");
                                startActivityForResult(intent, 2004);
                            }
                        })
                .show();
    }

    public void selectPre() {
        Bundle bundle = new Bundle();
        bundle.putInt("choose_index", areaIndex);
        // onActivityResult skips request 1007, so this class does not store the area choice.
        jumpToActivityForResult(ChooseAreaActivity.class, bundle, 1007);
    }

    /**
     * 上传信息数据
     */
    private void postInfo() {
        // Runs only after a successful video upload. The form goes with the cover as a File and
        // with the videoId and videoUnique saved by handleInit. Both callbacks hide the loading
        // shown by onRightBtnClick; only success closes the page.
        appAction.joinCompetition(new ActionCallbackListener<Void>() {
                                      @Override
                                      public void onSuccess(Void data) {
                                          JoinCompetitionActivity.this.onCancelLoading();
                                          showMessage("参加大赛成功");
                                          finish();
                                      }

                                      @Override
                                      public void onFailure(String message) {
                                          JoinCompetitionActivity.this.onCancelLoading();
                                          showMessage(message);
                                      }
                                  }, competitionId, userNameEdit.getText(),
                workNameEdit.getText(), birth, getSex(), phoneEdit.getText(),
                mailEdit.getText(), introEdit.getText().toString(), new File(coverImgFile), videoId, videoUnique);
    }

    public void surfaceViewClick(View view) {
        // player is nulled before the view is hidden. The surfaceDestroyed call that follows from
        // GONE then skips its own release.
        player.stop();
        player.release();
        player = null;
        surfaceView.setVisibility(View.GONE);
    }

    @Override
    public void onTimeSelect(Date date) {
        // Formats as yyyy-MM-dd, so the 5th of March of year YYYY becomes YYYY-03-05. birth is the
        // string postInfo sends.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        birth = sdf.format(date);
        birthText.setText(birth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_layout:
                selectPre();
                break;
            case R.id.birth_text:
                timePickerView.show();
                break;
        }
    }

    /**
     * 播放视频
     */
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    MediaPlayer player;

    private void setupMediaPlayer() {
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // The surface buffer is fixed at 320 by 220 pixels, whatever the view's size.
        surfaceHolder.setFixedSize(320, 220);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new player is built each time the surface appears, from the current videoPathStr.
        // prepare blocks until ready, and any failure, such as having no video chosen, is only
        // printed.
        player = new MediaPlayer();
        // 设置音频流类型
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setDisplay(surfaceHolder);
        try {
            player.setDataSource(videoPathStr);
            player.prepare();// 准备播放
            player.start();// 开始播放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // surfaceCreated makes a new player when the surface comes back.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player only while it is still playing.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        // A video is required to submit. The form itself is posted later, from handleComplete.
        if (videoPathStr.length() > 0) {
            onLoading("正在提交");
            // ipAddress comes from Task. Passing this makes the activity receive handleInit,
            // handleProgress and handleComplete.
            uploader.tryUpload(videoPathStr, ipAddress, "0", this);
        } else {
            showMessage("请先选择视频");
        }
    }

    @Override
    public void handleInit(String token, String videoId, String uploadUnique) {
        // Stored before completion so that postInfo can send them.
        this.videoId = videoId;
        this.videoUnique = uploadUnique;
    }

    @Override
    public void handleProgress(double complete, double total) {

    }

    @Override
    public void handleComplete(int errorCode, String message) {
        // Only a completed upload (errorCode 0) goes on to post the form.
        Log.e("upload", "errorCode:" + errorCode + "\nmessage:" + message);
        if (errorCode == 0) {
            postInfo();
        } else {
            onCancelLoading();
            showMessage("视频上传失败");
        }
    }

    /**
     * Each call registers the holder callback again. Making the view visible creates the surface,
     * which starts playback in surfaceCreated.
     */
    public void videoClick(View view) {
        setupMediaPlayer();
        surfaceView.setVisibility(View.VISIBLE);
    }

    public void addCoverClick(View view) {
        // A gallery pick comes back as 2000 and a camera shot as 2001. Both only set coverImgFile
        // and leave the preview image unchanged.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setTitle("选择视频封面")
                .setCanceledOnTouchOutside(true)
                .addSheetItem("照片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2000);
                            }
                        })
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                startActivityForResult(intent, 2001);
                            }
                        })
                .show();
    }

    private class Task extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // doInBackground runs on a worker thread. The result is assigned to ipAddress on the
            // main thread in onPostExecute.
            String ip = IPUtil.getNetIp();
            return ip;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ipAddress = s;
        }
    }
}
