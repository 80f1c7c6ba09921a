/*
 * Tints a drawable with one solid color in SRC_IN mode, so the color fills only the drawable's own
 * shape.
 */
package com.fenvaro.videolibrary.utils

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt

fun Drawable.tintDrawable(@ColorInt color: Int) {
    // API 29 and up use BlendModeColorFilter; older releases use the PorterDuff overload instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
