/*
 * Returns the screen width in pixels from the display metrics of the context's resources.
 */
package gfz.kf.com.kungfuzhe.util;

import android.content.Context;

public class GetDeviceInfo {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
