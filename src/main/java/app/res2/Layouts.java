/*
 * Gathers the layout ids used by the lyric screens. Two are fixed numbers tied to the named
 * layouts, and the other three are taken from the generated R class.
 */
package app.res2;

import musicplayer.bass.equalizer.R;

/**
 * Layouts of the lyric screens. The lyric page and its search share the pinned layouts of those
 * screens (activity_all_lyric, fragment_lyric_search); the dialogs and the web page have their own.
 */
public final class Layouts {

    /** activity_all_lyric */
    public static final int base_lyric_all_activity = 2131492898;
    /** fragment_lyric_search */
    public static final int base_lyric_search_fragment = 2131493048;
    /**
     * These three follow the R class at compile time.
     */
    public static final int base_lyric_tip_dialog = R.layout.base_lyric_tip_dialog;
    public static final int base_lyric_web_fragment = R.layout.base_lyric_web_fragment;
    public static final int base_lyric_copy_dialog = R.layout.base_lyric_copy_dialog;

    private Layouts() {
    }
}
