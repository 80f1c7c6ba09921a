/*
 * Gives widget code three string ids under one class: the add-success id as a fixed literal, and
 * the two default texts taken from R.
 */
package app.drawable;

import musicplayer.bass.equalizer.R;

/**
 * String ids of the home-screen widgets. widget_add_success is pinned in public.xml; the default
 * texts are not, so they come from R.
 */
public abstract class StringRes {
    public static final int widget_add_success = 2131887930;
    public static final int widget_def_title = R.string.widget_def_title;
    public static final int widget_def_subtitle = R.string.widget_def_subtitle;
}
