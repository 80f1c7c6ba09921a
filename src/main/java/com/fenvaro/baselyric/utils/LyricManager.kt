/*
 * Loads lyrics for one song at a time: fetchLyric records the song id, has LyricLibraryManager
 * prepare it, and runs a background job that attaches a file, saves a downloaded script or marks
 * failure there, then reports the outcome to the caller's callback. currentId is the shared guard,
 * so network answers for an earlier id are dropped, and reset or deleteLyric clear it so the same
 * song can be fetched again.
 */
package com.fenvaro.baselyric.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import model.LyricScriptResult
import com.fenvaro.lyriclibrary.utils.LyricLibraryManager
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LyricManager {

    companion object {
        private var instance: LyricManager? = null

        fun getInstance(): LyricManager {
            if (instance == null) {
                synchronized(LyricManager::class.java) {
                    instance = LyricManager()
                }
            }
            return instance!!
        }
    }

    // Every access yields a fresh SupervisorJob on the main dispatcher
    private val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = SupervisorJob() + Dispatchers.Main
    }
    private var currentId: Long = -1
    private var downloadJob: Job? = null
    /**
     * The script from the last accepted download; cleared whenever the song changes or reset runs.
     */
    private var currentScript: LyricScriptResult? = null

    fun fetchLyric(
        context: Context,
        id: Long,
        title: String,
        artist: String,
        force: Boolean,
        writeToExternal: Boolean,
        callback: ((CirclePathGenerator) -> Unit)?,
        delayTimeMillis: Long
    ) {
        // Repeat calls for the song already loading or loaded do nothing unless force is set, e.g.
        // two calls with id 7 start one job.
        if (currentId != id || force) {
            currentId = id
            currentScript = null

            // Prepare runs on the caller's thread, before the old job is cancelled and before any
            // delay.
            LyricLibraryManager.getInstance().prepare(context, id)

            // Because each scope access makes a new parent job, cancelling the stored job is the
            // only way an older fetch is stopped.
            downloadJob?.cancel()
            // Lookup order: cached file, local .lrc from media store, then network script
            downloadJob = scope.launch(Dispatchers.IO) {
                // The optional delay lets a quick song switch cancel this job before any disk or
                // network work starts.
                if (delayTimeMillis > 0) {
                    delay(delayTimeMillis)
                }

                val targetFile = KeyboardUtils.getLrcFile(context, id)
                if (targetFile.exists()) {
                    LyricLibraryManager.getInstance().attachFile(context, id, targetFile)
                    callback?.invoke(CirclePathGenerator.LYRIC_EXISTS)
                } else {
                    val mediaPath = MediaLrcUtils.findLrcPath(context, title, artist)

                    if (!mediaPath.isNullOrEmpty()) {
                        KeyboardUtils.copyLrcFile(targetFile, File(mediaPath))
                        // Success is judged by the target file existing, not by the copy's return
                        // value.
                        if (targetFile.exists()) {
                            LyricLibraryManager.getInstance().attachFile(context, id, targetFile)
                            callback?.invoke(CirclePathGenerator.COPY_SUCCEED)
                        } else {
                            LyricLibraryManager.getInstance().markFailed(context, id)
                            callback?.invoke(CirclePathGenerator.DOWNLOAD_FAILED)
                        }
                    } else {
                        NetEaseLyricScript.fetchLyric(context, id, title, artist, object :
                            NetEaseLyricScript.LyricScriptCallBack {
                            override fun onResult(songId: Long, scriptResult: LyricScriptResult) {
                                // Drops results for a song that is no longer current, e.g. an
                                // answer for id 7 arriving after fetchLyric switched to id 8.
                                if (currentId == songId) {
                                    currentScript = scriptResult
                                    KeyboardUtils.saveLrcText(context, songId, scriptResult.lyric)
                                    LyricLibraryManager.getInstance().saveScript(context, songId, scriptResult.lyric)
                                    callback?.invoke(CirclePathGenerator.DOWNLOAD_SUCCEED)
                                    // The external copy is named after the title in the public
                                    // Downloads folder and is then scanned so media store queries
                                    // can find it.
                                    if (writeToExternal) {
                                        val downloadDir = File(
                                            Environment.getExternalStorageDirectory().path +
                                                    File.separator + Environment.DIRECTORY_DOWNLOADS
                                        )
                                        val filePath = downloadDir.path + File.separator + "$title.lrc"
                                        val file = File(filePath)
                                        // Rejects titles that resolve outside Downloads, e.g. a
                                        // title of ../x gives Downloads/../x.lrc, whose canonical
                                        // path lies outside; the cache save and callback above
                                        // have already happened.
                                        if (!isInsideDir(downloadDir, file)) {
                                            return
                                        }
                                        KeyboardUtils.writeLrcFile(file, scriptResult.lyric)
                                        MediaScannerConnection.scanFile(
                                            context.applicationContext,
                                            arrayOf(filePath),
                                            null
                                        ) { _, _ -> }
                                    }
                                }
                            }

                            override fun onFailure(songId: Long) {
                                if (currentId == songId) {
                                    LyricLibraryManager.getInstance().markFailed(context, songId)
                                    callback?.invoke(CirclePathGenerator.DOWNLOAD_FAILED)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Adding the separator keeps a sibling such as Downloads2 from passing as inside Downloads; a
     * path that cannot be resolved counts as outside.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        return try {
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Setting currentId to -1 lets the next fetchLyric run even for the same id.
     */
    fun reset(context: Context) {
        currentId = -1
        currentScript = null
        LyricLibraryManager.getInstance().clear(context)
    }

    /**
     * Removes the cached file first so a later fetch cannot reuse it, then resets state.
     */
    fun deleteLyric(context: Context, id: Long) {
        val lrcFile = KeyboardUtils.getLrcFile(context, id)
        if (lrcFile.exists()) lrcFile.delete()
        reset(context)
    }
}
