/*
 * Robolectric tests of the launcher's MainActivity: its home tiles and song count, the storage
 * permission view, the drawer, the title search, the play history, the mini player, the queue
 * sheet, the marquee and artwork picking. start empties the play history, grants storage
 * permissions when asked to, and sets up a MusicService whose binder is registered for
 * bindService. It then sets up the activity and polls until its layout, which is inflated off the
 * main thread, appears. Songs are WAV files written into a temporary folder, and library songs are
 * also MediaStore rows. Since background threads run in real time, settle sleeps and then runs the
 * main looper. tearDown destroys the activity and the service and empties the history again.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvaro.marquee.MarqueeManager;
import com.fenvaro.music.base.data.entity.Music;

import app.media2.EffectSettings;
import app.media2.IntentActions;
import app.media2.MusicActions;

import fenvaro.music.player.service.MusicService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import common.PlaybackStateStore;
import home.HomeFragment;
import musicplayer.bass.equalizer.R;
import permission.PermissionHelper;
import player.MusicPlayer;
import store.MusicRepository;

/** The start: the launcher's home screen, its permission view, drawer, mini player and marquee. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds the WAV files written by song; each test gets a new folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tearDown can call onDestroy on it.
     */
    private MusicService service;
    private ActivityController<MainActivity> controller;

    /**
     * The order matters. The history is emptied before the activity can read it, and the
     * permissions and the service binding are in place before setup, so the activity sees both as
     * it is created.
     */
    private MainActivity start(boolean granted) throws Exception {
        resetHistory();
        if (granted) {
            shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        }
        service = Robolectric.setupService(MusicService.class);
        // Robolectric's bindService connects only to component names registered here, so the
        // activity binds to this very service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The layout is inflated off the main thread.
        for (int i = 0; i < 250 && activity.findViewById(R.id.drawerLayout) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        settle();
        return activity;
    }

    /** Lets the worker threads' count tasks hand their results to the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of a 25 ms sleep, about half a second in all. The sleep gives the real
        // threads time, and each idle runs what they posted to the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Music song(long id, String title) throws Exception {
        // The title becomes the file name, so a second song with the same title makes newFile
        // throw, because the file already exists.
        File file = folder.newFile(title + ".wav");
        // 8,000 frames a second for 30 s gives 240,000 frames. Each frame is 2 bytes of 16-bit
        // mono, so there are 480,000 data bytes, and the 30000 ms duration below matches.
        int frames = 8000 * 30;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
                .putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 2);
        Files.write(file.toPath(), b.array());
        return new Music(id, title, "The Band", "Album", file.getPath(), 30000);
    }

    /** A song of the library: a row in MediaStore for a WAV file, with the given duration. */
    private void insert(String title, int seconds) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        // song(0, title) is called only to write the WAV file; the row takes its path.
        row.put(MediaStore.Audio.Media.DATA, song(0, title).getPath());
        // MediaStore durations are in milliseconds, so 30 s becomes 30,000.
        row.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The play history is one store for the process: each test starts, and leaves, without it. */
    private static void resetHistory() throws ReflectiveOperationException {
        // The static field is set to null through reflection, so the next getInstance builds a
        // new, empty store. If the field were renamed, getDeclaredField would throw
        // NoSuchFieldException.
        Field field = MusicRepository.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Both checks are needed because a test can fail before start has set these fields.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (service != null) {
            service.onDestroy();
        }
        resetHistory();
    }

    @Test
    public void startsToTheHomeTilesWithTheSongCount() throws Exception {
        PlaylistStore.install(app, "One", "Two", "Three");
        MainActivity activity = start(true);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HomeFragment);
        // The five home tiles: library, recent, favorite, folder and video.
        for (int id : new int[]{R.id.rl_library, R.id.rl_recent, R.id.rl_favorite, R.id.rl_folder, R.id.rl_video}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // Three installed songs give a count of "3".
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_library_track_number)).getText().toString());
    }

    @Test
    public void withoutStorageAccessShowsTheRequestViewAndGrantingLoadsTheLibrary() throws Exception {
        PlaylistStore.install(app, "One", "Two");
        MainActivity activity = start(false);
        View request = activity.findViewById(R.id.permissionRequestDetailView);
        assertEquals(View.VISIBLE, request.getVisibility());
        // Without the permission no fragment is placed in the fragment container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment));

        request.findViewById(R.id.btn_allow).performClick();
        // Robolectric shows no system permission dialog, so the test grants the permissions and
        // delivers the granted result to the activity itself.
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        activity.onRequestPermissionsResult(PermissionHelper.STORAGE_REQUEST_CODE,
                PermissionHelper.STORAGE_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED});
        // The library loads on worker threads, so its count reaches the view only after settle.
        settle();

        assertEquals(View.GONE, request.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HomeFragment);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_library_track_number)).getText().toString());
    }

    @Test
    public void theMenuIconOpensTheDrawerWhoseItemsStartTheirScreens() throws Exception {
        MainActivity activity = start(true);
        activity.findViewById(R.id.title_menu).performClick();
        // The drawer slides in on the frames drawn (computeScroll); Robolectric draws none, so one
        // frame is drawn past the slide's end.
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer counts as open only after that frame is drawn.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        int[] items = {R.id.nav_setting, R.id.nav_car_music, R.id.nav_theme, R.id.nav_equalizer};
        String[] screens = {SettingActivity.class.getName(), CarModeActivity.class.getName(),
                "fenvaro.music.player.theme.activity.ThemeActivity", CustomEqActivity.class.getName()};
        // Each item starts the screen at the same index in screens. getNextStartedActivity takes
        // the intent out of the record, so each check sees only the one from its own click.
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            assertEquals(screens[i], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.nav_rate_for_us).performClick();
        // The rate item starts a VIEW intent for the store's details page of this app's package.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void theTitleSearchShowsTheLibrarysSongsMatchingTheQueryAndATapPlaysOne() throws Exception {
        PlaylistStore.install(app, "Red Sky", "Blue Train");
        // Besides the two installed songs, two MediaStore rows are added, one of 30 s and one of
        // 12 s.
        insert("Blue Moon", 30);
        insert("Blue clip", 12);
        MainActivity activity = start(true);
        activity.findViewById(R.id.title_search_box).performClick();
        ViewGroup search = activity.findViewById(R.id.search_view);
        assertTrue(search.isShown());

        ((EditText) search.getFocusables(View.FOCUS_FORWARD).get(0)).setText("blue");
        // The query comes first, then the results. Neither Red Sky, which does not match, nor the
        // 12-second Blue clip is listed.
        assertEquals("blue\nBlue Moon\nBlue Train\n", texts(search));
        ((ViewGroup) search.getChildAt(0)).getChildAt(1).performClick();
        settle();
        assertTrue(MusicPlayer.isPlaying());
        assertEquals("Blue Moon", MusicPlayer.getCurrentTitle());
        // Tapping a result plays it and hides the search view.
        assertTrue(!search.isShown());
    }

    @Test
    public void eachPlayIsRecordedOnceInTheHistory() throws Exception {
        start(true);
        // Plays the first song and then the next, each once.
        MusicPlayer.playList(0, Arrays.asList(song(71, "First song"), song(72, "Second song")));
        settle();
        MusicPlayer.playNext();
        settle();
        List<Music> recent = MusicRepository.getInstance(app).getRecentlyPlayed(0);
        // The history lists the most recent play first, and each song appears once.
        assertEquals("Second song", recent.get(0).getTitle());
        assertEquals("First song", recent.get(1).getTitle());
        // After one play of each song, the test expects the most-played list to be empty.
        assertTrue(MusicRepository.getInstance(app).getMostPlayed(0, true).isEmpty());
    }

    @Test
    public void theMiniPlayerShowsTheSongAndItsButtonTogglesPlayback() throws Exception {
        MainActivity activity = start(true);
        // Index 1 starts the queue on the second song.
        MusicPlayer.playList(1, Arrays.asList(song(1, "First song"), song(2, "Second song")));
        settle();
        assertTrue(MusicPlayer.isPlaying());
        // While a song is loaded, the "no track" view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom_no_track).getVisibility());
        assertTrue(texts(activity.findViewById(R.id.rl_bottom_viewpager)).contains("Second song"));

        activity.findViewById(R.id.iv_playpause).performClick();
        assertTrue(!MusicPlayer.isPlaying());
        activity.findViewById(R.id.iv_playpause).performClick();
        assertTrue(MusicPlayer.isPlaying());
        assertEquals("Second song", MusicPlayer.getCurrentMusic().getTitle());
    }

    @Test
    public void aPauseKeepsTheSongItPausedOnForTheNextStart() throws Exception {
        MainActivity activity = start(true);
        MusicPlayer.playList(0, Arrays.asList(song(81, "Foxtrot"), song(82, "Delta")));
        settle();
        MusicPlayer.playNext();
        settle();
        activity.findViewById(R.id.iv_playpause).performClick();
        // The pause happened on the song with id 82, so that id is stored for the next start.
        assertEquals(82, PlaybackStateStore.getInstance(app).getMusicId());
    }

    @Test
    public void theQueueSheetsClearEmptiesTheQueueOnce() throws Exception {
        MainActivity activity = start(true);
        MusicPlayer.playList(0, Arrays.asList(song(1, "First song"), song(2, "Second song")));
        settle();
        // The screens answer clean_list by clearing: a clear that sends it again never ends.
        int[] cleans = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (++cleans[0] > 3) throw new AssertionError("clean_list sent again and again");
            }
        }, new IntentFilter("musicplayer.bass.equalizer.clean_list"), Context.RECEIVER_NOT_EXPORTED);

        activity.findViewById(R.id.iv_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The clear button of the queue sheet that opens from the mini player.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_clear).performClick();
        settle();

        assertTrue(MusicPlayer.getPlayList().isEmpty());
        assertTrue(!MusicPlayer.isPlaying());
        // With the queue empty, the mini player shows its "no track" view again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bottom_no_track).getVisibility());
    }

    @Test
    public void theMarqueeShowsWhileMusicPlaysOnlyWhenEnabled() throws Exception {
        // Enabled before start so that the activity reads the setting as it is created.
        MarqueeManager.setEnabled(app, true);
        MainActivity activity = start(true);
        View marquee = activity.findViewById(R.id.am_sweepView);
        // Hidden while nothing plays, even though it is enabled.
        assertEquals(View.GONE, marquee.getVisibility());

        MusicPlayer.playList(0, Arrays.asList(song(1, "First song")));
        // One second of looper time after playback starts, the marquee shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, marquee.getVisibility());

        MarqueeManager.setEnabled(app, false);
        // Pausing and resuming makes the activity read the setting again, and the marquee hides.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, marquee.getVisibility());
    }

    /** The gallery's provider: every picture it is asked for lies at COVER. */
    public static class Gallery extends ContentProvider {
        static final String COVER = "/sdcard/Pictures/cover.jpg";
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and order, and returns a single row whose DATA
         * column is COVER.
         */
        @Override public Cursor query(Uri u, String[] c, String w, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{COVER});
            return cursor;
        }
        /**
         * The provider writes nothing: insert, delete and update are no-ops.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String w, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String w, String[] a) { return 0; }
    }

    @Test
    public void aPicturePickedForASongsArtworkIsSavedUnderThatSong() throws Exception {
        // install returns the ids of the songs it adds; index 1 is the id of "Two".
        long songId = PlaylistStore.install(app, "One", "Two")[1];
        // Registers the provider under the authority used in the result URI below, so the
        // activity's query reaches it.
        Robolectric.buildContentProvider(Gallery.class).create("fenvaro.test.gallery");
        MainActivity activity = start(true);
        // What the song list's option sheet does for "pick from the device".
        MusicActions.pickLocalArtwork(activity, songId, 1, 0);
        // The pick intent that Robolectric recorded as started for a result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Delivers the picked image's URI. The activity resolves it through Gallery, which answers
        // COVER.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://fenvaro.test.gallery/images/7")));
        shadowOf(Looper.getMainLooper()).idle();

        EffectSettings settings = new EffectSettings(app);
        // The path is stored under the artwork key for 0 and the song's id, and nothing is stored
        // under the key for -1.
        assertEquals(Gallery.COVER, settings.getArtworkPath(IntentActions.getArtworkKey(0), songId));
        assertNull(settings.getArtworkPath(IntentActions.getArtworkKey(-1), -1));
    }

    /**
     * Walks the view tree depth-first in child order and adds each TextView's text followed by a
     * newline. An EditText is a TextView, so a search query appears before the results.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
