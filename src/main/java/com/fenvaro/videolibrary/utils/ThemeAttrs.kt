/*
 * Declares the play_setting DataStore on Context and reads two boolean theme attributes, each of
 * which is false when the theme does not set it.
 */
package com.fenvaro.videolibrary.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import musicplayer.bass.equalizer.R

/**
 * The delegate keeps one DataStore per process for this file name.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "play_setting")

fun Context.isFlat(): Boolean {
    val value = obtainStyledAttributes(intArrayOf(R.attr.isFlat))
    // The value is read first, then the TypedArray is recycled.
    return value.getBoolean(0, false).also { value.recycle() }
}

fun Context.isLightStatusBar(): Boolean {
    val value = obtainStyledAttributes(intArrayOf(R.attr.isLightStatusBar))
    return value.getBoolean(0, false).also { value.recycle() }
}
