/*
 * Turns a horizontal seek bar on its side. Width and height are swapped in measuring and sizing,
 * and the canvas is rotated so the track runs bottom to top. Touch handling is replaced: moveTo
 * turns the finger's y into progress. The change listener is also kept in a field here, so
 * onTouchEvent can send start and stop itself. Progress reaches that listener through setProgress,
 * which reports fromUser as false.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import listener.ToggleListener;

/**
 * An equalizer band: a seek bar drawn bottom to top (top is max). A drag reports start, progress
 * and stop to the change listener like a plain seek bar; a touch while disabled only tells the
 * toggle listener.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private ToggleListener toggleListener;
    /**
     * Holds the same listener the superclass holds, so start and stop can be sent from
     * onTouchEvent.
     */
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleListener(ToggleListener listener) {
        this.toggleListener = listener;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out its track and thumb for the swapped size, as if the bar were
        // horizontal with length h.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the specs swapped and then swapping the result means a slot 40 wide and
        // 300 tall is measured as a 300 by 40 horizontal bar and reported as 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating -90 degrees puts progress 0, the horizontal start, at the bottom. Translating
        // by -height then brings the rotated drawing back inside the view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && toggleListener != null) {
                toggleListener.onToggled(false);
            }
            // false leaves the gesture unconsumed while disabled, so it can go to views behind the
            // bar.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                // Start is reported before the first progress change.
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getY());
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                return true;
            // A cancelled drag ends tracking without moving the thumb.
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float y) {
        int height = Math.max(1, getHeight());
        // y is pinned into 0..height, and the top maps to max. For example, with height 300, max
        // 100 and y 75, the fraction is 0.75 and the progress is 75.
        float fraction = 1f - Math.max(0f, Math.min(height, y)) / height;
        setProgress(Math.round(getMax() * fraction));
        // Passing the current size (swapped again by the override) makes the superclass place the
        // thumb again for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
