/*
 * Writes a song's lyric into its cache file from KeyboardUtils.getLrcFile and reads it back. When
 * that song is the one LyricLibraryManager is current for, it reloads the file so that the shown
 * lyric follows. The save methods return whether the file was written, and a false result skips
 * the reload.
 */
package com.fenvaro.lyriclibrary.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.baselyric.utils.KeyboardUtils
import java.io.File

/**
 * Binds lyrics to songs: a bound lyric is the song's file in the lyric cache
 * ([KeyboardUtils.getLrcFile]). Binding the current song's lyric shows it at once.
 */
object LyricManager {

    @JvmStatic
    fun getInstance(): LyricManager = this

    fun observeState(owner: LifecycleOwner, observer: (LyricState) -> Unit) {
        LyricLibraryManager.getInstance().state.observe(owner) { observer(it) }
    }

    /** Binds a local .lrc file: copies it into the cache unless it already is the cache file. */
    fun saveLocal(context: Context, id: Long, file: File): Boolean {
        val target = KeyboardUtils.getLrcFile(context, id)
        // Paths are compared as absolute files, so a relative path to the cache file is not copied
        // onto itself.
        val ok = if (target.absoluteFile == file.absoluteFile) {
            target.exists()
        } else {
            target.parentFile?.mkdirs()
            KeyboardUtils.copyLrcFile(target, file)
        }
        if (ok) reload(context, id)
        return ok
    }

    /** Binds a lyric text fetched online. */
    fun saveOnline(context: Context, id: Long, lyric: String): Boolean = saveLyric(context, id, lyric)

    /** Binds a lyric text: writes the song's cache file. */
    fun saveLyric(context: Context, id: Long, lyric: String): Boolean {
        val target = KeyboardUtils.getLrcFile(context, id)
        target.parentFile?.mkdirs()
        val ok = try {
            // Overwrites any earlier lyric of the song; a folder that mkdirs could not make shows
            // up here as an exception and a false result.
            target.writeText(lyric, Charsets.UTF_8)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        if (ok) reload(context, id)
        return ok
    }

    /** The edited text of a song's lyric. */
    fun updateLyric(context: Context, id: Long, lyric: String): Boolean = saveLyric(context, id, lyric)

    /** The bound lyric text of a song, "" when it has none. */
    fun readLyric(context: Context, id: Long): String =
        LyricFileUtils.readLyric(KeyboardUtils.getLrcFile(context, id))

    private fun reload(context: Context, id: Long) {
        val manager = LyricLibraryManager.getInstance()
        // Files for other songs are written but not loaded, so saving for a song that is not
        // current leaves the shown lyric alone; attachFile rereads the file from disk.
        if (manager.currentId == id) {
            manager.attachFile(context, id, KeyboardUtils.getLrcFile(context, id))
        }
    }
}
