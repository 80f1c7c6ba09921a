/*
 * Drives the cast controller for one image. loadFile registers CastManager control listeners that
 * start playback on connect and reset this model on completion. resetState clears the shared cast
 * state and posts -1 on closeEvent. stop and onCleared swap the session's completion listeners, so
 * later completions either reset this screen or only release CastManager.
 */
package com.fenvaro.ui.cast.ui.activity.controller

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.fenvaro.ui.cast.manager.CastManager
import enums.AutoStopMode
import manager.AppContextHolder

/**
 * The image controller's model: sends the image to the renderer and ends the cast; -1 on
 * closeEvent closes the screen.
 */
class ImageControllerViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * postValue lets completion callbacks fire on any thread; if several values are posted before
     * the main thread runs, observers get only the latest.
     */
    val closeEvent: MutableLiveData<Int> = MutableLiveData()


    /**
     * Order matters: auto-stop mode and current path are cleared before -1 is posted, so observers
     * reacting to -1 see the reset state.
     */
    private fun resetState() {
        AppContextHolder.autoStopMode = AutoStopMode.NONE
        CastManager.clearCurrentPath()
        closeEvent.postValue(-1)
    }

    fun loadFile(lifecycle: Lifecycle, filePath: String?, fileName: String?) {
        // Control is set up only when both path and name are non-empty; otherwise no listeners are
        // registered at all.
        if (!filePath.isNullOrEmpty() && !fileName.isNullOrEmpty()) {
            CastManager.initControl(filePath, lifecycle) {
                // The renderer took the file: start it.
                setConnectedListener({
                    // Does nothing when no session exists at that moment.
                    CastManager.castSession?.play()
                })
                setCompletionListener({
                    resetState()
                })
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Both completion callbacks now only release CastManager, replacing the ones that called
        // resetState on this model.
        CastManager.castSession?.setCompletionListener({
            CastManager.release()
        }, {
            CastManager.release()
        })
    }

    /** Stops the renderer; either way the session state is reset and the screen closed. */
    fun stop() {
        // Both completion outcomes take the same reset path, so the screen closes whichever one
        // the session reports.
        CastManager.castSession?.setCompletionListener({
            resetState()
        }, {
            resetState()
        })
    }
}
