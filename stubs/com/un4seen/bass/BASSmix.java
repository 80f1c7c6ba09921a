/* Stand-in for the un4seen BASSmix add-on (com.un4seen.bass.BASSmix; no native code here). Only the members
 * the project calls: a mixer stream sums the samples of its decoding sources (each converted to the mixer's
 * rate by resampling and to its channel count), each from its start offset on and for its length; it ends
 * once every source has ended. Source flags are accepted and not used. The engine is in Engine.java. */
package com.un4seen.bass;

public class BASSmix {

    /** A mixer stream of freq Hz and chans channels. Returns 0 on failure. */
    public static int BASS_Mixer_StreamCreate(int freq, int chans, int flags) {
        synchronized (Engine.LOCK) {
            if (freq <= 0) return Engine.fail0(BASS.BASS_ERROR_FREQ);
            if (chans <= 0) return Engine.fail0(BASS.BASS_ERROR_ILLPARAM);
            if ((flags & BASS.BASS_STREAM_DECODE) == 0 && !Engine.initialized) {
                return Engine.fail0(BASS.BASS_ERROR_INIT);
            }
            // The mixer here ends once every source has ended, whatever its flags. In BASSmix a
            // mixer never ends unless BASS_MIXER_END is set.
            return Engine.register(new Engine.MixerChan(freq, chans, flags));
        }
    }

    /** Adds a decoding channel to the mixer, playing from the mixer's current position. */
    public static boolean BASS_Mixer_StreamAddChannel(int handle, int channel, int flags) {
        return BASS_Mixer_StreamAddChannelEx(handle, channel, flags, 0, 0);
    }

    /** Adds a decoding channel that starts at start (bytes of the mixer's output) and lasts length bytes
     *  of it (0: until the source ends). The mixer then owns the source: freeing the mixer frees it. */
    public static boolean BASS_Mixer_StreamAddChannelEx(int handle, int channel, int flags, long start, long length) {
        synchronized (Engine.LOCK) {
            Engine.Chan m = Engine.channel(handle);
            if (m == null) return false;
            if (!(m instanceof Engine.MixerChan)) return Engine.fail(BASS.BASS_ERROR_HANDLE);
            Engine.Chan src = Engine.channel(channel);
            if (src == null) return false;
            if (src == m) return Engine.fail(BASS.BASS_ERROR_ILLPARAM);
            if (!src.decode()) return Engine.fail(BASS.BASS_ERROR_DECODE);
            if (src.owner != null) return Engine.fail(BASS.BASS_ERROR_ALREADY);
            if (start < 0 || length < 0) return Engine.fail(BASS.BASS_ERROR_ILLPARAM);
            Engine.MixerChan mixer = (Engine.MixerChan) m;
            int bpf = mixer.bytesPerFrame();
            // flags are ignored here, unlike BASSmix, where source flags such as
            // BASS_MIXER_CHAN_DOWNMIX change how a source is mixed.
            mixer.srcs.add(new Engine.MixSrc(src, mixer.freq, mixer.pos + start / bpf, length / bpf));
            src.owner = mixer;
            return Engine.ok();
        }
    }
}
