/*
 * Reuses DetailListFragment as it is, loading, clicks, options and all, and only builds its rows
 * with a TopRateAdapter instead of the plain track adapter.
 */
package fragments;

import com.fenvaro.music.base.data.entity.Music;

import java.util.List;

import fenvaro.music.player.adapter.TopRateAdapter;
import fenvaro.music.player.adapter.TrackAdapter;
import musicplayer.bass.equalizer.R;

/** The songs of the top album or top artist (TopAlbumActivity, TopArtistActivity). */
public class SongListFragment extends DetailListFragment {
    public static final String TAG = "SongListFragment";

    @Override
    protected TrackAdapter createAdapter(List<Music> data) {
        // The only change from the parent; the adapter still sits over the parent's songs list.
        return new TopRateAdapter(R.layout.item_default, data, 0, 1);
    }
}
