/*
 * Sets each library screen's local night mode from the stored setting before the activity creates
 * its views.
 */
package com.fenvaro.videolibrary.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.fenvaro.videolibrary.utils.SettingsWriter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Base of the video library's activities: applies the library's own night mode (the "theme_mode"
 * setting: -1 follows the system, 0/1 light, other values dark; unset leaves the app's mode).
 */
open class LibBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Blocks the main thread until the setting's flow emits its first value, because the mode
        // must be known before super.onCreate.
        val mode = runBlocking { SettingsWriter.nightModeFlow(this@LibBaseActivity).first() }
        when (mode) {
            -999 -> Unit
            -1 -> delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            0, 1 -> delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            else -> delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        }
        // Runs after localNightMode is set, so the first inflation already uses the chosen mode.
        super.onCreate(savedInstanceState)
    }
}
