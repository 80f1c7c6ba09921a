/* Stand-in for the un4seen BASS audio library (com.un4seen.bass.BASS; no native code here). Only the
 * members the project calls. Streams are made from PCM WAV files, which are decoded for real (length,
 * position, BASS_ChannelGetData samples); a file it can't decode fails with BASS_ERROR_FILEOPEN,
 * BASS_ERROR_FILEFORM or BASS_ERROR_FORMAT. The output device is a plain stand-in: BASS_Init records it,
 * and a playing channel's position moves with the wall clock (times its tempo) until its end, where it
 * stops. Effects keep their parameters per effect handle; the volume and damp effects change decoded
 * samples. Constant values are this stand-in's own. The engine is in Engine.java. */
package com.un4seen.bass;

import java.nio.ByteBuffer;

/**
 * Exposes the BASS calls the program uses on top of Engine. It opens only WAV files, unlike BASS,
 * which also decodes formats such as MP3 and Ogg Vorbis. No sound ever reaches a device.
 * BASS_GetVersion gives a fixed number instead of the loaded library's version.
 */
public class BASS {

    // error codes (BASS_ErrorGetCode)
    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_MEM = 1;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_DRIVER = 3;
    public static final int BASS_ERROR_BUFLOST = 4;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_FORMAT = 6;
    public static final int BASS_ERROR_POSITION = 7;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_START = 9;
    public static final int BASS_ERROR_ALREADY = 14;
    public static final int BASS_ERROR_NOCHAN = 18;
    public static final int BASS_ERROR_ILLTYPE = 19;
    public static final int BASS_ERROR_ILLPARAM = 20;
    public static final int BASS_ERROR_NO3D = 21;
    public static final int BASS_ERROR_NOEAX = 22;
    public static final int BASS_ERROR_DEVICE = 23;
    public static final int BASS_ERROR_NOPLAY = 24;
    public static final int BASS_ERROR_FREQ = 25;
    public static final int BASS_ERROR_NOTFILE = 27;
    public static final int BASS_ERROR_NOHW = 29;
    public static final int BASS_ERROR_EMPTY = 31;
    public static final int BASS_ERROR_NONET = 32;
    public static final int BASS_ERROR_CREATE = 33;
    public static final int BASS_ERROR_NOFX = 34;
    public static final int BASS_ERROR_NOTAVAIL = 37;
    public static final int BASS_ERROR_DECODE = 38;
    public static final int BASS_ERROR_DX = 39;
    public static final int BASS_ERROR_TIMEOUT = 40;
    public static final int BASS_ERROR_FILEFORM = 41;
    public static final int BASS_ERROR_SPEAKER = 42;
    public static final int BASS_ERROR_VERSION = 43;
    public static final int BASS_ERROR_CODEC = 44;
    public static final int BASS_ERROR_ENDED = 45;
    public static final int BASS_ERROR_BUSY = 46;

    // channel attributes
    /** Panning, -1 (left) .. 1 (right); kept on any channel. */
    public static final int BASS_ATTRIB_PAN = 3;

    // position modes
    public static final int BASS_POS_BYTE = 0;
    /** BASS_ChannelSetPosition on a file stream: where decoding ends. */
    public static final int BASS_POS_END = 0x10;

    // stream flags
    /** Samples are 32-bit float (16-bit integer otherwise). */
    public static final int BASS_SAMPLE_FLOAT = 0x100;
    /** The stream is read with BASS_ChannelGetData instead of played. */
    public static final int BASS_STREAM_DECODE = 0x200000;

    private static final int VERSION = 0x02040000;

    /** Parameters of the DX8 parametric equalizer effect (kept, not applied). */
    public static class BASS_DX8_PARAMEQ {
    }

    /** Parameters of the DX8 reverb effect (kept, not applied). */
    public static class BASS_DX8_REVERB {
        public float fInGain;
        public float fReverbMix;
        public float fReverbTime;
        public float fHighFreqRTRatio;
    }

