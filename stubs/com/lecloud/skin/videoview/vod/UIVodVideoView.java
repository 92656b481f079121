// Stand-in for the LeCloud on-demand player view: a plain View that reports player states.
package com.lecloud.skin.videoview.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import com.lecloud.sdk.videoview.VideoViewListener;

import java.io.File;

/**
 * A source is a path or URL, or a Bundle whose "vuid" names a video in the local store that the
 * uploader stand-in fills (java.io.tmpdir/letvcloud). Once both a source and a listener are set,
 * event 208 (prepared) is reported; onStart reports 210 with "width" and "height" when the size
 * can be read from the source. A vuid not found in the store reports nothing.
 */
public class UIVodVideoView extends View {

    private String source;
    private VideoViewListener listener;

    public UIVodVideoView(Context context) {
        super(context);
    }

    public void resetPlayer() {
        source = null;
        listener = null;
    }

    public void setDataSource(String url) {
        source = url;
        prepare();
    }

    public void setDataSource(Bundle bundle) {
        final String vuid = bundle.getString("vuid");
        File[] found = new File(System.getProperty("java.io.tmpdir"), "letvcloud").listFiles();
        for (int i = 0; found != null && i < found.length; i++) {
            if (found[i].getName().equals(vuid) || found[i].getName().startsWith(vuid + ".")) {
                source = found[i].getPath();
            }
        }
        prepare();
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
        prepare();
    }

    private void prepare() {
        if (source != null && listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStateResult(208, new Bundle());
                    }
                }
            });
        }
    }

    public void onStart() {
        if (source == null || listener == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("width", Integer.parseInt(width));
                bundle.putInt("height", Integer.parseInt(height));
                listener.onStateResult(210, bundle);
            }
        } catch (RuntimeException e) {
            // the size cannot be read from this source
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
