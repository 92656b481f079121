package gfz.kf.com.kungfuzhe.util;

import android.content.Intent;

/**
 * Reads the recorder's activity result: the video file in "path" and its thumbnail image files
 * in "thumbnail".
 */
public class RecordResult {

    private final Intent data;

    public RecordResult(Intent data) {
        this.data = data;
    }

    public String getPath() {
        return data.getStringExtra("path");
    }

    public String[] getThumbnail() {
        return data.getStringArrayExtra("thumbnail");
    }
}
