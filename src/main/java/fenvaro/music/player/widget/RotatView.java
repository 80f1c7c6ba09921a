/*
 * A knob that turns with the finger. A touch point becomes an angle measured clockwise from one
 * edge of the bottom gap. setDegree pins that angle to 0..360-arc, and onDraw rotates the image to
 * match. setArc should be called before use, because both the pinning and the angle maths read arc
 * (0 means no gap). While enabled, down and move report onRotating and up reports
 * onRotateFinished. While disabled, touches are consumed and only the first one of a gesture
 * reaches the ToggleListener.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import listener.ToggleListener;

/**
 * An effect dial: the knob image turns with the finger through 360 - arc degrees (the gap of arc
 * degrees sits at the bottom). While turning the callback hears onRotating, and onRotateFinished
 * when the finger lifts. A touch on a disabled dial only tells the toggle listener.
 */
public class RotatView extends AppCompatImageView {

    /** Hears the dial's angle (0 .. 360 - arc). */
    public interface RotateCallback {
        void onRotateFinished(float angle);

        void onRotating(float angle);
    }

    private RotateCallback callback;
    private ToggleListener toggleListener;
    /**
     * Width of the gap in degrees, centred at the bottom; 0 until setArc is called.
     */
    private int arc;
    private float degree;

    public RotatView(Context context) {
        super(context);
    }

    public RotatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setArc(int arc) {
        this.arc = arc;
    }

    public void setDegree(float degree) {
        // With arc 28, 400 becomes 332 and -10 becomes 0. A later setArc does not re-pin the
        // stored degree.
        this.degree = Math.max(0f, Math.min(360f - arc, degree));
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    public void setOnChangeListener(RotateCallback callback) {
        this.callback = callback;
    }

    public void setToggleListener(ToggleListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Only the down event notifies, so this happens once per gesture. Returning true keeps
            // the rest of the gesture here, so the dial does not move.
            if (event.getAction() == MotionEvent.ACTION_DOWN && toggleListener != null) {
                toggleListener.onToggled(false);
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A down event already jumps the knob to the finger; it does not wait for a move.
                setDegree(angleOf(event.getX(), event.getY()));
                if (callback != null) {
                    callback.onRotating(degree);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setDegree(angleOf(event.getX(), event.getY()));
                if (callback != null) {
                    callback.onRotateFinished(degree);
                }
                return true;
            // ACTION_CANCEL lands here: the dial keeps its last angle, and onRotateFinished is not
            // called.
            default:
                return true;
        }
    }

    /** Clockwise angle from the start of the gap at the bottom-left. */
    private float angleOf(float x, float y) {
        // atan2 gives -180..180 from the positive x axis. Because screen y grows downward, angles
        // run clockwise and 90 is straight down.
        double a = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Subtracting 90 + arc/2 puts zero at the gap's edge clockwise of straight down. For
        // example, with arc 28 a finger straight left (180) gives 76, straight up (-90) gives -194
        // + 360 = 166, and straight right (0) gives 256.
        float fromStart = (float) (a - (90 + arc / 2f));
        while (fromStart < 0) {
            fromStart += 360;
        }
        // Angles inside the gap are split at its middle. The half next to the start wraps below
        // zero so setDegree pins it to 0, and the other half stays above 360-arc and pins to the
        // maximum. For example, with arc 28, a point at 100 gives 356 > 346, so -4 and then 0,
        // while a point at 90 gives 346, pinned to 332.
        if (fromStart > 360 - arc / 2f) {
            fromStart -= 360;
        }
        return fromStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The offset is half the sweep, so the middle of the range draws the image unrotated. For
        // example, with arc 28, degree 166 draws it unturned and degree 0 draws it turned back 166
        // degrees.
        canvas.rotate(degree - (360f - arc) / 2f, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
