/*
 * Reports to its ToggleListener on each touch-down whether the bar is enabled, then lets the seek
 * bar handle the touch as usual.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import listener.ToggleListener;

/**
 * A seek bar that tells its listener, at each touch, whether it is enabled (a touch on a disabled
 * tempo bar shakes the effect switch).
 */
public class TouchSeekBar extends AppCompatSeekBar {
    private ToggleListener listener;

    public TouchSeekBar(Context context) {
        super(context);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled seek bar ignores touches in its own handling, but dispatchTouchEvent still
        // runs, so even a disabled bar reports false once per gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onToggled(isEnabled());
        }
        // The event always continues to the seek bar; reporting it does not consume it.
        return super.dispatchTouchEvent(event);
    }
}
