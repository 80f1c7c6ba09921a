/*
 * Writes lyric text to files as UTF-8, creating the parent folders first. lyricDir picks the lyric
 * folder, and deleteLyricFile and saveLyric work inside it. downloadLyric writes to a folder the
 * caller names and then reports the outcome on the main thread. Every write goes through write,
 * which turns any exception into false.
 */
package com.fenvaro.music.base.netease.lyric.utils

import android.content.Context
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.LyricScriptResult

/**
 * Files of downloaded lyrics: "<song name>.lrc" in the app's lyric folder (external cache
 * "lrc", the app cache where there is no external one), and the per-song copy that a download
 * hands back to its caller.
 */
object LyricFileUtils {

    fun lyricDir(context: Context): File {
        val root = context.externalCacheDir ?: context.cacheDir
        return File(root, "lrc")
    }

    /** Removes "<name>" from the lyric folder, so a new download replaces it. */
    fun deleteLyricFile(context: Context, fileName: String): Boolean {
        val file = File(lyricDir(context), fileName)
        // Returns true when nothing is left at that name: either no file was there, or the delete
        // succeeded.
        return !file.exists() || file.delete()
    }

    /** Writes the lyric of a found song as "<songName>.lrc" in the lyric folder. */
    fun saveLyric(
        context: Context,
        bindId: Long,
        songName: String,
        lyric: String,
        scriptResult: LyricScriptResult
    ): Boolean = write(File(lyricDir(context), "$songName.lrc"), lyric)

    /**
     * Writes the lyric into [dirPath] as [fileName] ("<bindId>.lrc" when empty), then reports
     * [scriptResult] to the callback on the main thread, or a failure when it can't be written.
     */
    fun downloadLyric(
        context: Context,
        bindId: Long,
        dirPath: String,
        fileName: String,
        lyric: String,
        scriptResult: LyricScriptResult,
        callBack: NetEaseLyricScript.LyricScriptCallBack?
    ) {
        // An empty fileName falls back to the id; for example, bindId 42 gives "42.lrc".
        val name = fileName.ifEmpty { "$bindId.lrc" }
        // The write runs on the calling thread; only the callback moves to the main thread.
        val ok = write(File(dirPath, name), lyric)
        // Each call creates a new scope that is tied to no lifecycle; a null callBack makes the
        // launched block do nothing.
        CoroutineScope(Dispatchers.Main).launch {
            if (ok) callBack?.onResult(bindId, scriptResult) else callBack?.onFailure(bindId)
        }
    }

    private fun write(file: File, lyric: String): Boolean {
        return try {
            // A bare name with no parent skips mkdirs. The mkdirs result is not checked, so a
            // folder that could not be made shows up as the write's exception.
            file.parentFile?.mkdirs()
            file.writeText(lyric, Charsets.UTF_8)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
