/*
 * ViewPager whose touch paging can be switched off: while swipeEnabled is false, both the
 * intercept and touch handlers return false, so the pager neither takes gestures from its children
 * nor drags itself. Page changes made through code do not pass through these handlers.
 */
package com.fenvaro.videolibrary.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

@Deprecated
public class NoSwipeViewPage extends ViewPager {
    private boolean swipeEnabled = true;

    public NoSwipeViewPage(Context context) {
        super(context);
    }

    public NoSwipeViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setSetCanSwipe(boolean can) {
        swipeEnabled = can;
    }
}
