/*
 * Reads the favourites playlist for the whole process. Each call asks SongLoader afresh, keeps
 * only songs long enough for the filter, and sorts them with the comparator chosen from sortOrder.
 */
package data;

import android.content.Context;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The favourite songs (SongLoader's favourites playlist), filtered and sorted for the lists. */
public final class MusicDataSource {
    private static MusicDataSource instance;
    private final Context context;

    private MusicDataSource(Context context) {
        // Keeps only the application context, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MusicDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDataSource(context);
        }
        return instance;
    }

    /**
     * The favourites of at least filterSeconds, in sortOrder (the title's sort menu: 0 playlist
     * order, 1 album, 4 title, 5 artist, 6 date added, 7 file name; others keep the order).
     */
    public List<Music> getFavorites(int sortType, int sortOrder, int filterSeconds) {
        List<Music> songs = new ArrayList<>();
        Playlist favorites = SongLoader.getFavoritePlaylist(context);
        if (favorites == null) {
            // With no favourites playlist the caller gets an empty, modifiable list, not null.
            return songs;
        }
        for (Music music : SongLoader.getPlaylistSongs(context, favorites.getId())) {
            // Durations are compared in milliseconds: filterSeconds 30 keeps a 30000 ms song and
            // drops a 29999 ms one.
            if (music.getDuration() >= filterSeconds * 1000) {
                songs.add(music);
            }
        }
        Comparator<Music> order = comparator(sortOrder);
        if (order != null) {
            // Collections.sort is stable, so songs that compare equal keep their playlist order.
            Collections.sort(songs, order);
        }
        return songs;
    }

    private static Comparator<Music> comparator(int sortOrder) {
        switch (sortOrder) {
            case 1:
                return (a, b) -> compare(a.getAlbum(), b.getAlbum());
            case 4:
                return (a, b) -> compare(a.getTitle(), b.getTitle());
            case 5:
                return (a, b) -> compare(a.getArtist(), b.getArtist());
            case 6:
                // b comes before a, so the newest date added is first.
                return (a, b) -> Long.compare(b.getDateAdded(), a.getDateAdded());
            case 7:
                return (a, b) -> compare(a.getDisplayName(), b.getDisplayName());
            default:
                // null leaves the playlist order as it is.
                return null;
        }
    }

    private static int compare(String a, String b) {
        // String.valueOf turns a null field into the text "null", so it sorts as that word instead
        // of throwing.
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }
}
