/*
 * Draws a full grey ring and a colored arc over it starting from the top, sized from the shorter
 * side, with the percentage in the center; setProgress clamps the value to 0..100 and repaints.
 */
package gfz.kf.com.kungfuzhe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a progress of 0 to 100, with the percentage in its middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        // The radius is pulled in by half the stroke so the ring stays inside the view: a size of
        // 100 gives a stroke of 10 and a radius of 45, which puts the outer edge at 50.
        float radius = (size - stroke) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#1FB89B"));
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);

        // Switches to fill so the text is not outlined; the text keeps the arc's color because the
        // paint color is not changed.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
