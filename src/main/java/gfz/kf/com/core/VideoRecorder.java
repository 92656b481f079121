/*
 * Records camera video with microphone audio into one fixed MPEG-4 file in the app's files
 * directory and reports progress through VideoRecordCallback. Calls go in order: setupRecorder,
 * optionally setMaxDuration, startRecord, then stopRecord. Stopping, an error, or a failed prepare
 * each release the recorder and the camera and null both fields, so setupRecorder must run again
 * before the next recording. Each recording overwrites the same file.
 */
package gfz.kf.com.core;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

public class VideoRecorder {

    private static final String RECORD_ERROR_MSG = "录制出错";
    /**
     * 录制回调
     */
    public interface VideoRecordCallback {

        void onRecordStart();

        void onRecordFinish(String videoPath);

        void onRecordError(String msg);

    }

    private static final int FRAME_RATE = 4;

    private MediaRecorder mediaRecorder;
    private Camera camera;
    private String videoPath;
    private Boolean isRecording = false;
    private VideoRecordCallback callback;

    private int maxDuration;

    Context context;

    public VideoRecorder(Context context, VideoRecordCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        // Converts seconds to the milliseconds MediaRecorder expects, so 30 becomes 30000; it
        // needs setupRecorder first, because that is where mediaRecorder is created.
        this.mediaRecorder.setMaxDuration(maxDuration * 1000);
    }

    public void setupRecorder(SurfaceView surfaceView) {
        File filesDir = this.context.getFilesDir();
        // Same file name every time, so a new recording replaces the previous one.
        File videoFile = new File(filesDir, "textVideo.mp4");
        this.videoPath = videoFile.getPath();

        this.mediaRecorder = new MediaRecorder();
        this.mediaRecorder.reset();
        // MediaRecorder requires the sources to be set before the output format, and the encoders
        // and output file after it.
        this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        this.mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
        this.mediaRecorder.setOutputFile(videoFile.getPath());
        this.mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        // info监听
        this.mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {

            }
        });

        // 错误监听
        this.mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                try {
                    // stop throws if the recorder is not in a state that allows it; the exception
                    // is swallowed so release and cleanup still run.
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    // stop is not valid in every recorder state
                }
                mediaRecorder.release();
                mediaRecorder = null;
                releaseCamera();
                isRecording = false;
                callback.onRecordError(RECORD_ERROR_MSG);
            }
        });

        // Camera.open() with no argument opens the first back-facing camera.
        this.camera = Camera.open();
        camera.startPreview();
        // The camera must be unlocked before it is handed to MediaRecorder, so unlock has to come
        // before setCamera.
        camera.unlock();
        this.mediaRecorder.setCamera(camera);
    }

    public void startRecord() {
        try {
            this.mediaRecorder.prepare();
            this.mediaRecorder.start();
            // onRecordStart fires only after prepare and start have both returned without
            // throwing.
            this.callback.onRecordStart();
            this.isRecording = true;
        } catch (IOException e) {
            this.mediaRecorder.release();
            this.mediaRecorder = null;
            releaseCamera();
            callback.onRecordError(RECORD_ERROR_MSG);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void stopRecord() {
        // Finishes and writes the file before it is released and its path is passed to
        // onRecordFinish.
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        releaseCamera();
        isRecording = false;
        callback.onRecordFinish(videoPath);
    }

}
