/*
 * Keeps one view id that the code adding a view and the code looking it up both use.
 */
package util;

import musicplayer.bass.equalizer.R;

/** Ids of views that screens add in code rather than in their layouts. */
public class ExtraIds {
    public static final int ACTION_BUTTON = R.id.extra_action_button;
}
