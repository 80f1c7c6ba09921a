package com.fenvaro.videoplayer.weidget.view.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Hosts one [VerticalSeekBar]: measures it with width and height swapped and centres it, so the
 * turned bar fills the wrapper's height.
 */
class VerticalSeekBarWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val bar = getChildAt(0) ?: return
        bar.measure(
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val bar: View = getChildAt(0) ?: return
        val w = right - left
        val h = bottom - top
        // The bar is h wide and w tall before its -90 degree turn about its centre.
        val l = (w - h) / 2
        val t = (h - w) / 2
        bar.layout(l, t, l + h, t + w)
    }
}
