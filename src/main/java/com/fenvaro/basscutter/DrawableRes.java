/*
 * Mirrors four drawable ids from the generated R class as constants, so cutter code here can name
 * its icons without importing R.
 */
package com.fenvaro.basscutter;

import musicplayer.bass.equalizer.R;

/**
 * Drawable ids of the ringtone cutter screens.
 */
public abstract class DrawableRes {
    public static final int cutter_ic_back = R.drawable.cutter_ic_back;
    public static final int cutter_ic_clean = R.drawable.cutter_ic_clean;
    public static final int cutter_ic_close = R.drawable.cutter_ic_close;
    public static final int cutter_ic_triangle = R.drawable.cutter_ic_triangle;
}
