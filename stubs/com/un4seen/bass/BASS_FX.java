/* Stand-in for the un4seen BASS_FX add-on (com.un4seen.bass.BASS_FX; no native code here). Only the members
 * the project calls: tempo streams (BASS_FX_TempoCreate wraps a decoding channel and reads it at
 * 1 + tempo/100 speed by resampling, times the tempo frequency over the source's rate; the pitch attribute is
 * kept, not applied), the tempo attributes, and the
 * effect parameter structures. The damp effect is applied as a fixed gain (fGain on the channels of
 * lChannel); the other structures are only kept per effect. The engine is in Engine.java. */
package com.un4seen.bass;

/**
 * Tempo here is plain resampling, so pitch rises and falls with speed. BASS_FX changes tempo
 * without changing pitch. The pitch attribute is only stored.
 */
public class BASS_FX {

    /** Tempo change in percent (0 normal, 100 twice as fast). */
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    /** Pitch change in semitones (kept, not applied). */
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;
    /** Sample rate the tempo stream plays its source at, in Hz (the source's rate is normal speed). */
    public static final int BASS_ATTRIB_TEMPO_FREQ = 0x10002;

    /** BASS_FX_TempoCreate flag: freeing the tempo stream frees its source too. */
    public static final int BASS_FX_FREESOURCE = 0x10000;

    /** lChannel value: every channel. */
    public static final int BASS_BFX_CHANALL = -1;

    private static final int VERSION = 0x02040000;

    public static class BASS_BFX_ROTATE {
        public float fRate;
        public int lChannel;
    }

    public static class BASS_BFX_PEAKEQ {
        public int lBand;
        public float fBandwidth;
        public float fQ;
        public float fCenter;
        public float fGain;
        public int lChannel;
    }

    /** Damp: applied as a fixed gain fGain on the channels of lChannel (BASS_BFX_CHANALL or a bit per
     *  channel); fTarget, fQuiet, fRate and fDelay are kept. */
    public static class BASS_BFX_DAMP {
        public float fTarget;
        public float fQuiet;
        public float fRate;
        public float fGain;
        public float fDelay;
        public int lChannel;
    }

    public static class BASS_BFX_AUTOWAH {
        public float fDryMix;
        public float fWetMix;
        public float fFeedback;
        public float fRate;
        public float fRange;
        public float fFreq;
        public int lChannel;
    }

    public static class BASS_BFX_PHASER {
        public float fDryMix;
        public float fWetMix;
        public float fFeedback;
        public float fRate;
        public float fRange;
        public float fFreq;
        public int lChannel;
    }

    public static class BASS_BFX_CHORUS {
        public float fDryMix;
        public float fWetMix;
        public float fFeedback;
        public float fMinSweep;
        public float fMaxSweep;
        public float fRate;
        public int lChannel;
    }

    public static class BASS_BFX_APF {
    }

    public static class BASS_BFX_DISTORTION {
        public float fDrive;
        public float fDryMix;
        public float fWetMix;
        public float fFeedback;
        public float fVolume;
        public int lChannel;
    }

    public static class BASS_BFX_BQF {
    }

    public static class BASS_BFX_ECHO4 {
    }

    public static class BASS_BFX_FREEVERB {
    }

    /**
     * Returns a fixed number instead of the loaded add-on's version.
     */
    public static int BASS_FX_GetVersion() {
        return VERSION;
    }

    /** A tempo stream over a decoding channel (with BASS_FX_FREESOURCE, freeing the tempo stream frees it).
     *  Returns 0 on failure: BASS_ERROR_HANDLE, BASS_ERROR_DECODE (source not decoding), BASS_ERROR_ALREADY
     *  (source already read by another stream), BASS_ERROR_INIT (playable stream before BASS_Init). */
    public static int BASS_FX_TempoCreate(int chan, int flags) {
        synchronized (Engine.LOCK) {
            Engine.Chan src = Engine.channel(chan);
            if (src == null) return 0;
            if (!src.decode()) return Engine.fail0(BASS.BASS_ERROR_DECODE);
            if (src.owner != null) return Engine.fail0(BASS.BASS_ERROR_ALREADY);
            if ((flags & BASS.BASS_STREAM_DECODE) == 0 && !Engine.initialized) {
                return Engine.fail0(BASS.BASS_ERROR_INIT);
            }
            Engine.TempoChan t = new Engine.TempoChan(src, flags);
            src.owner = t;
            return Engine.register(t);
        }
    }
}
