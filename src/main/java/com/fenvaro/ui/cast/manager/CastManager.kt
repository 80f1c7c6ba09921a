/*
 * Keeps one app-wide cast session and the path last sent to it. initControl builds a controller
 * through CastBuilder and casts the file when there is no session. When a session exists, it
 * reapplies the callbacks on the saved builder, adds the session to the given lifecycle on the
 * main thread, and casts only when the path changed. release stops casting and drops the session,
 * and by default also clears the shared current media and auto-stop mode.
 */
package com.fenvaro.ui.cast.manager

import android.util.Log
import androidx.lifecycle.Lifecycle
import com.fenvaro.cast_component.CastController
import enums.AutoStopMode
import manager.AppContextHolder
import media.MediaHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CastManager {

    /**
     * Non-null exactly while connected. It is only set by initControl and cleared by release.
     */
    var castSession: CastController? = null
        private set
    /**
     * Kept so later initControl calls can reapply callbacks without building a new session.
     */
    private var connector: CastController.CastBuilder? = null
    private var currentPath: String? = null

    /**
     * currentPath is not cleared here, but after release the next initControl takes the build
     * branch, which always casts.
     */
    fun release(resetMedia: Boolean = true) {
        if (resetMedia) {
            AppContextHolder.autoStopMode = AutoStopMode.NONE
            MediaHolder.currentMediaBean = null
        }
        if (castSession != null) {
            castSession?.stopCasting()
        }
        castSession = null
    }

    fun clearCurrentPath() {
        currentPath = null
    }

    fun isConnected(): Boolean = castSession != null

    fun setCurrentPath(path: String?) {
        currentPath = path
    }

    /**
     * With no session the cast call is skipped, yet currentPath is still recorded.
     */
    private fun applyPath(path: String) {
        castSession?.castFile(path)
        currentPath = path
    }

    /**
     * A null filePath returns before any callback or session work. For example, with currentPath
     * "a.jpg", a request for "a.jpg" only reapplies callbacks, "b.jpg" is cast, and a null
     * currentPath always casts.
     */
    fun initControl(filePath: String?, lifecycle: Lifecycle?, result: CastController.CastCallbacks.() -> Unit) {
        if (filePath == null) return
        if (isConnected()) {
            connector?.configure(result)
            // Lifecycle observers must be added on the main thread, so this runs on a new
            // Main-dispatcher scope.
            CoroutineScope(Dispatchers.Main).launch {
                castSession?.let {
                    lifecycle?.addObserver(it)
                }
            }
            Log.d("Jdoe", "initControl: currentPath -> $currentPath, filePath -> $filePath")
            // Only re-cast when the requested file differs from the one already playing
            currentPath?.let {
                if (it != filePath) {
                    applyPath(filePath)
                }
            } ?: run {
                applyPath(filePath)
            }
        } else {
            connector = CastController.CastBuilder()
            connector?.configure(result)
            castSession = connector?.build()
            applyPath(filePath)
        }
    }
}
