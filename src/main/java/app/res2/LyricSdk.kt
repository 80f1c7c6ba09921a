/*
 * Gathers the lyric features behind one object whose @JvmStatic methods Java code can call as
 * statics. Most of them pass their arguments unchanged to LyricController, LyricManager,
 * LyricResultHub, LyricRepository or an activity's start method. Only searchLyricOnline has logic
 * of its own: it builds a browser search and launches it. The object's only state is a flow
 * created on first use and shared by every caller of getScope.
 */
package app.res2

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenvaro.baselyric.ui.activity.AllLyricActivity
import com.fenvaro.baselyric.ui.activity.LyricEditorActivity
import com.fenvaro.baselyric.utils.CirclePathGenerator
import com.fenvaro.baselyric.utils.LyricManager
import com.fenvaro.baselyric.utils.LyricResult
import com.fenvaro.baselyric.utils.LyricResultHub
import com.fenvaro.lyriclibrary.utils.LyricController
import com.fenvaro.lyriclibrary.utils.LyricRepository
import kotlinx.coroutines.flow.MutableStateFlow
import fenvaro.music.player.service.MusicService
import theme.LyricColors

object LyricSdk {

    @JvmStatic
    fun initLyricLibrary(application: Application, listener: LyricController.Listener) {
        LyricController.initialize(application, listener)
    }

    @JvmStatic
    fun showFloatingLyric(context: Context, songId: Long) {
        // Passes the song id on to LyricManager.deleteLyric, and nothing else happens here.
        LyricManager.getInstance().deleteLyric(context, songId)
    }

    @JvmStatic
    fun dismissFloatingLyric(context: Context) {
        LyricManager.getInstance().reset(context)
    }

    @JvmStatic
    fun registerListener(listener: (LyricResult) -> Unit) {
        LyricResultHub.getInstance().setListener(listener)
    }

    @JvmStatic
    fun startLyric(
        context: Context,
        songId: Long,
        title: String,
        artist: String,
        modern: Boolean,
        allowEdit: Boolean,
        listener: ((CirclePathGenerator) -> Unit)?,
        duration: Long
    ) {
        // All eight arguments go on in the same order, and listener may be null.
        LyricManager.getInstance().fetchLyric(context, songId, title, artist, modern, allowEdit, listener, duration)
    }

    @JvmStatic
    fun attachService(service: MusicService) {
        LyricController.getInstance().attach(service)
    }

    @JvmStatic
    fun getLyricItems() = LyricRepository.items()

    @JvmStatic
    fun openAllLyricsFor(context: Context, songId: Long, musicName: String, artistName: String) {
        // Starts the same activity as openAllLyrics, but passes the song's names and a final
        // argument of 1 instead of empty strings and 0.
        AllLyricActivity.start(context, songId, musicName, artistName, 1)
    }

    @JvmStatic
    fun searchLyricOnline(context: Context, musicName: String) {
        try {
            // The name is URI-encoded so that spaces or symbols stay inside the query, and .lrc is
            // appended after the encoded name.
            val searchUrl = "http://www.google.cn/search?q=${Uri.encode(musicName)}.lrc"
            val searchUri = Uri.parse(searchUrl)
            val browserIntent = Intent(Intent.ACTION_VIEW, searchUri).apply {
                // NEW_TASK is needed because context may be an Application or a service rather
                // than an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, browserIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
                // If the PendingIntent was cancelled, the same intent is started directly as a
                // fallback.
                context.startActivity(browserIntent)
            }
        } catch (e: Exception) {
            // Any other exception, including one from the fallback startActivity, is only printed,
            // so nothing reaches the caller.
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun openLyricEditor(context: Context, songId: Long, colors: LyricColors) {
        LyricEditorActivity.start(context, songId, colors)
    }

    @JvmStatic
    fun setDesktopLyric(context: Context, enabled: Boolean) {
        LyricController.getInstance().setDesktop(context, enabled)
    }

    @JvmStatic
    fun openAllLyrics(context: Context, songId: Long) {
        AllLyricActivity.start(context, songId, "", "", 0)
    }

    @JvmStatic
    fun resetLyric() {
        LyricController.getInstance().reset()
    }

    @JvmStatic
    fun stopLyricService() {
        LyricController.getInstance().stop()
    }

    /**
     * lazy synchronizes by default, so concurrent first calls still get one shared flow, and its
     * initial value is null.
     */
    private val scopeFlow by lazy { createScope() }

    fun getScope() = scopeFlow

    private fun createScope() = MutableStateFlow<Any?>(null)
}
