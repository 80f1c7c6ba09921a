/*
 * It copies three R.style ids from the musicplayer.bass.equalizer package into constants, so
 * cutter code uses these names instead of that R class.
 */
package com.fenvaro.basscutter;

import musicplayer.bass.equalizer.R;

/**
 * Style ids of the ringtone cutter screens.
 */
public abstract class StyleRes {
    public static final int Cutter_PopupMenuStyle = R.style.Cutter_PopupMenuStyle;
    public static final int Dialog_FullScreen_Theme = R.style.Dialog_FullScreen_Theme;
    public static final int WindowAnimations_Bottom = R.style.WindowAnimations_Bottom;
}
