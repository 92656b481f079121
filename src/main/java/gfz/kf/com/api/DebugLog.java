/*
 * Writes a string to the Android info log under one tag, splitting text over 4000 characters into
 * consecutive 4000-character pieces logged separately.
 */
package gfz.kf.com.api;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "wjj";

    public static void showLogInfo(String sb) {
        if (sb.length() > 4000) {
            Log.i(TAG, "sb.length = " + sb.length());
            int chunkCount = sb.length() / 4000;     // integer division
            // For 9000 characters: pieces 0–4000, 4000–8000, then the last 1000.
            for (int i = 0; i <= chunkCount; i++) {
                int max = 4000 * (i + 1);
                if (max >= sb.length()) {
                    Log.i(TAG, sb.substring(i * 4000));
                } else {
                    Log.i(TAG, sb.substring(i * 4000, max));
                }
            }
        } else {
            Log.i(TAG, sb);
        }
    }
}
