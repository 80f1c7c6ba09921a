/*
 * onCreate starts and binds the service with this activity as the ServiceConnection. Once
 * connected, the private playerEvents listener is added to MusicPlayer and relays each player
 * event to a hook, dropping every event while the activity is finishing. serviceBound follows the
 * connection and is cleared again in onDestroy, where the listener is removed if MusicPlayer still
 * holds a service. All hooks do nothing by default, so subclasses override only the ones they
 * need.
 */
package fenvaro.music.player.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import listener.ControlListener;
import player.MusicPlayer;

/**
 * Base of the music screens. It starts and binds the music service (MusicPlayer.startAndBind) and
 * turns the service's player events into the hooks the screens override:
 * <ul>
 * <li>onServiceConnected(name, binder): the service is bound and this screen is registered;</li>
 * <li>onServiceStatusChanged(changed): the current track or its details changed (changed is true
 * when another track was loaded);</li>
 * <li>onTrackSwitched(): the new current track is loaded and ready;</li>
 * <li>onPlayStateRefreshed(): the queue changed;</li>
 * <li>onPlaybackModeChanged(mode): the play mode (order, loop, single, shuffle) changed;</li>
 * <li>onPlaybackSync(): playback started, paused or stopped, so the saved state is brought up to
 * date;</li>
 * <li>onReturnToPager(): the screen comes back to the front after another one;</li>
 * <li>onSearchOpened(): a search was opened over the screen.</li>
 * </ul>
 * Events are delivered on the main thread, as the service sends them.
 */
public class BaseActivity extends AppCompatActivity implements ServiceConnection {
    /**
     * True between onServiceConnected and either onServiceDisconnected or onDestroy; read through
     * isServiceBound.
     */
    private boolean serviceBound;

    /** Registered with the service; kept apart so that a screen's own ControlListener methods do not hide the hooks. */
    private final ControlListener playerEvents = new ControlListener() {
        /** A new track is also announced by the onMetaChanged that follows: the screen hears it once. */
        private boolean newTrack;

        @Override
        public void onTrackChanged(boolean isNew) {
            // For a new track, onTrackChanged(true) calls the hook with true and sets the flag;
            // the following onMetaChanged clears the flag and stays silent. An onMetaChanged
            // without a preceding new-track event calls the hook with false.
            newTrack = isNew;
            // Events arriving after finish() are dropped, so a closing screen does no UI work for
            // them.
            if (!isFinishing()) {
                onServiceStatusChanged(isNew);
            }
        }

        @Override
        public void onMetaChanged() {
            // The flag is read and then reset, so only the single onMetaChanged right after a new
            // track is swallowed.
            boolean announced = newTrack;
            newTrack = false;
            if (!isFinishing() && !announced) {
                onServiceStatusChanged(false);
            }
        }

        @Override
        public void onTrackPrepared() {
            if (!isFinishing()) {
                onTrackSwitched();
            }
        }

        @Override
        public void onQueueChanged() {
            if (!isFinishing()) {
                onPlayStateRefreshed();
            }
        }

        @Override
        public void onRepeatModeChanged(int mode) {
            if (!isFinishing()) {
                onPlaybackModeChanged(mode);
            }
        }

        // Play, pause and stop all reach the same hook; isPlaying is not passed on.
        @Override
        public void onPlayPause(boolean isPlaying) {
            if (!isFinishing()) {
                onPlaybackSync();
            }
        }

        @Override
        public void onPlaybackStopped() {
            if (!isFinishing()) {
                onPlaybackSync();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showWhenLocked()) {
            // Activity.setShowWhenLocked exists from API 27; older releases use the window flag
            // instead.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
        // This activity is passed as the ServiceConnection, so binding leads to onServiceConnected
        // below.
        MusicPlayer.startAndBind(this, null, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped activity comes back, not on first launch, so the hook
        // fires only on returns.
        onReturnToPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run even when MusicPlayer holds no service.
        if (MusicPlayer.getService() != null) {
            MusicPlayer.getService().removeListener(playerEvents);
        }
        serviceBound = false;
    }

    /** Whether the screen shows over the lock screen (the lock-screen player). */
    protected boolean showWhenLocked() {
        return false;
    }

    /** Hides the navigation bar until the user swipes it back (immersive, sticky). */
    protected void hideNavigationBar() {
        View decor = getWindow().getDecorView();
        // Hiding navigation with immersive-sticky keeps the bar hidden after a swipe briefly
        // reveals it. The two LAYOUT flags lay the content out as if the bar were absent, so the
        // content does not jump.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Whether the music service is bound to this screen. */
    public boolean isServiceBound() {
        return serviceBound;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        serviceBound = true;
        // The listener is registered only after binding, so no player events reach the hooks
        // before the service is connected.
        MusicPlayer.addControlListener(playerEvents);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceBound = false;
    }

    /** The current track or its details changed; changed is true when another track was loaded. */
    public void onServiceStatusChanged(boolean changed) {
    }

    /** The current track is loaded and ready to play. */
    public void onTrackSwitched() {
    }

    /** The queue changed. */
    public void onPlayStateRefreshed() {
    }

    /** The play mode changed to mode (MusicService.Player.MODE_*). */
    public void onPlaybackModeChanged(int mode) {
    }

    /** Playback started, paused or stopped. */
    protected void onPlaybackSync() {
    }

    /** The screen is in front again after another one. */
    public void onReturnToPager() {
    }

    /** A search was opened over the screen. */
    public void onSearchOpened() {
    }
}
