// Stand-in for the LeCloud (letvcloud) video cloud uploader: copies the file into a local video store.
package com.letvcloud.sdk.gandalf;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * The store is the folder "letvcloud" under java.io.tmpdir; a video is kept there as
 * videoUnique + the file's extension. The upload runs on a background thread and the callback is
 * called on the main thread: handleInit with the ids, handleProgress in percent (0-100) and bytes
 * per second, then handleComplete with 0, or 1 and the error message.
 */
public class LCUploader {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both arguments are ignored, because no LeCloud server is contacted and the file is only
     * copied locally.
     */
    public LCUploader(String userUnique, String secretKey) {
    }

    /**
     * clientIp and flag are ignored here, and each call starts its own thread with no way to
     * cancel the upload.
     */
    public void tryUpload(final String path, String clientIp, String flag, final BlockCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(path, callback);
            }
        }).start();
    }

    private void upload(String path, final BlockCallback callback) {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            complete(callback, 1, "file not found: " + path);
            return;
        }
        final String token = UUID.randomUUID().toString();
        final String videoId = String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE));
        final String videoUnique = Long.toHexString(RANDOM.nextLong() & 0xffffffffffL);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.handleInit(token, videoId, videoUnique);
            }
        });
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File store = new File(System.getProperty("java.io.tmpdir"), "letvcloud");
        store.mkdirs();
        File target = new File(store, videoUnique + (dot < 0 ? "" : name.substring(dot)));
        long total = source.length();
        long start = System.currentTimeMillis();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    progress(callback, percent, done, start);
                }
            }
            progress(callback, 100, done, start);
        } catch (IOException e) {
            target.delete();
            complete(callback, 1, e.getMessage());
            return;
        }
        complete(callback, 0, null);
    }

    private void progress(final BlockCallback callback, final double percent, long done, long start) {
        final double speed = done * 1000.0 / Math.max(1, System.currentTimeMillis() - start);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.handleProgress(percent, speed);
            }
        });
    }

    private void complete(final BlockCallback callback, final int status, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.handleComplete(status, message);
            }
        });
    }
}
