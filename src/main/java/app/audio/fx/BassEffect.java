/*
 * Base for channel effects that pairs one BASS parameter object with the handle returned when the
 * effect is attached to a channel. setEnabled(true, channel) must come first: it picks the effect
 * type from the class of the parameter object and stores the handle. getParameters and
 * setParameters then use that handle to read into and write from the object.
 */
package app.audio.fx;

import audio.bass.BassUtils;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

public abstract class BassEffect {

    /**
     * The same instance is reused for every read: getParameters fills and returns it, so callers
     * edit it in place and pass it back to setParameters.
     */
    private final Object parameters;
    private int handle;

    public BassEffect(Object parameters) {
        this.parameters = parameters;
    }

    /**
     * Return BASS FX type based on {@link #parameters}
     */
    private int getEffectType() {
        // The type is chosen by the class of the parameter object, and a class not listed here
        // yields 0.
        Object params = parameters;
        if (params instanceof BASS_FX.BASS_BFX_PEAKEQ) return 65540;
        if (params instanceof BASS_FX.BASS_BFX_AUTOWAH) return 65545;
        if (params instanceof BASS_FX.BASS_BFX_PHASER) return 65547;
        if (params instanceof BASS_FX.BASS_BFX_CHORUS) return 65549;
        if (params instanceof BASS_FX.BASS_BFX_ECHO4) return 65556;
        if (params instanceof BASS_FX.BASS_BFX_APF) return 65550;
        if (params instanceof BASS_FX.BASS_BFX_DAMP) return 65544;
        if (params instanceof BASS_FX.BASS_BFX_DISTORTION) return 65552;
        if (params instanceof BASS_FX.BASS_BFX_FREEVERB) return 65558;
        if (params instanceof BASS_FX.BASS_BFX_BQF) return 65555;
        if (params instanceof BASS.BASS_DX8_PARAMEQ) return 7;
        if (params instanceof BASS.BASS_DX8_REVERB) return 8;
        if (params instanceof BASS_FX.BASS_BFX_ROTATE) return 65536;
        if (params instanceof BASS.BASS_FX_VOLUME_PARAM) return 9;
        return 0;
    }

    public final Object getParameters() {
        // The current values are read from BASS into the stored object, so edits start from the
        // effect's live state.
        BASS.BASS_FXGetParameters(handle, parameters);
        return parameters;
    }

    public final void setEnabled(boolean enable, int channel) {
        if (enable) {
            // The returned handle replaces any earlier one, and every later read or write of
            // parameters goes through it.
            handle = BASS.BASS_ChannelSetFX(channel, getEffectType(), 0);
            BassUtils.checkError("BASS_ChannelSetFX");
        } else {
            BASS.BASS_ChannelRemoveFX(channel, handle);
            BassUtils.checkError("BASS_ChannelRemoveFX");
            // Zeroed so that later parameter calls no longer address the removed effect.
            handle = 0;
        }
    }

    public final void setParameters(Object params) {
        BASS.BASS_FXSetParameters(handle, params);
    }
}
