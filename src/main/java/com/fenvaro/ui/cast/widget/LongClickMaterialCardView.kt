package com.fenvaro.ui.cast.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.android.material.card.MaterialCardView

/**
 * A card button that repeats its click while held: past the long-press timeout it clicks again
 * every REPEAT_MS until released. isLongClickActive is true for the repeated clicks of a hold,
 * which the skip buttons take to move only the thumb; the click its release sends is plain, so
 * they seek there.
 */
class LongClickMaterialCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    var isLongClickActive = false
        private set

    private val repeater = object : Runnable {
        override fun run() {
            isLongClickActive = true
            performClick()
            mainHandler.postDelayed(this, REPEAT_MS)
        }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isLongClickActive = false
                mainHandler.postDelayed(repeater, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stopRepeating()
                // A hold's release still ends in a click, a plain one: each repeat has reset the flag.
                val handled = super.onTouchEvent(event)
                if (event.actionMasked == MotionEvent.ACTION_CANCEL) isLongClickActive = false
                return handled
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        val result = super.performClick()
        if (!mainHandler.hasCallbacks(repeater)) {
            // Every click, a repeat too (its next run is queued after it): the next click starts plain.
            post { isLongClickActive = false }
        }
        return result
    }

    private fun stopRepeating() {
        mainHandler.removeCallbacks(repeater)
    }

    override fun onDetachedFromWindow() {
        stopRepeating()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val REPEAT_MS = 200L
    }
}
