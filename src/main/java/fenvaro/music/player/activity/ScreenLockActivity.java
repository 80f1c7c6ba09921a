/*
 * Shows a lock-screen player: a clock refreshed every second, the current track's artwork, title
 * and artist, and previous, play/pause and next buttons. The layout is built only when the base
 * activity reports the service connection, so the views, formats and handler stay null until then.
 * Previous and next go out as broadcasts limited to this app's package, while play/pause calls
 * MusicPlayer directly. A receiver closes the screen on the exit action and redraws the play
 * button when play state changes. The activity registers itself as a control listener, so track
 * changes refresh the song info.
 */
package fenvaro.music.player.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import musicplayer.bass.equalizer.R;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ImageLoader;
import app.media2.IntentActions;
import com.fenvaro.music.base.ui.utils.SongLoader;

import player.MusicPlayer;

import resource.ResourceHelper;

import ui.WindowHelper;

import listener.ControlListener;

public class ScreenLockActivity extends BaseActivity implements ControlListener {

    private ImageView backgroundImage;
    private ImageView tipsImage;

    private TextView timeText, dayText;
    private ImageView preButton, playButton, nextButton;
    private TextView titleText, artistText;

    /**
     * Pattern "E" gives the short weekday name, which is appended after the long date in the day
     * line.
     */
    private SimpleDateFormat weekdayFormat;
    private DateFormat dateFormat;
    private DateFormat timeFormat;

    /**
     * Fetched in onCreate; updateSongInfo loads artwork only while this is non-null.
     */
    private EffectSettings playerController;

    /**
     * Replaced with a fresh instance on every clock tick.
     */
    private Calendar calendar;
    /**
     * Created in initFormats; while it is null, scheduling and cancelling the clock do nothing.
     */
    private Handler handler;

