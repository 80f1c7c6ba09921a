/*
 * Tests the whole screen-off path with a real MusicService, created and bound to the application.
 * The test first writes a one-minute silent WAV and starts playing it. A screen-off broadcast then
 * makes the app start ScreenLockActivity. The started intent is built into the lock activity,
 * which must show the playing song's title and artist, and its play button must pause playback.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenvaro.music.base.data.entity.Music;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import fenvaro.music.player.service.MusicService;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/** The screen turning off while music plays opens the lock-screen player; it shows the song and its play button pauses. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Created through a controller, so tearDown can run the service's full destroy.
     */
    private ServiceController<MusicService> service;
    private ActivityController<ScreenLockActivity> lock;

    @After
    public void tearDown() {
        if (lock != null) {
            lock.pause().stop().destroy();
        }
        service.destroy();
    }

    @Test
    public void screenOffOpensTheLockScreenWhoseControlsWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MusicService.class).create();
        // Binds that reach MusicService receive this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.get().onBind(new Intent()));
        File file = folder.newFile("song.wav");
        // Same silent WAV as PlayTestSongs.song: 480000 frames of 16-bit mono at 8000 Hz, with a
        // 44-byte header.
        int frames = 8000 * 60;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
                .putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 2);
        Files.write(file.toPath(), b.array());
        // Plays a one-song list from index 0, and the song's 60000 ms duration matches the file.
        MusicPlayer.playList(0, Collections.singletonList(new Music(1, "Night Song", "The Band", "album", file.getPath(), 60000)));
        assertTrue(MusicPlayer.isPlaying());

        // Screen-off is sent while music plays. That is the case that must open the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity is started from the application, not from another activity, so the
        // application's shadow records it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), started.getComponent().getClassName());

        lock = Robolectric.buildActivity(ScreenLockActivity.class, started).setup();
        // Lets posted work fill in the song details before the text views are read.
        shadowOf(Looper.getMainLooper()).idle();
        ScreenLockActivity activity = lock.get();
        assertEquals("Night Song", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("The Band", ((TextView) activity.findViewById(R.id.artist)).getText().toString());

        assertTrue(MusicPlayer.isPlaying());
        // The play button toggles playback. Because music is playing, one click pauses it.
        activity.findViewById(R.id.play_btn).performClick();
        assertFalse(MusicPlayer.isPlaying());
    }
}
