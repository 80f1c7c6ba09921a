/*
 * Drives MusicPlayer's static API against a MusicService that setUp creates and tearDown destroys.
 * The queue is two generated WAV files of a 440 Hz tone, with ids 1 and 2 and lengths of 2 s and 3
 * s. Positions move with wall-clock time, so some checks sleep first and then idle the main looper
 * to run what the player posts there. Notification buttons and widget taps only record a service
 * start under Robolectric, so press and the cold-start test pass the recorded intent to
 * startCommand themselves.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.drawable.LayoutRes;
import app.drawable.ResourceIds;
import app.media2.IntentActions;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.widget.MusicWidget4x2;
import com.un4seen.bass.BASS_FX;

import fenvaro.music.player.service.MusicService;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import common.PlaybackStateStore;
import listener.ControlListener;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowService;

import store.PlayQueueStore;

/** Plays a queue of two WAV files through MusicPlayer and the MusicService it drives. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<MusicService> controller;
    private List<Music> queue;

    @Before
    public void setUp() throws IOException {
        // Only create() runs here. Each test reaches the service through MusicPlayer, or through
        // startCommand with an intent it captured.
        controller = Robolectric.buildService(MusicService.class).create();
        // The two lengths, 2 s and 3 s, let getDuration tell the tracks apart: 2.0 for id 1 and
        // 3.0 for id 2.
        queue = Arrays.asList(music(1, "one", 2), music(2, "two", 3));
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void playsPausesSeeksAndSkipsThroughTheQueue() throws Exception {
        List<String> heard = new ArrayList<>();
        // Records the current id on each track change, so the assert can see that playList
        // announced exactly one change.
        MusicPlayer.addControlListener(new ControlListener() {
            @Override
            public void onTrackChanged(boolean isNew) {
                heard.add("track " + MusicPlayer.getCurrentMusicId());
            }
        });
        MusicPlayer.playList(0, queue);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(1, MusicPlayer.getCurrentMusicId());
        assertEquals(Arrays.asList("track 1"), heard);
        // Takes the last PLAY_STATE_CHANGED broadcast sent so far (reduce keeps the final one).
        // get() throws if none was sent.
        Intent state = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> IntentActions.PLAY_STATE_CHANGED.equals(i.getAction())).reduce((a, b) -> b).get();
        assertTrue(state.getBooleanExtra(IntentActions.EXTRA_IS_PLAYING, false));
        assertEquals(2.0, MusicPlayer.getDuration(), 0.01);

        // The same index and queue as the one playing, so the toggle pauses instead of starting a
        // new list.
        MusicPlayer.togglePlayback(0, queue);
        assertFalse(MusicPlayer.isPlaying());
        // While paused, a seek moves the position to 1 s. After 150 ms of real time it must still
        // read 1 s, which shows the clock stops during a pause.
        MusicPlayer.seekTo(1);
        assertEquals(1.0, MusicPlayer.getPosition(), 0.01);
        Thread.sleep(150);
        assertEquals("paused: the position stays", 1.0, MusicPlayer.getPosition(), 0.01);

        // Next also resumes from pause, and lands on id 2 with its 3 s length.
        MusicPlayer.playNext();
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(2, MusicPlayer.getCurrentMusicId());
        assertEquals(3.0, MusicPlayer.getDuration(), 0.01);
        MusicPlayer.playPrevious();
        assertEquals(1, MusicPlayer.getCurrentMusicId());
        assertEquals(0, MusicPlayer.getCurrentIndex());

        // The lock screen's "next" broadcast reaches the service.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(IntentActions.ACTION_NEXT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Robolectric hands the broadcast to the receiver through the main looper, so nothing
        // changes until the idle. Then the player moves from id 1 to id 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MusicPlayer.getCurrentMusicId());
    }

    @Test
    public void theEndOfATrackFollowsThePlayMode() throws Exception {
        // Starts on id 2, the last track. Each playToEnd then goes: single keeps 2, loop wraps 2
        // to 1, shuffle goes from 1 to 2 (the only other track, so the result is fixed), and order
        // from the last track stops on 2.
        MusicPlayer.playList(1, queue);
        MusicPlayer.setPlayMode(MusicService.Player.MODE_SINGLE);
        playToEnd();
        assertEquals("single repeats the track", 2, MusicPlayer.getCurrentMusicId());
        assertTrue(MusicPlayer.isPlaying());

        MusicPlayer.setPlayMode(MusicService.Player.MODE_LOOP);
        playToEnd();
        assertEquals("loop wraps to the first track", 1, MusicPlayer.getCurrentMusicId());

        MusicPlayer.setPlayMode(MusicService.Player.MODE_SHUFFLE);
        playToEnd();
        assertEquals("shuffle picks another track", 2, MusicPlayer.getCurrentMusicId());

        MusicPlayer.setPlayMode(MusicService.Player.MODE_ORDER);
        playToEnd();
        assertFalse("order stops after the last track", MusicPlayer.isPlaying());
        assertEquals(2, MusicPlayer.getCurrentMusicId());
    }

    @Test
    public void theSleepTimerStopsPlayback() {
        MusicPlayer.playList(0, queue);
        // Only looper time advances here. At 30 s of 60 s playback goes on, and at 61 s, past the
        // deadline, it has stopped, so the timer runs on the main looper's clock.
        MusicPlayer.startSleepTimer(60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(MusicPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(MusicPlayer.isPlaying());
    }

    @Test
    public void anEqualizerBandAndTheTempoReachThePlayingChannel() throws Exception {
        MusicPlayer.playList(0, queue);
        MusicPlayer.setEqualizerEnabled(true);
        MusicPlayer.setBandDb(3, 6f);
        MusicService.Player player = MusicPlayer.getPlayer();
        // The gain set through MusicPlayer is read back from the effect on the player's channel.
        BASS_FX.BASS_BFX_PEAKEQ band = (BASS_FX.BASS_BFX_PEAKEQ) player.getBandEffect(3).getParameters();
        assertEquals(6f, band.fGain, 0f);
        assertEquals(250f, band.fCenter, 0f);

        // Tempo 100 means +100 %, twice the speed: after 300 ms of real time the position should
        // be near 0.6 s rather than 0.3 s, and 0.45 leaves room for timing slack.
        MusicPlayer.setTempo(100f);
        MusicPlayer.playNext();
        MusicPlayer.seekTo(0);
        Thread.sleep(300);
        assertTrue("twice as fast: " + MusicPlayer.getPosition(), MusicPlayer.getPosition() > 0.45);
        // The band is read again after playNext to check that the 6 dB gain reaches the next
        // track's effect too.
        band = (BASS_FX.BASS_BFX_PEAKEQ) player.getBandEffect(3).getParameters();
        assertEquals("the band follows to the next track", 6f, band.fGain, 0f);
    }

    @Test
    public void theNotificationShowsThePlayingSongAndItsButtonsReachTheService() throws Exception {
        MusicPlayer.playList(0, queue);
        ShadowService service = shadowOf(controller.get());
        Notification shown = service.getLastForegroundNotification();
        assertEquals("one", shown.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(service.isForegroundStopped());

        // From the asserts after each press: action 2 is next, 1 is play/pause and 0 is previous.
        press(shown.actions[2]);
        assertEquals("next", 2, MusicPlayer.getCurrentMusicId());
        // Same id and file with a new title. The idle lets the refresh the service posts reach the
        // foreground notification.
        MusicPlayer.getPlayer().update(music(2, "two (live)", 3));
        shadowOf(Looper.getMainLooper()).idle();
        shown = service.getLastForegroundNotification();
        assertEquals("refreshed on notify_notification", "two (live)", shown.extras.getString(Notification.EXTRA_TITLE));

        press(shown.actions[1]);
        assertFalse("pause", MusicPlayer.isPlaying());
        assertTrue(service.isForegroundStopped());
        // After the pause the service has left the foreground, so the current notification is
        // fetched from NotificationManager by its id instead.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        press(shadowOf(manager).getNotification(MusicService.NOTIFICATION_ID).actions[0]);
        assertEquals("previous", 1, MusicPlayer.getCurrentMusicId());
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void aWidgetsProgressMovesWhilePlaying() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(MusicWidget4x2.class, LayoutRes.music_widget_4x2);
        MusicPlayer.playList(1, queue);
        shadowOf(Looper.getMainLooper()).idle();
        // Position is shown as m:ss. After 1.1 s of real playback, moving the looper clock by 1 s
        // lets a refresh posted with a delay run, and the label becomes 0:01.
        assertEquals("0:00", ((TextView) widgets.getViewFor(id).findViewById(ResourceIds.widget_position)).getText().toString());
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:01", ((TextView) widgets.getViewFor(id).findViewById(ResourceIds.widget_position)).getText().toString());
    }

    @Test
    public void aWidgetsPlayOnAColdStartPlaysTheSavedQueue() throws Exception {
        // Nothing is playing yet: the saved queue and saved id 2 are all the service has to start
        // from.
        PlayQueueStore.getInstance(RuntimeEnvironment.getApplication()).saveAll(queue);
        PlaybackStateStore.getInstance(RuntimeEnvironment.getApplication()).setMusicId(2);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = widgets.createWidget(MusicWidget4x2.class, LayoutRes.music_widget_4x2);
        widgets.getViewFor(id).findViewById(ResourceIds.widget_play).performClick();
        // The widget's play tap starts WidgetOnePixelActivity. It is set up from the recorded
        // intent, and the recorded service intent is then run on this test's service.
        Robolectric.buildActivity(WidgetOnePixelActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        controller.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(2, MusicPlayer.getCurrentMusicId());
    }

    /** Taps a notification button: the command it sends reaches the running service. */
    private void press(Notification.Action action) throws Exception {
        action.actionIntent.send();
        // send() only records the service start. startCommand runs that intent on the service this
        // test created.
        controller.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
    }

    /** Seeks near the end of the current track and lets the player notice the end. */
    private void playToEnd() throws InterruptedException {
        MusicService.Player player = MusicPlayer.getPlayer();
        // Seeks to the full length. 200 ms of real time lets the stream reach its end, then 500 ms
        // of looper time runs what the player posts in response.
        player.seekTo(player.getDurationMs());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Music music(long id, String title, int seconds) throws IOException {
        File file = folder.newFile(title + ".wav");
        int rate = 8000;
        int frames = seconds * rate;
        // A 44-byte header, then 16-bit mono PCM at 8000 Hz, 2 bytes per frame. A 2 s file holds
        // 16 000 frames: 32 000 data bytes, 32 044 in all.
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size leaves out the 8 bytes of the tag and the size field itself: 44 + 2·frames
        // − 8 = 36 + 2·frames.
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVE".getBytes());
        // The fmt chunk: 16 bytes long, PCM format 1, one channel, the sample rate, a byte rate of
        // rate × 2, block align 2 and 16 bits per sample.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate)
                .putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(frames * 2);
        for (int i = 0; i < frames; i++) {
            // A 440 Hz sine at amplitude 8000, well inside the 16-bit range of ±32767.
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        Files.write(file.toPath(), b.array());
        // Duration is in milliseconds, so 2 s gives 2000.
        return new Music(id, title, "artist", "album", file.getPath(), seconds * 1000);
    }
}
