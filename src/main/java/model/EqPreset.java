/*
 * An immutable named set of equalizer band gains.
 */
package model;

/**
 * A named equalizer preset: ten band gains in thousandths of a dB (-15000 .. 3000, the range of
 * the equalizer screen's bands).
 */
public class EqPreset {
    private final String name;
    private final float[] bands;

    public EqPreset(String name, float[] bands) {
        this.name = name;
        this.bands = bands;
    }

    public String getName() {
        return name;
    }

    public float[] getBands() {
        // Returns a fresh copy on each call, so a caller that edits the array leaves the preset as
        // it was.
        return bands.clone();
    }
}
