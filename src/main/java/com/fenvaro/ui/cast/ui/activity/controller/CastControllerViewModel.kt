package com.fenvaro.ui.cast.ui.activity.controller

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.fenvaro.ui.cast.manager.CastManager
import enums.AutoStopMode
import manager.AppContextHolder

class CastControllerViewModel(application: Application) : AndroidViewModel(application) {
    val stateLiveData: MutableLiveData<Int> = MutableLiveData()


    /**
     * Order matters: auto-stop mode and current path are cleared before -1 is posted, so observers
     * reacting to -1 see the reset state.
     */
    private fun resetState() {
        AppContextHolder.autoStopMode = AutoStopMode.NONE
        CastManager.clearCurrentPath()
        stateLiveData.setValue(-1)
    }

    fun connectSession(lifecycle: Lifecycle, filePath: String?, fileName: String?) {
        // Control is set up only when both path and name are non-empty; otherwise no listeners are
        // registered at all.
        if (!filePath.isNullOrEmpty() && !fileName.isNullOrEmpty()) {
            CastManager.initControl(filePath, lifecycle) {
                setStopListener({
                    CastManager.getCastSession()?.play()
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
        CastManager.getCastSession()?.setCompletionListener({
            CastManager.release()
        }, {
            CastManager.release()
        })
    }

    fun initControls() {
        CastManager.getCastSession()?.setCompletionListener({
            resetState()
        }, {
            resetState()
        })
    }
}
