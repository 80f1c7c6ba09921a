/*
 * Renders part of one audio file to a new encoded file with BASS. The nested builder fills a
 * single CutterParams, and encodeAudio reads it on the IO dispatcher. It builds a decoding float
 * mixer that either keeps the range between startPosition and endPosition or joins the pieces
 * before and after that range. It wraps the mixer in a tempo stream that applies gain, tempo and
 * pitch, starts an encoder on that stream, and pulls data through it in 1024-byte reads, sending
 * progress and completion to EncodeCallback on the main dispatcher.
 */
package com.fenvaro.basslib.cutter

import audio.bass.BassUtils
import app.audio.fx.BassChannelEffect
import app.audio.fx.BassEncoder
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import com.un4seen.bass.BASSenc
import com.un4seen.bass.BASSmix
import java.nio.ByteBuffer
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cutter audio
 * @see app.audio.fx.BassChannelEffect
 * @see app.audio.fx.BassEncoder
 */
class AudioCutter(private val params: CutterParams) {
    /**
     * Encode audio
     */
    suspend fun encodeAudio(callback: EncodeCallback) {
        // If either path is null or empty, the method returns at once and neither callback is
        // called.
        val sourcePath = params.sourcePath
        if (sourcePath.isNullOrEmpty()) return

        val targetPath = params.targetPath
        if (targetPath.isNullOrEmpty()) return

        // Positions and times in params are milliseconds; each is divided by 1000.0 before BASS
        // turns it into a byte count in the mixer's 44100 Hz stereo float format, 352,800 bytes
        // per second.
        withContext(Dispatchers.IO) {
            //Bass add mixer
            val mixStream = BASSmix.BASS_Mixer_StreamCreate(
                "44100".toInt(),
                "2".toInt(),
                BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT
            )
            //Trim audio return end sampling
            val byteLength =
                if (params.isTrim) {
                    //Add trim source
                    val channelA = BassUtils.createLoopingStream(
                        sourcePath,
                        params.startPosition,
                        params.endPosition
                    )
                    BASSmix.BASS_Mixer_StreamAddChannel(
                        mixStream, channelA,
                        8192
                    )
                    // Expected output length when trimming is the kept span; for start 10000 and
                    // end 25000 this is 15 seconds, or 5,292,000 bytes.
                    BASS.BASS_ChannelSeconds2Bytes(
                        mixStream,
                        (params.endPosition - params.startPosition) / 1000.0
                    )
                } else {
                    //Concatenate audio return end sampling
                    val channelA =
                        BassUtils.createLoopingStream(sourcePath, 0, params.startPosition)
                    // The second piece runs from endPosition to duration, so the cut range itself
                    // is left out.
                    val channelB = BassUtils.createLoopingStream(
                        sourcePath,
                        params.endPosition,
                        params.duration
                    )
                    BASSmix.BASS_Mixer_StreamAddChannel(
                        mixStream,
                        channelA,
                        8192
                    )
                    // The second piece is placed at the mixer byte offset for startPosition, so it
                    // begins where the first piece ends and the two play back to back.
                    BASSmix.BASS_Mixer_StreamAddChannelEx(
                        mixStream,
                        channelB,
                        8192,
                        BASS.BASS_ChannelSeconds2Bytes(
                            mixStream,
                            params.startPosition / 1000.0
                        ), 0
                    )
                    // Expected output length when joining is duration minus the removed span; for
                    // duration 60000, start 10000 and end 25000 this is 45 seconds.
                    BASS.BASS_ChannelSeconds2Bytes(
                        mixStream, (params.duration - (params.endPosition - params.startPosition))
                                / 1000.0
                    )
                }
            //Bass add tempo
            val tempeStream = BASS_FX.BASS_FX_TempoCreate(
                mixStream,
                BASS.BASS_STREAM_DECODE or BASS.BASS_SAMPLE_FLOAT or BASS_FX.BASS_FX_FREESOURCE
            )

            //Initialize channel effect
            val channelEffect = BassChannelEffect(tempeStream)
            //Bass set gain
            channelEffect.setGain(params.gain)

            //Bass set tempo
            BassUtils.setTempo(tempeStream, params.tempo)

            //Bass set pitch
            BassUtils.setPitch(tempeStream, params.pitch)

            // Both fade lengths are set before fadeIn is called; fadeOut is called later from the
            // read loop.
            val encoder = BassEncoder(tempeStream)
            encoder.setFadeInDuration(params.fadeInTime)
            encoder.setFadeOutDuration(params.fadeOutTime)

            encoder.fadeIn()

            val encodeChannel =
                BassUtils.startEncoder(tempeStream, targetPath, params.codec)
            // A zero handle means the encoder did not start; the method logs and returns without
            // calling onComplete.
            if (encodeChannel == 0) {
                BassUtils.logError2("Encode")
                return@withContext
            }

            // Byte counts are scaled by the value dbToVolume returns for params.tempo, so progress
            // and the fade-out point are judged on that scale, not on raw bytes read.
            val tempo = BassUtils.dbToVolume(params.tempo)
            val fadeOutByteLength =
                BASS.BASS_ChannelSeconds2Bytes(tempeStream, params.fadeOutTime / 1000.0)
            var isContinue = true
            var percent = 0
            var sumBytes = 0
            var num: Int
            val buffer = ByteBuffer.allocate(1024)
            do {
                num = BASS.BASS_ChannelGetData(tempeStream, buffer, buffer.limit())
                // A zero or negative count from the read ends the loop.
                if (num <= 0) {
                    //encode complete
                    break
                }
                sumBytes += (num * tempo).toInt()
                // Percent is rounded and capped at 100, since the scaled sum can pass byteLength;
                // with byteLength 5,292,000 and sumBytes 2,646,000 it is 50.
                val newPercent = min(
                    (sumBytes * 1.0f / byteLength * 100).roundToInt(),
                    100
                )
                // The callback fires only when the whole-number percent changes, and each call
                // switches to the main dispatcher.
                if (percent != newPercent) {
                    percent = newPercent
                    withContext(Dispatchers.Main) {
                        callback.onProgress(percent)
                    }
                }

                // Start the fade out once the remaining bytes fit in the fade out length
                if (sumBytes >= byteLength - fadeOutByteLength * tempo && isContinue) {
                    // Clearing isContinue makes fadeOut run only once, on the first read at or
                    // past the threshold.
                    encoder.fadeOut()
                    isContinue = false
                }
            } while (true)

            // The tempo stream was made with BASS_FX_FREESOURCE, so freeing it also frees the
            // mixer under it.
            BASS.BASS_StreamFree(tempeStream)
            BASSenc.BASS_Encode_Stop(encodeChannel)
            withContext(Dispatchers.Main) {
                callback.onComplete()
            }
        }
    }

