package com.fenvaro.cast_component

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.cast_component.model.MediaRendererModel
import model.MediaType
import enums.TransportState
import listener.RendererListener
import manager.AppContextHolder
import app.http.CastFileServer

@Suppress("unused")
class CastController(private val builder: CastBuilder) :
    DefaultLifecycleObserver,
    RendererListener {

    private var rendererModel: MediaRendererModel? = null

    private var playbackSpeed: Int? = null

    /**
     * The speed field starts at 0 rather than null, so before any setPlaybackSpeed call it reads
     * as 0.
     */
    init {
        playbackSpeed = 0
        rendererModel = AppContextHolder.model
        // A model already held by AppContextHolder is reused; a new one is created only when none
        // exists and device info is present. With neither, the error is reported and every later
        // call becomes a no-op through the null-safe calls.
        if (rendererModel == null) {
            val deviceInfo = AppContextHolder.currentDevice
            if (deviceInfo == null)
                builder.callbacks?.notifyError("MediaRendererModel is null.....")
            else
                rendererModel = AppContextHolder.getInstance().createModel(deviceInfo)
        }
        rendererModel?.setListener(this)
        val type = AppContextHolder.mediaType
        // Volume and mute listeners are installed only for video and audio; for other media types
        // the cached volume stays at 0 and muted stays false.
        if (type == MediaType.VIDEO || type == MediaType.AUDIO) {

            rendererModel?.setVolumeListener { v: Int ->
                volume = v
                builder.callbacks?.notifyVolumeChanged(v)
            }
            rendererModel?.setMuteListener { v: Boolean ->
                muted = v
            }
        }
    }

    override fun onSourceSet() {
        builder.callbacks?.notifyConnected()
    }


    override fun onPlayingChanged(isPlaying: Boolean) {
        builder.callbacks?.notifyPlayingChanged(isPlaying)
    }

    override fun onProgressChanged(currentMs: Int, durationMs: Int) {
        builder.callbacks?.notifyProgress(currentMs, durationMs)
    }


    /**
     * Casts a local file: the file is turned into a served URL and set as the
     * renderer's transport URI. A failure is reported as "cast_set_uri_error".
     */
    fun castFile(filePath: String) {
        // The local path is turned into a castable address before it is handed to the renderer;
        // the same value is stored and then set as the transport URI.
        val castPath = CastFileServer.getCastUrl(AppContextHolder.getContext(), filePath)
        Log.d("Alex", "MainActivity: onActivityResult castPath -> $castPath")
        rendererModel?.castFilePath = castPath
        rendererModel?.setAVTransportUri(castPath, error = {
            builder.callbacks?.notifyError("cast_set_uri_error")
        })
    }


    /**
     * Passes the given success and error callbacks to the renderer model's stop call.
     */
    fun setCompletionListener(onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Despite the name, this issues a stop on the renderer and only forwards the two callbacks
        // to it.
        rendererModel?.stop(onSuccess, onError)
    }

    /**
     * Toggles playback for the current media.
     *
     * This method checks whether media is currently playing. If it is, it pauses playback;
     * otherwise, it resumes playing the media.
     *
     *
     * @see com.fenvaro.cast_component.CastController.pause
     * @see com.fenvaro.cast_component.CastController.play
     */

    fun togglePlayback() {
        // Does nothing when no renderer model exists; otherwise the current playing state picks
        // pause or play.
        rendererModel?.let {
            if (it.isPlaying) {
                pause()
            } else {
                play()
            }
        }
    }

    /**
     * Stops any ongoing media playback or casting session.
     */
    fun stopCasting() {
        AppContextHolder.getInstance().stopDiscovery()
    }


    /**
     * Pauses the current playback on the media renderer.
     *
     */
    fun pause() {
        // Pause errors are discarded here, unlike castFile, which reports its failure through the
        // error callback.
        rendererModel?.pause(error = { })
    }

    /**
     * Resumes playback of the current media on the media renderer.
     */
    fun play() {
        rendererModel?.play()
    }

    /**
     * Seeks to a specified position in the current media playback.
     */
    fun seekTo(position: Long) {
        rendererModel?.seek(position)
    }

    /**
     * Stores the given value and passes it on to the renderer model.
     */
    fun setPlaybackSpeed(speed: Int?) {
        // The value is the position the screen shows; the renderer model compares it with the
        // track length to tell a finished track from a stopped one. The local field keeps it too.
        rendererModel?.duration = speed
        playbackSpeed = speed
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val type = AppContextHolder.mediaType
        // Polling is restarted on every resume, but only for video and audio, matching the
        // listener setup in init.
        if (type == MediaType.VIDEO || type == MediaType.AUDIO) {
            rendererModel?.startPolling()
            rendererModel?.getTransportInfo(null, true)
        }
    }


    /**
     * Cached volume on a 0..100 scale; updated by the renderer's volume listener and stepped by
     * one by the volume buttons.
     */
    private var volume = 0
    private var muted = false


    override fun onPlaybackEnded() {
        builder.callbacks?.notifyCompletion()
    }

    override fun onTransportStateChanged(transportState: TransportState) {
        builder.callbacks?.notifyTransportState(transportState)
    }

    override fun onTrackEnded() {
        builder.callbacks?.notifyStopped()
    }

    override fun onError(errorMsg: String) {
        builder.callbacks?.notifyError(errorMsg)
    }

    // Set while a volume request is in flight; further presses are ignored until it finishes.
    private var busy = false

    fun decreaseVolume() {
        // Drops presses while a request is pending, so rapid taps send one request at a time
        // instead of racing. If no model exists, busy is set and never cleared, so later presses
        // are ignored.
        if (busy) return
        busy = true
        // Steps down by one and never goes below 0, e.g. 0 stays 0 and 5 becomes 4.
        if (volume > 0) volume-- else volume = 0
        rendererModel?.setVolume(
            volume,
            success = { busy = false },
            error = { busy = false }
        )
    }

    fun increaseVolume() {
        if (busy) return
        busy = true
        // Steps up by one and never goes above 100, e.g. 100 stays 100 and 42 becomes 43.
        if (volume < 100) volume++ else volume = 100
        rendererModel?.setVolume(
            volume,
            success = { busy = false },
            error = { busy = false }
        )
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregisters from the owner's lifecycle so a destroyed owner does not keep this
        // controller.
        owner.lifecycle.removeObserver(this)
    }

    class CastBuilder() {
        private var _callbacks: CastCallbacks? = null

        val callbacks: CastCallbacks?
            get() = _callbacks


        /**
         * Callbacks are filled in by the caller before being stored, so they are in place before
         * build() creates the controller and its init can report an error.
         */
        fun configure(result: (CastCallbacks) -> Unit): CastBuilder {
            val created = CastCallbacks()
            result(created)
            _callbacks = created
            return this
        }

        fun build(): CastController {
            return CastController(this)
        }

    }

    class CastCallbacks {
        private var connectedListener: (() -> Unit)? = null
        private var completionListener: (() -> Unit)? = null
        private var transportListener: ((TransportState) -> Unit)? = null
        private var stopListener: (() -> Unit)? = null
        private var volumeListener: ((Int) -> Unit)? = null
        private var errorListener: ((String) -> Unit)? = null
        private var progressListener: ((Int, Int) -> Unit)? = null
        private var playingListener: ((Boolean) -> Unit)? = null

        fun notifyConnected() {
            connectedListener?.invoke()
        }

        fun notifyCompletion() {
            completionListener?.invoke()
        }

        fun notifyTransportState(transportState: TransportState) {
            transportListener?.invoke(transportState)
        }

        fun notifyStopped() {
            stopListener?.invoke()
        }

        fun notifyVolumeChanged(volume: Int) {
            volumeListener?.invoke(volume)
        }

        fun notifyError(errorMsg: String) {
            errorListener?.invoke(errorMsg)
        }

        fun notifyProgress(currentMs: Int, durationMs: Int) {
            progressListener?.invoke(currentMs, durationMs)
        }

        fun notifyPlayingChanged(isPlaying: Boolean) {
            playingListener?.invoke(isPlaying)
        }

        fun setConnectedListener(callback: () -> Unit) {
            this.connectedListener = callback
        }

        fun setCompletionListener(callback: () -> Unit) {
            this.completionListener = callback
        }

        fun setTransportListener(callback: (TransportState) -> Unit) {
            this.transportListener = callback
        }

        fun setStopListener(callback: () -> Unit) {
            this.stopListener = callback
        }

        fun setErrorListener(callback: (String) -> Unit) {
            this.errorListener = callback
        }

        fun setProgressListener(callback: (Int, Int) -> Unit) {
            this.progressListener = callback
        }

        fun setPlayingListener(callback: (Boolean) -> Unit) {
            this.playingListener = callback
        }
    }

}
