/*
 * Small view helpers. In tintList the checked state set comes first because the first matching set
 * wins and the empty set matches anything.
 */
package com.fenvaro.music.base.ui.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object ViewUtils {

    /** The number of digits of a count, as shown: 0 has one. */
    fun countDigits(number: Int): Int = Math.abs(number).toString().length

    fun tintDrawable(drawable: Drawable, color: Int) {
        // mutate keeps the tint off other drawables that share this one's state.
        DrawableCompat.setTint(drawable.mutate(), color)
    }

    /** A compound button's tint: normal when unchecked, checked when checked. */
    fun tintList(normal: Int, checked: Int): ColorStateList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(checked, normal)
    )
}
