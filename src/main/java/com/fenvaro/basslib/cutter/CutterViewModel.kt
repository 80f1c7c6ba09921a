/*
 * It drives the cutter's preview and export from one shared state. openFile loads the path on an
 * IO coroutine. The player's PREPARED callback then fixes the duration and selects the whole file,
 * while loadWaveform decodes a separate BASS stream into amplitude points. play and the 50 ms tick
 * loop keep the playhead inside the part the export will keep. exportCut hands the current range,
 * fades, effects and mode to an AudioCutter and reports through progressLive and savedLive.
 * Setters using .value need the main thread, and update covers callbacks that arrive on other
 * threads.
 */
package com.fenvaro.basslib.cutter

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.audio.fx.BassChannelEffect
import com.un4seen.bass.BASS
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import player.PlayerController
import player.PlayerListener

/**
 * State of the ringtone cutter, shared by CutterActivity, its dialogs and the saved screen: the
 * opened file, the start and end of the selection (milliseconds), the mode, the sound settings, the
 * preview player and the export.
 *
 * Reverse true keeps the part between start and end (the waveform's trim mode); false removes it
 * and joins the two outer parts.
 */
class CutterViewModel(application: Application) : AndroidViewModel(application), PlayerListener {

    /**
     * Its listener is this model, set in init, and onCleared clears it before release.
     */
    private val player = PlayerController()
    /**
     * It is rebuilt for the new handle on every successful load and is null until then. A
     * playbackRate set earlier is therefore only stored, and openFile applies it.
     */
    private var gainEffect: BassChannelEffect? = null
    private var sourcePath: String? = null

    /**
     * These are written from onPlayerStateChanged, which may arrive off the main thread (see
     * update). They are read by the getters and the tick loop on the main thread.
     */
    @Volatile
    private var duration = 0
    @Volatile
    private var startPosition = 0
    @Volatile
    private var endPosition = 0
    private var reverse = true

    private var tickJob: Job? = null
    private var waveformJob: Job? = null
    private var exportJob: Job? = null

    private val _reverseLive = MutableLiveData(true)
    val reverseLive: LiveData<Boolean> get() = _reverseLive
    private val _startPositionLive = MutableLiveData<Int>()
    val startPositionLive: LiveData<Int> get() = _startPositionLive
    private val _endPositionLive = MutableLiveData<Int>()
    val endPositionLive: LiveData<Int> get() = _endPositionLive
    private val _positionLive = MutableLiveData<Int>()
    val positionLive: LiveData<Int> get() = _positionLive

    /** (player state, whether the playing flag changed); state 1 means the file is loaded. */
    private val _stateLive = MutableLiveData<Pair<Int, Boolean>>()
    val stateLive: LiveData<Pair<Int, Boolean>> get() = _stateLive

    /** (loaded fraction 0..1, amplitudes 0..100 of the loaded part). */
    private val _waveformLive = MutableLiveData<Pair<Float, List<Int>>>()
    val waveformLive: LiveData<Pair<Float, List<Int>>> get() = _waveformLive

    /** Export progress in percent. */
    private val _progressLive = MutableLiveData<Int>()
    val progressLive: LiveData<Int> get() = _progressLive

    /** False while an export runs, true once its file is complete. */
    private val _savedLive = MutableLiveData<Boolean>()
    val savedLive: LiveData<Boolean> get() = _savedLive

    private val _fadeInLive = MutableLiveData(0)
    val fadeInLive: LiveData<Int> get() = _fadeInLive
    private val _fadeOutLive = MutableLiveData(0)
    val fadeOutLive: LiveData<Int> get() = _fadeOutLive

    private val _pitchSemitonesLive = MutableLiveData(0f)
    val pitchSemitonesLive: LiveData<Float> get() = _pitchSemitonesLive
    private val _tempoPercentLive = MutableLiveData(0f)
    val tempoPercentLive: LiveData<Float> get() = _tempoPercentLive
    private val _playbackRateLive = MutableLiveData(1f)
    val playbackRateLive: LiveData<Float> get() = _playbackRateLive

    /** Pitch shift in semitones, -10..10. */
    val pitchSemitones: Float
        get() = _pitchSemitonesLive.value ?: 0f

