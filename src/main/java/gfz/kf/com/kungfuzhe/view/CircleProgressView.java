/*
 * Draws a pie-shaped overlay over the part of the circle that is not yet done, plus a centered
 * percent label; setProgress stores the value and invalidates the view so onDraw repaints with it.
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
 * A translucent disc laid over an image that empties clockwise as the progress (0 to 100) grows,
 * with the percentage in its middle; nothing is drawn at 0 or 100.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any value outside 1..99 draws nothing, including negatives and values above 100, because
        // setProgress stores the value without clamping.
        if (progress <= 0 || progress >= 100) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(Color.parseColor("#99000000"));
        // The arc starts at the top (-90 degrees) moved forward by the done fraction, then sweeps
        // the remainder: progress 25 starts at 0 degrees and sweeps 270.
        canvas.drawArc(oval, -90 + 360 * progress / 100f, 360 * (100 - progress) / 100f, true, paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so shifting the baseline by half of descent plus ascent centers the
        // text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
