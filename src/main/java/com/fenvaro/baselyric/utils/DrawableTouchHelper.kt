/*
 * Detects taps on a TextView's start and end compound drawables and forwards them to a
 * DrawableClickListener. setOnDrawableListener routes every touch event through handleTouch.
 * handleTouch acts only on ACTION_UP and builds hit areas from padding and drawable bounds.
 * setDrawable combines the pieces: it places a minimum-sized end drawable and attaches
 * ClearTextListener, so tapping that drawable empties the text.
 */
package com.fenvaro.baselyric.utils

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale

object DrawableTouchHelper {

    interface DrawableClickListener {
        fun onStart()
        fun onEnd()
    }

    /**
     * Taps on the start drawable are ignored; a tap on the end drawable blanks the text only when
     * it holds something.
     */
    class ClearTextListener(private val textView: TextView) : DrawableClickListener {
        override fun onStart() {}
        override fun onEnd() {
            if (!TextUtils.isEmpty(textView.text.toString())) {
                textView.text = ""
            }
        }
    }

    /**
     * The direction comes from the default locale, not from the view's own layout direction.
     */
    private fun isRtl(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /**
     * Notifies the listener when a released touch lands on the start or end compound drawable.
     */
    private fun handleTouch(
        listener: DrawableClickListener,
        editText: TextView,
        v: View,
        event: MotionEvent
    ): Boolean {
        // Other actions return false, so the view still handles them normally. A hit on release
        // returns true and consumes the event.
        if (event.action == MotionEvent.ACTION_UP) {
            editText.compoundDrawablesRelative[0]?.let { drawable ->
                if (isRtl()) {
                    if (event.x >= editText.width - editText.paddingStart - drawable.bounds.width() &&
                        event.x <= editText.width - editText.paddingStart) {
                        listener.onStart()
                        return true
                    }
                } else {
                    // With paddingStart 20 and a drawable 40 wide, releases at x from 20 to 60
                    // count as a start tap; in RTL the same strip is measured from the right edge.
                    if (event.x >= editText.paddingStart &&
                        event.x <= editText.paddingStart + drawable.bounds.width()) {
                        listener.onStart()
                        return true
                    }
                }
            }

            editText.compoundDrawablesRelative[2]?.let { drawable ->
                if (isRtl()) {
                    if (event.x >= editText.paddingEnd &&
                        event.x <= editText.paddingEnd + drawable.bounds.width()) {
                        listener.onEnd()
                        return true
                    }
                } else {
                    // Example: width 500, paddingEnd 20 and a drawable 40 wide give a hit for x
                    // from 440 to 480.
                    if (event.x >= editText.width - editText.paddingEnd - drawable.bounds.width() &&
                        event.x <= editText.width - editText.paddingEnd) {
                        listener.onEnd()
                        return true
                    }
                }
            }
        }
        return false
    }

    fun TextView.setDrawable(drawableId: Int, flag: Boolean) {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        // The bounds must be set because setCompoundDrawablesRelative draws with the bounds as
        // given, and handleTouch reads their width for the hit area.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        if (flag) {
            setCompoundDrawablesRelative(null, null, drawable, null)
            setOnDrawableListener(ClearTextListener(this))
        } else {
            // Only the drawables are removed and the touch listener stays. With no drawables,
            // handleTouch never calls the listener.
            setCompoundDrawablesRelative(null, null, null, null)
        }
    }

    fun TextView.setOnDrawableListener(listener: DrawableClickListener) {
        // This replaces any touch listener already set on the view.
        setOnTouchListener { v, event ->
            handleTouch(listener, this, v, event)
        }
    }
}
