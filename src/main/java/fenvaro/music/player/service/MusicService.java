/*
 * Runs playback as a service that the app's screens bind to and that widgets and notification
 * buttons drive through start commands. Commands and broadcasts land on the nested Player. It
 * keeps the queue, opens the current track as a BASS tempo stream and re-applies the stored effect
 * state to every new channel. It also polls that channel on the main thread to catch the end of a
 * track. Changes flow back through ControlListeners and package-limited broadcasts, and each
 * play-state change rebuilds the media notification that moves the service into or out of the
 * foreground.
 */
package fenvaro.music.player.service;

import fenvaro.music.player.activity.MainActivity;
import fenvaro.music.player.activity.ScreenLockActivity;
import fenvaro.music.player.base.BaseApplication;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;

import app.audio.fx.BassChannelEffect;
import app.audio.fx.BassEffect;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.FavoritePresenter;
import app.media2.IntentActions;
import app.res2.LyricSdk;

import audio.bass.BassUtils;

import common.PlaybackStateStore;
import common.SleepTimerListener;

import data.PresetRepository;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import fenvaro.musiclibrary.music.BaseService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.ControlListener;
import model.EqPreset;
import player.MusicPlayer;
import store.PlayQueueStore;

/**
 * The playback service: bound by the screens (through {@link LocalBinder}) and started so that
 * playback outlives them. The {@link Player} it owns holds the queue and plays the current track
 * through BASS (a decoding file stream wrapped in a tempo stream, with the effect chain on it).
 * Registered {@link ControlListener}s and app broadcasts report every change.
 */
public class MusicService extends BaseService {

    /** Start commands (onStartCommand). */
    public static final String ACTION_TOGGLE = "musicplayer.bass.equalizer.service.toggle";
    public static final String ACTION_PLAY = "musicplayer.bass.equalizer.service.play";
    public static final String ACTION_PAUSE = "musicplayer.bass.equalizer.service.pause";
    public static final String ACTION_NEXT = "musicplayer.bass.equalizer.service.next";
    public static final String ACTION_PREVIOUS = "musicplayer.bass.equalizer.service.previous";
    /**
     * Stop also ends the service after freeing the channel; pause keeps both the service and the
     * channel.
     */
    public static final String ACTION_STOP = "musicplayer.bass.equalizer.service.stop";
    /** Steps to the next play mode (the widgets' mode button). */
    public static final String ACTION_PLAY_MODE = "musicplayer.bass.equalizer.service.play_mode";
    /** Adds the playing track to favourites or takes it out (the widgets' heart). */
    public static final String ACTION_FAVORITE = "musicplayer.bass.equalizer.service.favorite";

    /** The lyric pages' request for the current track's lyric (broadcast). */
    public static final String ACTION_PARSE_LYRIC = "musicplayer.bass.equalizer.parser_lyric";

    /** The playback notification's channel and id. */
    private static final String CHANNEL_ID = "music_playback";
    public static final int NOTIFICATION_ID = 0x6d73;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this service; it is
     * null whenever no service exists, so callers of getInstance must check.
     */
    private static MusicService instance;

    private final LocalBinder binder = new LocalBinder();
    /**
     * Copy-on-write, so a listener can add or remove itself from inside a callback while the
     * player is walking the list.
     */
    private final List<ControlListener> listeners = new CopyOnWriteArrayList<>();
    private Player player;
    private BroadcastReceiver controlReceiver;
    private BroadcastReceiver notificationReceiver;
    // The playback notification belongs to this session (media notifications need no notification permission).
    private MediaSessionCompat mediaSession;

