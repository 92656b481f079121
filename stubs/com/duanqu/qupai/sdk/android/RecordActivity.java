// Stand-in for the Qupai record page: returns the video file that the setting stub.qupai.video names.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Finishes at once. With stub.qupai.video naming an existing file, the result is RESULT_OK with
 * the extras "path" (that file) and "thumbnail" (String[] of JPEG files made from its frames, or
 * blank frames of the project's video size when no frame can be read); else RESULT_CANCELED.
 */
public class RecordActivity extends Activity {

    static final String EXTRA_COUNT = "thumbnail_count";
    static final String EXTRA_WIDTH = "video_width";
    static final String EXTRA_HEIGHT = "video_height";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("stub.qupai.video");
        setResult(RESULT_CANCELED);
        if (path != null && new File(path).isFile()) {
            try {
                Intent data = new Intent();
                data.putExtra("path", path);
                data.putExtra("thumbnail", makeThumbnails(path));
                setResult(RESULT_OK, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private String[] makeThumbnails(String path) throws IOException {
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        int width = Math.max(1, getIntent().getIntExtra(EXTRA_WIDTH, 0));
        int height = Math.max(1, getIntent().getIntExtra(EXTRA_HEIGHT, 0));
        File folder = new File(System.getProperty("java.io.tmpdir"), "qupai");
        folder.mkdirs();
        String[] thumbnails = new String[count];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long durationUs = 0;
        try {
            retriever.setDataSource(path);
            durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
        } catch (RuntimeException e) {
            // no readable duration: frames are asked for at 0
        }
        for (int i = 0; i < count; i++) {
            Bitmap frame = null;
            try {
                frame = retriever.getFrameAtTime(durationUs * i / count);
            } catch (RuntimeException e) {
                // no readable frame
            }
            if (frame == null) {
                frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            File file = new File(folder, System.currentTimeMillis() + "_" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            thumbnails[i] = file.getPath();
        }
        try {
            retriever.release();
        } catch (Exception e) {
            // nothing to free
        }
        return thumbnails;
    }
}
