/*
 * Tells DetailListFragment to list an album and which album id to load.
 */
package app.artist;

import android.os.Bundle;

import fragments.DetailListFragment;

/** The songs of an album (ArtistNavigator.showAlbum), named by the "album_id" argument. */
public class AlbumFragment extends DetailListFragment {
    public static final String TAG = "AlbumFragment";

    @Override
    protected int detailType() {
        return TYPE_ALBUM;
    }

    @Override
    protected long detailId() {
        Bundle args = getArguments();
        // Returns -1 both when there are no arguments and when the arguments lack album_id.
        return args == null ? -1 : args.getLong("album_id", -1);
    }
}
