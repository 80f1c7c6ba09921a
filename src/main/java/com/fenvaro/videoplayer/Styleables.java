/*
 * Re-exports the styleable arrays and attribute indexes for PreviewSeekBar and ValueRadioButton.
 * Each index constant is a position within its matching array, and the two are used together when
 * reading obtained attributes.
 */
package com.fenvaro.videoplayer;

import musicplayer.bass.equalizer.R;

/**
 * The video player views' XML attributes.
 */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] PreviewSeekBar = R.styleable.PreviewSeekBar;
    public static final int PreviewSeekBar_previewFrameLayout = R.styleable.PreviewSeekBar_previewFrameLayout;

    public static final int[] ValueRadioButton = R.styleable.ValueRadioButton;
    public static final int ValueRadioButton_value = R.styleable.ValueRadioButton_value;
}
