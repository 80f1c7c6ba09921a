/*
 * Gives the app's screens one static entry point to the music service's player. Almost every call
 * looks up the running service's player and does nothing, or returns a neutral value, when the
 * service is not running. `startAndBind` starts and binds the service and then flushes the
 * listeners and library that were gathered before it connected. The class also keeps state shared
 * by the list screens: the library, the current selection, and the play-request and queue-changed
 * flags. It persists effect presets through `EffectSettings` before handing the matching BASS_FX
 * parameter objects to the player.
 */
package player;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.IntentActions;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.Playlist;
import com.un4seen.bass.BASS_FX;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import common.PlaybackStateStore;
import listener.ControlListener;
import listener.SimpleAnimationListener;
import listener.TimbreCallback;
import listener.TimerScheduler;

import musicplayer.bass.equalizer.R;

/**
 * The screens' door to the music service: static calls that reach the service's {@link
 * MusicService.Player} when the service runs, the effect settings that go with them, and a little
 * UI state shared between the list screens (selection, play requests). Times are in seconds
 * unless the name says otherwise.
 */
public final class MusicPlayer {
    /** setPlayMode with this value switches to shuffle (the "shuffle all" headers pass it). */
    public static final int MODE_SHUFFLE_ALL = 5;
    /** Sample rate that plays at normal speed, and its offset from the rate slider's progress. */
    public static final float NORMAL_SAMPLE_RATE = MusicService.Player.NORMAL_SAMPLE_RATE;
    /**
     * A slider progress `p` maps to the sample rate `p + 30870` Hz, and a rate maps back as `rate
     * - 30870`. For example, 44100 Hz sits at progress 13230 and 37000 Hz at progress 6130.
     */
    public static final int SAMPLE_RATE_OFFSET = 30870;
    /** The custom timbre (the user's own tempo and rate) and the plain one. */
    public static final int TIMBRE_CUSTOM = 54;
    /**
     * In `TIMBRES`, id 38 has tempo 0 and rate 44100, so choosing it plays at the normal tempo and
     * rate.
     */
    public static final int TIMBRE_NONE = 38;

    /** Timbre presets: id, tempo (%) and sample rate (Hz). */
    private static final int[][] TIMBRES = {
            {24, -12, 37000}, {25, -6, 40500}, {32, 6, 46000}, {33, -8, 42000},
            {34, -3, 43000}, {35, 0, 39000}, {38, 0, 44100}, {39, 4, 45000},
            {40, 0, 49000}, {41, 8, 52000}, {48, 3, 47000}, {49, 5, 50000}, {51, 10, 48000},
    };

    /**
     * The library as last passed to `startAndBind` or `initQueue`. It becomes the queue when the
     * service connects with an empty queue, and `setPlayIds` searches it before the queue.
     */
    private static final List<Music> allMusic = new ArrayList<>();
    /**
     * Holds at most one entry per music id, because `selectMusic` removes any entry with the same
     * id before it adds one.
     */
    private static final List<Music> selectedMusic = new ArrayList<>();
    /**
     * Listeners registered while no service was running. `onServiceConnected` hands them all to
     * the service and then empties this list.
     */
    private static final List<ControlListener> pendingListeners = new ArrayList<>();
    /**
     * Fallback for `getCurrentMusic` while the service is down. `setCurrentMusic` writes it as
     * well as the player's current track, and `clearPlayList` resets it.
     */
    private static Music currentMusic;
    private static Playlist currentPlaylist;
    private static boolean active;
    private static boolean selectMode;
    private static boolean selectStarted;
    /**
     * Cleared by `playList` once a list actually starts playing. Screens set and read it through
     * `setPlayRequested` and `isPlayRequested`.
     */
    private static boolean playRequested;
    /**
     * When set, the next `togglePlayback` with a non-empty list replaces the player's queue
     * instead of only pausing or resuming. Both play calls reset it.
     */
    private static boolean queueChanged;
    private static boolean playPanelShowing;
    private static int appliedMinDuration;
    private static int coverMode;
    /**
     * Replaced on every `startAndBind` call, so only the most recent binding's connection is kept
     * here.
     */
    private static ServiceConnection connection;

    private MusicPlayer() {
    }

    // ------------------------------------------------------------------ service

    public static MusicService getService() {
        // Returns null while the service is not running. Every wrapper below depends on this to
        // skip its work.
        return MusicService.getInstance();
    }

    public static MusicService.Player getPlayer() {
        MusicService service = getService();
        return service == null ? null : service.getPlayer();
    }