    private ScreenLockEventReceiver screenLockReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerController = EffectSettings.getInstance(this);
    }

    private void bindViews() {
        backgroundImage = findViewById(R.id.lock_screen_bg);
        timeText = findViewById(R.id.time);
        dayText = findViewById(R.id.day);
        tipsImage = findViewById(R.id.img);
        preButton = findViewById(R.id.pre_btn);
        playButton = findViewById(R.id.play_btn);
        nextButton = findViewById(R.id.next_btn);
        titleText = findViewById(R.id.title);
        artistText = findViewById(R.id.artist);
    }

    private void initFormats() {
        // Both formats follow the device locale and its 24-hour setting; the fixed pattern below
        // is used only if the long date format comes back null.
        dateFormat = android.text.format.DateFormat.getLongDateFormat(this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        weekdayFormat = new SimpleDateFormat("E");
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        }
        handler = new Handler();
    }

    /**
     * Reposts itself one second after each run, so one post keeps the clock ticking until its
     * callbacks are removed. Each tick writes the time and then the long date, a space and the
     * short weekday.
     */
    private Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            calendar = Calendar.getInstance();

            timeText.setText(timeFormat.format(calendar.getTime()));
            dayText.setText(dateFormat.format(calendar.getTime()) + " "
                    + weekdayFormat.format(calendar.getTime()));
            scheduleClockUpdate();
        }
    };

    /**
     * The first tick runs one second after scheduling, not immediately.
     */
    private void scheduleClockUpdate() {
        if (handler != null){
            handler.postDelayed(clockTicker, 1000);
        }
    }

    /**
     * removeCallbacksAndMessages(null) also drops every other pending post on this handler, not
     * just the ticker.
     */
    private void cancelClockUpdate() {
        if (handler != null) {
            handler.removeCallbacks(clockTicker);
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void sendNextBroadcast() {
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(new Intent("musicplayer.bass.equalizer.next.openMusic.action").setPackage(AppUtils.getAppContext().getPackageName()));
    }

    private void togglePlayPause() {
        // Acts on MusicPlayer directly with the current queue position and playlist rather than
        // through a broadcast.
        MusicPlayer.togglePlayback(MusicPlayer.getCurrentIndex(), MusicPlayer.getPlayList());
    }

    private void sendPreviousBroadcast() {
        sendBroadcast(new Intent("musicplayer.bass.equalizer.prve.openMusic.action").setPackage(AppUtils.getAppContext().getPackageName()));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The layout is built here rather than in onCreate, so the views exist only after the
        // connection; the clock can start only now because initLayout creates the handler.
        super.onServiceConnected(name, service);
        initLayout();
        scheduleClockUpdate();
    }

    public void onPlaylistChanged() {

    }

    @Override
    public void onQueueChanged() {

    }

    @Override
    public void onPlaybackStopped() {

    }

    @Override
    public void onTrackChanged(boolean b) {
        // Reached because setupControls adds this activity as a MusicPlayer control listener.
        updateSongInfo();
    }

    public void onProgressChanged(int nb) {

    }

    /**
     * Leaves every view unchanged when there is no current track. The play button gets the pause
     * selector while playing and the play selector otherwise.
     */
    private void updateSongInfo() {
        if (MusicPlayer.getCurrentMusic() != null) {
            if (playerController != null) {
                ImageLoader.loadUrlOrResource(SongLoader.getArtworkPath(this, MusicPlayer.getCurrentMusicId(), 0, 0),
                        R.mipmap.homepage_album_cover_default, backgroundImage);
            }
            playButton.setImageDrawable(AppUtils.getDrawable(MusicPlayer.isPlaying() ? R.drawable.lock_screen_pause_button_selector : R.drawable.lock_screen_play_button_selector));

            titleText.setText(MusicPlayer.getCurrentTitle());
            artistText.setText(MusicPlayer.getCurrentArtist());
        }
    }

    /**
     * The drawable must be an AnimationDrawable, because it is cast and started right after being
     * set.
     */
    private void startTipsAnimation() {
        tipsImage.setImageDrawable(getResources().getDrawable(R.drawable.lock_screen_left_tips));
        ((AnimationDrawable) (tipsImage.getDrawable())).start();
    }

    /**
     * Order matters: the content view must exist before the lookups, and the views before
     * updateSongInfo, the animation and setupControls, which all touch them.
     */
    private void initLayout() {
        setContentView(R.layout.lockscreen_activity);
        WindowHelper.setup(this);

        bindViews();
        initFormats();
        updateSongInfo();
        startTipsAnimation();

        setupControls();
        registerExitReceiver();
    }

    private void registerExitReceiver() {
        screenLockReceiver = new ScreenLockEventReceiver();
        IntentFilter lockFilter = new IntentFilter();
        lockFilter.addAction("musicplayer.bass.equalizer.WAKEUP.EXIT");
        lockFilter.addAction(IntentActions.PLAY_STATE_CHANGED);
        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenLockReceiver, lockFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenLockReceiver, lockFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting ticker before the handler reference is dropped below.
        cancelClockUpdate();

        ImageLoader.clearView(backgroundImage);
        ImageLoader.clearView(tipsImage);
        ImageLoader.clearView(preButton);
        ImageLoader.clearView(playButton);
        ImageLoader.clearView(nextButton);

        if (calendar != null) calendar = null;
        if (handler != null) handler = null;

        // Still null if the service never connected, since the receiver is registered only from
        // initLayout.
        if (screenLockReceiver != null) {
            unregisterReceiver(screenLockReceiver);
            screenLockReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelClockUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideNavigationBar();
        // Before the service connects the handler is null, so this does nothing until initLayout
        // has run.
        scheduleClockUpdate();
    }

    private void setupControls() {
        // One listener serves all three buttons and routes by view id.
        View.OnClickListener listenter = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.pre_btn) {
                    sendPreviousBroadcast();
                } else if (id == R.id.play_btn) {
                    togglePlayPause();
                } else if (id == R.id.next_btn) {
                    sendNextBroadcast();
                }
            }
        };
        preButton.setOnClickListener(listenter);
        playButton.setOnClickListener(listenter);
        nextButton.setOnClickListener(listenter);
        MusicPlayer.addControlListener(this);
    }

    private class ScreenLockEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            if (action.equals("musicplayer.bass.equalizer.WAKEUP.EXIT")) {
                finish();
            } else if (IntentActions.PLAY_STATE_CHANGED.equals(action)){
                if (playButton != null) {
                    // Reads the play state 800 ms after the broadcast and sets the play button's
                    // selector to match.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageDrawable(ResourceHelper.getDrawable(ScreenLockActivity.this,
                                    MusicPlayer.isPlaying() ?
                                            R.drawable.lock_screen_pause_button_selector :
                                            R.drawable.lock_screen_play_button_selector));
                        }
                    }, 800);
                }
            }
        }
    }

    @Override
    protected boolean showWhenLocked() {
        return true;
    }
}
