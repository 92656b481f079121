/*
 * Computes centred RelativeLayout params that scale a video of mWidth by mHeight to fill the
 * screen's width in portrait or its height in landscape, keeping the aspect ratio.
 */
package gfz.kf.com.kungfuzhe.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

/**
 * 视频的默认布局参数
 */
public class VideoLayoutParams {

    /**
     * 获取默认布局参数
     */
    public static RelativeLayout.LayoutParams computeContainerSize(Context context, int mWidth, int mHeight, int orientation) {
        int width = 0;
        int height = 0;
        // E.g. a 1080-pixel screen width and a 1920x1080 video give height 1080*1080/1920 = 607
        // after integer truncation; mWidth must be nonzero here and mHeight in landscape, and any
        // other orientation leaves both sizes 0.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            width = GetDeviceInfo.getScreenWidth(context);
            height = width * mHeight / mWidth;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            height = (int) WindowUtil.getScreenHeight(context);
            width = height * mWidth / mHeight;
        }
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        ps.width = width;
        ps.height = height;
        ps.addRule(RelativeLayout.CENTER_IN_PARENT);
        return ps;
    }
}
