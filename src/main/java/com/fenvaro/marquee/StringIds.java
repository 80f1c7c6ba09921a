package com.fenvaro.marquee;

import musicplayer.bass.equalizer.R;

/**
 * String resource ids of the marquee screens, in the style of the other holders. These strings
 * are not pinned in public.xml, so the values come from R rather than literals; they are still
 * compile-time constants.
 */
public abstract class StringIds {
    public static final int marquee_full_screen = R.string.marquee_full_screen;
    public static final int marquee_water_drop_screen = R.string.marquee_water_drop_screen;
    public static final int marquee_hole_screen = R.string.marquee_hole_screen;
    public static final int marquee_notch_screen = R.string.marquee_notch_screen;
    public static final int marquee_circle_type = R.string.marquee_circle_type;
    public static final int marquee_capsule_type = R.string.marquee_capsule_type;
}
