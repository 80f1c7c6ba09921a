/*
 * Opens the app's detail screens by adding a new or caller-supplied fragment to the activity's
 * container view and committing a fragment transaction. Each public method packs the fields of one
 * entity (album, artist, folder, genre, playlist) into an argument Bundle under fixed string keys.
 * It then attaches the Bundle to the fragment, adds the fragment with its tag and, depending on a
 * flag, records the transaction on the back stack. The two top-list methods build their Bundle
 * with DetailListFragment.arguments and share showTopList, which opens a SongListFragment.
 * Exceptions raised while building and committing a transaction are caught, and the two returning
 * methods give null instead.
 */
package app.artist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fenvaro.music.base.data.entity.Album;
import com.fenvaro.music.base.data.entity.Artist;
import com.fenvaro.music.base.data.entity.Genres;
import com.fenvaro.music.base.data.entity.Playlist;

import fragments.DetailListFragment;
import fragments.SongListFragment;

/**
 * Declared abstract and holding only static methods, so it is used without creating an instance.
 */
public abstract class ArtistNavigator {

    /**
     * Opens the album detail page.
     */
    public static void showAlbum(FragmentActivity activity, Album album, boolean needBackStack) {
        try {
            Fragment fragment = new AlbumFragment();

            // add() puts the new fragment on top of whatever already sits in the container instead
            // of replacing it, so the screen beneath stays in place under it.
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // The keys are plain strings, so they have to match the names the opened fragment
            // looks up; a mismatch leaves the value absent rather than failing here.
            bundle.putLong("album_id", album.getId());
            bundle.putString("album_title", album.getTitle());
            fragment.setArguments(bundle);
            beginTransaction.add(musicplayer.bass.equalizer.R.id.fragment, fragment, AlbumFragment.TAG);
            // With a back stack entry, pressing Back reverses this transaction and removes the
            // fragment; without one, the fragment stays until something else removes it.
            if (needBackStack) {
                beginTransaction.addToBackStack(AlbumFragment.TAG);
            }
            // commit() runs the transaction later on the main thread; calling it after the
            // activity has saved its state throws IllegalStateException, which lands in the
            // generic catch below and is only printed.
            beginTransaction.commit();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Opens the artist page.
     *
     * @param activity      host activity
     * @param artist        Artist
     * @param needBackStack whether the transaction is added to the back stack
     */
    public static ArtistFragment showArtist(FragmentActivity activity, Artist artist, boolean needBackStack) {
        // A null artist or activity throws inside the try and is swallowed without logging, so the
        // caller gets null.
        try {
            ArtistFragment fragment = new ArtistFragment();

            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putLong("artist_id", artist.getId());
            bundle.putString("artist_title", artist.getTitle());
            bundle.putInt("artist_song_count", artist.getSongCount());
            fragment.setArguments(bundle);
            beginTransaction.add(musicplayer.bass.equalizer.R.id.fragment, fragment, ArtistFragment.TAG);
            if (needBackStack) {
                beginTransaction.addToBackStack(ArtistFragment.TAG);
            }
            beginTransaction.commit();
            // Returned so the caller can keep a reference to the fragment just added.
            return fragment;
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Opens the folder detail page.
     */
    public static void showFolder(FragmentActivity activity, FolderFragment fragment, String filePath, String title, boolean needBackStack) {
        try {
            // A caller may pass an existing FolderFragment to reuse it; its arguments are then
            // overwritten with the new path and title.
            if (fragment == null) {
                fragment = new FolderFragment();
            }
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("folder_detail_path", filePath);
            bundle.putString("folder_detail_title", title);
            fragment.setArguments(bundle);
            beginTransaction.add(musicplayer.bass.equalizer.R.id.fragment, fragment, FolderFragment.TAG);
            if (needBackStack) {
                beginTransaction.addToBackStack(FolderFragment.TAG);
            }
            beginTransaction.commit();
        } catch (IllegalArgumentException e) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     *  Opens the genre page.
     */
    public static GenreFragment showGenre(FragmentActivity activity, GenreFragment fragment, Genres genres) {
        try {
            if (null == fragment) {
                fragment = new GenreFragment();
            }
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putLong("genres_id", genres.getId());
            bundle.putString("genres_title", genres.getTitle());
            fragment.setArguments(bundle);
            // Added without a tag, so findFragmentByTag cannot find it, yet it is always put on
            // the back stack under GenreFragment.TAG because this method has no back-stack flag.
            beginTransaction.add(musicplayer.bass.equalizer.R.id.fragment, fragment);
            beginTransaction.addToBackStack(GenreFragment.TAG);
            beginTransaction.commit();
            return fragment;
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Opens the playlist track list.
     *
     * @param activity        host activity
     * @param fragment        TrackListFragment2, created when null
     * @param playlist        Playlist
     * @param needBackStack   whether the transaction is added to the back stack
     * @param needAnimation   passed on as the playlist animation flag
     * @param needTitledialog passed on as the show-title flag
     */
    public static void showPlaylist(FragmentActivity activity, TrackListFragment2 fragment, Playlist playlist, boolean needBackStack, boolean needAnimation, boolean needTitledialog) {
        try {
            if (null == fragment) {
                fragment = new TrackListFragment2();
            }

            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putLong("playlist_id", playlist.getId());
            bundle.putString("playlist_name", playlist.getName());
            bundle.putBoolean("playlist_animation", needAnimation);
            // Besides id and name, the playlist's music id array and the two display flags go into
            // the same Bundle.
            bundle.putLongArray("playlist_musicIds", playlist.getMusicIds());
            bundle.putBoolean("show_fragment_title", needTitledialog);
            fragment.setArguments(bundle);
            beginTransaction.add(musicplayer.bass.equalizer.R.id.fragment, fragment, TrackListFragment2.TAG);
            if (needBackStack) {
                beginTransaction.addToBackStack(TrackListFragment2.TAG);
            }
            beginTransaction.commit();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /** Opens the songs of the top album (TopAlbumActivity). */
    public static void showTopAlbums(FragmentActivity activity, Album album, boolean needBackStack) {
        // A null album is ignored: nothing is opened and nothing is logged.
        if (album != null) {
            showTopList(activity, DetailListFragment.arguments(DetailListFragment.TYPE_ALBUM, album.getId(), null), needBackStack);
        }
    }

    /** Opens the songs of the top artist (TopArtistActivity). */
    public static void showTopArtists(FragmentActivity activity, Artist artist, boolean needBackStack) {
        if (artist != null) {
            showTopList(activity, DetailListFragment.arguments(DetailListFragment.TYPE_ARTIST, artist.getId(), null), needBackStack);
        }
    }

    /**
     * Shared by both top-list methods; it creates a fresh SongListFragment on every call, so
     * repeated calls stack several instances under the same tag.
     */
    private static void showTopList(FragmentActivity activity, Bundle args, boolean needBackStack) {
        try {
            SongListFragment fragment = new SongListFragment();
            fragment.setArguments(args);
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            beginTransaction.add(musicplayer.bass.equalizer.R.id.fragment, fragment, SongListFragment.TAG);
            if (needBackStack) {
                beginTransaction.addToBackStack(SongListFragment.TAG);
            }
            beginTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
