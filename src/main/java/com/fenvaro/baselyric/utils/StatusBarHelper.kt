/*
 * Sets up transparent system bars for edge-to-edge layouts and reads the screen height in pixels.
 */
package com.fenvaro.baselyric.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat

object StatusBarHelper {

    /**
     * Enables edge-to-edge and makes the status bar and navigation bar transparent.
     */
    @JvmStatic
    fun makeBarsTransparent(
        activity: ComponentActivity,
        statusLight: Boolean,
        navLight: Boolean
    ) {
        // Edge-to-edge is applied first so that the transparent colours set below are the ones
        // left in place.
        activity.enableEdgeToEdge()

        val window = activity.window
        window.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            // Contrast enforcement, which can draw a scrim behind the bars, exists only from API
            // 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isStatusBarContrastEnforced = false
                isNavigationBarContrastEnforced = false
            }
        }

        // Setup status bar icon mode
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // The flag is inverted: statusLight = true gives light icons for dark content, and
            // false gives dark icons. navLight works the same way.
            isAppearanceLightStatusBars = !statusLight
        }

        // Setup nav bar icon mode
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightNavigationBars = !navLight
        }
    }

    /**
     * Gets screen height in pixels.
     */
    fun getScreenHeight(context: Context): Int {
        DisplayMetrics()
        // The height is taken from the context's resource display metrics.
        return context.resources.displayMetrics.heightPixels
    }
}
