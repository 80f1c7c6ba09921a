/*
 * Holds the two dialog theme resource ids as constants, which PlayerSideDialogFragment passes to
 * setStyle.
 */
package com.fenvaro.videoplayer;

import musicplayer.bass.equalizer.R;

/**
 * The video player's dialog themes.
 */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int VideoTheme_Dialog_Normal = R.style.VideoTheme_Dialog_Normal;
    public static final int VideoTheme_Dialog_FullScreen = R.style.VideoTheme_Dialog_FullScreen;
}
