/*
 * Mirrors five colour ids from the generated R class as constants, so cutter code in this package
 * can name them without importing R. The class is abstract, so it is never instantiated.
 */
package com.fenvaro.basscutter;

import musicplayer.bass.equalizer.R;

/**
 * Colour ids of the ringtone cutter screens.
 */
public abstract class ColorRes {
    public static final int cutterAccent = R.color.cutterAccent;
    public static final int cutter_text_color = R.color.cutter_text_color;
    public static final int cutter_text_color_off = R.color.cutter_text_color_off;
    public static final int cutter_waveform_background = R.color.cutter_waveform_background;
    public static final int cutter_waveform_line = R.color.cutter_waveform_line;
}
