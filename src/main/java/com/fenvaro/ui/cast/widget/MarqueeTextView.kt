/*
 * Single-line text view whose overflowing text scrolls as an endless marquee without needing real
 * focus.
 */
package com.fenvaro.ui.cast.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Always reporting focus keeps the marquee scrolling even while another view holds focus.
     */
    override fun isFocused(): Boolean {
        return true
    }

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        isFocusable = true
        isFocusableInTouchMode = true
        marqueeRepeatLimit = -1
    }
}
