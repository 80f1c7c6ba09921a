/*
 * Draws a stroked circle with a sweep gradient of MarqueeView.sweepColors. While running, it turns
 * the gradient a little each frame by asking for the next animation frame from onDraw. start and
 * stop only flip the flag and ask for a redraw, and refreshColors drops the gradient so that the
 * next draw builds it again.
 */
package com.fenvaro.marquee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fenvaro.marquee.view.MarqueeView;

/**
 * The small ring beside the marquee entry of the side menu: the marquee's colours in a circle,
 * turning while the edge light is enabled and still otherwise.
 */
public class MarqueeSmallCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private SweepGradient gradient;
    private boolean running;

    public MarqueeSmallCircleView(Context context) {
        this(context, null);
    }

    public MarqueeSmallCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeSmallCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void start() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    /** Takes the colours again from MarqueeConfig, after the theme was applied. */
    public void refreshColors() {
        gradient = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is inset so that it stays inside the view. A view too small for a ring draws
        // nothing and, even while running, posts no next frame.
        float radius = Math.min(cx, cy) - paint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        if (gradient == null) {
            // Built at the first draw after a reset, using that moment's centre and the colours
            // read then.
            gradient = new SweepGradient(cx, cy, MarqueeView.sweepColors(), null);
            paint.setShader(gradient);
        }
        // One turn per 2000 ms of uptime: at 12500 ms the ring is 500 ms into a turn, so the angle
        // is 500 * 360 / 2000 = 90 degrees. A stopped ring always draws at 0.
        matrix.setRotate(running ? (SystemClock.uptimeMillis() % 2000) * 360f / 2000 : 0, cx, cy);
        gradient.setLocalMatrix(matrix);
        canvas.drawCircle(cx, cy, radius, paint);
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
