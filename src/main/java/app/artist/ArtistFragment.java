/*
 * Builds the artist page as a container for two child fragments, placed into the artist_albums and
 * artist_tracks slots of fragment_artist, each getting its own copy of this page's arguments.
 */
package app.artist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.media2.AppUtils;
import musicplayer.bass.equalizer.R;

/**
 * The artist page (ArtistNavigator.showArtist): the artist's albums over the artist's songs,
 * both handed this page's arguments ("artist_id", "artist_title", "artist_song_count").
 */
public class ArtistFragment extends Fragment {
    public static final String TAG = "ArtistFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_artist, container, false);
        // Opaque and clickable: the page lies over the host's lists.
        root.setBackgroundColor(AppUtils.getColor(R.color.library_title_backgroud_color));
        root.setClickable(true);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Children are added only on first creation; after a recreation the child fragment manager
        // restores them itself, and adding them again would stack a second pair.
        if (savedInstanceState == null) {
            Fragment albums = new ArtistAlbumsFragment();
            // Each child gets its own copy, so neither shares or alters this page's bundle; with
            // no arguments each child gets an empty bundle.
            albums.setArguments(getArguments() == null ? new Bundle() : new Bundle(getArguments()));
            Fragment tracks = new ArtistTracksFragment();
            tracks.setArguments(getArguments() == null ? new Bundle() : new Bundle(getArguments()));
            getChildFragmentManager().beginTransaction()
                    .add(R.id.artist_albums, albums)
                    .add(R.id.artist_tracks, tracks)
                    .commit();
        }
    }
}
