/* Stand-in for the un4seen BASS audio library (no native code here): the engine behind BASS, BASS_FX,
 * BASSmix and BASSenc. It holds the handle tables (channels, effects, encoders) and the last error code of
 * each thread, reads PCM WAV files for real (RIFF/WAVE: 8/16/24/32-bit integer, 32/64-bit float, any channel
 * count and rate), runs tempo and mixer streams on the decoded samples, applies the volume and damp
 * effects, and writes encoder output as RIFF/WAVE files, or as MP3 through jump3r (de.sciss:jump3r, a pure-Java
 * MP3 encoder). There is no output device: a playing channel only
 * moves its position with the wall clock. Package-private: callers use the public classes. */
package com.un4seen.bass;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFormat;

import de.sciss.jump3r.lowlevel.LameEncoder;

/**
 * Backs the public BASS classes with handle tables, per-thread error codes, WAV decoding,
 * resampled tempo and mixer streams, and WAV or MP3 encoding. Of the effects, only volume and damp
 * touch samples; the DX8 effects and the other BFX effects are not applied, unlike the libraries,
 * which run them. A playing channel only moves its position with the clock and is never read.
 */
final class Engine {
    private Engine() {
    }

    /** One lock for every table and channel: thread-safe enough for a stand-in. */
    static final Object LOCK = new Object();

    /** Channel states as BASS_ChannelIsActive reports them (callers compare "playing" with 1). */
    static final int STOPPED = 0;
    static final int PLAYING = 1;
    static final int PAUSED = 3;

    /** Effect types: the numbers app.audio.fx.BassEffect passes to BASS_ChannelSetFX. */
    static final int FX_DX8_PARAMEQ = 7;
    static final int FX_DX8_REVERB = 8;
    static final int FX_VOLUME = 9;
    static final int FX_BFX_ROTATE = 65536;
    static final int FX_BFX_PEAKEQ = 65540;
    static final int FX_BFX_DAMP = 65544;
    static final int FX_BFX_AUTOWAH = 65545;
    static final int FX_BFX_PHASER = 65547;
    static final int FX_BFX_CHORUS = 65549;
    static final int FX_BFX_APF = 65550;
    static final int FX_BFX_DISTORTION = 65552;
    static final int FX_BFX_BQF = 65555;
    static final int FX_BFX_ECHO4 = 65556;
    static final int FX_BFX_FREEVERB = 65558;

    static final Map<Integer, Chan> channels = new HashMap<>();
    static final Map<Integer, Fx> effects = new HashMap<>();
    static final Map<Integer, Encoder> encoders = new HashMap<>();
    private static int nextHandle = 1;

    static boolean initialized;
    static int device;
    static int deviceFreq;

    private static final ThreadLocal<int[]> LAST_ERROR = ThreadLocal.withInitial(() -> new int[1]);

    static void error(int code) {
        LAST_ERROR.get()[0] = code;
    }

    static int lastError() {
        return LAST_ERROR.get()[0];
    }

    static boolean ok() {
        error(BASS.BASS_OK);
        return true;
    }

    static boolean fail(int code) {
        error(code);
        return false;
    }

    static int fail0(int code) {
        error(code);
        return 0;
    }

    static int newHandle() {
        return nextHandle++;
    }

    static int register(Chan c) {
        c.handle = newHandle();
        channels.put(c.handle, c);
        error(BASS.BASS_OK);
        return c.handle;
    }

    /** The channel of a handle, or null with BASS_ERROR_HANDLE. */
    static Chan channel(int handle) {
        Chan c = channels.get(handle);
        if (c == null) error(BASS.BASS_ERROR_HANDLE);
        return c;
    }

    /** Frees a channel, its effects and encoders (finishing their files), and the sources it owns. */
    static void free(Chan c) {
        channels.remove(c.handle);
        c.freed = true;
        c.state = STOPPED;
        for (Encoder e : new ArrayList<>(c.encoders)) {
            encoders.remove(e.handle);
            e.finish();
        }
        c.encoders.clear();
        for (Fx f : c.fx) effects.remove(f.handle);
        c.fx.clear();
        c.close();
        for (Chan s : c.sources()) {
            if (!s.freed) free(s);
        }
    }

