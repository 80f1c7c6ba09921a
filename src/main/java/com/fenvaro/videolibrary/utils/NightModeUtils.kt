/*
 * Decides whether a dark theme applies from a night-mode setting value, and reads the context's
 * configuration only when that value is -1.
 */
package com.fenvaro.videolibrary.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build

object NightModeUtils {
    @JvmStatic
    fun isNightMode(context: Context, nightMode: Int): Boolean {
        // The value -1 defers to the configuration. The values 0 and 1 give false, and any other
        // value, such as 2, gives true.
        when (nightMode) {
            // 跟随系统
            -1 -> {
                // On API 30 and up, isNightModeActive is read directly; earlier versions mask
                // uiMode with UI_MODE_NIGHT_MASK and compare it with UI_MODE_NIGHT_YES.
                val isNightMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.resources.configuration.isNightModeActive
                } else {
                    val currentNightMode: Int = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    currentNightMode == Configuration.UI_MODE_NIGHT_YES
                }
                return isNightMode
            }
            0, 1 -> {
                return false
            }
            else -> {
                return true
            }
        }
    }
}

/** Whether the context's configuration is in night mode (the system's or the app's). */
fun isDarkThemeEnabled(context: Context): Boolean =
    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
