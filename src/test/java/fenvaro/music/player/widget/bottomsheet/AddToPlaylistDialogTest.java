/*
 * Installs a playlist store with two songs, creates a playlist through SongLoader and opens
 * AddToPlaylistDialog on all loaded songs. After a forced layout the test checks for three rows
 * and clicks the third, the created playlist. It then reads that playlist's songs back through
 * SongLoader and expects both titles in load order.
 */
package fenvaro.music.player.widget.bottomsheet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.Song;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.ArrayList;
import java.util.List;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import fenvaro.music.player.activity.PlaylistStore;
import musicplayer.bass.equalizer.R;

/** The song sheet's "add to playlist": picking a playlist in the list stores the songs in it. */
@RunWith(RobolectricTestRunner.class)
public class AddToPlaylistDialogTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void pickedPlaylistGetsTheSongs() {
        Activity activity = screens.open(Activity.class);
        PlaylistStore.install(activity, "Song A", "Song B");
        long id = SongLoader.createPlaylist(activity, "Road trip");
        // Copied into a new list before being passed to the dialog.
        List<Music> songs = new ArrayList<>(SongLoader.getAllSongs(activity));

        AddToPlaylistDialog dialog = new AddToPlaylistDialog(activity);
        dialog.initViews(R.layout.bottom_sheet_option_list);
        dialog.setData(songs);
        dialog.showDialog();
        RecyclerView list = dialog.findViewById(R.id.sheet_options);
        // Zero specs are UNSPECIFIED. The fixed layout that follows makes RecyclerView bind its
        // rows, so view holders exist to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // rows: create playlist, favourites, Road trip
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the row after the two fixed ones. The idle lets the main-thread part of
        // the add finish.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();

        List<String> titles = new ArrayList<>();
        for (Song song : SongLoader.getPlaylistSongs(activity, id)) titles.add(song.getTitle());
        // List.of compares in order, so the songs must be stored as they were loaded.
        assertEquals(List.of("Song A", "Song B"), titles);
    }
}
