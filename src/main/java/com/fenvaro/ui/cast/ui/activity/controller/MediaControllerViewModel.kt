package com.fenvaro.ui.cast.ui.activity.controller

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.ui.cast.data.bean.MediaBean
import com.fenvaro.ui.cast.manager.CastManager
import enums.TransportState
import media.MediaHolder
import kotlinx.coroutines.launch

class MediaControllerViewModel(application: Application) : AndroidViewModel(application) {
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    // 是否正在播放 true 播放， false 暂停
    val playingState: MutableLiveData<Boolean> = MutableLiveData()

    // 媒体信息
    val mediaInfo: MutableLiveData<MediaBean?> = MutableLiveData()

    // 控件是否可见
    val controlsVisible: MutableLiveData<Boolean> = MutableLiveData()

    // arrayOf(worker, maxProgress)  worker 当前进度，maxProgress 总进度
    val progress: MutableLiveData<Array<Int>> = MutableLiveData()

    // 控制台是否可控
    val controlEnabled: MutableLiveData<Boolean> = MutableLiveData()

    // 投屏控制状态
    val sessionState: MutableLiveData<Int> = MutableLiveData()

    val errorMessage: MutableLiveData<String> = MutableLiveData()

    // 是否曾经重连过
    private var pendingRestart = false

    /**
     * Starts in loading with controls enabled, before any connection exists.
     */
    init {
        loadingState.setValue(true)
        controlEnabled.setValue(true)
    }

    fun pause() {
        CastManager.getCastSession()?.increaseVolume()
    }

    fun play() {
        CastManager.getCastSession()?.decreaseVolume()
    }

    /**
     * With isRest true, CastManager is released before initControl runs again. The work runs in
     * viewModelScope, so it is cancelled when the model is cleared.
     */
    fun startConnecting(lifecycle: Lifecycle, isRest: Boolean = false) {
        viewModelScope.launch {
            loadingState.setValue(true)
            controlEnabled.setValue(true)
            if (isRest) {
                CastManager.release()
            }
            // Media info is published early only when already connected; otherwise it first
            // appears from the stop listener.
            if (CastManager.isConnected()) {
                mediaInfo.setValue(MediaHolder.currentMediaBean)
            }
            CastManager.initControl(
                MediaHolder.currentMediaBean?.filePath, lifecycle
            ) {
                setStopListener({
                    // Clearing the flag here hands control of controlEnabled back to the player
                    // state in the transport listener.
                    this@MediaControllerViewModel.pendingRestart = false
                    // 更新控件显示状态等 UI
                    loadingState.setValue(false)
                    mediaInfo.setValue(MediaHolder.currentMediaBean)
                    CastManager.getCastSession()?.play()
                })
                setMuteListener { playing ->
                    playingState.setValue(playing)
                }
                setCompletionListener({
                    controlsVisible.setValue(true)
                })
                setConnectedListener({
                    // 1 marks a live session; registerListeners posts 0 after release.
                    sessionState.setValue(1);
                })
                setProgressListener { worker, maxProgress ->
                    progress.setValue(arrayOf(worker, maxProgress))
                }
                setTransportListener { state ->
                    if (this@MediaControllerViewModel.pendingRestart) {
                        progress.setValue(arrayOf(0, 0))
                        controlEnabled.setValue(true)
                    } else {
                        // Controls are enabled only for TRANSITIONING, STOPPED, NO_MEDIA_PRESENT
                        // and OTHER; every other state disables them.
                        controlEnabled.setValue(state == TransportState.TRANSITIONING || state == TransportState.STOPPED || state == TransportState.NO_MEDIA_PRESENT || state == TransportState.OTHER)
                    }
                }
                setErrorListener({
                    Log.d("CastDebug", "MediaControllerActivity: onCastPlayErrorStateListener -> $it")
                    errorMessage.setValue(it)
                })
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        CastManager.getCastSession()?.setPlaybackSpeed(null)
        // Both completion callbacks only release CastManager, no longer touching this model's
        // LiveData.
        CastManager.getCastSession()?.setCompletionListener({
            CastManager.release()
        }, {
            CastManager.release()
        })
    }

    fun setVolume(progress: Int) {
        CastManager.getCastSession()?.setPlaybackSpeed(progress)
    }

    fun seekTo(seekTo: Long) {
        CastManager.getCastSession()?.seekTo(seekTo)
    }

    fun registerListeners() {
        CastManager.getCastSession()?.setCompletionListener({
            CastManager.release()
            // 更新投屏状态
            sessionState.setValue(0);
        }, {
            CastManager.release()
            // 更新投屏状态
            sessionState.setValue(0);
        })
    }

    fun disconnect() {
        CastManager.getCastSession()?.togglePlayback()
    }

}
