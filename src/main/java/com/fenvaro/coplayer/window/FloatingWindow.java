/*
 * Adds a content view to the WindowManager as its own top-left-anchored window, built from
 * FloatingWindowParams. Touch drags move the window by the raw-pointer delta, and size updates
 * change the same layout params. Changes made while hidden are stored and take effect at the next
 * show.
 */
package com.fenvaro.coplayer.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own window above other apps; it can be dragged and resized.
 */
public class FloatingWindow {
    private final WindowManager windowManager;
    private final View contentView;
    private final WindowManager.LayoutParams layoutParams;
    private boolean showed;
    private boolean dragEnable = true;
    private float lastX, lastY;

    public FloatingWindow(Context context, View contentView, FloatingWindowParams params) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.contentView = contentView;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = params.getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window never takes focus, so keys and input go to what lies beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Start and top gravity make x and y offsets from the top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = params.getX();
        layoutParams.y = params.getY();
        layoutParams.width = params.getWidth();
        layoutParams.height = params.getHeight();
        // This replaces any touch listener the content view already had.
        contentView.setOnTouchListener((v, event) -> {
            if (!dragEnable) return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The move uses the delta since the last event. Pressing at rawX 100 and
                    // moving to 130 adds 30 to x, and 130 becomes the new reference.
                    layoutParams.x += (int) (event.getRawX() - lastX);
                    layoutParams.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (showed) windowManager.updateViewLayout(contentView, layoutParams);
                    break;
                default:
                    break;
            }
            // Returns false so the content's own views still get each touch.
            return false;
        });
    }

    public boolean show() {
        // Showing twice is harmless and reports true.
        if (showed) return true;
        try {
            windowManager.addView(contentView, layoutParams);
            showed = true;
        } catch (RuntimeException e) {
            showed = false;
        }
        return showed;
    }

    public void close() {
        if (!showed) return;
        try {
            // Removal errors are ignored and the flag is cleared anyway, so show can try again.
            windowManager.removeViewImmediate(contentView);
        } catch (RuntimeException ignored) {
        }
        showed = false;
    }

    public boolean isFloatingWindowShowed() {
        return showed;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public void updateFloatingWindowSize(int width, int height) {
        // The size is kept while hidden and used at the next show.
        layoutParams.width = width;
        layoutParams.height = height;
        if (showed) windowManager.updateViewLayout(contentView, layoutParams);
    }

    public int getWindowWidth() {
        return layoutParams.width;
    }
}