    /** Volume effect: the volume ramps from fCurrent (negative: the current volume) to fTarget over fTime
     *  seconds of the channel's data; reading the parameters gives the live volume in fCurrent. */
    public static class BASS_FX_VOLUME_PARAM {
        public float fTarget;
        public float fCurrent;
        public float fTime;
    }

    /** Records the output device (-1 default, 0 no sound, 1 the one device) and its rate. */
    public static boolean BASS_Init(int device, int freq, int flags) {
        synchronized (Engine.LOCK) {
            // Only -1, 0 and 1 are accepted here, unlike BASS, which takes the number of any
            // installed output device.
            if (device < -1 || device > 1) return Engine.fail(BASS_ERROR_DEVICE);
            if (freq <= 0) return Engine.fail(BASS_ERROR_FREQ);
            if (Engine.initialized) return Engine.fail(BASS_ERROR_ALREADY);
            Engine.initialized = true;
            Engine.device = device == -1 ? 1 : device;
            Engine.deviceFreq = freq;
            return Engine.ok();
        }
    }

    public static int BASS_GetVersion() {
        return VERSION;
    }

    /** The error of the calling thread's last BASS call (BASS_OK after a success). */
    public static int BASS_ErrorGetCode() {
        return Engine.lastError();
    }

    /** A stream over the WAV file at path (the file's bytes from offset on, length bytes of them or all
     *  when 0). A stream without BASS_STREAM_DECODE needs BASS_Init. Returns 0 on failure. */
    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        synchronized (Engine.LOCK) {
            if ((flags & BASS_STREAM_DECODE) == 0 && !Engine.initialized) return Engine.fail0(BASS_ERROR_INIT);
            if (file == null) return Engine.fail0(BASS_ERROR_FILEOPEN);
            Engine.WavSource wav;
            try {
                wav = Engine.WavSource.open(file, offset, length);
            } catch (Engine.Failure f) {
                return Engine.fail0(f.code);
            }
            return Engine.register(new Engine.FileChan(flags, wav));
        }
    }

    /** Frees a stream with its effects, encoders (their files are finished) and the sources it reads
     *  (a tempo stream's source, a mixer's sources). */
    public static boolean BASS_StreamFree(int handle) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return false;
            Engine.free(c);
            return Engine.ok();
        }
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return false;
            if (c.decode()) return Engine.fail(BASS_ERROR_DECODE);
            if (!Engine.initialized) return Engine.fail(BASS_ERROR_INIT);
            c.sync();
            long end = c.endFrame();
            if (restart || (end >= 0 && c.position() >= end)) c.move(0);
            c.playPos = c.position();
            c.lastNanos = System.nanoTime();
            // The channel is only marked as playing and no sound is produced. Its effects and
            // encoders get no data while it plays, unlike BASS, which feeds both from the played
            // data.
            c.state = Engine.PLAYING;
            return Engine.ok();
        }
    }

    public static boolean BASS_ChannelPause(int handle) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return false;
            if (c.decode()) return Engine.fail(BASS_ERROR_DECODE);
            c.sync();
            if (c.state == Engine.PAUSED) return Engine.fail(BASS_ERROR_ALREADY);
            if (c.state != Engine.PLAYING) return Engine.fail(BASS_ERROR_NOPLAY);
            c.state = Engine.PAUSED;
            return Engine.ok();
        }
    }

    /** A channel's sample rate (Hz), channel count and flags. */
    public static class BASS_CHANNELINFO {
        public int freq;
        public int chans;
        public int flags;
    }

    public static boolean BASS_ChannelGetInfo(int handle, BASS_CHANNELINFO info) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return false;
            info.freq = c.freq;
            info.chans = c.chans;
            info.flags = c.flags;
            return Engine.ok();
        }
    }

    /** 0 stopped, 1 playing, 3 paused. A decoding channel is "playing" until its data has ended. */
    public static int BASS_ChannelIsActive(int handle) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return Engine.STOPPED;
            Engine.ok();
            if (c.decode()) return c.atEnd() ? Engine.STOPPED : Engine.PLAYING;
            c.sync();
            // The stalled state (2) is never reported here, unlike BASS, where a playing channel
            // can stall.
            return c.state;
        }
    }

    /** Length in bytes of the channel's output (BASS_POS_BYTE); -1 with BASS_ERROR_NOTAVAIL for a mixer. */
    public static long BASS_ChannelGetLength(int handle, int mode) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return -1;
            // Only BASS_POS_BYTE is accepted here, while BASS also takes other modes such as
            // BASS_POS_MUSIC_ORDER.
            if (mode != BASS_POS_BYTE) {
                Engine.error(BASS_ERROR_ILLTYPE);
                return -1;
            }
            long len = c.length();
            if (len < 0) {
                Engine.error(BASS_ERROR_NOTAVAIL);
                return -1;
            }
            Engine.ok();
            return len * c.bytesPerFrame();
        }
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return -1;
            if (mode != BASS_POS_BYTE) {
                Engine.error(BASS_ERROR_ILLTYPE);
                return -1;
            }
            c.sync();
            Engine.ok();
            return c.position() * c.bytesPerFrame();
        }
    }

    /** BASS_POS_BYTE seeks (BASS_ERROR_POSITION outside 0..length); BASS_POS_END sets where a file
     *  stream's data ends (clipped to its length). */
    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return false;
            c.sync();
            if (pos < 0) return Engine.fail(BASS_ERROR_POSITION);
            long frame = pos / c.bytesPerFrame();
            if (mode == BASS_POS_BYTE) {
                if (!c.seek(frame)) return false;
                return Engine.ok();
            }
            if (mode == BASS_POS_END) {
                if (!(c instanceof Engine.FileChan)) return Engine.fail(BASS_ERROR_NOTAVAIL);
                ((Engine.FileChan) c).setEnd(frame);
                return Engine.ok();
            }
            return Engine.fail(BASS_ERROR_ILLTYPE);
        }
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return -1;
            if (pos < 0) {
                Engine.error(BASS_ERROR_ILLPARAM);
                return -1;
            }
            Engine.ok();
            return pos / (double) ((long) c.bytesPerFrame() * c.freq);
        }
    }

    /** Whole frames of the channel's output, in bytes (negative for negative seconds). */
    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return -1;
            if (Double.isNaN(pos) || Double.isInfinite(pos)) {
                Engine.error(BASS_ERROR_ILLPARAM);
                return -1;
            }
            Engine.ok();
            return (long) Math.floor(pos * c.freq + 1e-6) * c.bytesPerFrame();
        }
    }

    /** Decodes up to length bytes (whole frames, as far as the buffer has room from its position) of a
     *  decoding channel into buffer, little-endian, without moving the buffer's position. Returns the bytes
     *  written, or -1 with BASS_ERROR_ENDED at the end. Attached encoders get the same data. */
    public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return -1;
            if (!c.decode()) {
                Engine.error(BASS_ERROR_NOTAVAIL);
                return -1;
            }
            if (buffer == null || length < 0) {
                Engine.error(BASS_ERROR_ILLPARAM);
                return -1;
            }
            // length is a plain byte count here. In BASS, flag bits in it (such as
            // BASS_DATA_FFT512) ask for other data; here such bits are read as a huge length.
            int frames = Math.min(length, buffer.remaining()) / c.bytesPerFrame();
            if (frames == 0) {
                Engine.ok();
                return 0;
            }
            float[] samples = new float[frames * c.chans];
            int n = c.pull(samples, frames);
            if (n <= 0) {
                Engine.error(BASS_ERROR_ENDED);
                return -1;
            }
            byte[] bytes = Engine.toBytes(samples, n * c.chans, c.floatOut);
            buffer.duplicate().put(bytes);
            Engine.ok();
            return bytes.length;
        }
    }

    /** Known attributes: BASS_FX.BASS_ATTRIB_TEMPO (percent, above -100), BASS_ATTRIB_TEMPO_FREQ (Hz) and
     *  BASS_ATTRIB_TEMPO_PITCH (semitones, kept) on tempo streams, BASS_ATTRIB_PAN (kept) on any channel;
     *  others give BASS_ERROR_ILLTYPE. */
    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return false;
            // The pan value is stored but never applied to the samples, unlike BASS, which pans
            // the output.
            if (attrib == BASS_ATTRIB_PAN) {
                if (Float.isNaN(value) || value < -1f || value > 1f) return Engine.fail(BASS_ERROR_ILLPARAM);
                c.attribs.put(attrib, value);
                return Engine.ok();
            }
            if (attrib != BASS_FX.BASS_ATTRIB_TEMPO && attrib != BASS_FX.BASS_ATTRIB_TEMPO_PITCH
                    && attrib != BASS_FX.BASS_ATTRIB_TEMPO_FREQ) {
                // Attributes that BASS supports on every channel, such as volume and sample rate,
                // fail here with BASS_ERROR_ILLTYPE.
                return Engine.fail(BASS_ERROR_ILLTYPE);
            }
            if (!(c instanceof Engine.TempoChan)) return Engine.fail(BASS_ERROR_ILLTYPE);
            if (Float.isNaN(value) || (attrib == BASS_FX.BASS_ATTRIB_TEMPO && value <= -100f)
                    || (attrib == BASS_FX.BASS_ATTRIB_TEMPO_FREQ && value <= 0f)) {
                return Engine.fail(BASS_ERROR_ILLPARAM);
            }
            c.sync(); // the time played so far counts at the old tempo
            c.attribs.put(attrib, value);
            return Engine.ok();
        }
    }

    /** Sets an effect of the given type on a channel; returns its handle, or 0 (BASS_ERROR_ILLTYPE for
     *  an unknown type). Effects run in priority order, highest first. */
    public static int BASS_ChannelSetFX(int handle, int type, int priority) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return 0;
            // DX8 effect parameters are kept but never applied to the data, unlike BASS, which
            // runs those effects.
            Object params = Engine.newFxParams(type);
            if (params == null) return Engine.fail0(BASS_ERROR_ILLTYPE);
            Engine.Fx fx = new Engine.Fx(type, priority, c, params);
            fx.handle = Engine.newHandle();
            Engine.effects.put(fx.handle, fx);
            int at = 0;
            while (at < c.fx.size() && c.fx.get(at).priority >= priority) at++;
            c.fx.add(at, fx);
            Engine.ok();
            return fx.handle;
        }
    }

    public static boolean BASS_ChannelRemoveFX(int handle, int fx) {
        synchronized (Engine.LOCK) {
            Engine.Chan c = Engine.channel(handle);
            if (c == null) return false;
            Engine.Fx f = Engine.effects.get(fx);
            if (f == null || f.chan != c) return Engine.fail(BASS_ERROR_HANDLE);
            Engine.effects.remove(fx);
            c.fx.remove(f);
            return Engine.ok();
        }
    }

    /** Stores the structure's values for the effect (the structure must be the effect type's class). */
    public static boolean BASS_FXSetParameters(int handle, Object params) {
        synchronized (Engine.LOCK) {
            Engine.Fx f = Engine.effects.get(handle);
            if (f == null) return Engine.fail(BASS_ERROR_HANDLE);
            if (params == null || params.getClass() != f.params.getClass()) return Engine.fail(BASS_ERROR_ILLPARAM);
            f.set(params);
            return Engine.ok();
        }
    }

    /** Fills the structure with the effect's current values. */
    public static boolean BASS_FXGetParameters(int handle, Object params) {
        synchronized (Engine.LOCK) {
            Engine.Fx f = Engine.effects.get(handle);
            if (f == null) return Engine.fail(BASS_ERROR_HANDLE);
            if (params == null || params.getClass() != f.params.getClass()) return Engine.fail(BASS_ERROR_ILLPARAM);
            f.chan.sync();
            f.get(params);
            return Engine.ok();
        }
    }
}
