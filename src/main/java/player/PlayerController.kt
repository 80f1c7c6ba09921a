/*
 * Wraps one preview stream in a BASS tempo stream and reports every state change to a single
 * listener. load() builds the chain: a decode-only source stream feeds a tempo stream, and only
 * the tempo stream's handle is kept and played. Freeing the tempo stream also frees its source.
 * All other methods act on that handle and do nothing while it is 0. The state moves from idle to
 * prepared, then between playing and paused, and back to idle on release.
 */
package player

import audio.bass.BassUtils
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX

/**
 * Preview player over one BASS stream: a tempo stream over the decoded file, so tempo and pitch
 * can be set on it while it plays. Positions and durations are in milliseconds.
 */
class PlayerController {

    private var listener: PlayerListener? = null

    /** The tempo stream that plays; 0 while nothing is loaded. */
    var handle = 0
        private set

    var state = STATE_IDLE
        private set

    val position: Int
        get() = BassUtils.getPositionMs(handle)

    val duration: Int
        get() = BassUtils.getLengthMs(handle)

    fun setListener(listener: PlayerListener?) {
        this.listener = listener
    }

    /**
     * Opens the file, releasing any earlier one. Returns false when BASS can't open it; the state
     * then stays idle.
     */
    @Synchronized
    fun load(path: String): Boolean {
        // Frees any earlier stream first, which also tells the listener it went idle before the
        // new file is prepared.
        release()
        BassUtils.init()
        // The decode flag means this source is never played itself; the tempo stream pulls its
        // samples from it.
        val source = BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT)
        if (source == 0) {
            BassUtils.checkError("BASS_StreamCreateFile")
            return false
        }
        // With the free-source flag, freeing the tempo stream later frees this source too, so
        // release() only needs to free the handle.
        handle = BASS_FX.BASS_FX_TempoCreate(source, BASS.BASS_SAMPLE_FLOAT or BASS_FX.BASS_FX_FREESOURCE)
        // If the tempo stream fails, it never took ownership of the source, so the source has to
        // be freed here or it would leak.
        if (handle == 0) {
            BassUtils.checkError("BASS_FX_TempoCreate")
            BASS.BASS_StreamFree(source)
            return false
        }
        notifyState(STATE_PREPARED, false)
        return true
    }

    fun isPlaying(): Boolean = handle != 0 && BassUtils.isPlaying(handle)

    fun play() {
        // Skipping when already playing keeps the listener from getting a second PLAYING
        // notification with playStateChanged true.
        if (handle == 0 || isPlaying()) return
        BassUtils.play(handle)
        notifyState(STATE_PLAYING, true)
    }

    fun pause() {
        // isPlaying() is false for a 0 handle, so this check also covers the case where nothing is
        // loaded.
        if (!isPlaying()) return
        BassUtils.pause(handle)
        notifyState(STATE_PAUSED, true)
    }

    fun seekTo(position: Int) {
        if (handle == 0) return
        BassUtils.seekMs(handle, position)
    }

    /** Tempo change in percent (0 is the file's own speed). */
    fun setTempo(percent: Float) = BassUtils.setTempo(handle, percent)

    /** Pitch shift in semitones. */
    fun setPitch(semitones: Float) = BassUtils.setPitch(handle, semitones)

    /** Output volume, 1 is full; used to duck while another app holds audio focus. */
    fun setVolume(volume: Float) {
        if (handle == 0) return
        BASS.BASS_ChannelSetAttribute(handle, BASS_ATTRIB_VOL, volume)
    }

    @Synchronized
    fun release() {
        if (handle == 0) return
        // This is read before the stream is freed, because afterwards there is no handle left to
        // ask.
        val wasPlaying = isPlaying()
        BassUtils.free(handle)
        handle = 0
        notifyState(STATE_IDLE, wasPlaying)
    }

    private fun notifyState(state: Int, playStateChanged: Boolean) {
        // The state is set before the callback, so a listener that reads player.state sees the new
        // value.
        this.state = state
        listener?.onPlayerStateChanged(this, state, playStateChanged)
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PREPARED = 1
        const val STATE_PLAYING = 2
        const val STATE_PAUSED = 3

        /** BASS's volume attribute. */
        private const val BASS_ATTRIB_VOL = 2
    }
}
