/*
 * Reports to its ToggleListener on each touch-down whether the row is enabled, then passes the
 * touch on as usual.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import listener.ToggleListener;

/**
 * A preset button row item that tells its listener, at each touch, whether it is enabled (a touch
 * on a disabled preset shakes the equalizer switch).
 */
public class TouchLinearLayout extends LinearLayout {
    private ToggleListener listener;

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setToggleListener(ToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // dispatchTouchEvent runs even when the layout is disabled and before its children see the
        // event, so a down event on a disabled row still reports false. Checking only down reports
        // once per gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onToggled(isEnabled());
        }
        // The event always goes on to normal dispatch; reporting it does not consume it.
        return super.dispatchTouchEvent(event);
    }
}
