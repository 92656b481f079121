/*
 * Both methods read the display metrics of the context's resources and return the integer pixel
 * counts widened to float.
 */
package gfz.kf.com.kungfuzhe.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class WindowUtil {

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
