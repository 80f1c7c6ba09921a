/*
 * SwipeRefreshLayout that leaves horizontal drags to its children. On intercept it records the
 * down point; once a move passes the touch slop horizontally and is wider than tall, it flags the
 * gesture and stops intercepting until the next down, up or cancel.
 */
package com.fenvaro.videolibrary.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float initialX;
    private float initialY;
    private boolean isDragging;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // After a gesture counts as horizontal, every later move skips the superclass, so
                // a refresh pull cannot start partway through it.
                if (isDragging) {
                    return false;
                }
                float currentY = ev.getY();
                float deltaX = Math.abs(ev.getX() - initialX);
                float deltaY = Math.abs(currentY - initialY);
                // With slop 16, dx 30 and dy 10 pass both tests and the gesture goes to the child;
                // dx 10 with dy 40 falls through to the superclass, which may start a refresh
                // pull.
                if (deltaX > touchSlop && deltaX > deltaY) {
                    isDragging = true;
                    // 横向滑动时不拦截，交给子视图处理
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
