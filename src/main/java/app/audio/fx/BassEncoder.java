/*
 * Attaches a volume effect to a channel at construction and uses it to fade that channel in or
 * out. Fade lengths are set in milliseconds beforehand. fadeIn and fadeOut each overwrite the
 * current level and ramp toward the target over that time, converted to seconds: 1500 ms gives an
 * fTime of 1.5.
 */
package app.audio.fx;

import com.un4seen.bass.BASS;

public final class BassEncoder extends BassEffect {

    /**
     * Both start at 0, so fadeIn and fadeOut do nothing until a duration is set.
     */
    private int fadeInMs;
    private int fadeOutMs;

    public BassEncoder(int channel) {
        super(new BASS.BASS_FX_VOLUME_PARAM());
        setEnabled(true, channel);
    }

    public final void fadeIn() {
        if (fadeInMs > 0) {
            BASS.BASS_FX_VOLUME_PARAM params = (BASS.BASS_FX_VOLUME_PARAM) getParameters();
            params.fTarget = 1f;
            params.fCurrent = 0f;
            params.fTime = fadeInMs / 1000f;
            setParameters(params);
        }
    }

    public final void fadeOut() {
        if (fadeOutMs > 0) {
            BASS.BASS_FX_VOLUME_PARAM params = (BASS.BASS_FX_VOLUME_PARAM) getParameters();
            params.fTarget = 0f;
            params.fCurrent = 1f;
            params.fTime = fadeOutMs / 1000f;
            setParameters(params);
        }
    }

    public final void resetVolume() {
        BASS.BASS_FX_VOLUME_PARAM params = (BASS.BASS_FX_VOLUME_PARAM) getParameters();
        // Writes only when the level is not already full, and an fTime of 0 makes the move to 1
        // take no ramp time.
        if (params.fCurrent != 1f) {
            params.fTarget = 1f;
            params.fTime = 0f;
            setParameters(params);
        }
    }

    public final void setFadeInDuration(int milli) {
        fadeInMs = milli;
    }

    public final void setFadeOutDuration(int milli) {
        fadeOutMs = milli;
    }
}
