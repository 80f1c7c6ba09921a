/*
 * Passes the layout's enabled state to an optional TouchListener when a touch gesture ends, while
 * LinearLayout keeps its usual touch handling.
 */
package com.fenvaro.videoplayer.weidget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import listener.TouchListener

class TouchLinearLayout : LinearLayout {
    private var touchListener: TouchListener? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setTouchListener(touchListener: TouchListener) {
        this.touchListener = touchListener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ACTION_UP arrives only if this layout claimed the earlier ACTION_DOWN, which a plain
        // non-clickable LinearLayout does not do.
        if (event.action == MotionEvent.ACTION_UP) {
            touchListener?.onTouch(isEnabled)
        }
        return super.onTouchEvent(event)
    }
}
