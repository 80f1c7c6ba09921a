/*
 * Tells an optional TouchListener whether the text view is enabled when a touch gesture ends, then
 * leaves normal handling to AppCompatTextView.
 */
package com.fenvaro.videoplayer.weidget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import listener.TouchListener

/**
 * 触摸回调自定义控件
 */
class TouchAppCompatTextView : AppCompatTextView {
    private var touchListener: TouchListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setTouchListener(touchListener: TouchListener) {
        this.touchListener = touchListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_UP reaches this view only if it claimed the gesture's ACTION_DOWN, for example by
        // being clickable, so a non-clickable view may never report.
        if (event.action == MotionEvent.ACTION_UP) {
            touchListener?.onTouch(isEnabled)
        }
        return super.onTouchEvent(event)
    }
}
