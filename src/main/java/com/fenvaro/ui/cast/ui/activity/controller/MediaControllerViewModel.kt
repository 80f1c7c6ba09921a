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
    val loading: MutableLiveData<Boolean> = MutableLiveData()

    // 是否正在播放 true 播放， false 暂停
    val playingState: MutableLiveData<Boolean> = MutableLiveData()

    // 媒体信息
    val mediaBean: MutableLiveData<MediaBean?> = MutableLiveData()

    // 播放结束，显示播放按钮
    val stopState: MutableLiveData<Boolean> = MutableLiveData()

    // arrayOf(worker, maxProgress)  worker 当前进度，maxProgress 总进度
    val position: MutableLiveData<Array<Int>> = MutableLiveData()

    // 控制台是否不可控
    val controlsDisabled: MutableLiveData<Boolean> = MutableLiveData()

    // 投屏结束：1 播放完成，0 停止投屏；任何值都关闭控制页
    val playComplete: MutableLiveData<Int> = MutableLiveData()

    val error: MutableLiveData<String> = MutableLiveData()

    // 是否曾经重连过
    private var pendingRestart = false

    /**
     * Starts in loading with controls disabled, before any connection exists.
     */
    init {
        loading.setValue(true)
        controlsDisabled.setValue(true)
    }

    fun volumeUp() {
        CastManager.castSession?.increaseVolume()
    }

    fun volumeDown() {
        CastManager.castSession?.decreaseVolume()
    }

    /**
     * With isRest true, CastManager is released before initControl runs again. The work runs in
     * viewModelScope, so it is cancelled when the model is cleared.
     */
    fun refresh(lifecycle: Lifecycle, isRest: Boolean = false) {
        viewModelScope.launch {
            loading.setValue(true)
            controlsDisabled.setValue(true)
            if (isRest) {
                CastManager.release()
            }
            // Media info is published early only when already connected; otherwise it first
            // appears from the stop listener.
            if (CastManager.isConnected()) {
                mediaBean.setValue(MediaHolder.currentMediaBean)
            }
            CastManager.initControl(
                MediaHolder.currentMediaBean?.filePath, lifecycle
            ) {
                setConnectedListener({
                    // The renderer took the file: clearing the flag hands control of
                    // controlsDisabled back to the player state in the transport listener.
                    this@MediaControllerViewModel.pendingRestart = false
                    // 更新控件显示状态等 UI
                    loading.postValue(false)
                    mediaBean.postValue(MediaHolder.currentMediaBean)
                    CastManager.castSession?.play()
                })
                setPlayingListener { playing ->
                    playingState.postValue(playing)
                }
                setCompletionListener({
                    stopState.postValue(true)
                })
                setStopListener({
                    // 1 marks a track played to its end; stop() posts 0 after release.
                    playComplete.postValue(1)
                })
                setProgressListener { worker, maxProgress ->
                    position.postValue(arrayOf(worker, maxProgress))
                }
                setTransportListener { state ->
                    if (this@MediaControllerViewModel.pendingRestart) {
                        position.postValue(arrayOf(0, 0))
                        controlsDisabled.postValue(true)
                    } else {
                        // Controls are disabled only for TRANSITIONING, STOPPED, NO_MEDIA_PRESENT
                        // and OTHER; every other state enables them.
                        controlsDisabled.postValue(state == TransportState.TRANSITIONING || state == TransportState.STOPPED || state == TransportState.NO_MEDIA_PRESENT || state == TransportState.OTHER)
                    }
                }
                setErrorListener({
                    Log.d("CastDebug", "MediaControllerActivity: onCastPlayErrorStateListener -> $it")
                    error.postValue(it)
                })
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        CastManager.castSession?.setPlaybackSpeed(null)
        // Both completion callbacks only release CastManager, no longer touching this model's
        // LiveData.
        CastManager.castSession?.setCompletionListener({
            CastManager.release()
        }, {
            CastManager.release()
        })
    }

    /** The position the seek bar shows, in ms, kept by the renderer model to tell a track's end. */
    fun previewSeek(progress: Int) {
        CastManager.castSession?.setPlaybackSpeed(progress)
    }

    fun seekTo(seekTo: Int) {
        CastManager.castSession?.seekTo(seekTo.toLong())
    }

    /** Stops the renderer and ends the session; 0 closes the controller. */
    fun stop() {
        CastManager.castSession?.setCompletionListener({
            CastManager.release()
            // 更新投屏状态
            playComplete.postValue(0)
        }, {
            CastManager.release()
            // 更新投屏状态
            playComplete.postValue(0)
        })
    }

    fun togglePlayPause() {
        CastManager.castSession?.togglePlayback()
    }

}