    // ---------------------------------------------------------------- channels

    abstract static class Chan {
        int handle;
        final int flags;
        final int freq;
        final int chans;
        final boolean floatOut;
        final Map<Integer, Float> attribs = new HashMap<>();
        final List<Fx> fx = new ArrayList<>();
        final List<Encoder> encoders = new ArrayList<>();
        /** The tempo stream or mixer that reads this channel, if any. */
        Chan owner;
        boolean freed;
        int state = STOPPED;
        long lastNanos;
        double playPos;

        Chan(int flags, int freq, int chans) {
            this.flags = flags;
            this.freq = freq;
            this.chans = chans;
            this.floatOut = (flags & BASS.BASS_SAMPLE_FLOAT) != 0;
        }

        boolean decode() {
            return (flags & BASS.BASS_STREAM_DECODE) != 0;
        }

        /** Output bytes per frame: 32-bit float samples with BASS_SAMPLE_FLOAT, 16-bit otherwise. */
        int bytesPerFrame() {
            return chans * (floatOut ? 4 : 2);
        }

        /** Reads up to frames interleaved float frames from the position on; 0 at the end. */
        abstract int read(float[] out, int frames);

        /** Length in frames, -1 when the channel has none. */
        abstract long length();

        abstract long position();

        /** Moves the position without checks. */
        abstract void move(long frame);

        abstract boolean atEnd();

        /** Where playback stops, -1 for never. */
        long endFrame() {
            return length();
        }

        /** Playback speed against the channel's own rate. */
        double speed() {
            return 1;
        }

        List<Chan> sources() {
            return Collections.emptyList();
        }

        void close() {
        }

        boolean seek(long frame) {
            long len = length();
            if (frame < 0 || (len >= 0 && frame > len)) return fail(BASS.BASS_ERROR_POSITION);
            move(frame);
            playPos = frame;
            return true;
        }

        /** read() followed by this channel's effects and encoders. */
        int pull(float[] out, int frames) {
            int n = frames <= 0 || freed ? 0 : read(out, frames);
            if (n > 0) {
                for (Fx f : fx) f.apply(out, n, chans);
                if (!encoders.isEmpty()) {
                    byte[] b = toBytes(out, n * chans, floatOut);
                    for (Encoder e : encoders) e.write(b);
                }
            }
            return n;
        }

        /** Advances a playing channel by the wall-clock time since the last look; stops it at its end. */
        void sync() {
            if (state != PLAYING) return;
            long now = System.nanoTime();
            double advance = (now - lastNanos) / 1e9 * freq * speed();
            lastNanos = now;
            if (advance <= 0) return;
            playPos += advance;
            long target = (long) playPos;
            long end = endFrame();
            if (end >= 0 && target >= end) {
                target = end;
                state = STOPPED;
            }
            long current = position();
            if (target > current) {
                for (Fx f : fx) f.advance(target - current);
                move(target);
            }
        }
    }

    /** A stream over a WAV file. */
    static final class FileChan extends Chan {
        final WavSource wav;
        long pos;
        long end;

        FileChan(int flags, WavSource wav) {
            super(flags, wav.rate, wav.chans);
            this.wav = wav;
            this.end = wav.frames;
        }

        @Override
        int read(float[] out, int frames) {
            int n = (int) Math.min(frames, end - pos);
            if (n <= 0) return 0;
            try {
                wav.read(pos, out, n);
            } catch (IOException e) {
                return 0;
            }
            pos += n;
            return n;
        }

        @Override
        long length() {
            return wav.frames;
        }

        @Override
        long position() {
            return pos;
        }

        @Override
        void move(long frame) {
            pos = frame;
        }

        @Override
        boolean atEnd() {
            return pos >= end;
        }

        @Override
        long endFrame() {
            return end;
        }

        void setEnd(long frame) {
            end = Math.max(0, Math.min(frame, wav.frames));
        }

        @Override
        void close() {
            wav.close();
        }
    }

