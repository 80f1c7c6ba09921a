/*
 * Attaches a BASS_FX damper effect to one channel at construction and uses it as a gain control.
 * The constructor writes a fixed parameter set, and setGain changes only fGain by reading the
 * current parameters and writing them back.
 */
package app.audio.fx;

import com.un4seen.bass.BASS_FX;

public final class BassChannelEffect extends BassEffect {

    public BassChannelEffect(int channel) {
        super(new BASS_FX.BASS_BFX_DAMP());
        // This must run before getParameters, because that call reads through the handle this call
        // assigns.
        setEnabled(true, channel);
        BASS_FX.BASS_BFX_DAMP params = (BASS_FX.BASS_BFX_DAMP) getParameters();
        params.fGain = 1f;
        params.fTarget = 0.001f;
        params.fQuiet = 0;
        params.fRate = 0;
        params.fDelay = 0;
        params.lChannel = BASS_FX.BASS_BFX_CHANALL;
        setParameters(params);
    }

    public final void setGain(float level) {
        BASS_FX.BASS_BFX_DAMP params = (BASS_FX.BASS_BFX_DAMP) getParameters();
        params.fGain = level;
        setParameters(params);
    }
}
