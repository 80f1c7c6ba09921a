/*
 * Wraps static calls into the BASS audio library: setup, millisecond position and length, clamped
 * seeking, play and pause, tempo and pitch, file encoding and error text. Channels are plain int
 * handles, and several helpers return 0 or do nothing for handle 0. init() must succeed before
 * streams are created. Error reporting reads BASS_ErrorGetCode, which holds the result of the most
 * recent BASS call, so checkError and logError2 must run right after the call they describe.
 */
package audio.bass

import android.util.Log
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import com.un4seen.bass.BASSenc
import com.un4seen.bass.BASSenc_MP3
import com.un4seen.bass.BASSenc_OGG
import java.util.Locale

object BassUtils {

/**
 * This flag becomes true only when BASS_Init reports success, so each init() call retries until
 * one succeeds.
 */
private var initialized = false

@JvmStatic
fun getPositionMs(channel: Int): Int {
    if (channel == 0) {
        return 0;
    }

    // Converts the byte position to seconds in the channel's own format and then to whole
    // milliseconds, so 1.2345 s gives 1235 ms.
    val seconds = BASS.BASS_ChannelBytes2Seconds(
        channel,
        BASS.BASS_ChannelGetPosition(channel, BASS.BASS_POS_BYTE)
    )
    return Math.round(seconds * 1000).toInt()
}

@JvmStatic
fun getLengthMs(channel: Int): Int {
    if (channel == 0) {
        return 0;
    }

    // Uses the same conversion as getPositionMs, but starts from the channel's total byte length.
    val seconds = BASS.BASS_ChannelBytes2Seconds(
        channel,
        BASS.BASS_ChannelGetLength(channel, BASS.BASS_POS_BYTE)
    )
    return Math.round(seconds * 1000).toInt()
}

@JvmStatic
fun init(): Boolean {
    if (!initialized) {
        // Device -1 selects the default output at 44100 Hz with no flags; the versions are logged
        // whether or not setup succeeded.
        initialized = BASS.BASS_Init(-1, 44100, 0)

        val version = BASS.BASS_GetVersion()
        val fxversion = BASS_FX.BASS_FX_GetVersion()

        Log.d("BassUtils", "init: $initialized, version=$version, fxVersion=$fxversion")
    }
    return initialized
}

@JvmStatic
fun seekMs(channel: Int, position: Int) {
    // set position
    val oldPositionMs = getPositionMs(channel);
    // The old position is read before the seek so that it can be restored if the seek fails.
    val lengthMs = getLengthMs(channel);

    // Clamps the target to [0, length − 0.1 s]: on a 5000 ms channel, a request of 7000 ms becomes
    // 4.9 s and −300 ms becomes 0 s. A channel shorter than 100 ms gives a negative bound.
    val newPositionSeconds = Math.min(
        Math.max(position / 1000.0, 0.00),  // make sure it is positive
        lengthMs / 1000.0 - 0.10                   // and smaller than the length.
    )

    var newPositionBytes = BASS.BASS_ChannelSeconds2Bytes(channel, newPositionSeconds);
    BASS.BASS_ChannelSetPosition(channel, newPositionBytes, BASS.BASS_POS_BYTE);

    // The code reflects the set call, and on failure the earlier position is restored with
    // millisecond precision.
    if (BASS.BASS_ErrorGetCode() != 0) {
        // Seek failed, go back to the previous position.
        newPositionBytes = BASS.BASS_ChannelSeconds2Bytes(channel, (oldPositionMs / 1000.0));
        BASS.BASS_ChannelSetPosition(channel, newPositionBytes, BASS.BASS_POS_BYTE);
    }
}

@JvmStatic
fun isPlaying(handle: Int): Boolean {
    // A value of 1 is BASS_ACTIVE_PLAYING, so stalled and paused channels count as not playing.
    return BASS.BASS_ChannelIsActive(handle) == 1
}

@JvmStatic
fun play(handle: Int, restart: Boolean = false) {
    // When restart is true, playback starts from the beginning; when false, it resumes where it
    // stopped.
    BASS.BASS_ChannelPlay(handle, restart)
}

@JvmStatic
fun pause(handle: Int) {
    BASS.BASS_ChannelPause(handle)
}

@JvmStatic
fun logError2(msg: String) {
    val error = BASS.BASS_ErrorGetCode()

    Log.d("xxx", "logError($msg): $error")
}

@JvmStatic
fun checkError(func: String): Boolean {
    val error = BASS.BASS_ErrorGetCode()

    // Logs only on failure, and returns true when the last BASS call reported no error.
    if (error != 0) {
        Log.d("BassUtils", "checkError: $func:$error(${getErrorMessage(error)})",)
    }

    return error == 0
}

/**
 * Returns an English message to an error code.
 */
@JvmStatic
fun getErrorMessage(errorCode: Int): String {
    // Any code without its own case falls through to "Unknown Error".
    return when (errorCode) {
        BASS.BASS_OK -> "OK"
        BASS.BASS_ERROR_MEM -> "Memory Error"
        BASS.BASS_ERROR_FILEOPEN -> "Can\\'t open the file"
        BASS.BASS_ERROR_DRIVER -> "Can\\'t find a free/vaild driver"
        BASS.BASS_ERROR_BUFLOST -> "Sample Buffer was lost"
        BASS.BASS_ERROR_HANDLE -> "Invalid Handle"
        BASS.BASS_ERROR_FORMAT -> "Unsupported Sample Format"
        BASS.BASS_ERROR_POSITION -> "Invalid Position"
        BASS.BASS_ERROR_INIT -> "AudioLibrary Init Failure"
        BASS.BASS_ERROR_START -> "AudioLibrary Start Failure"
        BASS.BASS_ERROR_ALREADY -> "already Operation"
        BASS.BASS_ERROR_NOCHAN -> "Sample can\\'t get a free Channel"
        BASS.BASS_ERROR_ILLTYPE -> "Illegal type was specified"
        BASS.BASS_ERROR_ILLPARAM -> "Illegal parameter was specified"
        BASS.BASS_ERROR_NO3D -> "Unsupport 3D"
        BASS.BASS_ERROR_NOEAX -> "Unsupport EAX"
        BASS.BASS_ERROR_DEVICE -> "Invalid Device"
        BASS.BASS_ERROR_NOPLAY -> "No Playing"
        BASS.BASS_ERROR_FREQ -> "Illegal Sample Rate"
        BASS.BASS_ERROR_NOTFILE -> "The Stream is Not a File Stream"
        BASS.BASS_ERROR_NOHW -> "No Hardware Voices Available"
        BASS.BASS_ERROR_EMPTY -> "The MOD music has no sequence data"
        BASS.BASS_ERROR_NONET -> "Internet Error"
        BASS.BASS_ERROR_CREATE -> "Couldn\\'t create the file"
        BASS.BASS_ERROR_NOFX -> "Effects are not available"
        BASS.BASS_ERROR_NOTAVAIL -> "Requested data is not available"
        BASS.BASS_ERROR_DECODE -> "The channel is a Decoding Channel"
        BASS.BASS_ERROR_DX -> "Unsupport OpenSLES"
        BASS.BASS_ERROR_TIMEOUT -> "Connection TimeOut"
        BASS.BASS_ERROR_FILEFORM -> "Unsupported File Format"
        BASS.BASS_ERROR_SPEAKER -> "Unavailable Speaker"
        BASS.BASS_ERROR_VERSION -> "Invalid Version"
        BASS.BASS_ERROR_CODEC -> "Codec is not available/supported"
        BASS.BASS_ERROR_ENDED -> "The channel/file has ended"
        BASS.BASS_ERROR_BUSY -> "Device Busy"
        2000 -> "Object Class Problem"
        else -> {
            "Unknown Error"
        }
    }
}

@JvmStatic
fun startEncoder(handle: Int, outputPath: String, codec: String): Int {
    // Zero is passed as the encoder flags for MP3 and OGG. It is also the result for an
    // unsupported codec, matching the 0 that BASS returns when an encoder fails to start.
    val unknownFormat = 0;
    // Matching ignores case through Locale.ROOT, so "MP3" and "mp3" pick the same encoder.
    val encodeHandle: Int = when (codec.lowercase(Locale.ROOT)) {
        "wav" -> {
            // WAV output writes plain PCM with no external encoder.
            val flags = BASSenc.BASS_ENCODE_PCM

            BASSenc.BASS_Encode_Start(handle, outputPath, flags, null, null);
        }

        "mp3" -> {
            BASSenc_MP3.BASS_Encode_MP3_StartFile(handle, null, unknownFormat, outputPath);
        }

        "ogg" -> {
            BASSenc_OGG.BASS_Encode_OGG_StartFile(handle, null, unknownFormat, outputPath);
        }

        else -> {
            unknownFormat
        }
    }

    // Callers get 0 for an unknown codec or a failed start.
    return encodeHandle

}

@JvmStatic
fun free(handle: Int) {
    BASS.BASS_StreamFree(handle)
}

@JvmStatic
fun createLoopingStream(path: String, loopStart: Int, loopEnd: Int): Int {
    var handle =
        BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT)

