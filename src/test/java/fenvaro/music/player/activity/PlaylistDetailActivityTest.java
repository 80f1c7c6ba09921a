/*
 * Drives the playlist screen against PlaylistStore, which is filled with three songs, and a bound
 * MusicService. setUp creates an empty "Road trip" playlist and sets a current song. Each test
 * then fills the playlist, opens the screen with open(), and pumps the main looper through
 * listOf() until the list holds the expected number of rows. Picker screens are built from the
 * intent the playlist screen starts, and their results are read back through SongLoader. The
 * selection and select mode live in static MusicPlayer state, so tearDown clears them for the next
 * test.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.service.MusicService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import musicplayer.bass.equalizer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import player.MusicPlayer;

/**
 * A playlist's screen: it shows the playlist's songs in play order, takes a selected song out of
 * the playlist, adds the songs picked in the track picker, and gives selected songs to the
 * playlist picked in the playlist screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicService service;
    private ActivityController<PlaylistDetailActivity> controller;
    /**
     * Store ids of Song A, Song B and Song C, in that order.
     */
    private long[] ids;
    /**
     * Id of the "Road trip" playlist, which starts empty in every test.
     */
    private long playlist;

    @Before
    public void setUp() {
        ids = PlaylistStore.install(app, "Song A", "Song B", "Song C");
        service = Robolectric.setupService(MusicService.class);
        // Makes the screen's bindService calls receive this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        playlist = SongLoader.createPlaylist(app, "Road trip");
        // The second song from getAllSongs becomes current, so code that reads the current song
        // has one.
        MusicPlayer.setCurrentMusic(SongLoader.getAllSongs(app).get(1));
    }

    @After
    public void tearDown() {
        // Tests that never open the screen leave controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // MusicPlayer's selection outlives the activity, so without these lines one test's
        // selection would leak into the next.
        MusicPlayer.clearSelectedMusic();
        MusicPlayer.setSelectMode(false);
        // setupService gives no controller, so the service is destroyed directly.
        service.onDestroy();
    }

    /** Opens the playlist as its list on the home screen does. */
    private PlaylistDetailActivity open() {
        Intent intent = new Intent(app, PlaylistDetailActivity.class)
                .putExtra("playlist_id", playlist).putExtra("playlist_name", "Road trip")
                .putExtra("add_to_back_stack", false).putExtra("playlist_animation", true)
                .putExtra("show_fragment_title", false);
        // setup() runs create, start and resume, so the screen is fully shown before any
        // assertion.
        controller = Robolectric.buildActivity(PlaylistDetailActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper until the screen's list holds count items, then lays it out. */
    private static RecyclerView listOf(Activity activity, int count) throws InterruptedException {
        RecyclerView list = null;
        // Up to 500 rounds of idling and 10 ms sleeps (about 5 seconds), so rows that arrive after
        // a delay still count. If the count is never reached, the last list found is still laid
        // out and returned, and the caller's assertion reports the mismatch.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count) {
                break;
            }
            Thread.sleep(10);
        }
        // Without a measure and layout, no view holders exist, so tap() and getChildAt would find
        // nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Taps the row of the list's item at index (after the list's header rows). */
    private static void tap(RecyclerView list, int index) {
        // Adapter positions include header rows. For example, with one header, index 0 is adapter
        // position 1.
        int header = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        list.findViewHolderForAdapterPosition(header + index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(List<?> songs) {
        List<String> titles = new ArrayList<>();
        for (Object song : songs) {
            titles.add(((Music) song).getTitle());
        }
        return titles;
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aPlaylistShowsItsSongs() throws Exception {
        // Song C is added before Song A, so the expected order C, A shows play order, not id
        // order.
        SongLoader.addSongsToPlaylist(app, new long[]{ids[2], ids[0]}, playlist);
        PlaylistDetailActivity activity = open();
        assertEquals(List.of("Song C", "Song A"), titles(data(listOf(activity, 2))));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSelectedSongIsRemovedFromThePlaylist() throws Exception {
        SongLoader.addSongsToPlaylist(app, new long[]{ids[0], ids[1]}, playlist);
        PlaylistDetailActivity activity = open();
        RecyclerView list = listOf(activity, 2);

        // The multi-select button enters select mode and shows the remove action.
        activity.findViewById(R.id.title_multi).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multi_remove).getVisibility());
        // Selects Song A, the first row.
        tap(list, 0);
        activity.findViewById(R.id.multi_remove).performClick();

        // The screen reloads to one row, and the store agrees.
        assertEquals(List.of("Song B"), titles(data(listOf(activity, 1))));
        assertEquals(List.of("Song B"), titles(SongLoader.getPlaylistSongs(app, playlist)));
        assertFalse(MusicPlayer.isSelectMode());
        // The library still holds all three songs, so only the playlist membership was deleted.
        assertEquals(3, SongLoader.getAllSongs(app).size());
    }

    /** The track picker, opened from the title bar of the playlist's screen, which holds Song A. */
    private ActivityController<SelectTrackAddToPlaylistActivity> openPicker() throws InterruptedException {
        SongLoader.addSongsToPlaylist(app, new long[]{ids[0]}, playlist);
        PlaylistDetailActivity activity = open();
        listOf(activity, 1);
        // The title bar's eq button starts the track picker. Its intent is taken from the shadow
        // and built by hand, because Robolectric does not launch it.
        activity.findViewById(R.id.title_eq).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SelectTrackAddToPlaylistActivity.class, started).setup();
    }

    @Test
    public void songsPickedInTheTrackPickerAreAdded() throws Exception {
        ActivityController<SelectTrackAddToPlaylistActivity> picker = openPicker();
        // The picker lists every song in the library, not just the playlist's songs.
        RecyclerView songs = listOf(picker.get(), 3);
        // Song A is in the playlist already: its row shows checked.
        assertTrue(((Checkable) songs.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
        assertFalse(((Checkable) songs.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        // Song C is tapped before Song B, so they are added in that order after Song A, as the
        // final assertion expects.
        tap(songs, 2);
        tap(songs, 1);
        TextView confirm = picker.get().findViewById(R.id.comfirm_add_track);
        assertTrue(confirm.isEnabled());
        // The confirm label ends with the number of newly picked songs, here (2).
        assertEquals(app.getString(R.string.comfirm_add_track) + "(2)", confirm.getText().toString());
        confirm.performClick();
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();

        // After the picker finishes, the playlist screen still held by controller reloads to three
        // rows.
        assertEquals(List.of("Song A", "Song C", "Song B"), titles(data(listOf(controller.get(), 3))));
    }

    @Test
    public void pickingOnlySongsThePlaylistHoldsSaysSoAndStays() throws Exception {
        ActivityController<SelectTrackAddToPlaylistActivity> picker = openPicker();
        // Picks only Song A, which the playlist already holds.
        tap(listOf(picker.get(), 3), 0);
        picker.get().findViewById(R.id.comfirm_add_track).performClick();
        // Nothing new is added, so the picker shows a toast and stays open instead of finishing.
        assertEquals(app.getString(R.string.already_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.get().isFinishing());
        picker.pause().stop().destroy();
    }

    @Test
    public void theTrackPickerOpensOnASongSelectedBeforeIt() throws Exception {
        SongLoader.addSongsToPlaylist(app, new long[]{ids[0]}, playlist);
        PlaylistDetailActivity activity = open();
        listOf(activity, 1);
        // A selection still held as the picker opens: its count reads it before its songs load.
        MusicPlayer.selectMusic(SongLoader.getAllSongs(app).get(2), true);
        activity.findViewById(R.id.title_eq).performClick();
        ActivityController<SelectTrackAddToPlaylistActivity> picker = Robolectric.buildActivity(
                SelectTrackAddToPlaylistActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(List.of("Song A", "Song B", "Song C"), titles(data(listOf(picker.get(), 3))));
        assertFalse(picker.get().isFinishing());
        picker.pause().stop().destroy();
    }

    @Test
    public void selectedSongsGoToThePlaylistPickedInThePlaylistScreen() throws Exception {
        // A second playlist, so the playlist picker shows two rows, and the test must find the
        // right one.
        long gym = SongLoader.createPlaylist(app, "Gym");
        SongLoader.addSongsToPlaylist(app, new long[]{ids[0], ids[1]}, playlist);
        PlaylistDetailActivity activity = open();
        RecyclerView list = listOf(activity, 2);

        activity.findViewById(R.id.title_multi).performClick();
        // Selects Song B, the second row.
        tap(list, 1);
        activity.findViewById(R.id.multi_add_playlist).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityController<SelectPlaylistActivity> select =
                Robolectric.buildActivity(SelectPlaylistActivity.class, started).setup();
        RecyclerView playlists = listOf(select.get(), 2);
        int row = 0;
        // Row order in the picker is not fixed by this test, so the Gym row is found by its id.
        while (((Playlist) data(playlists).get(row)).getId() != gym) {
            row++;
        }
        // Tapping a playlist row adds the selected songs to it and finishes the picker.
        tap(playlists, row);
        assertTrue(select.get().isFinishing());
        select.pause().stop().destroy();

        assertEquals(List.of("Song B"), titles(SongLoader.getPlaylistSongs(app, gym)));
        // The playlist screen's broadcast, a moment later, ends the selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(MusicPlayer.isSelectMode());
    }
}
