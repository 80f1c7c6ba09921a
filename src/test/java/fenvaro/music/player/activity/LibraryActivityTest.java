/*
 * Robolectric tests that fill the emulated MediaStore with three songs (Alpha and Beta on Album A
 * by Singer A, Gamma on Album B by Singer B) and check what the library's song, artist and album
 * tabs, the album page, the top album and top artist screens, the favourites and the most-played
 * list show. setUp binds a live MusicService so the screens find a service, and each test keeps
 * its activity in controller so tearDown can take it down. Lists fill asynchronously, so listOf
 * and currentList alternate looper idles with short sleeps until the expected item count appears,
 * failing after about six seconds.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Album;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.MusicGroup;
import com.fenvaro.music.base.ui.utils.SongLoader;

import app.artist.AlbumFragment;
import app.artist.ArtistNavigator;
import app.artist.FragmentFactory;
import fenvaro.music.player.widget.bottomsheet.OptionSheet2;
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
import org.robolectric.shadows.ShadowDialog;

import permission.PermissionHelper;
import player.MusicPlayer;
import sheet.BaseBottomSheet;
import store.MusicRepository;

/** The library's tabs list the MediaStore rows the test inserts; the play-history lists follow the history. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {
    private Application app;
    private MusicService service;
    /**
     * The screen under test, if any; tearDown destroys it, so a test that destroys its own screen
     * sets this back to null to avoid a second pause, stop and destroy.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlaylistStore.install(app);
        // Created outside any activity; the next call makes every bindService for MusicService in
        // this app receive this instance's binder, so the screens connect to it.
        service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        // Alpha and Beta share album id 1 and Gamma has 2; the tests rely on this insert order
        // when they read SongLoader.getAllSongs indexes 0, 1 and 2.
        insert("Alpha", "Singer A", "Album A", 1, "/music/a/alpha.mp3");
        insert("Beta", "Singer A", "Album A", 1, "/music/a/beta.mp3");
        insert("Gamma", "Singer B", "Album B", 2, "/music/b/gamma.mp3");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Runs even when a test built no screen, since setUp always creates the service.
        service.onDestroy();
    }

    private void insert(String title, String artist, String album, long albumId, String path) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, artist);
        row.put(MediaStore.Audio.Media.ALBUM, album);
        row.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        // The artist id reuses albumId, so each singer's id equals their album's: Singer A is 1,
        // Singer B is 2.
        row.put(MediaStore.Audio.Media.ARTIST_ID, albumId);
        row.put(MediaStore.Audio.Media.DATA, path);
        // Every song lasts 200 seconds, given in milliseconds as MediaStore keeps durations.
        row.put(MediaStore.Audio.Media.DURATION, 200_000);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The data of the fragment's list once it holds count items (the main looper runs meanwhile). */
    private static List<?> listOf(Fragment fragment, int count) throws InterruptedException {
        // Up to 600 rounds of an idle plus a 10 ms sleep, about six seconds, for loaders on other
        // threads to post their results; a round that sees a different count just tries again
        // instead of failing.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = fragment.getView();
            // Before the fragment has a view, or before its adapter is attached, the round only
            // waits.
            RecyclerView list = root == null ? null : root.findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() instanceof BaseQuickAdapter
                    && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count) {
                return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the list did not show " + count + " items");
    }

    private static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            // Songs give their own title and groups (artists, albums) theirs; any other item type
            // fails with a ClassCastException.
            titles.add(item instanceof Music ? ((Music) item).getTitle() : ((MusicGroup) item).getTitle());
        }
        return titles;
    }

    @Test
    public void eachTabListsItsItemsAndAnAlbumListsItsSongs() throws Exception {
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class).setup();
        controller = library;
        LibraryActivity activity = library.get();
        // Tab 0 is the song tab; switchPage brings in the artist and album tabs so their fragments
        // start loading.
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(listOf(FragmentFactory.getFragment(0), 3)));
        activity.switchPage(1);
        assertEquals(List.of("Singer A", "Singer B"), titles(listOf(FragmentFactory.getFragment(1), 2)));
        activity.switchPage(2);
        List<?> albums = listOf(FragmentFactory.getFragment(2), 2);
        assertEquals(List.of("Album A", "Album B"), titles(albums));

        // Opens Album A, the first album row; the idle lets the fragment transaction commit before
        // the fragment is looked up by its tag.
        ArtistNavigator.showAlbum(activity, (Album) albums.get(0), true);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment album = activity.getSupportFragmentManager().findFragmentByTag(AlbumFragment.TAG);
        // Only Album A's two songs appear, not Gamma.
        assertEquals(List.of("Alpha", "Beta"), titles(listOf(album, 2)));
    }

    @Test
    public void aSongTapReloadsTheArtistAndAlbumListsInPlace() throws Exception {
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class).setup();
        controller = library;
        LibraryActivity activity = library.get();
        // All three tabs are loaded first, so the tap below reloads lists that already hold data.
        listOf(FragmentFactory.getFragment(0), 3);
        activity.switchPage(1);
        listOf(FragmentFactory.getFragment(1), 2);
        activity.switchPage(2);
        listOf(FragmentFactory.getFragment(2), 2);

        // Each play or pause reloads the lists, which clear and refill the list they first got.
        RecyclerView songs = FragmentFactory.getFragment(0).getView().findViewById(R.id.recyclerView);
        // Adapter positions count header views, so the first song row sits right after them.
        int first = ((BaseQuickAdapter<?, ?>) songs.getAdapter()).getHeaderLayoutCount();
        songs.findViewHolderForAdapterPosition(first).itemView.performClick();
        // About one second of idles and sleeps lets the play, the service callbacks and the
        // reloads they trigger all run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If a reload left a list with other than two rows, listOf would time out instead of
        // returning.
        assertEquals(List.of("Singer A", "Singer B"), titles(listOf(FragmentFactory.getFragment(1), 2)));
        assertEquals(List.of("Album A", "Album B"), titles(listOf(FragmentFactory.getFragment(2), 2)));
    }

    @Test
    public void leavingTheLibraryRightAfterThePositionButtonCrashesNothing() throws Exception {
        // Index 2 is Gamma, the last row, so the position button has a row to scroll to.
        MusicPlayer.setCurrentMusic(SongLoader.getAllSongs(app).get(2));
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class).setup();
        controller = library;
        Fragment songs = FragmentFactory.getFragment(0);
        listOf(songs, 3);
        // The button scrolls to the playing song's row and hides itself half a second later.
        songs.getView().findViewById(R.id.iv_position).performClick();
        // Destroyed right after the click, before the half-second hide is due; controller is
        // cleared so tearDown does not destroy it again.
        library.pause().stop().destroy();
        controller = null;
        // Runs the delayed hide against the destroyed screen; the test passes as long as nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void aRecreatedLibraryHandsOutTheTabItShows() throws Exception {
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class).setup();
        controller = library;
        listOf(FragmentFactory.getFragment(0), 3);
        // After recreate the pager restores its fragments, and getCurrentFragment must hand out
        // one of those, attached, rather than a fresh instance that was never added.
        library.recreate();
        Fragment current = library.get().getCurrentFragment();
        assertTrue("the tab the pager shows, not a new one", current.isAdded());
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(listOf(current, 3)));
    }

    @Test
    public void addToQueueFromASongsOptionsPutsItAtTheEndOfTheQueue() throws Exception {
        List<Music> songs = SongLoader.getAllSongs(app);
        // The queue holds Alpha and Beta, playing from Alpha, before the screen opens.
        MusicPlayer.playList(0, new ArrayList<>(songs.subList(0, 2)));
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class).setup();
        controller = library;
        listOf(FragmentFactory.getFragment(0), 3);
        RecyclerView list = FragmentFactory.getFragment(0).getView().findViewById(R.id.recyclerView);
        // Gamma is the third song row: two past the first row after the headers.
        int gamma = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount() + 2;
        list.findViewHolderForAdapterPosition(gamma).itemView.findViewById(R.id.popup_menu).performClick();
        ((BaseBottomSheet) ShadowDialog.getLatestDialog()).performOptionClick(OptionSheet2.SongOption.ADD_TO_QUEUE.getIndex());

        // The option appends Gamma after the two songs already queued, leaving their order as it
        // was.
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(MusicPlayer.getPlayList()));
    }

    @Test
    public void mostPlayedFollowsThePlayCounts() throws Exception {
        List<Music> songs = SongLoader.getAllSongs(app);
        MusicRepository history = MusicRepository.getInstance(app);
        // Alpha is played once and Gamma twice; Beta never is, so it must not appear.
        history.addRecent(songs.get(0));
        history.addRecent(songs.get(2));
        history.addRecent(songs.get(2));
        Intent intent = new Intent(app, RecentActivity.class).putExtra("type", RecentActivity.TYPE_MOST_PLAYED);
        ActivityController<RecentActivity> recent = Robolectric.buildActivity(RecentActivity.class, intent).setup();
        controller = recent;
        Fragment list = recent.get().getCurrentFragment();
        // Ordered by count: Gamma (2) before Alpha (1).
        assertEquals(List.of("Gamma", "Alpha"), titles(listOf(list, 2)));
    }

    /** The fragment the screen shows its list in, once its (asynchronously inflated) layout is set. */
    private static Fragment currentList(MultipleActivity activity) throws InterruptedException {
        // Same budget as listOf: about six seconds of idles and 10 ms sleeps.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.getCurrentFragment() != null) {
                return activity.getCurrentFragment();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no list fragment");
    }

    @Test
    public void topAlbumListsTheSongsOfTheBiggestAlbum() throws Exception {
        ActivityController<TopAlbumActivity> top = Robolectric.buildActivity(TopAlbumActivity.class).setup();
        controller = top;
        // Album A holds two songs against Album B's one, so its songs are the ones listed.
        assertEquals(List.of("Alpha", "Beta"), titles(listOf(currentList(top.get()), 2)));
    }

    @Test
    public void theHomeTopArtistTileListsTheSongsOfTheArtistWithTheMostSongs() throws Exception {
        // Granted so MainActivity shows its home fragment with the tile clicked below, not the
        // permission request view.
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View tile = null;
        // Up to 250 rounds of 20 ms, about five seconds, for the asynchronously inflated tile; if
        // it never appears, tile stays null and the click throws.
        for (int i = 0; i < 250 && (tile = main.get().findViewById(R.id.home_top_artist_icon)) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        tile.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The main screen is destroyed here because controller is kept for the second screen.
        main.pause().stop().destroy();
        assertEquals(TopArtistActivity.class.getName(), started.getComponent().getClassName());
        // The very intent the tile started, extras included, builds the top artist screen.
        ActivityController<TopArtistActivity> top = Robolectric.buildActivity(TopArtistActivity.class, started).setup();
        controller = top;
        // Singer A has two songs against Singer B's one.
        assertEquals(List.of("Alpha", "Beta"), titles(listOf(currentList(top.get()), 2)));
    }

    @Test
    public void favouritesShowWhatWasAddedAndNotWhatWasRemoved() throws Exception {
        // The favourites playlist's id, used both for the add and for the remove.
        long favorites = SongLoader.getFavoritePlaylist(app).getId();
        List<Music> songs = SongLoader.getAllSongs(app);
        // Indexes 1 and 2 are Beta and Gamma, as the assertion below expects.
        SongLoader.addSongsToPlaylist(app, new long[]{songs.get(1).getId(), songs.get(2).getId()}, favorites);
        ActivityController<FavoriteActivity> first = Robolectric.buildActivity(FavoriteActivity.class).setup();
        controller = first;
        assertEquals(List.of("Beta", "Gamma"), titles(listOf(currentList(first.get()), 2)));
        // The first screen is taken down before the second is built; controller then points to the
        // second.
        first.pause().stop().destroy();

        // The removal happens between the two screens, so the second one must read the playlist
        // afresh to show only Gamma.
        SongLoader.removeSongsFromPlaylist(app, favorites, new long[]{songs.get(1).getId()});
        ActivityController<FavoriteActivity> second = Robolectric.buildActivity(FavoriteActivity.class).setup();
        controller = second;
        assertEquals(List.of("Gamma"), titles(listOf(currentList(second.get()), 1)));
    }
}
