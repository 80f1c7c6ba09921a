/*
 * Tells DetailListFragment to list a genre and which genre id to load.
 */
package app.artist;

import android.os.Bundle;

import fragments.DetailListFragment;

/** The songs of a genre (ArtistNavigator.showGenre), named by the "genres_id" argument. */
public class GenreFragment extends DetailListFragment {
    public static final String TAG = "GenreFragment";

    @Override
    protected int detailType() {
        return TYPE_GENRE;
    }

    @Override
    protected long detailId() {
        Bundle args = getArguments();
        // Returns -1 both when there are no arguments and when the arguments lack genres_id.
        return args == null ? -1 : args.getLong("genres_id", -1);
    }
}
