/*
 * Tests FolderDetailActivity against MediaStore audio rows the test inserts, with two songs in a
 * "rock" folder and one in "jazz". setUp registers the provider, starts MusicService and binds it
 * through the shadow application. open launches the screen for the rock folder. listOf polls the
 * main looper until the adapter holds the expected count, then lays the list out so view holders
 * exist for tap. The tests cover listing and tap-to-play, a short song still being listed, and
 * multi-select adding to the queue and deleting. tearDown resets the player's selection state so
 * it does not carry into the next test.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.fenvaro.music.base.ui.utils.SongLoaderTest;

import fenvaro.music.player.adapter.TrackAdapter;
import fenvaro.music.player.service.MusicService;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import musicplayer.bass.equalizer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import player.MusicPlayer;

/**
 * A folder's screen lists the songs of that folder from the MediaStore rows the test inserts; a
 * tap plays the song; multi-select adds the selected songs to the queue and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderDetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** MediaStore's provider, which also answers the delete request with a confirmation intent. */
    public static class MediaProvider extends SongLoaderTest.AudioProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // The PendingIntent is created with FLAG_IMMUTABLE; newer Android versions refuse a
            // PendingIntent created without a mutability flag.
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                    new Intent("confirm_delete"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    private Application app;
    private MusicService service;
    private ActivityController<FolderDetailActivity> controller;
    /**
     * Path of the rock folder; open sends it to the screen as the folder to list.
     */
    private String rock;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Created under MediaStore.AUTHORITY, so SongLoader's MediaStore queries reach this
        // provider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        service = Robolectric.setupService(MusicService.class);
        // The screen's bindService gets this service's binder, so the test and the screen share
        // one player.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        File rockDir = folder.newFolder("rock");
        File jazzDir = folder.newFolder("jazz");
        rock = rockDir.getPath();
        // 200 s each is well over the library's 30 s minimum, so these songs count as music.
        insert("Rock One", wav(rockDir, "one"), 200_000);
        insert("Rock Two", wav(rockDir, "two"), 200_000);
        insert("Jazz One", wav(jazzDir, "three"), 200_000);
    }

    @After
    public void tearDown() {
        // controller is null when a test never opened the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clears the selection and select mode so they do not carry into the next test.
        MusicPlayer.clearSelectedMusic();
        MusicPlayer.setSelectMode(false);
        service.onDestroy();
    }

    /**
     * Duration is in milliseconds, and IS_MUSIC is 1 so the row counts as music.
     */
    private void insert(String title, File file, int duration) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.TITLE, title);
        row.put(MediaStore.Audio.Media.ARTIST, "Artist");
        row.put(MediaStore.Audio.Media.DATA, file.getPath());
        row.put(MediaStore.Audio.Media.DURATION, duration);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** One second of silent 8 kHz mono PCM. */
    private static File wav(File dir, String name) throws IOException {
        File file = new File(dir, name + ".wav");
        // 8000 samples of 2 bytes each, all zero: one second of silence after the 44-byte header.
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        Files.write(file.toPath(), b.array());
        return file;
    }

    private FolderDetailActivity open() {
        Intent intent = new Intent(app, FolderDetailActivity.class)
                .putExtra("folder_detail_path", rock).putExtra("folder_detail_title", "rock");
        controller = Robolectric.buildActivity(FolderDetailActivity.class, intent).setup();
        return controller.get();
    }

    /** Runs the main looper until the list shows count songs. */
    private static TrackAdapter listOf(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 500 rounds of 10 ms, about 5 s, because the songs load after the screen opens. On
        // timeout it returns the adapter anyway, and the caller's assertion shows the mismatch.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getItemCount() == count) {
                break;
            }
            Thread.sleep(10);
        }
        // A measure and layout at 480×800 makes RecyclerView bind view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (TrackAdapter) list.getAdapter();
    }

    private static void tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The position must have been laid out by listOf.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(List<? extends Music> songs) {
        List<String> titles = new ArrayList<>();
        for (Music music : songs) {
            titles.add(music.getTitle());
        }
        return titles;
    }

    @Test
    public void aFolderListsItsSongsAndATapPlaysOne() throws Exception {
        FolderDetailActivity activity = open();
        TrackAdapter adapter = listOf(activity, 2);
        // Only the rock folder's songs are listed, in title order.
        assertEquals(List.of("Rock One", "Rock Two"), titles(adapter.getData()));

        // Tapping the second song plays it, and the player's list becomes the screen's songs.
        tap(activity, 1);
        assertEquals(adapter.getData().get(1).getId(), MusicPlayer.getCurrentMusicId());
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(titles(adapter.getData()), titles(MusicPlayer.getPlayList()));
    }

    @Test
    public void aShortCutIsListedInItsFolder() throws Exception {
        // 3 s: under the library's 30 s minimum, as a ringtone cut in the cutter folder is.
        insert("Ringtone", wav(new File(rock), "ring"), 3_000);
        // The 3 s song is inserted last but listed first, in title order.
        assertEquals(List.of("Ringtone", "Rock One", "Rock Two"), titles(listOf(open(), 3).getData()));
    }

    @Test
    public void selectedSongsGoToTheQueueAndAreDeleted() throws Exception {
        FolderDetailActivity activity = open();
        TrackAdapter adapter = listOf(activity, 2);
        // The jazz song lies outside the rock folder, so the queue starts with a song not shown on
        // this screen.
        Music jazz = SongLoader.getAllSongs(app).get(0);
        MusicPlayer.playList(0, List.of(jazz));

        // title_multi enters select mode and shows the multi_root action bar.
        activity.findViewById(R.id.title_multi).performClick();
        assertTrue(MusicPlayer.isSelectMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.multi_root).getVisibility());

        // Delete with nothing selected does nothing.
        activity.findViewById(R.id.multi_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No intent sender request means the system was never asked to confirm a delete.
        assertEquals(null, shadowOf(activity).getLastIntentSenderRequest());
        assertTrue(MusicPlayer.isSelectMode());

        // In select mode a tap selects the song instead of playing it.
        tap(activity, 0);
        tap(activity, 1);
        assertEquals(2, MusicPlayer.getSelectedMusic().size());
        // The selected songs are added to the end of the queue, after the jazz song, and select
        // mode ends.
        activity.findViewById(R.id.multi_add_queue).performClick();
        assertEquals(List.of(jazz.getTitle(), "Rock One", "Rock Two"), titles(MusicPlayer.getPlayList()));
        assertFalse("adding ends the selection", MusicPlayer.isSelectMode());

        // Selects only the second row, "Rock Two", for deletion.
        activity.findViewById(R.id.title_multi).performClick();
        tap(activity, 1);
        activity.findViewById(R.id.multi_delete).performClick();
        // Polls up to about 5 s, sleeping between rounds so background work can finish before the
        // request appears.
        for (int i = 0; i < 500 && shadowOf(activity).getLastIntentSenderRequest() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the system is asked to confirm", shadowOf(activity).getLastIntentSenderRequest());
        // Returns RESULT_OK for REQUEST_DELETE, as if the user confirmed the system's delete
        // prompt.
        activity.onActivityResult(SongLoader.REQUEST_DELETE, Activity.RESULT_OK, null);
        // Select mode ends once the deletion has been handled, so the test waits for that.
        for (int i = 0; i < 500 && MusicPlayer.isSelectMode(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(MusicPlayer.isSelectMode());
        // The deleted "Rock Two" is removed from the queue, and the other songs keep their order.
        assertEquals(List.of(jazz.getTitle(), "Rock One"), titles(MusicPlayer.getPlayList()));
    }
}
