package com.fenvaro.video.videoplayercore.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenvaro.video.utils.VideoUtils;
import com.fenvaro.video.videoplayercore.utils.RandRomUtils;
import com.fenvaro.videoplayer.ABCycleHelper;
import com.fenvaro.videostore.db.VideoStoreDatabase;
import com.fenvaro.videostore.po.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one video player of the app: the play list and the playing position in it, play, pause and
 * seek, speed and play mode, the floating-window and audio-only modes, the sleep time left and the
 * saved watch progress. The player screen, the audio service and the dialogs all drive this one
 * instance, so playback outlives the screen that started it.
 */
public class PlayerHelper {
    private static final String TAG = "PlayerHelper";

    /** Play modes, as chosen in the more dialog. */
    public static final int PLAY_MODE_SEQUENTIAL = 0;
    public static final int PLAY_MODE_LIST_LOOP = 1;
    public static final int PLAY_MODE_SINGLE_CYCLE = 2;
    public static final int PLAY_MODE_RANDOM = 3;

    /** How often the A-B cycle is checked while playing, in ms. */
    private static final long TICK_MS = 200;

    /** Told when the playing video or the play state changes. */
    public interface OnPlayerListener {
        void onVideoChanged(@NonNull Video video, int position);

        void onPlayStateChanged(boolean playing);
    }

    @SuppressLint("StaticFieldLeak")
    private static volatile PlayerHelper instance;

    /** Held instead of any Activity, so the database and the player keep no screen alive. */
    public final Context mApplicationContext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    private final List<OnPlayerListener> listeners = new ArrayList<>();

    private List<Video> videoList = new ArrayList<>();
    private int playPosition = -1;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /** Whether playback should run once the player is prepared. */
    private boolean playWhenReady;
    private int startPosition;

    private float speed = 1.0f;
    private int playMode = PLAY_MODE_SEQUENTIAL;
    private boolean isWindows;
    private boolean isAudioPlay;
    private long sleepTime;

    /** The equalizer dialog's settings, applied to each new player's audio session. */
    private boolean equalizerEnabled;
    private final short[] bandLevels = new short[5];
    private short bassBoostStrength;
    private short virtualizerStrength;
    private short presetReverb;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb reverb;