    val bytes = BASS.BASS_ChannelSeconds2Bytes(handle, loopEnd / 1000.0)

    // BASS_POS_END sets where decoding stops; for example, loopEnd 3000 becomes 3.0 s converted to
    // bytes in the stream's format.
    BASS.BASS_ChannelSetPosition(handle, bytes, BASS.BASS_POS_END)

    val startPos = BASS.BASS_ChannelSeconds2Bytes(handle, loopStart / 1000.0)
    // Decoding then starts at loopStart. The handle is never checked, so a failed open returns 0.
    BASS.BASS_ChannelSetPosition(handle, startPos, BASS.BASS_POS_BYTE)

    return handle
}

@JvmStatic
fun setPitch(handle: Int, value: Float) {
    // The pitch value is in semitones.
    setAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, value)
}

@JvmStatic
fun setTempo(handle: Int, value: Float) {
    // The tempo value is a percentage change, where 0 keeps the original speed.
    setAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO, value)
}

@JvmStatic
fun setAttribute(handle: Int, attribute: Int, value: Float) {
    // Handle 0 is ignored, so calls made before a stream exists are no-ops.
    if (handle == 0) {
        return
    }
    BASS.BASS_ChannelSetAttribute(handle, attribute, value)
}

@JvmStatic
fun dbToVolume(dB: Float): Float {
    // Maps linearly rather than logarithmically: −100 dB gives 0, 0 dB gives 1, and +20 dB gives
    // 1.2.
    return (dB + 100f) / 100f
}
}
