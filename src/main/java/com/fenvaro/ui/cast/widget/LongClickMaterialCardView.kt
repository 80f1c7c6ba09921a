/*
 * A card that keeps clicking while held. ACTION_DOWN schedules a repeater after the long-press
 * timeout, and the repeater clicks and re-posts itself every REPEAT_MS. ACTION_UP or ACTION_CANCEL
 * removes the repeater before the normal touch handling runs. All of this stays on the main
 * looper, so the flag and the queued runnable need no locking.
 */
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
 * every REPEAT_MS until released. isLongClickActive is true for the clicks of a hold (and the
 * one its release sends), so the skip buttons seek at once instead of only moving the thumb.
 */
class LongClickMaterialCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    var isLongClickActive = false
        private set

    /**
     * With a 500 ms timeout and a release at 1000 ms, repeats fire at 500, 700 and 900 ms,
     * followed by the release click; the flag is set before performClick so listeners read it
     * during the click.
     */
    private val repeater = object : Runnable {
        override fun run() {
            isLongClickActive = true
            performClick()
            mainHandler.postDelayed(this, REPEAT_MS)
        }
    }
    /**
     * Declared after repeater without trouble, because the repeater reads it only when it runs.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled card schedules no repeats.
        if (!isEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isLongClickActive = false
                // The event still reaches the card's own handling below, so press state and ripple
                // work as usual.
                mainHandler.postDelayed(repeater, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stopRepeating()
                // A hold's release still ends in a click; it counts as part of the hold.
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
            // A plain tap, or the release after a hold: the next tap starts plain again.
            post { isLongClickActive = false }
        }
        return result
    }

    private fun stopRepeating() {
        mainHandler.removeCallbacks(repeater)
    }

    override fun onDetachedFromWindow() {
        // Removing the repeater here stops clicks on a card that leaves the window in the middle
        // of a hold.
        stopRepeating()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val REPEAT_MS = 200L
    }
}
