package com.fenvaro.lyriclibrary.utils

import android.content.Context

/**
 * Broadcast actions the lyric library sends, prefixed with the app's package so two apps using the
 * library don't hear each other.
 */
object LyricActions {

    /** The lyric state changed (loading, failed, ...). */
    @JvmStatic
    fun getUpdateAction(context: Context): String = context.packageName + ".lyric.UPDATE"

    /** New lyric lines are in [LyricRepository]. */
    @JvmStatic
    fun getLoadedAction(context: Context): String = context.packageName + ".lyric.LOADED"

    /** The lyric lines were cleared, e.g. for a new song. */
    @JvmStatic
    fun getResetAction(context: Context): String = context.packageName + ".lyric.RESET"
}
