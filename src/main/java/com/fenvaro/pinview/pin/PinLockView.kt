/*
 * Builds a four-row grid of TextView keys in its constructor and keeps the entered digits in a
 * StringBuilder. Each key tap goes through onKey, which edits the buffer, updates the attached
 * IndicatorDots and reports to the PinLockListener. Only delete and resetPinLockView shorten the
 * buffer.
 */
package com.fenvaro.pinview.pin

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A PIN keypad: digits 1-9, 0 and delete (each key tagged with its digit, delete with "del").
 * A full PIN goes to the listener; the attached IndicatorDots follow the digits entered.
 */
class PinLockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var pinLength = 4
    private val pin = StringBuilder()
    private var listener: PinLockListener? = null
    private var indicatorDots: IndicatorDots? = null

    init {
        orientation = VERTICAL
        // The empty key in the last row keeps 0 under 8. It gets a null tag and no click listener,
        // so it does nothing.
        val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "del"))
        for (row in rows) {
            val line = LinearLayout(context).apply { orientation = HORIZONTAL }
            for (key in row) {
                // Zero width with weight 1 gives each of the three keys in a row an equal share of
                // its width.
                line.addView(TextView(context).apply {
                    text = if (key == "del") "\u232B" else key
                    tag = key.ifEmpty { null }
                    gravity = Gravity.CENTER
                    textSize = 24f
                    val pad = (16 * resources.displayMetrics.density).toInt()
                    setPadding(pad, pad, pad, pad)
                    if (key.isNotEmpty()) setOnClickListener { onKey(key) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setPinLength(length: Int) {
        pinLength = length
        // Keeps already-attached dots in step when the length changes later. Before any dots are
        // attached, attachIndicatorDots copies the length instead.
        indicatorDots?.setPinLength(length)
    }

    fun getPinLength() = pinLength

    fun setPinLockListener(listener: PinLockListener?) {
        this.listener = listener
    }

    fun attachIndicatorDots(dots: IndicatorDots) {
        indicatorDots = dots
        dots.setPinLength(pinLength)
        // Shows any digits already entered before the dots were attached.
        dots.updateDot(pin.length)
    }

    /** Clears the digits entered (after a wrong PIN, or to enter it again). */
    fun resetPinLockView() {
        pin.clear()
        indicatorDots?.updateDot(0)
    }

    /**
     * Delete on an empty buffer, and digits beyond pinLength, change nothing, but the listener is
     * still called. With 1234 entered of 4, another digit leaves 1234 and calls onPinChange and
     * onComplete with 1234 again.
     */
    private fun onKey(key: String) {
        if (key == "del") {
            if (pin.isNotEmpty()) pin.deleteCharAt(pin.length - 1)
        } else if (pin.length < pinLength) {
            pin.append(key)
        }
        indicatorDots?.updateDot(pin.length)
        // onEmpty is called instead of onPinChange once the last digit has been deleted.
        if (pin.isEmpty()) listener?.onEmpty() else listener?.onPinChange(pin.length, pin.toString())
        if (pin.length == pinLength) listener?.onComplete(pin.toString())
    }
}
