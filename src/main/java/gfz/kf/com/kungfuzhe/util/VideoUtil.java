/*
 * Launches a square video recording screen through QupaiService, and separately extracts a 270x270
 * thumbnail bitmap from a video file. showVideoCapturePage builds the UI, encoding, project,
 * thumbnail and session options and passes them to initRecord before it opens the record page with
 * request code 2006. getVideoThumbnail reads one frame with MediaMetadataRetriever and releases
 * the retriever on every path before it returns.
 */
package gfz.kf.com.kungfuzhe.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.ProjectOptions;
import com.duanqu.qupai.engine.session.ThumbnailExportOptions;
import com.duanqu.qupai.engine.session.UISettings;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;

import java.io.IOException;

public class VideoUtil {

    /**
     * recordDuration becomes the upper end of the allowed duration range; the lower end is fixed
     * at 5, and both use the units of setDurationRange.
     */
    public static void showVideoCapturePage(Activity activity, int recordDuration) {
        QupaiService qupaiService = QupaiManager.getQupaiService(activity);
        UISettings _UISettings = new UISettings() {
            @Override
            public boolean hasEditor() {//去除编辑
                return false;
            }

            @Override
            public boolean hasImporter() {//去除导入
                return false;
            }

            @Override
            public boolean hasGuide() {//关闭向导
                return false;
            }

            @Override
            public boolean hasSkinBeautifer() {//开启美颜
                return true;
            }
        };
        int width;
        // The same value is used for both sides, so the video is always square. For example, a 480
        // px wide screen records 480x480 and a 1080 px screen records 720x720.
        if (WindowUtil.getScreenWidth(activity) <= 500) {
            width = 480;
        } else {
            width = 720;
        }
        //编码参数
        int bitrate = 2000000;
        MovieExportOptions movie_options = new MovieExportOptions.Builder()
                .setVideoBitrate(bitrate)
                .build();
        //设置相应参数
        ProjectOptions projectOptions = new ProjectOptions.Builder()
                .setVideoSize(width, width)
                .setVideoFrameRate(30)
                .setDurationRange(5,recordDuration)//最大时长录制
                .get();

        /**缩略图导出处理*/
        ThumbnailExportOptions mThumbnailExportOptions =  new  ThumbnailExportOptions.Builder()
                .setCount( 1 ) /**生成缩略图数量*/
                .get();
        //创建会话选项
        VideoSessionCreateInfo info = new VideoSessionCreateInfo.Builder()
                .setWaterMarkPosition(1)
                .setBeautyProgress(80) //美颜 强度
                .setBeautySkinOn(false) //美颜 关闭
                .setMovieExportOptions(movie_options) //设置编码参数
                .setThumbnailExportOptions(mThumbnailExportOptions)//设置缩略图
                .build();

        // initRecord must run before showRecordPage, or the page would open without these options.
        qupaiService.initRecord(info, projectOptions, _UISettings);
        //跳转到录制页面
        qupaiService.showRecordPage(activity, 2006, false);
    }

    /**
     * Returns null when the path cannot be read or no frame is found; exceptions are printed, not
     * thrown.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
            if(bitmap != null) {
                int xTarget = 270;
                int yTarget = 270;
                // extractThumbnail scales and centre-crops the frame to exactly 270x270 px.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, xTarget, yTarget);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Runs in finally so the retriever is released even when setDataSource throws.
                retriever.release();
            } catch (IOException | RuntimeException ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

}