    /** BASS_FX tempo stream: reads its decode source at (1 + tempo/100) speed by linear resampling. The
     *  pitch attribute is kept but not applied. Position and length are the source's. */
    static final class TempoChan extends Chan {
        final Chan src;
        final Resampler rs;

        TempoChan(Chan src, int flags) {
            super(flags, src.freq, src.chans);
            this.src = src;
            this.rs = new Resampler(src);
        }

        @Override
        double speed() {
            Float tempo = attribs.get(BASS_FX.BASS_ATTRIB_TEMPO);
            Float rate = attribs.get(BASS_FX.BASS_ATTRIB_TEMPO_FREQ);
            return (tempo == null ? 1 : 1 + tempo / 100.0) * (rate == null ? 1 : rate / (double) src.freq);
        }

        @Override
        int read(float[] out, int frames) {
            // Linear resampling changes pitch together with speed, unlike BASS_FX, whose tempo
            // keeps the pitch.
            return rs.read(out, frames, speed());
        }

        @Override
        long length() {
            return src.length();
        }

        @Override
        long endFrame() {
            return src.endFrame();
        }

        @Override
        long position() {
            if (!rs.primed || !rs.curValid) return src.position();
            long p = src.position() - (rs.blkFrames - rs.blkPos) - (rs.nxtValid ? 1 : 0) - 1;
            return Math.max(0, p);
        }

        @Override
        void move(long frame) {
            src.move(frame);
            rs.reset();
        }

        @Override
        boolean seek(long frame) {
            if (!src.seek(frame)) return false;
            rs.reset();
            playPos = frame;
            return true;
        }

        @Override
        boolean atEnd() {
            return rs.primed ? !rs.curValid : src.atEnd();
        }

        @Override
        List<Chan> sources() {
            return (flags & BASS_FX.BASS_FX_FREESOURCE) != 0 ? Collections.singletonList(src) : Collections.emptyList();
        }
    }

    /** BASSmix mixer: sums its sources (converted to its rate and channel count) from each one's start
     *  offset on; it ends when every source has ended. */
    static final class MixerChan extends Chan {
        final List<MixSrc> srcs = new ArrayList<>();
        long pos;

        MixerChan(int freq, int chans, int flags) {
            super(flags, freq, chans);
        }

        @Override
        int read(float[] out, int frames) {
            Arrays.fill(out, 0, frames * chans, 0f);
            int produced = 0;
            boolean allEnded = true;
            for (MixSrc s : srcs) {
                if (s.ended || s.ch.freed) {
                    s.ended = true;
                    continue;
                }
                long from = s.start - pos;
                if (from >= frames) {
                    allEnded = false;
                    continue;
                }
                int off = (int) Math.max(0, from);
                int want = frames - off;
                if (s.length > 0) want = (int) Math.min(want, s.length - s.produced);
                int got = 0;
                if (want > 0) {
                    float[] tmp = new float[want * s.ch.chans];
                    got = s.rs != null ? s.rs.read(tmp, want, (double) s.ch.freq / freq) : s.ch.pull(tmp, want);
                    addConverted(tmp, s.ch.chans, out, chans, off, got);
                    s.produced += got;
                }
                if (got < want || (s.length > 0 && s.produced >= s.length)) s.ended = true;
                else allEnded = false;
                produced = Math.max(produced, off + got);
            }
            int n = allEnded ? produced : frames;
            pos += n;
            return n;
        }

        @Override
        long length() {
            return -1;
        }

        @Override
        long position() {
            return pos;
        }

        @Override
        void move(long frame) {
            pos = frame;
        }

        @Override
        boolean atEnd() {
            for (MixSrc s : srcs) {
                if (!s.ended && !s.ch.freed) return false;
            }
            return true;
        }

        @Override
        List<Chan> sources() {
            List<Chan> list = new ArrayList<>();
            for (MixSrc s : srcs) list.add(s.ch);
            return list;
        }
    }

    static final class MixSrc {
        final Chan ch;
        final Resampler rs;
        final long start;
        final long length;
        long produced;
        boolean ended;

