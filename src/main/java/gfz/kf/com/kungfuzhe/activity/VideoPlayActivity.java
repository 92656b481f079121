/*
 * Plays one on-demand video in a UIVodVideoView that is built in code and placed in a container
 * layout. onCreate reads the intent extras, builds the view, then starts playback, so
 * setupParameter must run before playVideo picks a branch from the same flag. Playback uses either
 * a vu-based Bundle or a direct URL; when a class id is present, both branches report the class as
 * watched and attach the same kind of listener. Player events go to handlePlayerEvent, which
 * starts playback and sizes the container from the video's width and height. Those stored
 * dimensions are reused on configuration changes, and lifecycle calls are forwarded to the player
 * view.
 */
package gfz.kf.com.kungfuzhe.activity;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.skin.videoview.vod.UIVodVideoView;

import gfz.kf.com.core.ActionCallbackListener;
import gfz.kf.com.kungfuzhe.R;
import gfz.kf.com.kungfuzhe.util.VideoLayoutParams;
import gfz.kf.com.kungfuzhe.view.NavigationView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 视频播放界面类
 */
public class VideoPlayActivity extends BaseActivity implements NavigationView.NavigationBtnClickCallback {
    private UIVodVideoView videoView;
    private RelativeLayout videoContainer;
    private String videoUrl;
    /**
     * Set once the first size event has resized the container, so later size events leave the
     * layout alone.
     */
    private boolean hasSet = false;
    /**
     * Video dimensions from the size event; they stay 0 until it arrives, and
     * onConfigurationChanged uses that to skip resizing.
     */
    private int height = 0;
    private int width = 0;
    private String videoVu;
    private boolean isLS;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        setupParameter();
        initUI();
        playVideo();
    }

    private void setupParameter() {
        // 是否是乐视视频
        isLS = getIntent().getBooleanExtra("is_ls", false);
        // 课程id（两种视频都计入观看进度）
        classId = getIntent().getStringExtra("class_id");

        // The flag decides which extra is read, so only one of videoVu and videoUrl is filled;
        // playVideo branches on the same flag.
        if(isLS) {
            // 乐视视频vu
            videoVu = getIntent().getStringExtra("video_vu");
        } else {
            // 第三方的源链接
            videoUrl = getIntent().getStringExtra("true_video_url");
        }
    }

    private void initUI() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the screen on while this window is showing, so the display does not time out
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
        // The player view is created here rather than in the layout and added to the container
        // whose layout params handlePlayerEvent later replaces.
        videoView = new UIVodVideoView(this);
        videoContainer.addView(videoView);
    }

    private void playVideo() {
        // The player is reset first; if neither branch below finds a source (a null vu or an empty
        // URL), nothing else is set and the view stays idle.
        videoView.resetPlayer();
        if(isLS) {
            if (videoVu != null) {
                // The source is a Bundle with three keys: uuid, vuid taken from the intent, and
                // pu.
                Bundle mBundle = new Bundle();
                mBundle.putString("uuid", "YOUR_LECLOUD_UUID");
                mBundle.putString("vuid", videoVu);
                mBundle.putString("pu", "YOUR_LECLOUD_PU");
                if(classId != null) {
                    // 告诉服务器用户播放了该课程
                    appAction.watchClass(new ActionCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                        }

                        @Override
                        public void onFailure(String errorEvent) {
                        }
                    }, classId);
                }
                videoView.setDataSource(mBundle);
                // The listener sends state events to handlePlayerEvent and answers the player's
                // request to choose from its rate list.
                VideoViewListener videoViewListener = new VideoViewListener() {
                    @Override
                    public void onStateResult(int event, Bundle bundle) {
                        handlePlayerEvent(event, bundle);
                    }

                    @Override
                    public String onGetVideoRateList(LinkedHashMap<String, String> rateList) {
                        // Returns the key whose label is 标清. With entries {a: 高清, b: 标清}, the loop
                        // stops at b and returns "b"; if no label matches, the empty string is
                        // returned.
                        String selectedKey = "";
                        for (Map.Entry<String, String> rates : rateList.entrySet()) {
                            if (rates.getValue().equals("标清")) {//查询清晰度
                                selectedKey = rates.getKey();
                                break;
                            }
                        }
                        return selectedKey;
                    }
                };
                videoView.setVideoViewListener(videoViewListener);
            }
        } else {
            // Direct URL branch; an empty URL skips source, report and listener setup entirely.
            if(videoUrl.length() > 0) {
                videoView.setDataSource(videoUrl);
                if(classId != null) {
                    // 告诉服务器用户播放了该课程
                    appAction.watchClass(new ActionCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                        }

                        @Override
                        public void onFailure(String errorEvent) {
                        }
                    }, classId);
                }
                // Same listener logic as the vu branch, attached here to the URL source.
                VideoViewListener videoViewListener = new VideoViewListener() {
                    @Override
                    public void onStateResult(int event, Bundle bundle) {
                        handlePlayerEvent(event, bundle);
                    }

                    @Override
                    public String onGetVideoRateList(LinkedHashMap<String, String> rateList) {
                        String selectedKey = "";
                        for (Map.Entry<String, String> rates : rateList.entrySet()) {
                            if (rates.getValue().equals("标清")) {//查询清晰度
                                selectedKey = rates.getKey();
                                break;
                            }
                        }
                        return selectedKey;
                    }
                };
                videoView.setVideoViewListener(videoViewListener);
            }
        }
    }

    /**
     * 播放器状态监听
     * @param event   状态值
     * @param bundle  可能保存了一些返回的参数
     */
    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {
            // On the event the code treats as preparation done, playback is started through
            // onStart.
            case 208: // 准备完成
                if (videoView != null) {
                    videoView.onStart();
                }
                break;
            case 210: // 获取到视频尺寸
                // Only the first size event resizes the container; width and height are kept so a
                // later rotation can reuse them.
                if(!hasSet) {
                    height = bundle.getInt("height");
                    width = bundle.getInt("width");
                    // The container size comes from VideoLayoutParams, using the video size and
                    // the currently requested orientation.
                    RelativeLayout.LayoutParams layoutParams = VideoLayoutParams.computeContainerSize(this, width, height, getRequestedOrientation());
                    videoContainer.setLayoutParams(layoutParams);
                    hasSet = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each activity lifecycle step is forwarded to the player view's matching method.
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView != null) {
            videoView.onConfigurationChanged(newConfig);
        }
        // Before the first size event, width and height are 0, so a rotation leaves the container
        // unchanged; after it, the container is recomputed for the orientation.
        if(width > 0 && height > 0) {
            RelativeLayout.LayoutParams layoutParams = VideoLayoutParams.computeContainerSize(this, width, height, getRequestedOrientation());
            videoContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onLeftBtnClick() {
        // The left navigation button closes the player screen.
        finish();
    }

    @Override
    public void onRightBtnClick() {

    }
}
