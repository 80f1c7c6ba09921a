/*
 * Reads single colour and drawable values from the context's theme, and sets window flags, system
 * bar colours and the cutout mode for an AppCompatActivity.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity

fun getThemeColor(context: Context, @AttrRes attrId: Int): Int {
    val typedArray = context.obtainStyledAttributes(intArrayOf(attrId))
    // When the attribute resolves to no colour, the fallback 0xFFFF00FF is returned. The
    // TypedArray is recycled only after the value has been read.
    @ColorInt val value = typedArray.getColor(0, 0xFFFF00FF.toInt())
    typedArray.recycle()
    return value
}

fun getThemeDrawable(context: Context, @AttrRes attrId: Int): Drawable? {
    val typedArray = context.obtainStyledAttributes(intArrayOf(attrId))
    // getDrawable returns null when the attribute has no value, and that null is passed on to the
    // caller.
    val drawable = typedArray.getDrawable(0)
    typedArray.recycle()
    return drawable
}

/**
 * lightNavigationBar defaults to lightStatusBar. With navigationVisible left false, the layout
 * also extends behind the navigation bar.
 */
@Suppress("DEPRECATION")
fun AppCompatActivity.applyWindowStyle(
    lightStatusBar: Boolean,
    statusBarColor: Int = Int.MAX_VALUE,
    lightNavigationBar: Boolean = lightStatusBar,
    navigationBarColor: Int = Int.MAX_VALUE,
    navigationVisible: Boolean = false
) {
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    val decorView = window.decorView
    // Starting from the decor view's current flags keeps bits set elsewhere, so only the bits
    // changed below are altered.
    var systemUiVisibility = decorView.systemUiVisibility
    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    if (!navigationVisible) {
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    val sdkInt = Build.VERSION.SDK_INT
    if (lightStatusBar) {
        systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    } else {
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, so below that level the
    // navigation bar bit is left as it was.
    if (sdkInt >= Build.VERSION_CODES.O) {
        systemUiVisibility = if (lightNavigationBar) {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        } else {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }
    decorView.systemUiVisibility = systemUiVisibility
    // This flag is needed for the window to draw the status and navigation bar colours assigned
    // below.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Int.MAX_VALUE 表示未指定颜色，使用白色
    @ColorInt val finalStatusBarColor =
        if (statusBarColor == Int.MAX_VALUE) Color.WHITE else statusBarColor
    @ColorInt val finalNavigationBarColor =
        if (navigationBarColor == Int.MAX_VALUE) Color.WHITE else navigationBarColor
    window.navigationBarColor = finalNavigationBarColor
    window.statusBarColor = finalStatusBarColor
    // The display cutout mode exists from API 28, and short-edges mode lets content reach into the
    // cutout. The copied attributes must be assigned back to the window for the change to take
    // effect.
    if (sdkInt >= Build.VERSION_CODES.P) {
        val attributes = window.attributes
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attributes
    }
}