    private TextureView render;
    private Surface surface;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            checkAbCycle();
            if (isPlaying()) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private PlayerHelper(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    public static PlayerHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerHelper.class) {
                if (instance == null) {
                    instance = new PlayerHelper(context);
                }
            }
        }
        return instance;
    }

    /** Drops the one instance, its player and its listeners (tests start each case afresh). */
    @VisibleForTesting
    public static void resetInstance() {
        synchronized (PlayerHelper.class) {
            if (instance != null) {
                instance.releasePlayer();
                instance.listeners.clear();
                instance = null;
            }
        }
    }

    public void addOnPlayerListener(OnPlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayerListener(OnPlayerListener listener) {
        listeners.remove(listener);
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    /** The list is copied, so later changes to the caller's list do not move the positions. */
    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList == null ? new ArrayList<>() : new ArrayList<>(videoList);
    }

    /**
     * Takes an entry out of the play list in place (the play list dialog shows this very list).
     * Removing the playing video plays the one that moves into its place, or stops at the end.
     */
    public void removeVideo(int position) {
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        boolean wasCurrent = position == playPosition;
        if (wasCurrent) {
            saveVideoInfo();
            releasePlayer();
        }
        videoList.remove(position);
        if (position < playPosition) {
            playPosition--;
        } else if (wasCurrent) {
            if (videoList.isEmpty()) {
                stop();
                playPosition = -1;
            } else {
                play(Math.min(position, videoList.size() - 1));
            }
        }
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Nullable
    public Video getVideo() {
        if (playPosition < 0 || playPosition >= videoList.size()) {
            return null;
        }
        return videoList.get(playPosition);
    }

    /**
     * Plays the list entry at position from its saved watch progress; a progress at or past the
     * end starts it over.
     */
    public void play(int position) {
        if (position < 0 || position >= videoList.size()) {
            return;
        }
        Video previous = getVideo();
        if (previous != null && mediaPlayer != null && prepared) {
            saveVideoInfo();
        }
        playPosition = position;
        Video video = videoList.get(position);
        long progress = video.getWatchProgress();
        startPosition = progress > 0 && (video.getDuration() <= 0 || progress < video.getDuration())
                ? (int) progress : 0;
        updateLastPlaybackTime(video, System.currentTimeMillis());
        openVideo(video);
        for (OnPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoChanged(video, position);
        }
    }

    private void openVideo(Video video) {
        releasePlayer();
        prepared = false;
        playWhenReady = true;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            applySpeed();
            applyEffects();
            if (startPosition > 0) {
                mp.seekTo(startPosition);
            }
            if (playWhenReady) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "player error " + what + "/" + extra);
            return true;
        });
        try {
            if (!TextUtils.isEmpty(video.getUri())) {
                player.setDataSource(mApplicationContext, Uri.parse(video.getUri()));
            } else {
                player.setDataSource(video.getPath());
            }
            if (surface != null && !isAudioPlay) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't open " + video.getPath(), e);
        }
    }

    private void start() {
        if (mediaPlayer == null || !prepared) {
            playWhenReady = true;
            return;
        }
        // The music pauses while a video plays, as the older player asks it to.
        mApplicationContext.sendBroadcast(new Intent(VideoUtils.getMusicPauseAction(mApplicationContext))
                .setPackage(mApplicationContext.getPackageName()));
        mediaPlayer.start();
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK_MS);
        notifyPlayState();
    }

    public void resume() {
        start();
    }

    public void pause() {
        playWhenReady = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            saveVideoInfo();
        }
        handler.removeCallbacks(ticker);
        notifyPlayState();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            startPosition = msec;
        }
    }

    public int currentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return startPosition;
    }

    public int duration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        Video video = getVideo();
        return video == null ? 0 : (int) video.getDuration();
    }

    /** Next in the play mode's order; the random mode picks any entry, the others go one on. */
    public void next() {
        if (videoList.isEmpty()) {
            return;
        }
        if (playMode == PLAY_MODE_RANDOM) {
            play(RandRomUtils.INSTANCE.getRandRomNum(videoList.size()));
        } else {
            play((playPosition + 1) % videoList.size());
        }
    }

    public void previous() {
        if (videoList.isEmpty()) {
            return;
        }
        play((playPosition - 1 + videoList.size()) % videoList.size());
    }

    private void onCompletion() {
        Video video = getVideo();
        if (video != null) {
            // A finished video starts over next time.
            video.setWatchProgress(0);
            saveToDatabase(video);
        }
        switch (playMode) {
            case PLAY_MODE_SINGLE_CYCLE:
                releasePlayer();
                play(playPosition);
                break;
            case PLAY_MODE_LIST_LOOP:
            case PLAY_MODE_RANDOM:
                releasePlayer();
                next();
                break;
            default:
                if (playPosition + 1 < videoList.size()) {
                    releasePlayer();
                    play(playPosition + 1);
                } else {
                    handler.removeCallbacks(ticker);
                    notifyPlayState();
                }
                break;
        }
    }

    /** While an A-B cycle runs on this video, playback past B goes back to A. */
    private void checkAbCycle() {
        ABCycleHelper cycle = ABCycleHelper.Companion.getInstance();
        Video video = getVideo();
        if (!cycle.isSeeking() || video == null || cycle.getVideo() == null
                || cycle.getVideo().getId() != video.getId()) {
            return;
        }
        if (currentPosition() >= cycle.getBPlayingPosition()) {
            seekTo(cycle.getAPlayingPosition());
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        boolean wasPlaying = mediaPlayer.isPlaying();
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (RuntimeException e) {
            Log.w(TAG, "speed not supported", e);
        }
        // Setting a speed on a paused player starts it; keep it paused.
        if (!wasPlaying && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isEqualizerEnabled() {
        return equalizerEnabled;
    }

    /** Turns the equalizer, bass boost, virtualizer and reverb on or off together. */
    public void setEqualizerEnabled(boolean enabled) {
        equalizerEnabled = enabled;
        applyEffects();
    }

    /** The level of one of the five bands, in millibels. */
    public short getBandLevel(int band) {
        return bandLevels[band];
    }

    public void updateEqualizer(short band, short level) {
        bandLevels[band] = level;
        applyEffects();
    }

    public short getBassBoostStrength() {
        return bassBoostStrength;
    }

    /** Strength 0..1000. */
    public void updateBassBoost(short strength) {
        bassBoostStrength = strength;
        applyEffects();
    }

    public short getVirtualizerStrength() {
        return virtualizerStrength;
    }

    /** Strength 0..1000. */
    public void updateVirtualizer(short strength) {
        virtualizerStrength = strength;
        applyEffects();
    }

    public short getPresetReverb() {
        return presetReverb;
    }

    /** One of PresetReverb's rooms, PRESET_NONE (0) to PRESET_PLATE (6). */
    public void updatePresetReverb(short preset) {
        presetReverb = preset;
        applyEffects();
    }

    private void applyEffects() {
        if (!equalizerEnabled || mediaPlayer == null || !prepared) {
            releaseEffects();
            return;
        }
        int session = mediaPlayer.getAudioSessionId();
        try {
            if (equalizer == null) {
                equalizer = new Equalizer(0, session);
            }
            short bands = equalizer.getNumberOfBands();
            for (short band = 0; band < Math.min(bands, bandLevels.length); band++) {
                equalizer.setBandLevel(band, bandLevels[band]);
            }
            equalizer.setEnabled(true);
            if (bassBoost == null) {
                bassBoost = new BassBoost(0, session);
            }
            bassBoost.setStrength(bassBoostStrength);
            bassBoost.setEnabled(bassBoostStrength > 0);
            if (virtualizer == null) {
                virtualizer = new Virtualizer(0, session);
            }
            virtualizer.setStrength(virtualizerStrength);
            virtualizer.setEnabled(virtualizerStrength > 0);
            if (reverb == null) {
                reverb = new PresetReverb(0, session);
            }
            reverb.setPreset(presetReverb);
            reverb.setEnabled(presetReverb != PresetReverb.PRESET_NONE);
        } catch (RuntimeException e) {
            Log.w(TAG, "audio effects not available", e);
        }
    }

    private void releaseEffects() {
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
        if (reverb != null) {
            reverb.release();
            reverb = null;
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public int getAudioSessionId() {
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
    }

    public boolean isWindows() {
        return isWindows;
    }

    public void setWindows(boolean windows) {
        isWindows = windows;
    }

    public boolean isAudioPlay() {
        return isAudioPlay;
    }

    /** Audio mode drops the picture and keeps the sound; leaving it shows the picture again. */
    public void setAudioPlay(boolean audioPlay) {
        isAudioPlay = audioPlay;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(audioPlay ? null : surface);
        }
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    /** The view the picture is drawn in, or null while no screen shows it. */
    @Nullable
    public View render() {
        return render;
    }

    /** Draws the picture in textureView; null detaches it, and playback goes on without a picture. */
    public void setRender(@Nullable TextureView textureView) {
        if (render == textureView) {
            return;
        }
        render = textureView;
        setSurface(null);
        if (textureView == null) {
            return;
        }
        if (textureView.isAvailable()) {
            setSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture st, int width, int height) {
                if (render == textureView) {
                    setSurface(new Surface(st));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture st) {
                if (render == textureView) {
                    setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture st) {
            }
        });
    }

    private void setSurface(@Nullable Surface newSurface) {
        if (surface != null) {
            surface.release();
        }
        surface = newSurface;
        if (mediaPlayer != null && !isAudioPlay) {
            mediaPlayer.setSurface(newSurface);
        }
    }

    /** Stores the playing video's position and the time it was watched, for the next start. */
    public void saveVideoInfo() {
        Video video = getVideo();
        if (video == null || mediaPlayer == null || !prepared) {
            return;
        }
        video.setWatchProgress(mediaPlayer.getCurrentPosition());
        video.setLastPlaybackTime(System.currentTimeMillis());
        saveToDatabase(video);
    }

    public void updateLastPlaybackTime(Video video, long time) {
        video.setLastPlaybackTime(time);
        saveToDatabase(video);
    }

    /** A renamed video keeps playing under its new title. */
    public void reVideoTitle(Video video, String title) {
        if (video == null) {
            return;
        }
        for (Video item : videoList) {
            if (item.getId() == video.getId()) {
                item.setTitle(title);
            }
        }
        Video current = getVideo();
        if (current != null && current.getId() == video.getId()) {
            for (OnPlayerListener listener : new ArrayList<>(listeners)) {
                listener.onVideoChanged(current, playPosition);
            }
        }
    }

    private void saveToDatabase(Video video) {
        if (video.getId() <= 0) {
            return;
        }
        dbExecutor.execute(() -> {
            try {
                VideoStoreDatabase.getInstance(mApplicationContext).videoDao().update(video);
            } catch (RuntimeException e) {
                Log.w(TAG, "can't save " + video.getId(), e);
            }
        });
    }

    /** Ends playback: the position is saved and the player let go; the list stays. */
    public void stop() {
        saveVideoInfo();
        playWhenReady = false;
        releasePlayer();
        notifyPlayState();
    }

    private void releasePlayer() {
        handler.removeCallbacks(ticker);
        releaseEffects();
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }

    private void notifyPlayState() {
        boolean playing = isPlaying();
        for (OnPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(playing);
        }
    }
}
