package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * An upright seek bar (an equalizer band or the volume) that remembers whether its last change
 * came from the user's touch rather than from setProgress.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    private boolean mFromUser;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(-90f);
    }

    public boolean getFromUser() {
        return mFromUser;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mFromUser = true;
        try {
            return super.onTouchEvent(event);
        } finally {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mFromUser = false;
            }
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        boolean fromUser = mFromUser;
        mFromUser = false;
        super.setProgress(progress);
        mFromUser = fromUser;
    }
}
