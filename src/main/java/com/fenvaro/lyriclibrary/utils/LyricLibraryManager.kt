/*
 * Tracks the wanted song by id and accepts results only for that id, so late answers for earlier
 * songs change nothing. Each accepted change replaces the lines in LyricRepository and sends a
 * reset or loaded broadcast. It then moves the LiveData state, and each state change sends an
 * update broadcast. prepare has to run for an id before attachFile, saveScript or markFailed can
 * take effect for it, and clear sets the id back to -1.
 */
package com.fenvaro.lyriclibrary.utils

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * Holds the lyric of the song being looked up: the fetcher tells it which song is current
 * (prepare), then hands it a file, a text or a failure. Results for any other song are dropped.
 * Every change is published as a [LyricState] and as the library's broadcasts ([LyricActions]).
 */
class LyricLibraryManager private constructor() {

    companion object {
        @Volatile
        private var instance: LyricLibraryManager? = null

        @JvmStatic
        fun getInstance(): LyricLibraryManager {
            return instance ?: synchronized(this) {
                instance ?: LyricLibraryManager().also { instance = it }
            }
        }
    }

    @Volatile
    var currentId: Long = -1
        private set

    private val stateData = MutableLiveData(LyricState.Idle)

    val state: LiveData<LyricState> get() = stateData

    fun currentState(): LyricState = stateData.value ?: LyricState.Idle

    /** A new song: its old lines are dropped and its lyric counts as loading. */
    fun prepare(context: Context, id: Long) {
        currentId = id
        LyricRepository.clear()
        send(context, LyricActions.getResetAction(context))
        setState(context, LyricState.Loading)
    }

    fun attachFile(context: Context, id: Long, file: File) {
        // A missing or unreadable file reads as empty text, so it ends as Empty, not Failed.
        apply(context, id, LyricFileUtils.readLyric(file))
    }

    fun saveScript(context: Context, id: Long, lrc: String) {
        apply(context, id, lrc)
    }

    fun markFailed(context: Context, id: Long) {
        if (id == currentId) {
            setState(context, LyricState.Failed)
        }
    }

    fun clear(context: Context) {
        currentId = -1
        LyricRepository.clear()
        send(context, LyricActions.getResetAction(context))
        setState(context, LyricState.Idle)
    }

    private fun apply(context: Context, id: Long, lrc: String) {
        if (id != currentId) return
        val lines = LyricFileUtils.parseLyric(lrc)
        LyricRepository.update(id, lines)
        send(context, LyricActions.getLoadedAction(context))
        // Text with no timed lines, such as tag lines only, counts as Empty.
        setState(context, if (lines.isEmpty()) LyricState.Empty else LyricState.Successful)
    }

    private fun setState(context: Context, state: LyricState) {
        // On the main thread the value is set at once. Elsewhere, postValue hands it to the main
        // thread, and if several posts arrive before it runs, only the last value is delivered.
        // The update broadcast below is sent immediately in both cases.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stateData.value = state
        } else {
            stateData.postValue(state)
        }
        send(context, LyricActions.getUpdateAction(context))
    }

    private fun send(context: Context, action: String) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(Intent(action).setPackage(context.packageName))
    }
}
