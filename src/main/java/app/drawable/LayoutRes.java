/*
 * Republishes six home-screen widget layout ids as public constants, so widget code reads them
 * from this class instead of R.
 */
package app.drawable;

import musicplayer.bass.equalizer.R;

/**
 * Layout ids of the home-screen widgets. These layouts are not pinned in public.xml, so the values
 * come from R; they are still compile-time constants.
 */
public abstract class LayoutRes {
    /**
     * The 2x2 and 4x4 sizes each have a second layout with a _2 suffix, while 4x1 and 4x2 have one
     * each.
     */
    public static final int music_widget_2x2 = R.layout.music_widget_2x2;
    public static final int music_widget_2x2_2 = R.layout.music_widget_2x2_2;
    public static final int music_widget_4x1 = R.layout.music_widget_4x1;
    public static final int music_widget_4x2 = R.layout.music_widget_4x2;
    public static final int music_widget_4x4 = R.layout.music_widget_4x4;
    public static final int music_widget_4x4_2 = R.layout.music_widget_4x4_2;
}
