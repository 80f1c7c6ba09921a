package com.fenvaro.videoplayer.weidget.view.seekbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar laid out upright (an equalizer band): drawn turned by -90 degrees inside its
 * [VerticalSeekBarWrapper], which swaps width and height for it, so the top is the maximum.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    init {
        rotation = -90f
    }
}
