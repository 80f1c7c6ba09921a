/*
 * Keeps one app-wide controller, made by initialize and reached through getInstance, which throws
 * until initialize has run. The desktop-lyric switch is kept in private shared preferences, and
 * every change goes to the listener. reset and stop pass the work of dropping the lyric to
 * LyricLibraryManager with the application context; stop also forgets the attached service.
 */
package com.fenvaro.lyriclibrary.utils

import android.app.Application
import android.app.Service
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The lyric library's link to the app: set up once with the application and a [Listener], told
 * which playback service plays (attach), whether the desktop (floating) lyric is on, and when the
 * current lyric is dropped (reset) or playback ends (stop).
 */
class LyricController private constructor(
    private val application: Application,
    private val listener: Listener
) {

    /** Told when the desktop lyric is switched on or off. */
    fun interface Listener {
        fun onDesktopLyricChanged(enabled: Boolean)
    }

    companion object {
        private const val PREFS_NAME = "lyric_settings"
        private const val KEY_DESKTOP = "desktop_lyric"

        /**
         * Volatile so that a controller set by initialize on one thread is seen by getInstance on
         * others; a second initialize replaces the first.
         */
        @Volatile
        private var instance: LyricController? = null

        @JvmStatic
        fun initialize(application: Application, listener: Listener) {
            instance = LyricController(application, listener)
        }

        @JvmStatic
        fun getInstance(): LyricController =
            instance ?: throw IllegalStateException("LyricController.initialize was not called")
    }

    /**
     * Held weakly, so this field never keeps the service object alive; stop sets it back to null.
     */
    private var serviceRef: WeakReference<Service>? = null

    /** The playback service (MusicService) whose songs the lyric follows. */
    fun attach(service: Service) {
        serviceRef = WeakReference(service)
    }

    fun isDesktop(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_DESKTOP, false)

    /**
     * apply updates the in-memory preferences at once and writes the file in the background, so
     * isDesktop returns the new value right away; the listener is told even when the value did not
     * change.
     */
    fun setDesktop(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_DESKTOP, enabled).apply()
        listener.onDesktopLyricChanged(enabled)
    }

    /** Drops the current song's lyric. */
    fun reset() {
        LyricLibraryManager.getInstance().clear(application)
    }

    /** Playback ended: the lyric is dropped and the service let go. */
    fun stop() {
        reset()
        serviceRef = null
    }
}