    public static boolean isServiceRunning(Context context, String className) {
        // For the music service, the live singleton answers directly and `ActivityManager` is
        // never queried. Any other class name goes through the running-services list.
        if (MusicService.class.getName().equals(className)) {
            return getService() != null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Matches on the service's class name only, so the first running service with that name
        // returns true.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the service and binds to it; the library list becomes the queue when the service has
     * none yet, and callback hears the connection.
     */
    public static void startAndBind(Context context, List<? extends Music> trackList, ServiceConnection callback) {
        // Starting and binding through the application context keeps the binding tied to the
        // process rather than to the calling screen.
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, MusicService.class);
        // The service is started before it is bound, so it keeps running after the binding is
        // dropped.
        app.startService(intent);
        // The library is stored before binding so that `onServiceConnected` can use it as the
        // initial queue. A null list keeps the library from the previous call.
        if (trackList != null) {
            setAllMusic(trackList);
        }
        // The callbacks run on the main thread after this method has returned, so the caller's
        // `callback` always hears the connection after the pending listeners and the queue are in
        // place.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                MusicService service = ((MusicService.LocalBinder) binder).getService();
                // Listeners added before the service existed are handed over once, and the list is
                // then emptied so a later reconnect does not add them twice.
                for (ControlListener listener : pendingListeners) {
                    service.addListener(listener);
                }
                pendingListeners.clear();
                MusicService.Player player = service.getPlayer();
                // The library is queued only when the service has no queue yet, so a queue already
                // playing in the service is never replaced on rebind. Playback starts at index 0.
                if (player.getQueue().isEmpty() && !allMusic.isEmpty()) {
                    player.setQueue(allMusic, 0);
                }
                if (callback != null) {
                    callback.onServiceConnected(name, binder);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (callback != null) {
                    callback.onServiceDisconnected(name);
                }
            }
        };
        // `BIND_AUTO_CREATE` makes the system create the service if it is not already running.
        app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isActive() {
        return active;
    }

    /** Registers for player events; kept until the service connects when it is not running yet. */
    public static void addControlListener(ControlListener listener) {
        // When the service is running, the listener goes straight to it. Otherwise it waits in
        // `pendingListeners`, and the `contains` check keeps a screen that registers twice from
        // being added twice.
        MusicService service = getService();
        if (service != null) {
            service.addListener(listener);
        } else if (!pendingListeners.contains(listener)) {
            pendingListeners.add(listener);
        }
    }

    /** Drops the listeners still waiting for the service; the screens registered with it remove themselves when they go. */
    public static void clearListeners() {
        pendingListeners.clear();
    }

    // ------------------------------------------------------------------ current track

    public static Music getCurrentMusic() {
        MusicService.Player player = getPlayer();
        // The player's own current track wins. The static copy is read only while the service is
        // down.
        return player != null ? player.getCurrent() : currentMusic;
    }

    public static void setCurrentMusic(Music music) {
        // Stored locally even when the player is present, so `getCurrentMusic` still has an answer
        // after the service goes away.
        currentMusic = music;
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setCurrent(music);
        }
    }

    public static long getCurrentMusicId() {
        Music music = getCurrentMusic();
        return music == null ? -1 : music.getId();
    }

    public static String getCurrentTitle() {
        Music music = getCurrentMusic();
        return music == null ? "" : music.getTitle();
    }

    public static String getCurrentArtist() {
        Music music = getCurrentMusic();
        return music == null ? "" : music.getArtist();
    }

    public static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    public static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    public static int getCurrentIndex() {
        MusicService.Player player = getPlayer();
        // A negative player index and a missing player both read as 0, so callers can use the
        // result as a list position without a sign check.
        return player == null ? 0 : Math.max(0, player.getIndex());
    }