    /** Tempo change in percent, -50..100 (0 is the file's own speed). */
    var tempoPercent: Float
        get() = _tempoPercentLive.value ?: 0f
        set(value) {
            // For example, 150 becomes 100 and -80 becomes -50. The clamped value goes to both the
            // player and the LiveData, so the two never disagree.
            val tempo = value.coerceIn(MIN_TEMPO, MAX_TEMPO)
            player.setTempo(tempo)
            _tempoPercentLive.value = tempo
        }

    /** Volume factor of the cut, 0..5 (1 keeps the volume). */
    var playbackRate: Float
        get() = _playbackRateLive.value ?: 1f
        set(value) {
            // For example, 7 becomes 5 and -1 becomes 0. Before a file is loaded gainEffect is
            // null, so only the LiveData changes.
            val volume = value.coerceIn(0f, MAX_VOLUME)
            gainEffect?.setGain(volume)
            _playbackRateLive.value = volume
        }

    private val audioManager =
        application.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Full and transient losses pause playback. A duck request
     * (AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) or regained focus changes nothing, so playback never
     * restarts by itself here.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            pause()
        }
    }

    init {
        player.setListener(this)
    }

    fun requestFocus() {
        // The deprecated stream-type overload registers focusListener. onCleared abandons focus
        // with this same instance, which is how AudioManager matches the two calls.
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * Loads the file into the preview player, selects all of it and reads its waveform.
     */
    fun openFile(path: String) {
        // The path is stored before the load starts, so exportCut uses it even when the load
        // fails.
        sourcePath = path
        viewModelScope.launch(Dispatchers.IO) {
            // On failure nothing else runs: no gain effect is created and no waveform is read.
            if (player.load(path)) {
                // The current playbackRate, tempo and pitch go onto the new handle, so settings
                // chosen before or between files carry over.
                gainEffect = BassChannelEffect(player.handle).apply { setGain(playbackRate) }
                player.setTempo(tempoPercent)
                player.setPitch(pitchSemitones)
                // This runs in the same IO coroutine after the player settings are applied.
                loadWaveform(path)
            }
        }
    }

    override fun onPlayerStateChanged(player: PlayerController, state: Int, playStateChanged: Boolean) {
        // Any PREPARED callback resets the selection to the whole file and replaces an earlier
        // range. For example, a duration of 30000 gives 0..30000.
        if (state == PlayerController.STATE_PREPARED) {
            // The range is set before the state goes out, so the observer of state 1 reads it.
            duration = player.duration
            startPosition = 0
            endPosition = duration
            update(_startPositionLive, startPosition)
            update(_endPositionLive, endPosition)
        }
        // This is sent for every state, prepared or not, after the range updates above.
        update(_stateLive, state to playStateChanged)
    }

    private suspend fun loadWaveform(path: String) {
        // A second, decode-only float stream is opened on the same path, so reading the waveform
        // never moves the preview player. A result of 0 means BASS could not open it.
        val stream = BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT)
        if (stream == 0) return
        try {
            val total = BASS.BASS_ChannelGetLength(stream, BASS.BASS_POS_BYTE)
            // This return is inside the try, so the finally block still frees the stream.
            if (total <= 0) return
            // One amplitude per block of whole float frames (stereo at most), WAVEFORM_POINTS in all.
            val block = (total / WAVEFORM_POINTS / 8 * 8).coerceAtLeast(8).toInt()
            // Worked example: a total of 3,528,000 bytes gives 3,528,000 / 400 = 8820, rounded
            // down to 8816. That makes 401 blocks, so the count can run slightly over
            // WAVEFORM_POINTS. A tiny file still gets blocks of at least 8 bytes.
            val buffer = ByteBuffer.allocate(block).order(ByteOrder.LITTLE_ENDIAN)
            val data = ArrayList<Int>()
            var read = 0L
            // The loop checks the model's scope, so clearing the model ends it and the finally
            // block frees the stream.
            while (viewModelScope.isActive) {
                val num = BASS.BASS_ChannelGetData(stream, buffer, block)
                // Zero and a negative error value both end the read.
                if (num <= 0) break
                read += num
                var peak = 0f
                // Only the num bytes actually read are scanned, so a short last block is not mixed
                // with earlier data. Channels are not separated: the peak covers every sample in
                // the block.
                for (i in 0 until num / 4) peak = maxOf(peak, abs(buffer.getFloat(i * 4)))
                // Float samples can exceed 1, so the peak is capped. For example, 0.437 gives 44
                // and 1.3 gives 100.
                data.add((min(peak, 1f) * 100).roundToInt())
                if (data.size % 20 == 0) {
                    // Every 20 points a copy is posted, so later adds never change a list an
                    // observer already holds. The fraction is capped at 1.
                    _waveformLive.postValue((read.toFloat() / total).coerceAtMost(1f) to ArrayList(data))
                }
            }
            // This line is also reached when the loop stops on cancellation, in which case it
            // posts the points read so far. The list is posted without a copy because nothing adds
            // to it afterwards.
            _waveformLive.postValue(1f to data)
        } finally {
            BASS.BASS_StreamFree(stream)
        }
    }

    fun isPlaying(): Boolean = player.isPlaying()

    fun getDuration(): Int = duration

    fun getStartPosition(): Int = startPosition

    fun getEndPosition(): Int = endPosition

    fun getPosition(): Int = player.position

    /** The shortest selection the handles allow: one second, or the whole file if shorter. */
    fun getCheckInterval(): Int = min(CHECK_INTERVAL, duration)

    /** Length of what the export keeps. */
    fun getRemainingDuration(): Long {
        // For example, with duration 30000 and range 5000..12000, reverse true gives 7000 and
        // false gives 23000.
        val selected = (endPosition - startPosition).toLong()
        return if (reverse) selected else duration - selected
    }

    fun setStartPosition(position: Int) {
        // The value is clamped only to 0..duration, so ordering against endPosition and the
        // getCheckInterval gap are left to the caller. Before a load the duration is 0, so every
        // value becomes 0.
        startPosition = position.coerceIn(0, duration)
        // This uses setValue, so it must be called on the main thread.
        _startPositionLive.value = startPosition
    }

    fun setEndPosition(position: Int) {
        endPosition = position.coerceIn(0, duration)
        _endPositionLive.value = endPosition
    }

    fun setReverse(reverse: Boolean) {
        // The playhead is not moved here. The next play call or tick applies the new mode.
        this.reverse = reverse
        _reverseLive.value = reverse
    }

    fun setFadeIn(ms: Int) {
        // For example, 15000 becomes 10000. Fades are read only by exportCut and are never passed
        // to the player.
        _fadeInLive.value = ms.coerceIn(0, MAX_FADE)
    }

    fun setFadeOut(ms: Int) {
        _fadeOutLive.value = ms.coerceIn(0, MAX_FADE)
    }

    fun setPitchSemitones(semitones: Float) {
        // For example, -12 becomes -10. The value is applied to the preview at once and read again
        // by exportCut.
        val pitch = semitones.coerceIn(-MAX_PITCH, MAX_PITCH)
        player.setPitch(pitch)
        _pitchSemitonesLive.value = pitch
    }

    fun togglePlayPause() {
        if (player.isPlaying()) pause() else play()
    }

    fun seekAndPlay(position: Int) {
        // play may override this seek. With reverse true and range 5000..12000, seeking to 2000
        // ends up at 5000.
        player.seekTo(position)
        play()
    }

    /**
     * Plays what the export keeps: from start to end, or around the removed part.
     */
    fun play() {
        // With reverse true and range 5000..12000, position 12000 restarts at 5000. With reverse
        // false, 8000 jumps to 12000, while 12000 itself plays on because until excludes the end.
        val position = player.position
        if (reverse) {
            if (position < startPosition || position >= endPosition) player.seekTo(startPosition)
        } else if (position in startPosition until endPosition) {
            player.seekTo(endPosition)
        }
        player.play()
        // The tick loop then enforces the same rules while playback continues.
        startTicking()
    }

    fun pause() {
        // The tick job is cancelled first, so it cannot post a position after the pause.
        tickJob?.cancel()
        player.pause()
    }

    private fun startTicking() {
        // Cancelling the old job keeps a single loop running. viewModelScope runs the new job on
        // the main dispatcher, so the .value setters inside are allowed.
        tickJob?.cancel()
        tickJob = viewModelScope.launch {
            while (isActive) {
                val position = player.position
                if (!player.isPlaying()) {
                    // The stream ran to its end.
                    _positionLive.value = position
                    // It sends the player's own state with the changed flag set, so stateLive
                    // observers see a play-state change.
                    _stateLive.value = player.state to true
                    break
                }
                if (reverse && position >= endPosition) {
                    // pause() cancels this same job. The seek and the position update below still
                    // run, and the loop ends at the next delay with the playhead on the start.
                    pause()
                    player.seekTo(startPosition)
                } else if (!reverse && position in startPosition until endPosition) {
                    // With reverse false, the removed part is skipped while playing. For example,
                    // 8000 within 5000..12000 jumps to 12000.
                    player.seekTo(endPosition)
                }
                _positionLive.value = player.position
                // A 50 ms delay gives about 20 position updates a second.
                delay(TICK_MS)
            }
        }
    }

    /**
     * Writes the cut to path in the given codec ("mp3", "wav", "ogg"). Progress goes to
     * progressLive and savedLive turns true once the file is complete.
     */
    fun exportCut(path: String, codec: String) {
        // These are reset on the main thread before the build, so observers see a fresh export
        // starting from 0.
        _savedLive.value = false
        _progressLive.value = 0
        // The builder gets plain ints and floats read now, so changing the range or effects later
        // does not alter this export.
        val cutter = AudioCutter.AudioCutterBuilder()
            .setSourcePath(sourcePath)
            .setTargetPath(path)
            .setTrimRange(duration, startPosition, endPosition)
            .setFadeTimes(_fadeInLive.value ?: 0, _fadeOutLive.value ?: 0)
            .setAudioEffects(playbackRate, tempoPercent, pitchSemitones)
            .setTrim(reverse)
            .setCodec(codec)
            .build()
        // A running export is cancelled but not deleted, so its file stays unless deleteFile is
        // called with its path.
        exportJob?.cancel()
        exportJob = viewModelScope.launch {
            // The callbacks use setValue, so encodeAudio must call them on the main thread.
            cutter.encodeAudio(object : AudioCutter.EncodeCallback {
                override fun onProgress(percent: Int) {
                    _progressLive.value = percent
                }

                override fun onComplete() {
                    // 100 is set even if the last onProgress reported less.
                    _progressLive.value = 100
                    _savedLive.value = true
                }
            })
        }
    }

    /**
     * Stops a running export and deletes its file (the saved screen closed before saving).
     */
    fun deleteFile(path: String?) {
        // The export is cancelled even when there is no path to delete.
        exportJob?.cancel()
        if (path.isNullOrEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            // Deleting a missing file returns false without throwing.
            File(path).delete()
        }
    }

    override fun onCleared() {
        super.onCleared()
        @Suppress("DEPRECATION")
        audioManager.abandonAudioFocus(focusListener)
        // This model is unhooked from the player before the player is released.
        player.setListener(null)
        player.release()
    }

    private fun <T> update(live: MutableLiveData<T>, value: T) {
        // postValue keeps only the latest value until the main thread runs it, so quick changes
        // from a worker thread can reach observers as one.
        if (Looper.myLooper() == Looper.getMainLooper()) live.value = value else live.postValue(value)
    }

    companion object {
        /**
         * CHECK_INTERVAL and MAX_FADE are in milliseconds and TICK_MS is the tick period. Tempo is
         * in percent, pitch in semitones and volume is a gain factor. WAVEFORM_POINTS is the
         * target point count.
         */
        private const val CHECK_INTERVAL = 1000
        private const val WAVEFORM_POINTS = 400
        private const val TICK_MS = 50L
        private const val MAX_FADE = 10000
        private const val MIN_TEMPO = -50f
        private const val MAX_TEMPO = 100f
        private const val MAX_PITCH = 10f
        private const val MAX_VOLUME = 5f
    }
}
