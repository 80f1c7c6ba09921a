package com.fenvaro.coplayer.player.listener;

import android.view.MotionEvent;

/**
 * Touch gesture callbacks; onGestureEnd follows the other calls to close a gesture.
 */
public interface OnGestureListener {

    /**
     * 按下事件
     */
    void onDown(MotionEvent e);

    /**
     * 双击事件
     */
    void onDoubleTap(MotionEvent e);

    /**
     * 单击事件
     *
     * @param event
     */
    void onSingleTapConfirmed(MotionEvent event);

    /**
     * 滚动事件
     *
     * @param e1         按下的点
     * @param e2         滚动结束的点
     * @param distanceX  X距离
     * @param distanceY  Y距离
     */
    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /**
     * 手势结束
     */
    void onGestureEnd();
}
