/*
 * Checks that a BaseActivity screen binds MusicService and receives player events through its
 * hooks. The test starts the service and gives its binder to the shadow application, so the
 * activity's bindService connects to that instance. ProbeActivity records each hook call as a
 * string, in order. After binding, the test changes the play mode through MusicPlayer and sets a
 * queue on the service's player. It then checks that the matching hook strings were recorded.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import launch.Screens;
import org.robolectric.RuntimeEnvironment;

import com.fenvaro.music.base.data.entity.Music;

import fenvaro.music.player.service.MusicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.MusicPlayer;

/** A screen binds the music service and hears the player's events through its hooks. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Rule
    public final Screens screens = new Screens();

    /** Records the hooks it is called with. */
    public static class ProbeActivity extends BaseActivity {
        /**
         * Hook calls in the order they arrive; the test reads the list directly.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onServiceConnected(ComponentName name, android.os.IBinder service) {
            // Calls super first, so the base class records the binding before the event is logged.
            super.onServiceConnected(name, service);
            events.add("connected");
        }

        @Override
        public void onPlayStateRefreshed() {
            events.add("queue");
        }

        @Override
        public void onPlaybackModeChanged(int mode) {
            events.add("mode " + mode);
        }

        @Override
        public void onServiceStatusChanged(boolean changed) {
            events.add("track " + changed);
        }
    }

    @Test
    public void bindsTheServiceAndForwardsPlayerEvents() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        // Without this, Robolectric's bindService has no binder to deliver and onServiceConnected
        // is never called.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));

        ProbeActivity activity = screens.open(ProbeActivity.class);
        // The connection callback is posted to the main looper, so it runs only after the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isServiceBound());
        // The connection is the first hook called.
        assertEquals("connected", activity.events.get(0));

        // Picks the mode other than the current one, so the call is a change whatever the starting
        // mode is; if the player is in MODE_LOOP, MODE_SINGLE is set.
        int mode = MusicPlayer.getPlayMode() == MusicService.Player.MODE_LOOP
                ? MusicService.Player.MODE_SINGLE : MusicService.Player.MODE_LOOP;
        MusicPlayer.setPlayMode(mode);
        // Uses contains because other hooks may also be logged; the message prints the events on
        // failure.
        assertTrue(activity.events.toString(), activity.events.contains("mode " + mode));

        // The queue is set on the service's player directly; the screen hears it through
        // onPlayStateRefreshed, logged as "queue".
        service.getPlayer().setQueue(Arrays.asList(new Music(1, "One", "A", "B", "/m/one.wav", 1000)), 0);
        assertTrue(activity.events.toString(), activity.events.contains("queue"));
    }
}