        MixSrc(Chan ch, int mixerFreq, long start, long length) {
            this.ch = ch;
            this.rs = ch.freq == mixerFreq ? null : new Resampler(ch);
            this.start = start;
            this.length = length;
        }
    }

    /** Adds frames of src (srcChans) into dst (dstChans) from frame dstOff on. */
    static void addConverted(float[] src, int srcChans, float[] dst, int dstChans, int dstOff, int frames) {
        for (int i = 0; i < frames; i++) {
            int si = i * srcChans;
            int di = (dstOff + i) * dstChans;
            for (int c = 0; c < dstChans; c++) {
                float v;
                if (srcChans == dstChans) {
                    v = src[si + c];
                } else if (srcChans == 1) {
                    v = src[si];
                } else if (dstChans == 1) {
                    float sum = 0;
                    for (int k = 0; k < srcChans; k++) sum += src[si + k];
                    v = sum / srcChans;
                } else {
                    v = src[si + c % srcChans];
                }
                dst[di + c] += v;
            }
        }
    }

    /** Linear-interpolation reader of a source channel at a given step (source frames per output frame). */
    static final class Resampler {
        private static final int BLOCK = 1024;
        final Chan src;
        final int chans;
        float[] cur;
        float[] nxt;
        final float[] blk;
        int blkFrames;
        int blkPos;
        boolean primed;
        boolean curValid;
        boolean nxtValid;
        double phase;

        Resampler(Chan src) {
            this.src = src;
            this.chans = src.chans;
            this.cur = new float[chans];
            this.nxt = new float[chans];
            this.blk = new float[BLOCK * chans];
        }

        void reset() {
            primed = false;
            blkFrames = 0;
            blkPos = 0;
            phase = 0;
        }

        private boolean nextFrame(float[] dst) {
            if (blkPos >= blkFrames) {
                blkPos = 0;
                blkFrames = Math.max(0, src.freed ? 0 : src.pull(blk, BLOCK));
                if (blkFrames == 0) return false;
            }
            System.arraycopy(blk, blkPos * chans, dst, 0, chans);
            blkPos++;
            return true;
        }

        int read(float[] out, int frames, double step) {
            if (!primed) {
                primed = true;
                phase = 0;
                curValid = nextFrame(cur);
                nxtValid = curValid && nextFrame(nxt);
            }
            int n = 0;
            while (n < frames && curValid) {
                int o = n * chans;
                if (nxtValid && phase > 0) {
                    float p = (float) phase;
                    for (int c = 0; c < chans; c++) out[o + c] = cur[c] + (nxt[c] - cur[c]) * p;
                } else {
                    System.arraycopy(cur, 0, out, o, chans);
                }
                n++;
                phase += step;
                while (phase >= 1 && curValid) {
                    phase -= 1;
                    float[] t = cur;
                    cur = nxt;
                    nxt = t;
                    curValid = nxtValid;
                    nxtValid = curValid && nextFrame(nxt);
                }
            }
            return n;
        }
    }

    // ---------------------------------------------------------------- effects

    static Object newFxParams(int type) {
        switch (type) {
            case FX_DX8_PARAMEQ: return new BASS.BASS_DX8_PARAMEQ();
            case FX_DX8_REVERB: return new BASS.BASS_DX8_REVERB();
            case FX_VOLUME: return new BASS.BASS_FX_VOLUME_PARAM();
            case FX_BFX_ROTATE: return new BASS_FX.BASS_BFX_ROTATE();
            case FX_BFX_PEAKEQ: return new BASS_FX.BASS_BFX_PEAKEQ();
            case FX_BFX_DAMP: return new BASS_FX.BASS_BFX_DAMP();
            case FX_BFX_AUTOWAH: return new BASS_FX.BASS_BFX_AUTOWAH();
            case FX_BFX_PHASER: return new BASS_FX.BASS_BFX_PHASER();
            case FX_BFX_CHORUS: return new BASS_FX.BASS_BFX_CHORUS();
            case FX_BFX_APF: return new BASS_FX.BASS_BFX_APF();
            case FX_BFX_DISTORTION: return new BASS_FX.BASS_BFX_DISTORTION();
            case FX_BFX_BQF: return new BASS_FX.BASS_BFX_BQF();
            case FX_BFX_ECHO4: return new BASS_FX.BASS_BFX_ECHO4();
            case FX_BFX_FREEVERB: return new BASS_FX.BASS_BFX_FREEVERB();
            default: return null;
        }
    }