    public static MusicService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before the receivers are registered, so they never see a null player.
        player = new Player(this);
        mediaSession = new MediaSessionCompat(this, "MusicService");
        // Hands the session token to the media browser base, which gives it to clients that bind
        // with the browser action.
        setSessionToken(mediaSession.getSessionToken());
        controlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (IntentActions.ACTION_NEXT.equals(action)) {
                    player.next();
                } else if (IntentActions.ACTION_PREVIOUS.equals(action)) {
                    player.previous();
                } else if (ACTION_PAUSE.equals(action) || ACTION_STOP.equals(action)) {
                    // A video starting asks the music to pause (or stop).
                    onStartCommand(intent, 0, 0);
                } else if (ACTION_PARSE_LYRIC.equals(action) && player.getCurrent() != null) {
                    // The lyric pages ask for the current track's lyric: the cache, a local .lrc, then online.
                    Music music = player.getCurrent();
                    // Only answered while a track is current; with nothing current the request is
                    // dropped.
                    LyricSdk.startLyric(MusicService.this, music.getId(), music.getTitle(), music.getArtist(), false, false, null, 0);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action) && player.isPlaying()) {
                    // The lock-screen player shows over the keyguard while music plays.
                    startActivity(new Intent(MusicService.this, ScreenLockActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
                }
            }
        };
        // Next and previous here are the app-wide IntentActions strings, while pause and stop are
        // this service's own start-command strings, which is why those two are handed to
        // onStartCommand.
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentActions.ACTION_NEXT);
        filter.addAction(IntentActions.ACTION_PREVIOUS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ACTION_PARSE_LYRIC);
        filter.addAction(ACTION_PAUSE);
        filter.addAction(ACTION_STOP);
        // From Android 13 a receiver must declare whether other apps may reach it; this one is
        // kept private to the app. Older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, filter);
        }
        // The screens ask for the notification again when the track or a favourite changed.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateNotification();
            }
        };
        // ContextCompat chooses the right registration call for each Android version, again
        // keeping the receiver private.
        ContextCompat.registerReceiver(this, notificationReceiver,
                new IntentFilter(IntentActions.ACTION_NOTIFY_NOTIFICATION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Media browser clients get the browser binder; the app's own screens get the local one.
        if (intent != null && MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(intent.getAction())) {
            // Browser clients need the MediaBrowserServiceCompat binder; every other intent,
            // including a null one, gets the local binder.
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, and then no branch below runs.
        String action = intent == null ? null : intent.getAction();
        if (action != null && player.getQueue().isEmpty()) {
            // A widget's command on a cold start: the queue the app saved comes back first.
            List<? extends Music> saved = PlayQueueStore.getInstance(this).loadAll();
            // When nothing was saved, the songs found on the device, filtered by
            // BaseApplication.filterSeconds, become the queue instead.
            MusicPlayer.initQueue(PlaybackStateStore.getInstance(this),
                    saved.isEmpty() ? SongLoader.loadSongs(this, BaseApplication.filterSeconds) : saved, false);
        }
        if (ACTION_TOGGLE.equals(action)) {
            player.playPause();
        } else if (ACTION_PLAY.equals(action)) {
            player.play();
        } else if (ACTION_PAUSE.equals(action)) {
            player.pause();
        } else if (ACTION_NEXT.equals(action)) {
            player.next();
        } else if (ACTION_PREVIOUS.equals(action)) {
            player.previous();
        } else if (ACTION_STOP.equals(action)) {
            player.stop();
            stopSelf();
        } else if (ACTION_PLAY_MODE.equals(action)) {
            // Cycles the four modes: order 0, loop 1, single 2, shuffle 3, then back to order 0.
            player.setPlayMode((player.getPlayMode() + 1) % 4);
        } else if (ACTION_FAVORITE.equals(action) && player.getCurrent() != null) {
            // The id and the application context are taken on this thread; the favourite toggle
            // and both broadcasts then run on the shared executor, off the main thread.
            long musicId = player.getCurrent().getId();
            Context context = getApplicationContext();
            ExecutorHolder.getExecutor().execute(() -> {
                FavoritePresenter.toggleFavorite(context, musicId);
                context.sendBroadcast(new Intent(IntentActions.ACTION_FAVORITE_CHANGED).setPackage(context.getPackageName()));
                context.sendBroadcast(new Intent(IntentActions.ACTION_UPDATE_WIDGET).setPackage(context.getPackageName()));
            });
        }
        // Not sticky: once the process is killed, the system leaves the service down until a new
        // start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered before the player is released, so no broadcast reaches a
        // player whose channel is gone.
        if (controlReceiver != null) {
            unregisterReceiver(controlReceiver);
            controlReceiver = null;
        }
        unregisterReceiver(notificationReceiver);
        mediaSession.release();
        // Leaves the foreground and removes the notification, so nothing stays visible for a
        // destroyed service.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        player.release();
        listeners.clear();
        // A newer service may already have replaced the static reference; only a reference to this
        // service is cleared.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * The playback notification (song, artist, previous / play-pause / next, a tap opens the app):
     * the service runs in the foreground under it while a track plays; paused, it stays and can be
     * swiped away; with nothing queued it goes.
     */
    void updateNotification() {
        // Called on every play-state change and on the notify broadcast, so it must work whether
        // or not the service is in the foreground.
        Music music = player.getCurrent();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With no current track, foreground and notification go together.
        if (music == null) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel on every call does no harm, because the system keeps an
            // existing channel with the same id; low importance keeps it silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        boolean playing = player.isPlaying();
        // Ongoing only while playing, so a paused notification can be swiped away. Only-alert-once
        // stops each rebuild from alerting again, and public visibility shows it on the lock
        // screen. The compact view shows all three actions in the order they are added: previous,
        // play-pause, next.
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(music.getTitle())
                .setContentText(music.getArtist())
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .addAction(android.R.drawable.ic_media_previous, "Previous", command(ACTION_PREVIOUS, 1))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "Pause" : "Play", command(ACTION_TOGGLE, 2))
                .addAction(android.R.drawable.ic_media_next, "Next", command(ACTION_NEXT, 3))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(mediaSession.getSessionToken()))
                .build();
        // While playing, the service enters or stays in the foreground, with the media playback
        // type from Android 10. When paused, DETACH takes the service out of the foreground but
        // leaves the notification, and notify then swaps in the paused version (play icon, not
        // ongoing).
        if (playing) {
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK : 0);
        } else {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
            manager.notify(NOTIFICATION_ID, notification);
        }
    }

    /** A notification button: the service's own start command. */
    private PendingIntent command(String action, int requestCode) {
        // Each button's intent carries its own action and request code, so FLAG_UPDATE_CURRENT on
        // one never rewrites another; FLAG_IMMUTABLE is required for pending intents on newer
        // Android versions.
        return PendingIntent.getService(this, requestCode, new Intent(this, MusicService.class).setAction(action),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Registers a listener and tells it the service is connected. The returned list is the live
     * listener list, so the caller can remove itself from it later.
     */
    public List<ControlListener> addListener(ControlListener listener) {
        // Null and duplicate listeners are ignored, and onServiceConnected fires only on the first
        // registration.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onServiceConnected();
        }
        return listeners;
    }

    /** The play page registers itself like any other listener. */
    public void setUiCallback(ControlListener listener) {
        addListener(listener);
    }

    public void removeListener(ControlListener listener) {
        listeners.remove(listener);
    }

    /**
     * The live list that Player walks to call its listeners, not a copy.
     */
    List<ControlListener> listeners() {
        return listeners;
    }

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * The queue and the BASS channel of the current track. Play modes: {@link #MODE_ORDER} plays
     * the queue once, {@link #MODE_LOOP} repeats the queue, {@link #MODE_SINGLE} repeats the
     * track, {@link #MODE_SHUFFLE} picks the next track at random. The end of a track is found by
     * polling the channel on the main thread while it plays.
     */
    public static class Player {
        /**
         * These values are persisted by PlaybackStateStore and cycled by ACTION_PLAY_MODE as (mode
         * + 1) % 4, so their order and the range 0..3 matter.
         */
        public static final int MODE_ORDER = 0;
        public static final int MODE_LOOP = 1;
        public static final int MODE_SINGLE = 2;
        public static final int MODE_SHUFFLE = 3;
        /** Number of equalizer bands and their centre frequencies. */
        public static final int BAND_COUNT = 10;
        /**
         * One centre per band index; applyEqualizer reads BAND_CENTERS[i] for band i, so the
         * length must stay BAND_COUNT.
         */
        public static final float[] BAND_CENTERS = {31f, 62f, 125f, 250f, 500f, 1000f, 2000f, 4000f, 8000f, 16000f};
        /** Sample rate of the original stream (Hz) that the rate slider centres on. */
        public static final float NORMAL_SAMPLE_RATE = 44100f;
        /**
         * With WIDGET_TICKS at 5, five polls of 200 ms refresh the widget about once a second, and
         * the end of a track is noticed at most about 200 ms late.
         */
        private static final long POLL_MS = 200;
        /** Polls between two widget progress updates (about a second). */
        private static final int WIDGET_TICKS = 5;

        private final MusicService service;
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Random random = new Random();
        private final List<Music> queue = new ArrayList<>();
        /** Indices already played in shuffle mode, most recent last, so previous can go back. */
        private final List<Integer> shuffleHistory = new ArrayList<>();
        /**
         * -1 when the queue is empty; otherwise the queue methods keep it inside 0..size-1.
         */
        private int index = -1;
        private Music current;
        /**
         * BASS handle of the tempo stream; 0 means no channel is open, and the methods check for
         * that before touching BASS.
         */
        private int channel;
        /**
         * The wanted state, which drives polling and the listeners; isPlaying also asks BASS.
         */
        private boolean playing;
        private int playMode = MODE_ORDER;
        /**
         * Poll counter, used only to space out widget updates.
         */
        private int ticks;

        /**
         * Wall-clock time at which the sleep timer fires, 0 when none runs.
         */
        private long sleepAt;
        private boolean finishTrackBeforeSleep;
        /**
         * Set when the timer ran out mid-track with finishTrackBeforeSleep on; onCompletion then
         * stops instead of moving on.
         */
        private boolean stopAtTrackEnd;
        /**
         * Kept as fields so the same Runnable objects can be removed from the handler later.
         */
        private final Runnable sleepTask = this::onSleepTimerFinished;
        private final Runnable sleepTick = this::onSleepTimerTick;

        // Effect state, kept across tracks and applied to each new channel.
        private float tempo;
        private float pitch;
        private float sampleRate = NORMAL_SAMPLE_RATE;
        private float balance;
        private float volume;
        private float boost = 1f;
        private boolean equalizerEnabled;
        private final float[] bandGains = new float[BAND_COUNT];
        private float rotateRate;
        /**
         * -96 dB means no reverb; setReverb adds no effect at or below it.
         */
        private float reverbLevel = -96f;
        /**
         * The last parameter structures given to the setters, null while an effect is off; typed
         * as Object so that replaceEffect treats them all alike.
         */
        private Object autoWah;
        private Object phaser;
        private Object chorus;
        private Object distortion;
        private BASS_FX.BASS_BFX_DAMP compressor;

        // Effects set on the current channel.
        private final List<BassEffect> equalizer = new ArrayList<>();
        private BassChannelEffect boostEffect;
        private BassEffect volumeEffect;
        private BassEffect rotateEffect;
        private BassEffect reverbEffect;
        private BassEffect autoWahEffect;
        private BassEffect phaserEffect;
        private BassEffect chorusEffect;
        private BassEffect distortionEffect;
        private BassEffect compressorEffect;

        private final Runnable poller = new Runnable() {
            @Override
            public void run() {
                // A channel that is no longer active while playing is still true has reached the
                // end of its track; a paused channel is skipped because playing is false then.
                if (playing && channel != 0 && BASS.BASS_ChannelIsActive(channel) == 0) {
                    onCompletion();
                }
                // Re-posted only while playing; pause, stop and the end of the queue break the
                // loop.
                if (playing) {
                    if (++ticks % WIDGET_TICKS == 0) {
                        WidgetBridge.refreshProgress(context);
                    }
                    handler.postDelayed(this, POLL_MS);
                }
            }
        };

        Player(MusicService service) {
            this.service = service;
            this.context = service.getApplicationContext();
            // BASS is set up before any channel can be opened.
            BassUtils.init();
            EffectSettings settings = EffectSettings.getInstance(context);
            // The play mode survives restarts through PlaybackStateStore.
            playMode = PlaybackStateStore.getInstance(context).getPlayMode();
            equalizerEnabled = settings.isEqualizerEnabled();
            // The selected preset's bands, as the equalizer screen applies them; custom otherwise.
            List<EqPreset> presets = new PresetRepository(context).getPresets();
            int preset = settings.getPresetIndex();
            for (int i = 0; i < BAND_COUNT; i++) {
                // Stored band values are divided by 1000 to give dB, so 6000 becomes 6 dB and
                // -12000 becomes -12 dB. A preset index outside the list, for example -1, falls
                // back to the per-band settings.
                bandGains[i] = (preset >= 0 && preset < presets.size()
                        ? presets.get(preset).getBands()[i] : settings.getBand(i)) / 1000f;
            }
            // Each value is loaded only when its switch is on; otherwise the field keeps its
            // neutral default. Boost, rotate, reverb and the effect structures are not read here
            // and start neutral.
            if (settings.isTempoEnabled()) {
                tempo = settings.getCustomTempo();
                sampleRate = settings.getCustomSampleRate();
            }
            if (settings.isPitchEnabled()) {
                pitch = settings.getPitch();
            }
            if (settings.isBalanceEnabled()) {
                balance = settings.getBalance();
            }
            if (settings.isVolumeOn()) {
                volume = settings.getVolume();
            }
        }

        // ---------------------------------------------------------------- queue

        public List<Music> getQueue() {
            // Returns the live list; changes made through it send no queue notifications.
            return queue;
        }

        public int getIndex() {
            return index;
        }

        public Music getCurrent() {
            return current;
        }

        /** Replaces the queue and plays the track at index. */
        public void playQueue(List<? extends Music> musics, int index) {
            // setQueue clamps the index first, so playAt gets either a valid index or -1, which it
            // rejects.
            setQueue(musics, index);
            playAt(this.index);
        }

        /** Replaces the queue without playing; the current track becomes the one at index. */
        public void setQueue(List<? extends Music> musics, int index) {
            // A copy first: the list may be this queue itself (MusicPlayer.getPlayList()).
            List<Music> source = musics == null ? new ArrayList<>() : new ArrayList<>(musics);
            queue.clear();
            for (Music music : source) {
                // Null entries are dropped, so indices can shift against the caller's list.
                if (music != null) {
                    queue.add(music);
                }
            }
            // The old shuffle history holds indices into the previous list.
            shuffleHistory.clear();
            // Clamped: with 5 tracks, index 9 becomes 4 and -2 becomes 0; an empty queue gives -1.
            this.index = queue.isEmpty() ? -1 : Math.max(0, Math.min(index, queue.size() - 1));
            if (this.index < 0) {
                setCurrent(null);
            } else if (current == null || current.getId() != queue.get(this.index).getId()) {
                boolean wasPlaying = playing;
                handler.removeCallbacks(poller);
                playing = false;
                freeChannel();
                setCurrent(queue.get(this.index));
                if (wasPlaying) {
                    notifyPlayState();
                }
            }
            notifyQueueChanged();
        }

        /** Appends a track, or with playNext puts it right after the current one. */
        public void add(Music music, boolean playNext) {
            if (music == null) {
                return;
            }
            // A track already in the queue is moved rather than added twice; when it is the
            // current track, the call does nothing.
            int at = indexOf(music.getId());
            if (at >= 0) {
                if (at == index) {
                    return;
                }
                queue.remove(at);
                // Keeps index on the same track. With [A, B, C] and C current at 2, adding A with
                // playNext removes A, index drops to 1, and A goes in at 2, giving [B, C, A].
                if (at < index) {
                    index--;
                }
            }
            if (playNext && index >= 0) {
                queue.add(index + 1, music);
            } else {
                queue.add(music);
            }
            // The first track put into an empty queue becomes current without starting playback.
            if (index < 0) {
                index = 0;
                setCurrent(queue.get(0));
            }
            notifyQueueChanged();
        }

        /** Removes every queued track with this id; the current one is followed by the next. */
        public void remove(long musicId) {
            int at = indexOf(musicId);
            if (at < 0) {
                return;
            }
            boolean wasPlaying = playing;
            // Captured before the removal, since the index shift below changes what index points
            // at.
            boolean wasCurrent = at == index;
            queue.remove(at);
            shuffleHistory.clear();
            // A removal before the current track shifts the current track down by one.
            if (at < index) {
                index--;
            }
            if (queue.isEmpty()) {
                // Emptying the queue goes through clear, so playback stops and the notification
                // goes away.
                clear();
                return;
            }
            if (wasCurrent) {
                freeChannel();
                // The next track takes the removed one's place, or the new last track if the last
                // was removed. [A, B, C] with C current becomes [A, B] with B current, and B plays
                // only if C was playing.
                index = Math.min(index, queue.size() - 1);
                setCurrent(queue.get(index));
                if (wasPlaying) {
                    playAt(index);
                }
            }
            notifyQueueChanged();
        }

        /** Replaces queued copies of a track whose details were edited. */
        public void update(Music music) {
            if (music == null) {
                return;
            }
            // Every copy with the id is replaced, not just the first.
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getId() == music.getId()) {
                    queue.set(i, music);
                }
            }
            // Only an edit of the current track is announced, through the meta listeners and
            // broadcasts.
            if (current != null && current.getId() == music.getId()) {
                current = music;
                service.listenersMeta();
            }
        }

        /**
         * Stops playback and empties the queue; the screens hear clean_list only when it held
         * tracks, since the main screen answers clean_list by clearing again.
         */
        public void clear() {
            boolean emptied = !queue.isEmpty();
            stop();
            queue.clear();
            shuffleHistory.clear();
            index = -1;
            setCurrent(null);
            notifyQueueChanged();
            if (emptied) {
                send(IntentActions.ACTION_CLEAN_LIST);
            }
            // With current now null, this removes the notification and leaves the foreground.
            service.updateNotification();
        }

        public void setIndex(int index) {
            // Out-of-range values are ignored, and current is not changed to match.
            if (index >= 0 && index < queue.size()) {
                this.index = index;
            }
        }

        /**
         * current may be a track that is not in the queue; index then stays where it was.
         */
        public void setCurrent(Music music) {
            current = music;
            if (music != null) {
                int at = indexOf(music.getId());
                if (at >= 0) {
                    index = at;
                }
            }
        }

        private int indexOf(long musicId) {
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).getId() == musicId) {
                    return i;
                }
            }
            return -1;
        }

        // ---------------------------------------------------------------- transport

        /** Loads the track at index and plays it from the start. */
        public boolean playAt(int index) {
            if (index < 0 || index >= queue.size()) {
                return false;
            }
            // True for a different track and also when no channel was open, so replaying after a
            // stop counts as a new track for the listeners.
            boolean changed = current == null || current.getId() != queue.get(index).getId() || channel == 0;
            this.index = index;
            current = queue.get(index);
            // On a failed load (missing file or BASS error), current stays on the failed track and
            // the listeners only hear that playback is off.
            if (!load(current)) {
                playing = false;
                notifyPlayState();
                return false;
            }
            // restart true plays the track from its start.
            BASS.BASS_ChannelPlay(channel, true);
            playing = true;
            startPolling();
            // The track change is reported before the play state, and only once the channel is
            // playing.
            service.listenersTrackChanged(changed);
            notifyPlayState();
            return true;
        }

        /** Resumes the current track, loading it first when no channel is open. */
        public void play() {
            // With no current track, the remembered index (or 0) is loaded. With a current track
            // but no channel, as after a stop or a finished queue, it is reloaded from the start.
            // Otherwise the paused channel resumes where it was.
            if (current == null) {
                if (queue.isEmpty()) {
                    return;
                }
                playAt(Math.max(index, 0));
                return;
            }
            if (channel == 0) {
                playAt(index >= 0 ? index : 0);
                return;
            }
            // restart false resumes from the paused position.
            BASS.BASS_ChannelPlay(channel, false);
            playing = true;
            startPolling();
            notifyPlayState();
        }

        public void pause() {
            // BASS is asked to pause only when a channel is open and playing; the flag and polling
            // are reset either way, and the listeners always hear the new state.
            if (channel != 0 && playing) {
                BASS.BASS_ChannelPause(channel);
            }
            playing = false;
            handler.removeCallbacks(poller);
            notifyPlayState();
        }

        public void playPause() {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        }

        /** Stops and frees the channel; the queue and the current track stay. */
        public void stop() {
            // The poller is stopped first so it cannot read a channel that is about to be freed.
            handler.removeCallbacks(poller);
            boolean was = playing;
            playing = false;
            freeChannel();
            // Play-state listeners hear about it only if it was playing, but onPlaybackStopped is
            // always sent.
            if (was) {
                notifyPlayState();
            }
            for (ControlListener l : service.listeners()) {
                l.onPlaybackStopped();
            }
        }

        public boolean isPlaying() {
            // All three must agree: the flag, an open channel, and BASS reporting the channel as
            // playing.
            return playing && channel != 0 && BassUtils.isPlaying(channel);
        }

        /** The next track by the play mode (in single mode too: the user asked for another). */
        public void next() {
            if (queue.isEmpty()) {
                return;
            }
            playAt(nextIndex(true));
        }

        public void previous() {
            if (queue.isEmpty()) {
                return;
            }
            // The last history entry is the current track, because load adds it, so two entries
            // are removed. With history [4, 1, 7] and 7 current, back is 1 and the history becomes
            // [4]; loading track 1 then adds it again, giving [4, 1].
            if (playMode == MODE_SHUFFLE && shuffleHistory.size() > 1) {
                shuffleHistory.remove(shuffleHistory.size() - 1);
                int back = shuffleHistory.remove(shuffleHistory.size() - 1);
                // An index past the end of a shrunk queue is not used; the plain previous rule
                // below applies instead.
                if (back < queue.size()) {
                    playAt(back);
                    return;
                }
            }
            // Outside shuffle, previous wraps: from index 0 it goes to the last track.
            playAt(index <= 0 ? queue.size() - 1 : index - 1);
        }

        /** Position in ms. */
        public void seekTo(int positionMs) {
            // With no open channel the track is loaded first without being started, so the seek
            // holds and play later resumes from that position.
            if (channel == 0 && current != null) {
                if (!load(current)) {
                    return;
                }
            }
            if (channel != 0) {
                BassUtils.seekMs(channel, positionMs);
            }
        }

        public int getPositionMs() {
            return BassUtils.getPositionMs(channel);
        }

        public int getDurationMs() {
            if (channel != 0) {
                return BassUtils.getLengthMs(channel);
            }
            // With no channel, this returns the duration stored with the track, or 0 when there is
            // no track.
            return current == null ? 0 : (int) current.getDuration();
        }

        public int getChannel() {
            return channel;
        }

        private int nextIndex(boolean userAsked) {
            int size = queue.size();
            // With more than one track, shuffle never picks the current index, and the loop ends
            // because other picks exist. With a single track it falls through to the sequential
            // rule below, which returns 0.
            if (playMode == MODE_SHUFFLE && size > 1) {
                int pick;
                do {
                    pick = random.nextInt(size);
                } while (pick == index);
                return pick;
            }
            // Single mode repeats only when the track ended on its own; a next asked for by the
            // user still advances.
            if (playMode == MODE_SINGLE && !userAsked) {
                return index;
            }
            // Wraps to 0 after the last track, so both loop mode and a next in order mode start
            // over.
            return index + 1 >= size ? 0 : index + 1;
        }

        private void onCompletion() {
            handler.removeCallbacks(poller);
            // A timer that was waiting for the track end finishes now: playing is cleared first,
            // so onSleepTimerFinished takes its pause path instead of waiting again.
            if (stopAtTrackEnd) {
                stopAtTrackEnd = false;
                playing = false;
                notifyPlayState();
                onSleepTimerFinished();
                return;
            }
            // Order mode stops after the last track; every other case, including loop mode at the
            // end, moves on through nextIndex.
            if (playMode == MODE_ORDER && index >= queue.size() - 1) {
                // The queue played once: stop at its end, ready to start over.
                playing = false;
                freeChannel();
                notifyPlayState();
                for (ControlListener l : service.listeners()) {
                    l.onPlaybackStopped();
                }
                return;
            }
            playAt(nextIndex(false));
        }

        private void startPolling() {
            // Removing first keeps exactly one poller pending, however often playback starts.
            handler.removeCallbacks(poller);
            handler.postDelayed(poller, POLL_MS);
        }

        /** Opens the track's file as a decoding stream under a tempo stream and sets the effects. */
        private boolean load(Music music) {
            // The old channel and its effects are freed before anything else, so a failed load
            // leaves no channel open.
            freeChannel();
            String path = music == null ? null : music.getPath();
            // A missing file fails before BASS is called.
            if (path == null || !new File(path).exists()) {
                return false;
            }
            // A decode-only stream of float samples: it feeds the tempo stream and is not played
            // itself.
            int decoder = BASS.BASS_StreamCreateFile(path, 0, 0, BASS.BASS_STREAM_DECODE | BASS.BASS_SAMPLE_FLOAT);
            if (decoder == 0) {
                BassUtils.checkError("BASS_StreamCreateFile");
                return false;
            }
            // FREESOURCE ties the decoder to the tempo stream, so freeing the channel later frees
            // both; when creation fails, the decoder has to be freed here.
            int tempoChannel = BASS_FX.BASS_FX_TempoCreate(decoder, BASS_FX.BASS_FX_FREESOURCE);
            if (tempoChannel == 0) {
                BassUtils.checkError("BASS_FX_TempoCreate");
                BASS.BASS_StreamFree(decoder);
                return false;
            }
            channel = tempoChannel;
            // Effects are re-created on each new channel from the stored state.
            applyAllEffects();
            // The index is recorded on every load in shuffle mode, including loads from previous,
            // which previous relies on.
            if (playMode == MODE_SHUFFLE) {
                shuffleHistory.add(index);
            }
            for (ControlListener l : service.listeners()) {
                l.onTrackPrepared();
            }
            return true;
        }

        private void freeChannel() {
            // The effect handles belonged to the freed channel, so they are dropped; the state
            // fields stay for the next load.
            if (channel != 0) {
                BassUtils.free(channel);
                channel = 0;
            }
            equalizer.clear();
            boostEffect = null;
            volumeEffect = null;
            rotateEffect = null;
            reverbEffect = null;
            autoWahEffect = null;
            phaserEffect = null;
            chorusEffect = null;
            distortionEffect = null;
            compressorEffect = null;
        }

        /** Frees the channel and the pending timers (the service is going away). */
        void release() {
            // All three pending runnables are removed, so none runs after the service is gone.
            handler.removeCallbacks(poller);
            handler.removeCallbacks(sleepTask);
            handler.removeCallbacks(sleepTick);
            playing = false;
            freeChannel();
        }

        // ---------------------------------------------------------------- modes

        public int getPlayMode() {
            return playMode;
        }

        public void setPlayMode(int mode) {
            // Out-of-range modes and the mode already set are ignored, so no listener hears a
            // change that did not happen.
            if (mode < MODE_ORDER || mode > MODE_SHUFFLE || mode == playMode) {
                return;
            }
            playMode = mode;
            shuffleHistory.clear();
            // Shuffle starts its history at the current track, so the first previous has a base to
            // step from.
            if (mode == MODE_SHUFFLE && index >= 0) {
                shuffleHistory.add(index);
            }
            PlaybackStateStore.getInstance(context).setPlayMode(mode);
            for (ControlListener l : service.listeners()) {
                l.onRepeatModeChanged(mode);
            }
            Intent intent = new Intent(IntentActions.ACTION_PLAY_MODE_CHANGED);
            intent.putExtra(IntentActions.EXTRA_PLAY_MODE, mode);
            sendIntent(intent);
            send(IntentActions.ACTION_UPDATE_WIDGET);
        }

        // ---------------------------------------------------------------- sleep timer

        /** Pauses playback after millis; 0 or less cancels. */
        public void startSleepTimer(long millis) {
            // Any running timer and a pending stop-at-track-end are dropped first, so each call
            // starts from scratch.
            handler.removeCallbacks(sleepTask);
            handler.removeCallbacks(sleepTick);
            stopAtTrackEnd = false;
            if (millis <= 0) {
                sleepAt = 0;
                return;
            }
            // For example, millis 600000 runs sleepTask ten minutes later; the first tick is
            // posted right away.
            sleepAt = System.currentTimeMillis() + millis;
            handler.postDelayed(sleepTask, millis);
            handler.post(sleepTick);
        }

        /** Each second while the timer runs, screens that show it hear the time left. */
        private void onSleepTimerTick() {
            long left = getSleepTimeLeft();
            // The tick loop ends by itself once the time is up or the timer was cancelled (sleepAt
            // 0).
            if (left <= 0) {
                return;
            }
            for (ControlListener l : service.listeners()) {
                if (l instanceof SleepTimerListener) {
                    ((SleepTimerListener) l).onSleepTimerTick(left);
                }
            }
            handler.postDelayed(sleepTick, 1000);
        }

        public void cancelSleepTimer() {
            startSleepTimer(0);
        }

        /** Milliseconds left on the sleep timer, 0 when none runs. */
        public long getSleepTimeLeft() {
            // Clamped at 0, so a timer just past its time reads 0 even before sleepTask runs.
            return sleepAt == 0 ? 0 : Math.max(0, sleepAt - System.currentTimeMillis());
        }

        /** With finish set, the sleep timer lets the playing track end before it stops. */
        public void setFinishTrackBeforeSleep(boolean finish) {
            finishTrackBeforeSleep = finish;
        }

        private void onSleepTimerFinished() {
            sleepAt = 0;
            // Waiting for the track: when onCompletion calls back here, playing is already false,
            // so that second call pauses and notifies.
            if (finishTrackBeforeSleep && isPlaying()) {
                stopAtTrackEnd = true;
                return;
            }
            pause();
            for (ControlListener l : service.listeners()) {
                l.onPlaybackStopped();
                if (l instanceof SleepTimerListener) {
                    ((SleepTimerListener) l).onSleepTimerFinished();
                }
            }
            send(IntentActions.ACTION_SLEEP_TIMER_FINISHED);
        }

        // ---------------------------------------------------------------- effects

        /**
         * Tempo in the sliders' steps (progress - 30 of 60): the song plays at 1 + tempo / 30
         * times its speed, as their labels show (2 * progress / 60, at least 0.1x).
         */
        public void setTempo(float steps) {
            tempo = steps;
            // The steps become a percent tempo change of steps × 100 / 30: 15 gives 50 (1.5x), -15
            // gives -50 (0.5x), and -30 would give -100, which is held at -90 (0.1x).
            BassUtils.setAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO, Math.max(-90f, steps * 100f / 30f));
        }

        public float getTempo() {
            return tempo;
        }

        /** Pitch in semitones. */
        public void setPitch(float semitones) {
            pitch = semitones;
            BassUtils.setAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, semitones);
        }

        public float getPitch() {
            return pitch;
        }

        /**
         * Playback sample rate in Hz against 44100: the file plays at hz / 44100 times its own
         * rate, so 44100 plays any file at normal speed and pitch.
         */
        public void setSampleRate(float hz) {
            sampleRate = hz;
            BASS.BASS_CHANNELINFO info = new BASS.BASS_CHANNELINFO();
            // Applied only to an open channel, as a scale on the file's own rate: a 48000 Hz file
            // with hz 22050 gets 24000 and plays at half speed.
            if (channel != 0 && BASS.BASS_ChannelGetInfo(channel, info)) {
                BassUtils.setAttribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_FREQ, hz * info.freq / NORMAL_SAMPLE_RATE);
            }
        }

        public float getSampleRate() {
            return sampleRate;
        }

        /** Balance from -1 (left) to 1 (right). */
        public void setBalance(float value) {
            // Clamped, so 1.5 becomes 1 and -2 becomes -1.
            balance = Math.max(-1f, Math.min(1f, value));
            BassUtils.setAttribute(channel, BASS.BASS_ATTRIB_PAN, balance);
        }

        /** Gain from 0 to 1 over the song's own level: 0 plays it as it is, 1 twice as loud. */
        public void setVolume(float value) {
            // Clamped to 0..1, and the gain is then 1 + volume, so 0.5 plays at 1.5 times the
            // level. Without a channel only the value is stored, for the next load.
            volume = Math.max(0f, Math.min(1f, value));
            if (channel == 0) {
                return;
            }
            // The volume effect is made once per channel; after that only its parameters change.
            if (volumeEffect == null) {
                volumeEffect = new BassEffect(new BASS.BASS_FX_VOLUME_PARAM()) {
                };
                volumeEffect.setEnabled(true, channel);
            }
            BASS.BASS_FX_VOLUME_PARAM params = (BASS.BASS_FX_VOLUME_PARAM) volumeEffect.getParameters();
            params.fTarget = 1f + volume;
            params.fCurrent = 1f + volume;
            // A zero time makes the new gain take effect at once.
            params.fTime = 0;
            volumeEffect.setParameters(params);
        }

        public float getVolume() {
            return volume;
        }

        /** Loudness boost as a gain factor (1 unchanged). */
        public void setBoost(float gain) {
            boost = gain;
            if (channel == 0) {
                return;
            }
            // Made lazily on the first call for this channel.
            if (boostEffect == null) {
                boostEffect = new BassChannelEffect(channel);
            }
            boostEffect.setGain(gain);
        }

        public void setEqualizerEnabled(boolean enabled) {
            equalizerEnabled = enabled;
            applyEqualizer();
        }

        public boolean isEqualizerEnabled() {
            return equalizerEnabled;
        }

        /** Gain of one band in dB (-15..15). */
        public void setBandGain(int band, float db) {
            if (band < 0 || band >= BAND_COUNT) {
                return;
            }
            bandGains[band] = db;
            // When the bands are already on the channel, only this band's gain changes. Otherwise
            // the whole set is rebuilt, which amounts to clearing it when the equalizer is off or
            // no channel is open.
            if (equalizerEnabled && band < equalizer.size()) {
                BASS_FX.BASS_BFX_PEAKEQ params = (BASS_FX.BASS_BFX_PEAKEQ) equalizer.get(band).getParameters();
                params.fGain = db;
                equalizer.get(band).setParameters(params);
            } else {
                applyEqualizer();
            }
        }

        public float getBandGain(int band) {
            return band >= 0 && band < BAND_COUNT ? bandGains[band] : 0f;
        }

        /** The band's effect on the current channel, null while the equalizer is off. */
        public BassEffect getBandEffect(int band) {
            return band >= 0 && band < equalizer.size() ? equalizer.get(band) : null;
        }

        /** Rotation speed of the 3D rotate effect in Hz; 0 removes it. */
        public void setRotate(float rate) {
            rotateRate = rate;
            // The old rotate effect is always removed first; a new one is added only for an open
            // channel and a non-zero rate.
            rotateEffect = removeEffect(rotateEffect);
            if (channel == 0 || rate == 0f) {
                return;
            }
            BASS_FX.BASS_BFX_ROTATE params = new BASS_FX.BASS_BFX_ROTATE();
            // The effect is added with the fresh structure, which is then filled and written back
            // with setParameters.
            rotateEffect = addEffect(params);
            params.fRate = rate;
            params.lChannel = BASS_FX.BASS_BFX_CHANALL;
            rotateEffect.setParameters(params);
        }

        /** Reverb mix in dB, -96 (none) .. 0. */
        public void setReverb(float db) {
            reverbLevel = db;
            reverbEffect = removeEffect(reverbEffect);
            // At -96 or lower no reverb is added; values above 0 are held at 0.
            if (channel == 0 || db <= -96f) {
                return;
            }
            BASS.BASS_DX8_REVERB params = new BASS.BASS_DX8_REVERB();
            reverbEffect = addEffect(params);
            params.fInGain = 0f;
            params.fReverbMix = Math.min(0f, db);
            params.fReverbTime = 1000f;
            params.fHighFreqRTRatio = 0.001f;
            reverbEffect.setParameters(params);
        }

        /** Auto-wah parameters, null removes it. */
        public void setAutoWah(BASS_FX.BASS_BFX_AUTOWAH params) {
            autoWah = params;
            autoWahEffect = replaceEffect(autoWahEffect, params);
        }

        public void setPhaser(BASS_FX.BASS_BFX_PHASER params) {
            phaser = params;
            phaserEffect = replaceEffect(phaserEffect, params);
        }

        public void setChorus(BASS_FX.BASS_BFX_CHORUS params) {
            chorus = params;
            chorusEffect = replaceEffect(chorusEffect, params);
        }

        public void setDistortion(BASS_FX.BASS_BFX_DISTORTION params) {
            distortion = params;
            distortionEffect = replaceEffect(distortionEffect, params);
        }

        /** The compressor is a dynamic amplifier (damp) that levels the signal to fTarget. */
        public void setCompressor(BASS_FX.BASS_BFX_DAMP params) {
            compressor = params;
            compressorEffect = replaceEffect(compressorEffect, params);
        }

        private BassEffect replaceEffect(BassEffect old, Object params) {
            // The old effect comes off even when no new one is made, so null params turn the
            // effect off.
            removeEffect(old);
            if (channel == 0 || params == null) {
                return null;
            }
            // The effect is built around a new, empty structure of the same class; the caller's
            // structure, kept in the state field, passes its values only through setParameters.
            Object copy = copyOf(params);
            BassEffect effect = addEffect(copy);
            effect.setParameters(params);
            return effect;
        }

        private BassEffect addEffect(Object params) {
            BassEffect effect = new BassEffect(params) {
            };
            effect.setEnabled(true, channel);
            return effect;
        }

        private BassEffect removeEffect(BassEffect effect) {
            // Returns null so callers clear their handle field in the same assignment; with no
            // channel there is nothing to remove the effect from.
            if (effect != null && channel != 0) {
                effect.setEnabled(false, channel);
            }
            return null;
        }

        /** A fresh structure of the same class for the effect to fill; the values go in by setParameters. */
        private static Object copyOf(Object params) {
            try {
                // Needs an accessible no-argument constructor; without one this throws
                // IllegalStateException.
                return params.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private void applyEqualizer() {
            // Old bands come off first, so repeated calls never stack two sets.
            for (BassEffect effect : equalizer) {
                removeEffect(effect);
            }
            equalizer.clear();
            if (channel == 0 || !equalizerEnabled) {
                return;
            }
            // Ten peaking bands, band i centred at BAND_CENTERS[i] with gain bandGains[i] in dB,
            // each covering all channels.
            for (int i = 0; i < BAND_COUNT; i++) {
                BASS_FX.BASS_BFX_PEAKEQ params = new BASS_FX.BASS_BFX_PEAKEQ();
                BassEffect band = addEffect(params);
                params.lBand = i;
                params.fBandwidth = 1f;
                params.fQ = 0f;
                params.fCenter = BAND_CENTERS[i];
                params.fGain = bandGains[i];
                params.lChannel = BASS_FX.BASS_BFX_CHANALL;
                band.setParameters(params);
                equalizer.add(band);
            }
        }

        private void applyAllEffects() {
            // Attributes are set only when they differ from a fresh channel's neutral value. The
            // equalizer, rotate, reverb and the five structure effects are always called, since
            // each one handles its off case itself.
            if (tempo != 0f) {
                setTempo(tempo);
            }
            if (pitch != 0f) {
                setPitch(pitch);
            }
            if (sampleRate != NORMAL_SAMPLE_RATE) {
                setSampleRate(sampleRate);
            }
            if (balance != 0f) {
                setBalance(balance);
            }
            if (volume != 0f) {
                setVolume(volume);
            }
            if (boost != 1f) {
                setBoost(boost);
            }
            applyEqualizer();
            setRotate(rotateRate);
            setReverb(reverbLevel);
            // freeChannel has already cleared these handles, so no old effect is passed.
            autoWahEffect = replaceEffect(null, autoWah);
            phaserEffect = replaceEffect(null, phaser);
            chorusEffect = replaceEffect(null, chorus);
            distortionEffect = replaceEffect(null, distortion);
            compressorEffect = replaceEffect(null, compressor);
        }

        // ---------------------------------------------------------------- notifications

        private void notifyPlayState() {
            // The listeners, the broadcasts and the notification all get the same flag, and the
            // notification moves the service into or out of the foreground to match.
            for (ControlListener l : service.listeners()) {
                l.onPlayPause(playing);
            }
            Intent intent = new Intent(IntentActions.PLAY_STATE_CHANGED);
            intent.putExtra(IntentActions.EXTRA_IS_PLAYING, playing);
            sendIntent(intent);
            send(IntentActions.ACTION_UI_STATE);
            send(IntentActions.ACTION_UPDATE_WIDGET);
            service.updateNotification();
        }

        private void notifyQueueChanged() {
            for (ControlListener l : service.listeners()) {
                l.onQueueChanged();
            }
            send(IntentActions.ACTION_QUEUE_CHANGED);
        }

        private void send(String action) {
            sendIntent(new Intent(action));
        }

        private void sendIntent(Intent intent) {
            // setPackage keeps every broadcast inside this app.
            context.sendBroadcast(intent.setPackage(context.getPackageName()));
        }
    }

    /**
     * Listeners always hear that a track started; the metadata news goes out only for a different
     * track or a reopened channel.
     */
    void listenersTrackChanged(boolean changed) {
        for (ControlListener l : listeners) {
            l.onTrackChanged(changed);
        }
        if (changed) {
            listenersMeta();
        }
    }

    /**
     * Also asks for a new notification, through the broadcast this service's own receiver answers,
     * and refreshes the widgets.
     */
    void listenersMeta() {
        for (ControlListener l : listeners) {
            l.onMetaChanged();
        }
        Context context = getApplicationContext();
        context.sendBroadcast(new Intent(IntentActions.ACTION_META_CHANGED).setPackage(context.getPackageName()));
        context.sendBroadcast(new Intent(IntentActions.ACTION_NOTIFY_NOTIFICATION).setPackage(context.getPackageName()));
        context.sendBroadcast(new Intent(IntentActions.ACTION_UPDATE_WIDGET).setPackage(context.getPackageName()));
    }
}
