/*
 * Draws a filled light-grey circle of radius 100 px centred at half the screen width and height.
 * The attrs constructor reads the screen size once from the default display, so the centre follows
 * the screen size, not this view's own bounds.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class RingView extends View {

    @Override
    protected void onDraw(Canvas canvas) {
        // 获取屏幕中心点坐标
        int width = this.width / 2;
        int height = this.height / 2;
        // 创建画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置画笔颜色
        paint.setColor(Color.rgb(220, 220, 220));
        // 圆的半径
        float radius = 100;
        // 绘制圆
        canvas.drawCircle(width, height, radius, paint);
    }

    /**
     * Screen size is not read here, so the fields stay 0 and the circle is centred at (0,0).
     */
    public RingView(Context context) {
        super(context);
    }

    private int width;
    private int height;

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获得WindowManager对象
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // 获得屏幕宽高
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
    }
}