    public static void setCurrentIndex(int index) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setIndex(index);
        }
    }

    public static int getCoverMode() {
        return coverMode;
    }

    // ------------------------------------------------------------------ queue

    public static List<Music> getPlayList() {
        MusicService.Player player = getPlayer();
        // Without a service this returns a new empty list each time, so anything added to it is
        // lost.
        return player == null ? new ArrayList<>() : player.getQueue();
    }

    /** The whole library as last loaded (unfiltered by duration). */
    public static List<Music> getAllMusic() {
        return allMusic;
    }

    private static void setAllMusic(List<? extends Music> musics) {
        // The identity check matters: passing `allMusic` itself would otherwise clear the list and
        // then add back nothing.
        if (musics != allMusic) {
            allMusic.clear();
            allMusic.addAll(musics);
        }
    }

    /** Plays the list from index, which becomes the queue. */
    public static void playList(int index, List<? extends Music> musics) {
        MusicService.Player player = getPlayer();
        // Empty or null lists and a missing service are ignored, and in that case the two flags
        // keep their values.
        if (player == null || musics == null || musics.isEmpty()) {
            return;
        }
        player.playQueue(musics, index);
        // Both flags are reset because the list is now the queue and is playing.
        playRequested = false;
        queueChanged = false;
    }

    /** Plays or pauses; a different list or index starts that track instead. */
    public static void togglePlayback(int index, List<? extends Music> musics) {
        MusicService.Player player = getPlayer();
        if (player == null) {
            return;
        }
        // The list replaces the queue only when the player has none or a screen has marked the
        // queue as changed. Otherwise the same button simply pauses or resumes the current queue.
        if (musics != null && !musics.isEmpty() && (player.getQueue().isEmpty() || queueChanged)) {
            player.setQueue(musics, index);
            queueChanged = false;
        }
        // After a new queue is set, this starts the track at `index`; with the old queue, it flips
        // between playing and paused.
        player.playPause();
    }

    public static void playNext() {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.next();
        }
    }

    /** Queues music to play right after the current track. */
    public static void playNext(Music music) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.add(music, true);
        }
    }

    public static void playPrevious() {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.previous();
        }
    }

    /** Adds music at the end of the queue (userAction: from a song's options, not a list refresh). */
    public static void addToQueue(Music music, boolean userAction) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.add(music, false);
        }
    }

    /** Keeps in the queue, in this order, the library tracks with these ids. */
    public static void setPlayIds(long[] ids) {
        MusicService.Player player = getPlayer();
        if (player == null) {
            return;
        }
        // Library entries come first, so for an id present in both lists the library's object is
        // the one queued. The queue is searched only for ids the library no longer has.
        List<Music> source = new ArrayList<>(allMusic);
        source.addAll(player.getQueue());
        List<Music> queue = new ArrayList<>();
        for (long id : ids) {
            for (Music music : source) {
                if (music.getId() == id) {
                    queue.add(music);
                    break;
                }
            }
        }
        Music current = player.getCurrent();
        int index = 0;
        // No `break`, so the last position holding the current track's id wins. When the current
        // track is not in the new list, or there is none, playback points at 0. For example, ids
        // `{7, 3}` with current id 3 give index 1.
        for (int i = 0; current != null && i < queue.size(); i++) {
            if (queue.get(i).getId() == current.getId()) {
                index = i;
            }
        }
        player.setQueue(queue, index);
    }

    public static void clearPlayList() {
        // The local fallback is cleared as well, so `getCurrentMusic` returns null even when the
        // service is down.
        currentMusic = null;
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.clear();
        }
    }

    /** A track was deleted from the device or a list: it leaves the queue. */
    public static void removeMusic(Context context, long musicId) {
        // The id is dropped from the selection, the library and the queue, so every screen that
        // reads these lists forgets the track.
        selectedMusic.removeIf(music -> music.getId() == musicId);
        allMusic.removeIf(music -> music.getId() == musicId);
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.remove(musicId);
        }
    }

    public static void removeMusic(Context context, Music music) {
        if (music != null) {
            removeMusic(context, music.getId());
        }
    }

    /** A track's details were edited: the queued copies take them. */
    public static void updateMusic(Context context, Music music) {
        if (music == null) {
            return;
        }
        // No `break`: every library entry with the edited id is replaced by the new object.
        for (int i = 0; i < allMusic.size(); i++) {
            if (allMusic.get(i).getId() == music.getId()) {
                allMusic.set(i, music);
            }
        }
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.update(music);
        }
    }

    /**
     * Restores the queue saved in the state store (track id, index, position), or queues the
     * library when nothing was saved; with restoreMode the saved play mode comes back too.
     */
    public static void initQueue(PlaybackStateStore store, List<? extends Music> trackList, boolean restoreMode) {
        if (trackList != null) {
            setAllMusic(trackList);
        }
        MusicService.Player player = getPlayer();
        if (player == null || store == null) {
            return;
        }
        // The play mode is restored before the empty-queue check, so it comes back even when the
        // service already holds a queue.
        if (restoreMode) {
            player.setPlayMode(store.getPlayMode());
        }
        // An existing queue is never overwritten; only a fresh service gets the saved or library
        // queue.
        if (!player.getQueue().isEmpty()) {
            return;
        }
        List<Music> queue = allMusic;
        // The saved position is the starting index, clamped at 0, and the saved track id overrides
        // it when the library still holds that id. For example, saved position 3 and an id found
        // at index 5 give index 5; when the id is missing, the index stays 3.
        int index = Math.max(0, store.getPosition());
        long id = store.getMusicId();
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        if (!queue.isEmpty()) {
            player.setQueue(queue, index);
            if (store.getProgress() > 0) {
                // Saved progress is in seconds and the player seeks in milliseconds, so 12.5
                // becomes 12500.
                player.seekTo((int) (store.getProgress() * 1000));
            }
        }
    }

    /** Tells the player screens that the library changed on disk. */
    public static void reloadLibrary() {
        Context context = AppUtils.getAppContext();
        // `setPackage` limits delivery of the broadcast to this app's own receivers.
        context.sendBroadcast(new Intent(IntentActions.ACTION_REFRESH).setPackage(context.getPackageName()));
    }

    public static int getAppliedMinDuration() {
        return appliedMinDuration;
    }

    public static void setAppliedMinDuration(int seconds) {
        appliedMinDuration = seconds;
    }

    public static void setQueueChanged(boolean changed) {
        queueChanged = changed;
    }

    public static void setPlayRequested(boolean requested) {
        playRequested = requested;
    }

    public static boolean isPlayRequested() {
        return playRequested;
    }

    // ------------------------------------------------------------------ transport state

    public static boolean isPlaying() {
        MusicService.Player player = getPlayer();
        return player != null && player.isPlaying();
    }

    public static void stopPlayback() {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.stop();
        }
    }

    /** Seconds. */
    public static void seekTo(int seconds) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            // Converts seconds to the player's milliseconds; 90 becomes 90000.
            player.seekTo(seconds * 1000);
        }
    }

    /** Runs a moment after a seek: the play page redraws its time and progress. */
    public static void onSeekFinished() {
        Context context = AppUtils.getAppContext();
        context.sendBroadcast(new Intent(IntentActions.ACTION_NOTIFY_UI).setPackage(context.getPackageName()));
    }

    /** Seconds. */
    public static double getPosition() {
        MusicService.Player player = getPlayer();
        // Dividing by `1000d` keeps the fraction, so 83600 ms reads as 83.6 seconds.
        return player == null ? 0 : player.getPositionMs() / 1000d;
    }

    /** Seconds. */
    public static double getDuration() {
        MusicService.Player player = getPlayer();
        return player == null ? 0 : player.getDurationMs() / 1000d;
    }

    /**
     * Replaces the page's progress timer with one that sends, every half second, a message
     * (what 1) with "total", "currentProgress" (m:ss) and "progress" (seconds) to handler; the new
     * Timer and task go to scheduler. Without a handler yet (the play page refreshes before it
     * creates one) no timer starts; the page's later call with its handler starts it.
     */
    public static void startProgressTimer(Timer timer, TimerTask task, Handler handler, TimerScheduler scheduler) {
        // The caller's previous timer and task are cancelled first, so repeated calls never leave
        // two timers posting to the page.
        stopProgressTimer(timer, task);
        if (handler == null) {
            return;
        }
        // A `Timer` runs its task on its own background thread, and the `Handler` carries each
        // message over to the page's thread.
        Timer newTimer = new Timer();
        TimerTask newTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage(1);
                Bundle data = new Bundle();
                double position = getPosition();
                data.putString("total", formatTime(getDuration()));
                data.putString("currentProgress", formatTime(position));
                // Rounded to whole seconds for the seek bar, so 83.6 seconds gives progress 84 and
                // the text "1:24".
                data.putInt("progress", (int) Math.round(position));
                message.setData(data);
                handler.sendMessage(message);
            }
        };
        // No initial delay, then every 500 ms until cancelled.
        newTimer.schedule(newTask, 0, 500);
        // The page must keep this pair through the scheduler, because it is the only way to stop
        // the timer on a later call to `stopProgressTimer`.
        if (scheduler != null) {
            scheduler.schedule(newTimer, newTask);
        }
    }

    public static void stopProgressTimer(Timer timer, TimerTask task) {
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    static String formatTime(double seconds) {
        // Negative values clamp to 0, and rounding happens before the split, so 59.6 becomes
        // "1:00".
        long total = Math.max(0, Math.round(seconds));
        // Minutes do not wrap into hours: 3725 seconds gives "62:05". `Locale.US` keeps the digits
        // ASCII.
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }

    // ------------------------------------------------------------------ modes

    public static int getPlayMode() {
        MusicService.Player player = getPlayer();
        // Without a service, the mode saved in the state store is returned, which is the same
        // place `setPlayMode` writes in that case.
        return player == null ? PlaybackStateStore.getInstance(AppUtils.getAppContext()).getPlayMode() : player.getPlayMode();
    }

    public static void setPlayMode(int mode) {
        // The headers' shuffle-all value becomes the player's shuffle mode, so the player and the
        // store never see 5.
        if (mode == MODE_SHUFFLE_ALL) {
            mode = MusicService.Player.MODE_SHUFFLE;
        }
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setPlayMode(mode);
        } else {
            // With no player, the mode is saved so that `getPlayMode` and a later `initQueue` with
            // `restoreMode` pick it up.
            PlaybackStateStore.getInstance(AppUtils.getAppContext()).setPlayMode(mode);
        }
    }

    /** Sets the mode and shows it on icon (when given); style is the screen asking. */
    public static void setPlayMode(int mode, ImageView icon, int style) {
        setPlayMode(mode);
        if (icon != null) {
            // The icon shows the mode read back after setting, so the `MODE_SHUFFLE_ALL` request
            // still shows the shuffle icon.
            icon.setImageResource(playModeIcon(getPlayMode()));
        }
    }

    /** Steps order, loop, single, shuffle and shows the new mode on icon. */
    public static void switchPlayMode(MusicService service, ImageView icon) {
        // Cycles the four mode values 0 to 3, wrapping from 3 back to 0. A mode outside that range
        // still lands inside it after the modulo.
        int next = (getPlayMode() + 1) % 4;
        setPlayMode(next, icon, 0);
    }

    private static int playModeIcon(int mode) {
        switch (mode) {
            case MusicService.Player.MODE_LOOP:
                return R.drawable.widget_ic_mode_loop;
            case MusicService.Player.MODE_SINGLE:
                return R.drawable.widget_ic_mode_single;
            case MusicService.Player.MODE_SHUFFLE:
                return R.drawable.widget_ic_mode_shuffle;
            // Every mode that is not loop, single or shuffle shows the order icon.
            default:
                return R.drawable.widget_ic_mode_order;
        }
    }

    // ------------------------------------------------------------------ sleep timer

    public static void startSleepTimer(long millis) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.startSleepTimer(millis);
        }
    }

    public static void cancelSleepTimer() {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.cancelSleepTimer();
        }
    }

    /** The dialog's "finish the current song" box: the timer then stops at the end of that track. */
    public static void setSleepTimerOption(boolean finishTrack) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setFinishTrackBeforeSleep(finishTrack);
        }
    }

    // ------------------------------------------------------------------ selection (list screens)

    public static boolean isSelectMode() {
        return selectMode;
    }

    public static void setSelectMode(boolean enabled) {
        selectMode = enabled;
        // Leaving select mode also resets the started flag. The selected tracks stay until
        // `clearSelectedMusic` is called.
        if (!enabled) {
            selectStarted = false;
        }
    }

    public static boolean isSelectStarted() {
        return selectStarted;
    }

    public static void setSelectStarted(boolean started) {
        selectStarted = started;
    }

    public static void selectMusic(Music music, boolean selected) {
        if (music == null) {
            return;
        }
        // Removing by id before adding means that selecting the same track twice keeps a single
        // entry, and deselecting removes it even if a different object with the same id was
        // stored.
        selectedMusic.removeIf(m -> m.getId() == music.getId());
        if (selected) {
            selectedMusic.add(music);
        }
        music.setSelected(selected);
    }

    /** Toggles the selection of the track at position. */
    public static void selectAt(int position, List<? extends Music> musics) {
        if (musics == null || position < 0 || position >= musics.size()) {
            return;
        }
        Music music = musics.get(position);
        boolean selected = false;
        // Selection is judged by id in the shared list, not by the object's own selected flag, so
        // this toggles correctly even when the list holds fresh copies.
        for (Music m : selectedMusic) {
            if (m.getId() == music.getId()) {
                selected = true;
                break;
            }
        }
        selectMusic(music, !selected);
    }

    public static List<Music> getSelectedMusic() {
        return selectedMusic;
    }

    public static void clearSelectedMusic() {
        // Each object's flag is reset before the list is emptied, so rows built from those objects
        // redraw unselected.
        for (Music music : selectedMusic) {
            music.setSelected(false);
        }
        selectedMusic.clear();
    }

    public static boolean isPlayPanelShowing() {
        return playPanelShowing;
    }

    public static void setPlayPanelShowing(boolean showing) {
        playPanelShowing = showing;
    }

    public static void markMarqueeOpened() {
        SharedPreferences prefs = AppUtils.getAppContext().getSharedPreferences("setting_preference", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("marquee_opened", true).apply();
        // Mirrored in a static field so the running process sees the change without reading the
        // preferences again.
        BaseApplication.marqueeOpened = true;
    }

    /** Opens the ringtone cutter on music's file. */
    public static void startMusicCutter(Context context, Music music) {
        if (context == null || music == null || music.getPath() == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "com.fenvaro.basscutter.CutterActivity");
        intent.putExtra("title", music.getTitle());
        intent.putExtra("path", music.getPath());
        // Android requires `FLAG_ACTIVITY_NEW_TASK` when an activity is started from a context
        // that is not an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ effects

    private static EffectSettings settings() {
        return EffectSettings.getInstance(AppUtils.getAppContext());
    }

    /** Tempo in the sliders' steps, progress - 30 of 60 (0 normal, 30 twice as fast). */
    public static void setTempo(float tempo) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setTempo(tempo);
        }
    }

    /** Pitch in semitones. */
    public static void setPitch(float pitch) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setPitch(pitch);
        }
    }

    /** Sample rate in Hz (44100 normal). */
    public static void setSampleRate(float rate) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setSampleRate(rate);
        }
    }

    /** Balance -1 (left) .. 1 (right). */
    public static void setBalance(float balance) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setBalance(balance);
        }
    }

    /** Gain of the playing stream over its own level, 0..1 (0 plays it as it is). */
    public static void setVolume(float volume) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /** The device's music volume in steps (0..getMaxVolume()). */
    public static void setVolume(int steps) {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, steps, 0);
    }

    public static int getVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume() {
        return audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private static AudioManager audio() {
        return (AudioManager) AppUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Loudness boost level: 0.8 is unity gain, 0 silences. */
    public static void setBoostLevel(float level) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            // The slider level is divided by 0.8, so 0.8 gives a player gain of 1 and 0.4 gives
            // 0.5.
            player.setBoost(level / 0.8f);
        }
    }

    /** Rotation level 0..1 (rotations per second); enabled false removes it. */
    public static void setRotateLevel(float level, boolean enabled) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            // Disabling sends a level of 0, which is what `resetRotate` relies on.
            player.setRotate(enabled ? level : 0f);
        }
    }

    public static void resetRotate() {
        setRotateLevel(0f, false);
    }

    /** Reverb mix in dB (-96 is none); enabled false removes it. */
    public static void setReverseLevel(float db, boolean enabled) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            // Disabling sends -96 dB whatever `db` was, which is the same value `resetReverse`
            // passes.
            player.setReverb(enabled ? db : -96f);
        }
    }

    public static void resetReverse() {
        setReverseLevel(-96f, false);
    }

    public static void setEqualizerEnabled(boolean enabled) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setEqualizerEnabled(enabled);
        }
    }

    /** Flips the equalizer switch (stored and applied) and reports the new state. */
    public static void toggleEqualizer(Context context, SimpleAnimationListener listener) {
        EffectSettings settings = EffectSettings.getInstance(context);
        // The stored switch is read and flipped, then the player is changed, then other screens
        // are told by broadcast. The listener hears the new state last.
        boolean enabled = !settings.isEqualizerEnabled();
        settings.setEqualizerEnabled(enabled);
        setEqualizerEnabled(enabled);
        context.sendBroadcast(new Intent(IntentActions.ACTION_EQ_SWITCH).setPackage(context.getPackageName()));
        if (listener != null) {
            listener.onEqualizerSwitched(enabled, true);
        }
    }

    /** Gain of a band in dB. */
    public static void setBandDb(int band, float db) {
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setBandGain(band, db);
        }
    }

    /** Gain of a band in thousandths of a dB (the unit the equalizer screen and presets use). */
    public static void setBandMillibel(int band, float millibel) {
        setBandDb(band, millibel / 1000f);
    }

    /** Builds the channel's equalizer again from the bands last set, on or off as stored. */
    public static void refreshEqualizer() {
        // Uses the stored switch, so it restores the equalizer's on or off state after the player
        // was rebuilt.
        setEqualizerEnabled(settings().isEqualizerEnabled());
    }

    public static void resetEqualizer() {
        // Every band is set to 0 dB and the player's equalizer is turned off. The stored switch in
        // `EffectSettings` is left unchanged.
        for (int i = 0; i < MusicService.Player.BAND_COUNT; i++) {
            setBandDb(i, 0f);
        }
        setEqualizerEnabled(false);
    }

    /**
     * Applies a timbre preset: its tempo and sample rate (the custom one uses the user's stored
     * values), then reports it to callback.
     */
    public static void applyTimbre(int id, TimbreCallback callback, boolean commit) {
        EffectSettings settings = settings();
        float tempo = 0f;
        float rate = NORMAL_SAMPLE_RATE;
        // The custom timbre reads the user's stored tempo and rate and leaves the stored slider
        // progress untouched.
        if (id == TIMBRE_CUSTOM) {
            tempo = settings.getCustomTempo();
            rate = settings.getCustomSampleRate();
        } else {
            // No `break`, so a duplicated id would take its last row. An unknown id keeps tempo 0
            // and the normal rate.
            for (int[] timbre : TIMBRES) {
                if (timbre[0] == id) {
                    tempo = timbre[1];
                    rate = timbre[2];
                }
            }
            // Stores slider positions: tempo progress is tempo + 30 and rate progress is rate -
            // 30870. For example, id 24 stores tempo progress 18 and rate progress 6130.
            settings.setTempoProgress(Math.round(tempo) + 30);
            settings.setSampleRateProgress(Math.round(rate) - SAMPLE_RATE_OFFSET);
        }
        settings.setTimbreType(id);
        // Presets always reach the player. The custom timbre is applied only when `commit` is
        // true, so it can be selected without changing the sound.
        if (commit || id != TIMBRE_CUSTOM) {
            setTempo(tempo);
            setSampleRate(rate);
        }
        if (callback != null) {
            callback.onTimbreSelected(id, commit);
        }
    }

    /** Moves the tempo and rate sliders to the stored progress values. */
    public static void syncTempoBars(EffectSettings settings, SeekBar tempoBar, SeekBar rateBar) {
        if (tempoBar != null) {
            tempoBar.setProgress(settings.getTempoProgress());
        }
        if (rateBar != null) {
            rateBar.setProgress(settings.getSampleRateProgress());
        }
    }

    /** Moves a tempo slider (centre = normal) to the playing tempo. */
    public static void updateTempoBar(Context context, SeekBar bar) {
        MusicService.Player player = getPlayer();
        float tempo = player == null ? EffectSettings.getInstance(context).getCustomTempo() : player.getTempo();
        // The slider's centre means normal tempo, so with a maximum of 60 a tempo of -12 sets
        // progress 18. Without a service, the custom tempo is shown.
        bar.setProgress(Math.round(tempo) + bar.getMax() / 2);
    }

    /** Moves a rate slider (progress + 30870 Hz) to the playing rate. */
    public static void updateSampleRateBar(Context context, SeekBar bar) {
        MusicService.Player player = getPlayer();
        float rate = player == null ? EffectSettings.getInstance(context).getCustomSampleRate() : player.getSampleRate();
        // The inverse of the offset: 44100 Hz becomes progress 13230. The custom rate is used when
        // no service is running.
        bar.setProgress(Math.round(rate) - SAMPLE_RATE_OFFSET);
    }

    // Effect groups: each preset is stored as the group's type, applied, and reported.

    public static void applyAutoWahSlow(boolean enabled, TimbreCallback callback) {
        // Each wrapper sends its own type when enabled and 0 when disabled, so unchecking any
        // auto-wah preset turns auto-wah off.
        setAutoWahType(enabled ? 1 : 0, callback);
    }

    public static void applyAutoWahFast(boolean enabled, TimbreCallback callback) {
        setAutoWahType(enabled ? 2 : 0, callback);
    }

    public static void applyAutoWahHitFast(boolean enabled, TimbreCallback callback) {
        setAutoWahType(enabled ? 3 : 0, callback);
    }

    public static void resetAutoWah() {
        setAutoWahType(0, null);
    }

    /** 1 slow, 2 fast, 3 hit fast, 0 off. */
    public static void setAutoWahType(int type, TimbreCallback callback) {
        float[][] presets = {
                {0.5f, 1.5f, 0.5f, 1f, 3f, 100f}, {0.5f, 1.5f, 0.5f, 5f, 5.3f, 50f}, {0.5f, 1.5f, 0.5f, 2.5f, 4.3f, 200f},
        };
        // A type outside 1 to 3 leaves this null. In that case the stored type is 0, the player
        // gets null, and the callback hears 0; type 5, for example, turns the effect off.
        BASS_FX.BASS_BFX_AUTOWAH params = null;
        // Row `type - 1` fills the fields in order: dry mix, wet mix, feedback, rate, range,
        // frequency.
        if (type >= 1 && type <= presets.length) {
            float[] p = presets[type - 1];
            params = new BASS_FX.BASS_BFX_AUTOWAH();
            params.fDryMix = p[0];
            params.fWetMix = p[1];
            params.fFeedback = p[2];
            params.fRate = p[3];
            params.fRange = p[4];
            params.fFreq = p[5];
            params.lChannel = BASS_FX.BASS_BFX_CHANALL;
        }
        // The stored and reported value is the type actually applied, never an out-of-range
        // request.
        settings().setAutoWahType(params == null ? 0 : type);
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setAutoWah(params);
        }
        if (callback != null) {
            callback.onAutoWahSelected(params == null ? 0 : type);
        }
    }

    /**
     * Enabled sends types 1 to 8 in this order of wrappers, and disabled sends 0, which removes
     * the phaser.
     */
    public static void applyPhaserShift(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 1 : 0, callback);
    }

    public static void applyPhaserSlowShift(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 2 : 0, callback);
    }

    public static void applyPhaserBasic(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 3 : 0, callback);
    }

    public static void applyPhaserWfb(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 4 : 0, callback);
    }

    public static void applyPhaserMed(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 5 : 0, callback);
    }

    public static void applyPhaserFast(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 6 : 0, callback);
    }

    public static void applyPhaserInvert(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 7 : 0, callback);
    }

    public static void applyPhaserTremolo(boolean enabled, TimbreCallback callback) {
        setPhaserType(enabled ? 8 : 0, callback);
    }

    public static void resetPhaser() {
        setPhaserType(0, null);
    }

    /** 1 shift, 2 slow shift, 3 basic, 4 with feedback, 5 medium, 6 fast, 7 invert, 8 tremolo, 0 off. */
    public static void setPhaserType(int type, TimbreCallback callback) {
        float[][] presets = {
                {0.999f, 0.999f, 0f, 1f, 4f, 100f}, {0.999f, -0.999f, -0.6f, 0.2f, 6f, 100f},
                {0.999f, 0.999f, 0f, 1f, 4.3f, 50f}, {0.999f, 0.999f, 0.6f, 1f, 4f, 40f},
                {0.999f, 0.999f, 0f, 1f, 7f, 100f}, {0.999f, 0.999f, 0f, 1f, 7f, 400f},
                {0.999f, -0.999f, -0.2f, 1f, 7f, 200f}, {0.999f, 0.999f, 0.6f, 1f, 4f, 60f},
        };
        BASS_FX.BASS_BFX_PHASER params = null;
        // Row `type - 1` of the eight presets fills, in order, dry mix, wet mix, feedback, rate,
        // range and frequency. Any other type leaves `params` null and turns the phaser off.
        if (type >= 1 && type <= presets.length) {
            float[] p = presets[type - 1];
            params = new BASS_FX.BASS_BFX_PHASER();
            params.fDryMix = p[0];
            params.fWetMix = p[1];
            params.fFeedback = p[2];
            params.fRate = p[3];
            params.fRange = p[4];
            params.fFreq = p[5];
            params.lChannel = BASS_FX.BASS_BFX_CHANALL;
        }
        settings().setPhaserType(params == null ? 0 : type);
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setPhaser(params);
        }
        if (callback != null) {
            callback.onPhaserSelected(params == null ? 0 : type);
        }
    }

    /**
     * Enabled sends types 1 to 8 in this order of wrappers, and disabled sends 0, which removes
     * the chorus.
     */
    public static void applyChorusFlanger(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 1 : 0, callback);
    }

    public static void applyChorusEgr(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 2 : 0, callback);
    }

    public static void applyChorusMotorcycle(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 3 : 0, callback);
    }

    public static void applyChorusDevil(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 4 : 0, callback);
    }

    public static void applyChorusVoices(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 5 : 0, callback);
    }

    public static void applyChorusChipmunk(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 6 : 0, callback);
    }

    public static void applyChorusWater(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 7 : 0, callback);
    }

    public static void applyChorusAirplane(boolean enabled, TimbreCallback callback) {
        setChorusType(enabled ? 8 : 0, callback);
    }

    public static void resetChorus() {
        setChorusType(0, null);
    }

    /** 1 flanger, 2 exaggerated, 3 motorcycle, 4 devil, 5 voices, 6 chipmunk, 7 water, 8 airplane, 0 off. */
    public static void setChorusType(int type, TimbreCallback callback) {
        float[][] presets = {
                {1f, 0.35f, 0.5f, 1f, 5f, 1f}, {0.7f, 0.25f, 0.5f, 1f, 200f, 50f}, {0.9f, 0.45f, 0.5f, 1f, 100f, 25f},
                {0.9f, 0.35f, 0.5f, 1f, 50f, 200f}, {0.9f, 0.35f, 0.5f, 1f, 400f, 200f}, {0.9f, -0.2f, 0.5f, 1f, 400f, 400f},
                {0.9f, -0.4f, 0.5f, 1f, 2f, 1f}, {0.3f, 0.4f, 0.5f, 1f, 10f, 5f},
        };
        BASS_FX.BASS_BFX_CHORUS params = null;
        // The columns here differ from the phaser's: dry mix, wet mix, feedback, minimum sweep,
        // maximum sweep, then rate. Types outside 1 to 8 give null, which turns the chorus off.
        if (type >= 1 && type <= presets.length) {
            float[] p = presets[type - 1];
            params = new BASS_FX.BASS_BFX_CHORUS();
            params.fDryMix = p[0];
            params.fWetMix = p[1];
            params.fFeedback = p[2];
            params.fMinSweep = p[3];
            params.fMaxSweep = p[4];
            params.fRate = p[5];
            params.lChannel = BASS_FX.BASS_BFX_CHANALL;
        }
        settings().setChorusType(params == null ? 0 : type);
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setChorus(params);
        }
        if (callback != null) {
            callback.onChorusSelected(params == null ? 0 : type);
        }
    }

    /**
     * Distortion presets use the ids 9, 16, 17 and 18 rather than 1 to 4, and disabled sends 0.
     */
    public static void applyDistortionHard(boolean enabled, TimbreCallback callback) {
        setDistortionType(enabled ? 9 : 0, callback);
    }

    public static void applyDistortionVeryHard(boolean enabled, TimbreCallback callback) {
        setDistortionType(enabled ? 16 : 0, callback);
    }

    public static void applyDistortionMedium(boolean enabled, TimbreCallback callback) {
        setDistortionType(enabled ? 17 : 0, callback);
    }

    public static void applyDistortionSoft(boolean enabled, TimbreCallback callback) {
        setDistortionType(enabled ? 18 : 0, callback);
    }

    /** 9 hard, 16 very hard, 17 medium, 18 soft, 0 off. */
    public static void setDistortionType(int type, TimbreCallback callback) {
        // Only the four listed ids set a row. Any other value, for example 1, leaves it null and
        // turns distortion off.
        float[] p = null;
        if (type == 9) {
            p = new float[]{1f, 0f, 1f, 0f, 1f};
        } else if (type == 16) {
            p = new float[]{5f, 0f, 1f, 0.1f, 1f};
        } else if (type == 17) {
            p = new float[]{0.2f, 1f, 1f, 0.1f, 1f};
        } else if (type == 18) {
            p = new float[]{0f, -2.95f, -0.05f, -0.18f, 0.25f};
        }
        // Row columns, in order: drive, dry mix, wet mix, feedback, volume.
        BASS_FX.BASS_BFX_DISTORTION params = null;
        if (p != null) {
            params = new BASS_FX.BASS_BFX_DISTORTION();
            params.fDrive = p[0];
            params.fDryMix = p[1];
            params.fWetMix = p[2];
            params.fFeedback = p[3];
            params.fVolume = p[4];
            params.lChannel = BASS_FX.BASS_BFX_CHANALL;
        }
        // The stored and reported type falls back to 0 whenever no preset matched.
        settings().setDistortionType(params == null ? 0 : type);
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setDistortion(params);
        }
        if (callback != null) {
            callback.onDistortionSelected(params == null ? 0 : type);
        }
    }

    /**
     * Compression uses the ids 19 and 20, and disabled sends 0, which removes it.
     */
    public static void applyCompressSoft(boolean enabled, TimbreCallback callback) {
        setCompressType(enabled ? 19 : 0, callback);
    }

    public static void applyCompressHard(boolean enabled, TimbreCallback callback) {
        setCompressType(enabled ? 20 : 0, callback);
    }

    public static void resetCompress() {
        setCompressType(0, null);
    }

    /** 19 soft, 20 hard, 0 off: the level is pulled towards fTarget, the harder the faster. */
    public static void setCompressType(int type, TimbreCallback callback) {
        BASS_FX.BASS_BFX_DAMP params = null;
        // Only 19 and 20 build parameters. Every other value stores 0 and sends null to the
        // player.
        if (type == 19 || type == 20) {
            boolean hard = type == 20;
            params = new BASS_FX.BASS_BFX_DAMP();
            // Soft and hard share the quiet level and gain. Hard uses a lower target, a faster
            // rate and a shorter delay.
            params.fTarget = hard ? 0.7f : 0.92f;
            params.fQuiet = 0.02f;
            params.fRate = hard ? 0.05f : 0.01f;
            params.fGain = 1f;
            params.fDelay = hard ? 0.2f : 0.5f;
            params.lChannel = BASS_FX.BASS_BFX_CHANALL;
        }
        settings().setCompressType(params == null ? 0 : type);
        MusicService.Player player = getPlayer();
        if (player != null) {
            player.setCompressor(params);
        }
        if (callback != null) {
            callback.onCompressSelected(params == null ? 0 : type);
        }
    }
}
