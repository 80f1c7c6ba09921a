/*
 * A SwitchCompat that can play a shake animation on demand; unlike the other touch views here, it
 * takes no TouchListener.
 */
package com.fenvaro.videoplayer.weidget.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.SwitchCompat
import com.fenvaro.videoplayer.AnimResources

class TouchSwitchCompat : SwitchCompat {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Loads the shake animation again on each call and starts it on this switch, replacing any
     * animation already running on it.
     */
    fun playShakeAnimation(context: Context?) {
        val shake = AnimationUtils.loadAnimation(context, AnimResources.anim_shake)
        startAnimation(shake)
    }
}
