/*
 * Draws pinLength small grey oval views in a row and shows progress through their activated state
 * and alpha. rebuild recreates the views whenever the length changes. updateDot, which PinLockView
 * calls after every key, marks the first n views as entered.
 */
package com.fenvaro.pinview.pin

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** One dot per PIN digit; the dots of the digits entered so far are filled. */
class IndicatorDots @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var pinLength = 4
    private var filled = 0

    init {
        orientation = HORIZONTAL
        rebuild()
    }

    fun setPinLength(length: Int) {
        pinLength = length
        rebuild()
    }

    /** 0: fixed dots, one per digit (the only type the vault uses). */
    fun setIndicatorType(type: Int) {}

    fun getFilledCount() = filled

    fun updateDot(length: Int) {
        filled = length
        // Indexes below length count as entered. With length 2 of 4, views 0 and 1 get alpha 255
        // and views 2 and 3 get alpha 80.
        for (i in 0 until childCount) getChildAt(i).isActivated = i < length
        for (i in 0 until childCount) (getChildAt(i).background as GradientDrawable).alpha = if (i < length) 255 else 80
    }

    private fun rebuild() {
        removeAllViews()
        // 12dp in pixels, used as the dot size; half of it is each side margin.
        val size = (12 * resources.displayMetrics.density).toInt()
        repeat(pinLength) {
            addView(View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(0xFF888888.toInt())
                }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        // Clamped so that a shorter new length never counts more filled dots than there are views.
        updateDot(filled.coerceAtMost(pinLength))
    }
}
