/*
 * Controls playback on a cast media renderer and passes renderer events on to app-supplied
 * callbacks. The caller fills an MRControlCallbacks through MRControlBuilder.configureCallbacks
 * and then calls build(). Construction gets a renderer model for CastManager's current device and
 * registers this control as its listener. Commands such as castFile, play, seek and the volume
 * steps are forwarded to the model. Events come back through the builder's callbacks, which are
 * read at each event.
 */
package com.fenvaro.cast_component

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.cast_component.model.MediaRendererModel
import enums.TransportState
import listener.RendererListener
import model.MediaType
import k3.CastManager

/**
 * @ClassName： MRControl
 */
class MRControl(private var builder: MRControlBuilder) : DefaultLifecycleObserver, RendererListener {
    private var volume = 0
    private var playing = false
    /**
     * Set while a volume step is in flight and cleared by either setVolume outcome, so presses
     * made in the meantime are dropped rather than sending overlapping requests.
     */
    private var busy = false
    private var lastValue: Int? = null
    private var rendererModel: MediaRendererModel? = null

    init {
        lastValue = 0
        // This runs during construction, so only callbacks configured before build() can receive
        // an error from getRendererModel.
        rendererModel = getRendererModel()

        rendererModel?.addCallback(this)
        // Volume and playing tracking is only hooked up for video or audio. Otherwise volume
        // starts at 0 and changes only through volumeUp and volumeDown.
        CastManager.let {
            if (it.mediaType == MediaType.VIDEO || it.mediaType == MediaType.AUDIO) {
                rendererModel?.setVolumeCallback({
                    // Keeps the local volume in step with what the renderer reports, so the next
                    // volumeUp or volumeDown counts from the renderer's value.
                    volume = it
                    builder.callbacks?.notifyVolumeChanged(volume)
                })
                rendererModel?.setPlayingCallback({ playing = it })
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        CastManager.let {
            if (it.mediaType == MediaType.VIDEO || it.mediaType == MediaType.AUDIO) {
                // For video or audio, every resume reconnects and refreshes the state.
                rendererModel?.connect()
                rendererModel?.updateState(null, true)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
    }

    override fun onSourceSet() {
        builder.callbacks?.notifyReady()
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        builder.callbacks?.notifyPlayingChanged(isPlaying)
    }

    override fun onTransportStateChanged(transportState: TransportState) {
        builder.callbacks?.notifyTransportStateChanged(transportState)
    }

    /**
     * A finished track is reported as paused, while onPlaybackEnded maps to notifyEnded.
     */
    override fun onTrackEnded() {
        builder.callbacks?.notifyPaused()
    }

    override fun onProgressChanged(position: Int, duration: Int) {
        builder.callbacks?.notifyProgress(position, duration)
    }

    override fun onPlaybackEnded() {
        builder.callbacks?.notifyEnded()
    }

    override fun onError(errorMsg: String) {
        builder.callbacks?.notifyError(errorMsg)
    }

    /**
     * 获取渲染器模型
     */
    private fun getRendererModel(): MediaRendererModel? {
        with(CastManager) {
            // Returns the model that is already present. Otherwise it creates one for
            // CastManager's device. With no device, it reports an error and returns null, and
            // every later command becomes a no-op because each one goes through rendererModel?.
            return if (rendererModel == null) {
                if (device != null) {
                    instance.createRendererModel(device!!)
                } else {
                    builder.callbacks?.notifyError("MediaRendererModel is null.....")
                    null
                }
            } else {
                rendererModel
            }
        }
    }

    /**
     * 投屏视频
     */
    fun castFile(filePath: String) {
        val baseUrl: String? = CastManager.baseUrl
        // Combines CastManager's base URL with the local path to build the address the renderer
        // loads. Load failures go to the error callback.
        val castPath = org.nanohttpd.webserver.d_2.N(baseUrl, filePath)
        Log.d("Ostrander", "MainActivity: onActivityResult castPath -> $castPath")
        rendererModel?.loadMedia(castPath) { error ->
            builder.callbacks?.notifyError(error)
        }
    }

    /**
     * 停止投屏
     */
    fun disconnect() {
        CastManager.instance.disconnect()
    }

    /**
     * 播放
     */
    fun play() {
        rendererModel?.play { }
    }

    /**
     * 暂停
     */
    fun pause() {
        rendererModel?.pause()
    }

    /**
     * 跳转
     */
    fun seek(time: Long) {
        rendererModel?.seek(time)
    }

    /**
     * 播放/暂停
     */
    fun togglePlayPause() {
        // Plays only when the model reports stopped. Any other state, and a missing model, takes
        // the pause branch.
        if (rendererModel?.isStopped() == true) {
            play()
        } else {
            pause()
        }
    }

    /**
     * 音量+
     */
    fun volumeUp() {
        if (busy) return
        busy = true
        // Steps by one and stays within 0..100: 42 becomes 43, while 100 stays 100.
        if (volume < 100) volume++ else volume = 100
        rendererModel?.setVolume(volume, { busy = false }, { busy = false })
    }

    /**
     * 音量-
     */
    fun volumeDown() {
        if (busy) return
        busy = true
        if (volume > 0) volume-- else volume = 0
        rendererModel?.setVolume(volume, { busy = false }, { busy = false })
    }

    /**
     * 设置音量
     * @param volume 音量
     */
    fun setVolumeLevel(volume: Int?) {
        // Sets an absolute level directly, bypassing the busy guard and the local volume field.
        rendererModel?.setVolumeLevel(volume)
        lastValue = volume
    }

    /**
     * 设置渲染器回调
     */
    fun setCallbacks(onReady: () -> Unit, onError: (String) -> Unit) {
        rendererModel?.setCallbacks(onReady, onError)
    }

    class MRControlBuilder {
        var callbacks: MRControlCallbacks? = null
            private set

        /**
         * Each call starts from a fresh MRControlCallbacks, so handlers from an earlier call are
         * discarded. Because the control reads builder.callbacks at each event, reconfiguring
         * after build() still takes effect.
         */
        fun configureCallbacks(result: (MRControlCallbacks) -> Unit) {
            val controlCallbacks = MRControlCallbacks()
            result(controlCallbacks)
            callbacks = controlCallbacks
        }

        fun build(): MRControl {
            return MRControl(this)
        }
    }

    /**
     * 渲染器回调
     */
    class MRControlCallbacks {
        /**
         * volumeCallback is assigned through setVolumeCallback; notifyVolumeChanged has no effect
         * until it is set.
         */
        private var volumeCallback: ((Int) -> Unit)? = null
        /**
         * Every handler starts null, and each notify method does nothing until its setter has run.
         * Setters replace any earlier handler.
         */
        private var endedCallback: (() -> Unit)? = null
        private var transportStateCallback: ((TransportState) -> Unit)? = null
        private var playingCallback: ((Boolean) -> Unit)? = null
        private var pausedCallback: (() -> Unit)? = null
        private var readyCallback: (() -> Unit)? = null
        private var progressCallback: ((Int, Int) -> Unit)? = null
        private var errorCallback: ((String) -> Unit)? = null

        fun setVolumeCallback(callback: (Int) -> Unit) {
            volumeCallback = callback
        }

        fun setEndedCallback(callback: () -> Unit) {
            endedCallback = callback
        }

        fun setErrorCallback(callback: (String) -> Unit) {
            errorCallback = callback
        }

        fun setProgressCallback(callback: (Int, Int) -> Unit) {
            progressCallback = callback
        }

        fun setPlayingCallback(callback: (Boolean) -> Unit) {
            playingCallback = callback
        }

        fun setTransportStateCallback(callback: (TransportState) -> Unit) {
            transportStateCallback = callback
        }

        fun setReadyCallback(callback: () -> Unit) {
            readyCallback = callback
        }

        fun setPausedCallback(callback: () -> Unit) {
            pausedCallback = callback
        }

        fun notifyVolumeChanged(volume: Int) {
            volumeCallback?.invoke(volume)
        }

        fun notifyEnded() {
            endedCallback?.invoke()
        }

        fun notifyTransportStateChanged(transportState: TransportState) {
            transportStateCallback?.invoke(transportState)
        }

        fun notifyError(errorMsg: String) {
            errorCallback?.invoke(errorMsg)
        }

        fun notifyReady() {
            readyCallback?.invoke()
        }

        fun notifyPaused() {
            pausedCallback?.invoke()
        }

        fun notifyProgress(position: Int, duration: Int) {
            progressCallback?.invoke(position, duration)
        }

        fun notifyPlayingChanged(playing: Boolean) {
            playingCallback?.invoke(playing)
        }
    }
}
