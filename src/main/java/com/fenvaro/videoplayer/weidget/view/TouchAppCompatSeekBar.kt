/*
 * Notifies an optional TouchListener with the bar's enabled state when a touch begins, then leaves
 * all seeking to AppCompatSeekBar.
 */
package com.fenvaro.videoplayer.weidget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import listener.TouchListener

class TouchAppCompatSeekBar : AppCompatSeekBar {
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
        // This fires only on ACTION_DOWN and before the superclass runs, so the listener hears
        // each new gesture even when the bar is disabled.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchListener?.onTouch(isEnabled)
        }
        return super.onTouchEvent(event)
    }
}
