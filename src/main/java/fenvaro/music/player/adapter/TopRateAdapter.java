/*
 * A TrackAdapter fixed to playlist id 0, the options menu shown and list type -1; callers choose
 * only the layout, data, artwork type and layout mode.
 */
package fenvaro.music.player.adapter;

import java.util.List;

/** The songs of the top album or artist screen (fragments.SongListFragment). */
public class TopRateAdapter extends TrackAdapter {
    public TopRateAdapter(int layoutResId, List data, int artworkType, int layoutMode) {
        super(layoutResId, data, artworkType, 0L, layoutMode, true, -1);
    }
}
