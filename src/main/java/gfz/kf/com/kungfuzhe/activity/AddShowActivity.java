/*
 * Lets the user compose a post around one photo or video handed in by intent, add up to 140
 * characters of text and a location picked on a map, then publish it. setupParameter reads the
 * file type and path and builds a preview bitmap, which initUI then shows, so the two must run in
 * that order. Picking a location sets the longitude, latitude and address fields through
 * onActivityResult. The right navigation button sends the paths, text, address, coordinates and
 * type to appAction.addShow, and on success returns to the main tab screen.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.FileUtil;
import gfz.kf.com.kungfuzhe.util.VideoUtil;
import gfz.kf.com.kungfuzhe.view.NavigationView;

public class AddShowActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback, View.OnClickListener, SurfaceHolder.Callback {

    /**展示文件类型*/
    public static final int FILE_TYPE_VIDEO = 1;
    public static final int FILE_TYPE_PHOTO = 2;
    /**
     * Taken from the "file_type" extra; setupParameter treats any value other than FILE_TYPE_PHOTO
     * as video, while initUI adds the video play overlay only for FILE_TYPE_VIDEO.
     */
    private int fileType;
    /**经度*/
    private double longitude = 0;
    /**纬度*/
    private double latitude = 0;
    /**视频文件路径*/
    private String videoPathStr = "";
    /**图片文件路径*/
    private String imagePathStr = "";
    /**视屏播放控件*/
    MediaPlayer player;
    /**地址*/
    private String address = "";
    /**输入内容框*/
    private EditText contentEdit;
    /**显示地址文本框*/
    private TextView locationText;
    /**当前输入文本个数*/
    private TextView wordCountText;
    /**缩略图*/
    Bitmap bitmap = null;
    /**图片全屏显示*/
    private ImageView fullImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_show);
        // Must come before initUI, which puts the bitmap decoded here into the preview views.
        setupParameter();
        initUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2003 is the request code that onClick passes when opening MapActivity; a canceled result
        // leaves the earlier location unchanged.
        if(resultCode == RESULT_OK && requestCode == 2003){
            if(data != null){
                // Missing coordinate extras fall back to 0.
                this.longitude = data.getDoubleExtra("longitude", 0);
                this.latitude = data.getDoubleExtra("latitude", 0);
                setAddress(data.getStringExtra("address"));
            }
        }
    }

    /**
     * 设置地址信息
     * @param address 地址信息
     */
    private void setAddress(String address) {
        this.address = address;
        this.locationText.setText(address);
    }

    /**
     * 获取跳转方法传递的参数
     */
    private void setupParameter() {
        // Without the extra the screen assumes a photo.
        fileType = getIntent().getIntExtra("file_type", FILE_TYPE_PHOTO);
        if (fileType == FILE_TYPE_PHOTO) {
            imagePathStr = getIntent().getStringExtra("file_path");
            // BitmapFactory.decodeFile gives null for a file it cannot decode, which leaves the
            // preview empty.
            bitmap = BitmapFactory.decodeFile(imagePathStr);
        } else {
            videoPathStr = getIntent().getStringExtra("file_path");
            bitmap = VideoUtil.getVideoThumbnail(videoPathStr);
            // For a video, the thumbnail is handed to FileUtil.saveImage and the returned string
            // is what addShow receives as the image path.
            imagePathStr = FileUtil.saveImage(bitmap);
        }
    }

    private void initUI() {
        NavigationView navBar = (NavigationView) findViewById(R.id.nav_bar);
        navBar.setBtnClickCallback(this);
        navBar.setRightTitle("发布");
        navBar.setLeftTitle("取消");
        navBar.setTitle("添加展示");

        contentEdit = (EditText)findViewById(R.id.content_edit);
        // The 140-character cap matches the "/140" counter below, so the counter never passes
        // 140/140.
        contentEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(140)
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; for example, 25 typed characters show "25/140".
                wordCountText.setText(s.length() + "/140");
            }
        });
        LinearLayout locationLayout = (LinearLayout)findViewById(R.id.location_layout);
        locationLayout.setOnClickListener(this);
        locationText = (TextView)findViewById(R.id.location_text);
        wordCountText= (TextView)findViewById(R.id.word_count_text);
        ImageView showImage = (ImageView)findViewById(R.id.show_image);
        showImage.setImageBitmap(bitmap);
        // For a video, a play overlay is shown and tapping the preview plays the local file in
        // VideoPlayActivity, with "is_ls" set to false.
        if(fileType == FILE_TYPE_VIDEO){
            ImageView playImage = (ImageView)findViewById(R.id.play_image);
            playImage.setVisibility(View.VISIBLE);
            showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_ls", false);
                    bundle.putString("true_video_url", videoPathStr);
                    jumpToActivity(VideoPlayActivity.class, bundle);
                }
            });

        }else{
            // For a photo, tapping the preview reveals a full-screen copy of the same bitmap.
            // fullImage is looked up only in this branch.
            showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullImage.setVisibility(View.VISIBLE);
                }
            });
            fullImage = (ImageView) findViewById(R.id.fullscreen_image);
            fullImage.setImageBitmap(bitmap);
            fullImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the full-screen image hides it again.
                    fullImage.setVisibility(View.INVISIBLE);
                }
            });

        }
    }

    /**
     * 发表
     */
    private void announce(){
        // The loading indicator is dismissed on both success and failure.
        onLoading("正在发布");
        appAction.addShow(new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                showMessage("发布成功");
                onCancelLoading();
                // On success the screen goes back to the main tab screen, not just to the one
                // before it.
                backToActivity(MainTabbarActivity.class);
            }

            @Override
            public void onFailure(String message) {
                onCancelLoading();
                showMessage(message);
            }
        }, videoPathStr, imagePathStr, contentEdit.getText().toString(), address, latitude, longitude, fileType);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    public void onRightBtnClick() {
        announce();
    }

    @Override
    public void onClick(View v) {
        // Only the location row is handled. It opens the map for a result under request code 2003.
        switch (v.getId()){
            case R.id.location_layout:
                jumpToActivityForResult(MapActivity.class, 2003);
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public void surfaceViewClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released only when it exists and is still playing.
        if(player != null && player.isPlaying()){
            player.stop();
            player.release();
        }
    }
}