    /** Copies the public instance fields of one structure into another of the same class. */
    static void copyFields(Object from, Object to) {
        for (Field f : from.getClass().getFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
            try {
                f.set(to, f.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** An effect on a channel. Its parameters are kept per effect; the volume effect (a ramp from the
     *  current to the target volume over fTime seconds) and the damp effect (applied as a fixed gain fGain
     *  on the channels of lChannel) change the samples; the other types only keep their parameters. */
    static final class Fx {
        int handle;
        final int type;
        final int priority;
        final Chan chan;
        final Object params;
        float current = 1f;
        float target = 1f;
        float step;
        long remaining;

        Fx(int type, int priority, Chan chan, Object params) {
            this.type = type;
            this.priority = priority;
            this.chan = chan;
            this.params = params;
            if (params instanceof BASS.BASS_FX_VOLUME_PARAM) {
                BASS.BASS_FX_VOLUME_PARAM v = (BASS.BASS_FX_VOLUME_PARAM) params;
                v.fCurrent = 1f;
                v.fTarget = 1f;
                v.fTime = 0f;
            } else if (params instanceof BASS_FX.BASS_BFX_DAMP) {
                BASS_FX.BASS_BFX_DAMP d = (BASS_FX.BASS_BFX_DAMP) params;
                d.fGain = 1f;
                d.lChannel = BASS_FX.BASS_BFX_CHANALL;
            }
        }

        void set(Object p) {
            copyFields(p, params);
            if (type == FX_VOLUME) {
                BASS.BASS_FX_VOLUME_PARAM v = (BASS.BASS_FX_VOLUME_PARAM) params;
                if (v.fCurrent >= 0) current = v.fCurrent; // a negative fCurrent keeps the live volume
                target = v.fTarget;
                long frames = Math.round((double) v.fTime * chan.freq);
                if (frames <= 0) {
                    current = target;
                    remaining = 0;
                } else {
                    remaining = frames;
                    step = (target - current) / frames;
                }
                v.fCurrent = current;
            }
        }

        void get(Object p) {
            if (type == FX_VOLUME) ((BASS.BASS_FX_VOLUME_PARAM) params).fCurrent = current;
            copyFields(params, p);
        }

        void apply(float[] buf, int frames, int chans) {
            if (type == FX_VOLUME) {
                for (int i = 0; i < frames; i++) {
                    float g = current;
                    if (remaining > 0) {
                        // The ramp is always linear here, because the parameter structure has no
                        // lCurve, whereas BASS can also ramp on a logarithmic curve.
                        current += step;
                        if (--remaining == 0) current = target;
                    }
                    if (g != 1f) {
                        for (int c = 0, o = i * chans; c < chans; c++) buf[o + c] *= g;
                    }
                }
            } else if (type == FX_BFX_DAMP) {
                // Damp is a fixed gain here, unlike BASS_FX, where it adjusts the gain over time
                // toward fTarget.
                BASS_FX.BASS_BFX_DAMP d = (BASS_FX.BASS_BFX_DAMP) params;
                float g = d.fGain;
                int mask = d.lChannel;
                if (g == 1f) return;
                for (int i = 0; i < frames; i++) {
                    for (int c = 0, o = i * chans; c < chans; c++) {
                        if (mask == BASS_FX.BASS_BFX_CHANALL || (c < 32 && ((mask >> c) & 1) != 0)) buf[o + c] *= g;
                    }
                }
            }
        }

        /** Moves a volume ramp on by frames played without data being read (a playing channel). */
        void advance(long frames) {
            if (type != FX_VOLUME || remaining <= 0) return;
            if (frames >= remaining) {
                current = target;
                remaining = 0;
            } else {
                current += step * frames;
                remaining -= frames;
            }
        }
    }

    // ---------------------------------------------------------------- samples and WAV files

    /** Float samples to little-endian bytes: 32-bit float, or 16-bit integer (clipped). */
    static byte[] toBytes(float[] s, int count, boolean isFloat) {
        byte[] b = new byte[count * (isFloat ? 4 : 2)];
        if (isFloat) {
            for (int i = 0, o = 0; i < count; i++, o += 4) {
                int v = Float.floatToIntBits(s[i]);
                b[o] = (byte) v;
                b[o + 1] = (byte) (v >> 8);
                b[o + 2] = (byte) (v >> 16);
                b[o + 3] = (byte) (v >> 24);
            }
        } else {
            for (int i = 0, o = 0; i < count; i++, o += 2) {
                int v = Math.round(s[i] * 32768f);
                if (v > 32767) v = 32767;
                if (v < -32768) v = -32768;
                b[o] = (byte) v;
                b[o + 1] = (byte) (v >> 8);
            }
        }
        return b;
    }

    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Failure(int code) {
            super("BASS error " + code);
            this.code = code;
        }
    }

    /** A PCM WAV file opened for reading (the file may start at an offset into a larger one). */
    static final class WavSource {
        final RandomAccessFile raf;
        final long dataStart;
        final long frames;
        final int chans;
        final int rate;
        final int bits;
        final boolean isFloat;
        final int blockAlign;

        private WavSource(RandomAccessFile raf, long dataStart, long frames, int chans, int rate, int bits,
                          boolean isFloat, int blockAlign) {
            this.raf = raf;
            this.dataStart = dataStart;
            this.frames = frames;
            this.chans = chans;
            this.rate = rate;
            this.bits = bits;
            this.isFloat = isFloat;
            this.blockAlign = blockAlign;
        }

        private static int u16(byte[] b, int o) {
            return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8;
        }

        private static long u32(byte[] b, int o) {
            return (b[o] & 0xffL) | (b[o + 1] & 0xffL) << 8 | (b[o + 2] & 0xffL) << 16 | (b[o + 3] & 0xffL) << 24;
        }

        private static boolean is(byte[] b, int o, String id) {
            for (int i = 0; i < 4; i++) if (b[o + i] != id.charAt(i)) return false;
            return true;
        }

        /** Opens and parses; BASS_ERROR_FILEOPEN when unreadable, BASS_ERROR_FILEFORM when not RIFF/WAVE,
         *  BASS_ERROR_FORMAT for a WAVE sample format it can't decode. */
        static WavSource open(String path, long offset, long length) throws Failure {
            RandomAccessFile raf;
            try {
                File f = new File(path);
                if (!f.isFile()) throw new Failure(BASS.BASS_ERROR_FILEOPEN);
                raf = new RandomAccessFile(f, "r");
            } catch (IOException | SecurityException e) {
                throw new Failure(BASS.BASS_ERROR_FILEOPEN);
            }
            boolean done = false;
            try {
                long fileLen = raf.length();
                if (offset < 0 || length < 0 || offset > fileLen) throw new Failure(BASS.BASS_ERROR_ILLPARAM);
                long end = length > 0 ? Math.min(fileLen, offset + length) : fileLen;
                if (end - offset < 12) throw new Failure(BASS.BASS_ERROR_FILEFORM);
                byte[] h = new byte[12];
                raf.seek(offset);
                raf.readFully(h);
                if (!is(h, 0, "RIFF") || !is(h, 8, "WAVE")) throw new Failure(BASS.BASS_ERROR_FILEFORM);
                int tag = -1, chans = 0, rate = 0, align = 0, bits = 0;
                long dataStart = -1, dataLen = 0;
                long p = offset + 12;
                byte[] ch = new byte[8];
                while (p + 8 <= end) {
                    raf.seek(p);
                    raf.readFully(ch);
                    long size = u32(ch, 4);
                    long body = p + 8;
                    if (is(ch, 0, "fmt ")) {
                        if (size < 16 || body + 16 > end) throw new Failure(BASS.BASS_ERROR_FILEFORM);
                        byte[] fmt = new byte[(int) Math.min(size, Math.min(40, end - body))];
                        raf.readFully(fmt);
                        tag = u16(fmt, 0);
                        chans = u16(fmt, 2);
                        rate = (int) Math.min(Integer.MAX_VALUE, u32(fmt, 4));
                        align = u16(fmt, 12);
                        bits = u16(fmt, 14);
                        if (tag == 0xFFFE && fmt.length >= 26) tag = u16(fmt, 24); // extensible: sub-format
                    } else if (is(ch, 0, "data")) {
                        dataStart = body;
                        dataLen = Math.min(size, end - body);
                        if (tag != -1) break;
                    }
                    p = body + size + (size & 1);
                }
                if (tag == -1 || dataStart < 0) throw new Failure(BASS.BASS_ERROR_FILEFORM);
                boolean isFloat = tag == 3;
                boolean bitsOk = isFloat ? (bits == 32 || bits == 64)
                        : (tag == 1 && (bits == 8 || bits == 16 || bits == 24 || bits == 32));
                if (!bitsOk || chans < 1 || rate < 1) throw new Failure(BASS.BASS_ERROR_FORMAT);
                int minAlign = chans * (bits / 8);
                if (align < minAlign) align = minAlign;
                WavSource w = new WavSource(raf, dataStart, dataLen / align, chans, rate, bits, isFloat, align);
                done = true;
                return w;
            } catch (IOException e) {
                throw new Failure(BASS.BASS_ERROR_FILEOPEN);
            } finally {
                if (!done) {
                    try {
                        raf.close();
                    } catch (IOException ignored) {
                        // nothing more to do
                    }
                }
            }
        }

        /** Decodes n frames from frame on into out (interleaved, -1..1). */
        void read(long frame, float[] out, int n) throws IOException {
            byte[] b = new byte[n * blockAlign];
            raf.seek(dataStart + frame * blockAlign);
            raf.readFully(b);
            int bps = bits / 8;
            for (int i = 0; i < n; i++) {
                for (int c = 0; c < chans; c++) {
                    int o = i * blockAlign + c * bps;
                    float v;
                    if (isFloat) {
                        if (bits == 32) {
                            v = Float.intBitsToFloat((int) u32(b, o));
                        } else {
                            long lo = u32(b, o), hi = u32(b, o + 4);
                            v = (float) Double.longBitsToDouble(lo | hi << 32);
                        }
                    } else if (bits == 8) {
                        v = ((b[o] & 0xff) - 128) / 128f;
                    } else if (bits == 16) {
                        v = (short) u16(b, o) / 32768f;
                    } else if (bits == 24) {
                        int s = (b[o] & 0xff) | (b[o + 1] & 0xff) << 8 | b[o + 2] << 16;
                        v = s / 8388608f;
                    } else {
                        v = (int) u32(b, o) / 2147483648f;
                    }
                    out[i * chans + c] = v;
                }
            }
        }

        void close() {
            try {
                raf.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }

    /** Starts an encoder on c (a WAV file, or an MP3 file with asMp3); its handle, or 0 with BASS_ERROR_CREATE
     *  when the file can't be written. */
    static int startEncoder(Chan c, String path, BASSenc.ENCODEPROC proc, Object user, boolean asMp3) {
        Encoder e;
        try {
            e = new Encoder(c, path, proc, user, asMp3);
        } catch (IOException | SecurityException ex) {
            return fail0(BASS.BASS_ERROR_CREATE);
        }
        e.handle = newHandle();
        encoders.put(e.handle, e);
        c.encoders.add(e);
        ok();
        return e.handle;
    }

    /** A BASSenc encoder: the channel's samples as they are read, written as a RIFF/WAVE file (16-bit PCM,
     *  or 32-bit IEEE float for a float channel) or, for BASSenc_MP3, as a 128 kbit/s MP3 file, and/or
     *  handed to an ENCODEPROC. */
    static final class Encoder {
        int handle;
        final Chan chan;
        final BASSenc.ENCODEPROC proc;
        final Object user;
        private RandomAccessFile out;
        private long dataBytes;
        private boolean finished;
        /** The MP3 encoder the samples go through (as 16-bit PCM), null for a WAV file. */
        private LameEncoder mp3;

        Encoder(Chan chan, String path, BASSenc.ENCODEPROC proc, Object user, boolean asMp3) throws IOException {
            this.chan = chan;
            this.proc = proc;
            this.user = user;
            if (path != null) {
                out = new RandomAccessFile(path, "rw");
                out.setLength(0);
                if (asMp3) {
                    // The bit rate is always 128 kbit/s here, whatever options the caller passed,
                    // unlike BASSenc_MP3, where the options choose it.
                    mp3 = new LameEncoder(new AudioFormat(chan.freq, 16, chan.chans, true, false), 128,
                            LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
                } else {
                    out.write(wavHeader(chan.chans, chan.freq, chan.floatOut, 0));
                }
            }
        }

        void write(byte[] b) {
            if (finished) return;
            if (out != null) {
                try {
                    if (mp3 == null) out.write(b);
                    else writeMp3(b);
                } catch (IOException e) {
                    closeFile();
                }
            }
            dataBytes += b.length;
            if (proc != null) proc.ENCODEPROC(handle, chan.handle, ByteBuffer.wrap(b), b.length, user);
        }

        /** Encodes the samples (as the channel gives them) to MP3 frames and writes those. */
        private void writeMp3(byte[] b) throws IOException {
            if (chan.floatOut) {
                ByteBuffer in = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
                float[] samples = new float[b.length / 4];
                for (int i = 0; i < samples.length; i++) samples[i] = in.getFloat();
                b = toBytes(samples, samples.length, false);
            }
            byte[] encoded = new byte[mp3.getMP3BufferSize()];
            for (int at = 0; at < b.length; at += mp3.getPCMBufferSize()) {
                int n = mp3.encodeBuffer(b, at, Math.min(mp3.getPCMBufferSize(), b.length - at), encoded);
                out.write(encoded, 0, n);
            }
        }

        /** Writes the final sizes into the WAV header, or the MP3 encoder's last frames, and closes the file. */
        void finish() {
            if (finished) return;
            finished = true;
            if (out != null) {
                try {
                    if (mp3 == null) {
                        out.seek(0);
                        out.write(wavHeader(chan.chans, chan.freq, chan.floatOut, dataBytes));
                    } else {
                        byte[] encoded = new byte[mp3.getMP3BufferSize()];
                        out.write(encoded, 0, mp3.encodeFinish(encoded));
                        mp3.close();
                    }
                } catch (IOException ignored) {
                    // the file stays as written so far
                }
                closeFile();
            }
        }

        private void closeFile() {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
            out = null;
        }

        static byte[] wavHeader(int chans, int freq, boolean isFloat, long dataBytes) {
            int bits = isFloat ? 32 : 16;
            int align = chans * bits / 8;
            int fmtSize = isFloat ? 18 : 16;
            int headerSize = 12 + 8 + fmtSize + (isFloat ? 12 : 0) + 8;
            ByteBuffer h = ByteBuffer.allocate(headerSize).order(ByteOrder.LITTLE_ENDIAN);
            h.put(new byte[] {'R', 'I', 'F', 'F'}).putInt((int) (headerSize - 8 + dataBytes));
            h.put(new byte[] {'W', 'A', 'V', 'E'});
            h.put(new byte[] {'f', 'm', 't', ' '}).putInt(fmtSize);
            h.putShort((short) (isFloat ? 3 : 1)).putShort((short) chans).putInt(freq).putInt(freq * align);
            h.putShort((short) align).putShort((short) bits);
            if (isFloat) {
                h.putShort((short) 0);
                h.put(new byte[] {'f', 'a', 'c', 't'}).putInt(4).putInt((int) (dataBytes / align));
            }
            h.put(new byte[] {'d', 'a', 't', 'a'}).putInt((int) dataBytes);
            return h.array();
        }
    }
}