    /**
     * Each setter writes into one CutterParams and returns the builder; build passes that same
     * instance to the cutter, so setters called after build still change it.
     */
    class AudioCutterBuilder {
        private val params = CutterParams()
        fun setTrimRange(duration: Int, startPosition: Int, endPosition: Int): AudioCutterBuilder {
            params.duration = duration
            params.startPosition = startPosition
            params.endPosition = endPosition
            return this
        }

        fun setFadeTimes(fadeInTime: Int, fadeOutTime: Int): AudioCutterBuilder {
            params.fadeInTime = fadeInTime
            params.fadeOutTime = fadeOutTime
            return this
        }

        fun setAudioEffects(gain: Float, tempo: Float, pitch: Float): AudioCutterBuilder {
            params.gain = gain
            params.tempo = tempo
            params.pitch = pitch
            return this
        }

        fun setSourcePath(sourcePath: String?): AudioCutterBuilder {
            params.sourcePath = sourcePath
            return this
        }

        fun setTargetPath(targetPath: String?): AudioCutterBuilder {
            params.targetPath = targetPath
            return this
        }

        /**
         * True keeps the range between the positions; false removes it and joins what lies on each
         * side.
         */
        fun setTrim(trim: Boolean): AudioCutterBuilder {
            params.isTrim = trim
            return this
        }

        fun setCodec(codec: String): AudioCutterBuilder {
            params.codec = codec
            return this
        }

        fun build(): AudioCutter {
            return AudioCutter(params)
        }
    }

    /**
     * Progress and completion of encodeAudio, both called on the main thread.
     */
    interface EncodeCallback {
        fun onProgress(percent: Int)
        fun onComplete()
    }

    /**
     * By default the range is kept, with gain 1.0, zero tempo and pitch, no fades and mp3 output;
     * the positions start at zero, so an unset range gives an empty trim.
     */
    class CutterParams {
        var sourcePath: String? = null
        var targetPath: String? = null
        var isTrim = true
        var duration = 0
        var startPosition = 0
        var endPosition = 0

        var gain = 1.0f
        var tempo = 0f
        var pitch = 0f

        var fadeInTime = 0
        var fadeOutTime = 0
        var codec: String = "mp3"

        override fun toString(): String {
            return "CutterParams(sourcePath=$sourcePath, targetPath=$targetPath, isTrim=$isTrim, duration=$duration, startPosition=$startPosition, endPosition=$endPosition, gain=$gain, tempo=$tempo, pitch=$pitch, fadeInTime=$fadeInTime, fadeOutTime=$fadeOutTime, codec='$codec')"
        }
    }
}
