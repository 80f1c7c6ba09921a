/*
 * Wraps one PlayerAssistant in a process-wide singleton that holds the current playlist, the
 * selected index, playback settings and audio effects. setVideoList or setDataSources fills
 * mDataSources, and setPositionInList selects an entry. start or playPositionInList then loads
 * that entry and publishes it to the receiver manager under KEY_DATA_SOURCE. saveLastPlay writes
 * the watch position back to the in-memory list and the database. release tears down the effects,
 * the floating window and the player, then clears the singleton.
 */
package com.fenvaro.video.ui.widget.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.coplayer.event.OnPlayerEventListener;
import com.fenvaro.coplayer.event.OnReceiverEventListener;
import com.fenvaro.coplayer.helper.IPlayAssistant;
import com.fenvaro.coplayer.helper.PlayEventHelper;
import com.fenvaro.coplayer.helper.PlayerAssistant;
import com.fenvaro.coplayer.window.FloatingWindow;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.FileUtils;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;
import com.fenvaro.video.utils.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayHelper {
    /**
     * Cleared by release, so the next getInstance call builds a fresh helper and PlayerAssistant.
     */
    private static VideoPlayHelper INSTANCE;
    private PlayerAssistant mPlayerAssistant;
    /**
     * Has the same order as mVideoList when filled by setVideoList. setDataSource and
     * setDataSources replace only this list, so the two lists can differ in length.
     */
    private List<DataSource> mDataSources;
    private ArrayList<VideoEntity> mVideoList;
    /**
     * Index into mDataSources and mVideoList. The setter does not range-check it, so every reader
     * checks bounds itself, except updateDataSource.
     */
    private int mPositionInList;
    private int screenRatio;
    private String query;
    private long folderId;
    private FloatingWindow mFloatingWindow;
    private boolean isWindowPlay;
    private float speed;
    private int playMode;
    private boolean isAudioPlay;
    private boolean isBroadcastRegistered;
    private boolean isNetworkStream;
    /**
     * Starts at -1. This class only stores and returns the value.
     */
    private long mSleepTime;

    private Equalizer mEqualizer;
    private BassBoost mBassBoost;
    private Virtualizer mVirtualizer;
    private PresetReverb mPresetReverb;


    /**
     * Uses the application context, because the helper outlives any screen.
     */
    private VideoPlayHelper(Context context) {
        screenRatio = 0;
        speed = 1.0f;
        playMode = 0;
        mVideoList = new ArrayList<>();
        mDataSources = new ArrayList<>();
        mPlayerAssistant = new PlayerAssistant(context.getApplicationContext());
        mPlayerAssistant.getContainerView().setBackgroundColor(Color.BLACK);
        mPlayerAssistant.setPlayEventHelper(new PlayEventHelper() {
            @Override
            public void onPlayEventHandle(IPlayAssistant playAssistant, int eventCode, Bundle bundle) {
                super.onPlayEventHandle(playAssistant, eventCode, bundle);
                // The base handler runs first. An error-show event then resets the player, so the
                // failed source is dropped.
                if (eventCode == PlayerKey.ReceiveEventKey.EVENT_KEY_ERROR_SHOW) {// 播放错误
                    VideoPlayHelper.this.reset();
                }
            }
        });
        mSleepTime = -1;
    }

    /**
     * Only the first call's context matters, since later calls return the existing instance until
     * release clears it.
     */
    public static VideoPlayHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (VideoPlayHelper.class) {
                if (INSTANCE == null)
                    INSTANCE = new VideoPlayHelper(context.getApplicationContext());
            }
        }
        return INSTANCE;
    }

    public List<DataSource> getDataSources() {
        return mDataSources;
    }

    /**
     * Rebuilds only mDataSources from the URIs. mVideoList and mPositionInList are left as they
     * were.
     */
    public void setDataSources(List<Uri> uris) {
        mDataSources.clear();
        for (Uri uri : uris) {
            DataSource dataSource = new DataSource();
            dataSource.setUri(uri);
            mDataSources.add(dataSource);
        }
    }

    public void setDataSource(Uri uri) {
        DataSource dataSource = new DataSource();
        dataSource.setUri(uri);
        mDataSources.clear();
        mDataSources.add(dataSource);
    }

    /**
     * Returns null for an index outside the list. For example, index 3 with three sources, or any
     * index on an empty list.
     */
    public DataSource getDataSource() {
        if (mPositionInList < mDataSources.size() && mPositionInList >= 0)
            return mDataSources.get(mPositionInList);
        else
            return null;
    }

    public ArrayList<VideoEntity> getVideoList() {
        return mVideoList;
    }

    /**
     * Copies the entities and builds one source per entity in the same order. Private entries play
     * from their private path, and every source resumes at the entity's last watch time, truncated
     * to int.
     */
    public void setVideoList(List<VideoEntity> videoEntities) {
        mVideoList.clear();
        mVideoList.addAll(videoEntities);
        mDataSources.clear();
        for (VideoEntity videoEntity : videoEntities) {
            DataSource dataSource = new DataSource();
            dataSource.setUri(Uri.parse(videoEntity.isPrivate() ? videoEntity.getPrivatePath() : videoEntity.getPath()));
            dataSource.setTitle(videoEntity.getTitle());
            dataSource.setStartPosition((int) videoEntity.getLastWatchTime());
            mDataSources.add(dataSource);
        }
    }

    public int getPositionInList() {
        return mPositionInList;
    }

    public void setPositionInList(int mPositionInList) {
        this.mPositionInList = mPositionInList;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long id) {
        this.folderId = id;
    }

    public void setReceiverManager(IReceiverManager receiverManager) {
        mPlayerAssistant.setReceiverManager(receiverManager);
    }

    public IReceiverManager getReceiverManager() {
        return mPlayerAssistant.getReceiverManager();
    }

    public void setFloatingWindow(FloatingWindow floatingWindow) {
        this.mFloatingWindow = floatingWindow;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mPlayerAssistant.setOnReceiverEventListener(onReceiverEventListener);
    }

    public void setOnPlayEventListener(OnPlayerEventListener onPlayEventListener) {
        mPlayerAssistant.setOnPlayEventListener(onPlayEventListener);
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public boolean isWindowPlay() {
        return isWindowPlay;
    }

    public void setWindowPlay(boolean windowPlay) {
        isWindowPlay = windowPlay;
    }

    public boolean isAudioPlay() {
        return isAudioPlay;
    }

    public void setAudioPlay(boolean audioPlay) {
        isAudioPlay = audioPlay;
    }

    public boolean isBroadcastRegistered() {
        return isBroadcastRegistered;
    }

    public void setBroadcastRegistered(boolean broadcastRegistered) {
        isBroadcastRegistered = broadcastRegistered;
    }

    public boolean isNetworkStream() {
        return isNetworkStream;
    }

    public void setNetworkStream(boolean networkStream) {
        isNetworkStream = networkStream;
    }

    /**
     * Stores the ratio for getScreenRatio and applies it to the player at once.
     */
    public void setScreenRatio(int screenRatio) {
        this.screenRatio = screenRatio;
        mPlayerAssistant.setAspectRatio(screenRatio);
    }

    public int getScreenRatio() {
        return screenRatio;
    }

    /**
     * In any other state the call is ignored, so getSpeed keeps returning the previous value.
     */
    public void setSpeed(float speed) {
        // only while playing (4) or paused (3)
        if (isPlayBack() && (getState() == 4
                || getState() == 3)) {
            this.speed = speed;
            mPlayerAssistant.setSpeed(speed);
        }

    }

    public float getSpeed() {
        return speed;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public long getSleepTime() {
        return mSleepTime;
    }

    public void setSleepTime(long time) {
        this.mSleepTime = time;
    }

    public void setVolume(float left, float right) {
        mPlayerAssistant.setVolume(left, right);
    }

    public MediaPlayer.TrackInfo[] getTrackInfo() {
        return mPlayerAssistant.getTrackInfo();
    }

    public int getSelectTrack(int trackType) {
        return mPlayerAssistant.getSelectTrack(trackType);
    }

    public void selectAudioTrack(int index) {
        mPlayerAssistant.selectAudioTrack(index);
    }

    public void attachToContainer(ViewGroup viewGroup) {
        mPlayerAssistant.attachToContainer(viewGroup, false);
    }

    public Bitmap getScreenShot() {
        return mPlayerAssistant.getScreenShot();
    }

    public int getState() {
        return mPlayerAssistant.getState();
    }

    public int getCurrentPosition() {
        return mPlayerAssistant.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayerAssistant.getDuration();
    }

    public int getAudioSessionId() {
        return mPlayerAssistant.getAudioSessionId();
    }

    /**
     * Any state other than 0, 1, 5, -1 and 6 counts as playback. This includes 3 (paused) and 4
     * (playing), which setSpeed relies on.
     */
    public boolean isPlayBack() {
        int state = getState();
        return state != 0
                && state != 1
                && state != 5
                && state != -1
                && state != 6;
    }

    public boolean isPlaying() {
        return mPlayerAssistant.isPlaying();
    }

    /**
     * A null container skips attaching and plays into whatever view is already attached. An empty
     * list or a position outside it returns without touching the player.
     */
    public void start(ViewGroup container) {
        if (mDataSources == null || mDataSources.isEmpty() || mPositionInList < 0 || mPositionInList >= mDataSources.size()) return;
        if (container != null) {
            IReceiverManager receiverManager = getReceiverManager();
            // Unlike attachToContainer(ViewGroup), which passes false, this attach passes true.
            mPlayerAssistant.attachToContainer(container, true);
            if (receiverManager != null) {
                // If a cover has flagged an error, the method returns after attaching but before
                // loading the source, so the failed item is not restarted.
                boolean showError = receiverManager.getReceiverOperator().getBoolean(PlayerKey.PlayerStateKey.KEY_SHOW_ERROR);
                if (showError) return;
            }
        }
        mPlayerAssistant.setDataSource(mDataSources.get(mPositionInList));
        mPlayerAssistant.start(true);
        // updateDataSource needs a receiver manager, so one must be set before start runs.
        updateDataSource();
    }

    public void start() {
        start(null);
    }

    /**
     * A position greater than size - 1 is rejected, so any position from 0 to size - 1 is
     * accepted.
     */
    public void playPositionInList(int position) {
        if (mDataSources == null || mDataSources.isEmpty() || position > mDataSources.size() - 1 || position < 0)
            return;
        mPositionInList = position;
        // Only the stored speed is reset to 1.0. mPlayerAssistant.setSpeed is not called here.
        speed = 1.0f;
        mPlayerAssistant.setDataSource(mDataSources.get(mPositionInList));
        mPlayerAssistant.start(true);
        updateDataSource();
    }

    public void pause() {
        mPlayerAssistant.pause();
    }

    public void resume() {
        // Resuming is skipped unless isPlayBack reports a playback state.
        if (mPlayerAssistant == null || !isPlayBack()) return;
        mPlayerAssistant.resume();
    }

    public void stop() {
        mPlayerAssistant.stop();
    }

    public void replay(int startTime) {
        mPlayerAssistant.replay(startTime);
    }

    public void reset() {
        mPlayerAssistant.reset();
    }

    /**
     * Calls getReceiverManager() and indexes mDataSources with no checks. It throws if no receiver
     * manager is set or if mPositionInList is out of range.
     */
    public void updateDataSource() {
        getReceiverManager().getReceiverOperator().putObject(PlayerKey.PlayerStateKey.KEY_DATA_SOURCE, mDataSources.get(mPositionInList));
    }


    /**
     * On enable, re-applies every stored effect setting, creating effect instances as needed. On
     * disable, it restores full volume and turns each existing effect off without releasing it.
     */
    public void setEqEnable(Context context, boolean isChecked) {
        if (isChecked) {
            // Below Android P, a stored balance value from 0 to 100 is turned into left and right
            // volumes on a quarter-circle curve. A value of -1 means none is stored and gives full
            // volume on both sides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                int trackProgress = SpUtils.getInstance(context).getInt("eq_volume_track_progress", -1);
                if (trackProgress == -1) {
                    setVolume(1.0f, 1.0f);
                } else {
                    // For example, progress 50 gives sqrt(1 - 2500/10000) ≈ 0.866 on both sides.
                    // Progress 0 gives left 1.0 and right 0. Progress 100 gives left 0 and right
                    // 1.0.
                    double trackRate = (Math.sqrt(1.0 - 1.0 * trackProgress * trackProgress / 10000));
                    double backRate = (Math.sqrt(1.0 - 1.0 * (100 - trackProgress) * (100 - trackProgress) / 10000));
                    setVolume((float) trackRate, (float) backRate);
                }
            }
            // Bass and virtualizer strengths are stored as floats, default 500, and narrowed to
            // short.
            setBassBoost((short) SpUtils.getInstance(context.getApplicationContext()).getFloat("eq_bass_boot_value", 500));
            setVirtualizer((short) SpUtils.getInstance(context.getApplicationContext()).getFloat("eq_virtualizer_value", 500));
            setPresetReverb((short) SpUtils.getInstance(context.getApplicationContext()).getInt("eq_preset_reverb_value", 0));
            // The length of the stored array decides how many bands are set. Each value is
            // multiplied by 100 before it is passed as the band level, in millibels. The default
            // sets bands 0 and 4 to 300 and the rest to 0.
            int[] values = (int[]) SpUtils.getInstance(context.getApplicationContext()).getObject("eq_equalizer_value", new int[]{3, 0, 0, 0, 3});
            for (int i = 0; i < values.length; i++) {
                int gain = values[i] * 100;
                setEqualizer((short) i, (short) gain);
            }
        } else {
            setVolume(1.0f, 1.0f);
            setBassBoostEnable(false);
            setVirtualizerEnable(false);
            setPresetReverbEnable(false);
            setEqualizerEnable(false);
        }
    }

    /**
     * Creates the effect on the player's audio session with priority 0 on first use. Otherwise it
     * re-enables the existing effect and updates its strength. On any failure the instance is
     * released and nulled, so the next call tries construction again.
     */
    public void setBassBoost(short strength) {
        try {
            if (mBassBoost == null) {
                mBassBoost = new BassBoost(0, getAudioSessionId());
                mBassBoost.setStrength(strength);
                mBassBoost.setEnabled(true);
            } else {
                mBassBoost.setEnabled(true);
                mBassBoost.setStrength(strength);
            }
        } catch (Exception e) {
            releaseBassBoost();
            e.printStackTrace();
        }
    }

    /**
     * Follows the same create-or-update and release-on-failure pattern as setBassBoost.
     */
    public void setVirtualizer(short strength) {
        try {
            if (mVirtualizer == null) {
                mVirtualizer = new Virtualizer(0, getAudioSessionId());
                mVirtualizer.setStrength(strength);
                mVirtualizer.setEnabled(true);
            } else {
                mVirtualizer.setEnabled(true);
                mVirtualizer.setStrength(strength);
            }
        } catch (Exception e) {
            releaseVirtualizer();
            e.printStackTrace();
        }
    }

    public void setPresetReverb(short preset) {
        try {
            if (mPresetReverb == null) {
                // Unlike the other effects, this one is created on audio session 0 rather than on
                // getAudioSessionId().
                mPresetReverb = new PresetReverb(0, 0);
                mPresetReverb.setPreset(preset);
                mPresetReverb.setEnabled(true);
            } else {
                mPresetReverb.setEnabled(true);
                mPresetReverb.setPreset(preset);
            }
        } catch (Exception e) {
            releasePresetReverb();
            e.printStackTrace();
        }
    }

    /**
     * One call sets one band. Callers loop over the bands, so only the first call creates the
     * equalizer.
     */
    public void setEqualizer(short band, short level) {
        try {
            if (mEqualizer == null) {
                mEqualizer = new Equalizer(0, getAudioSessionId());
                mEqualizer.setBandLevel(band, level);
                mEqualizer.setEnabled(true);
            } else {
                mEqualizer.setEnabled(true);
                mEqualizer.setBandLevel(band, level);
            }
        } catch (Exception e) {
            releaseEqualizer();
            e.printStackTrace();
        }
    }


    /**
     * The update methods change only an existing effect. They never create it or change whether it
     * is enabled, and a failure is logged but the instance is kept.
     */
    public void updateBassBoost(short strength) {
        try {
            if (mBassBoost != null) {
                mBassBoost.setStrength(strength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateVirtualizer(short strength) {
        try {
            if (mVirtualizer != null) {
                mVirtualizer.setStrength(strength);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void updatePresetReverb(short preset) {
        try {
            if (mPresetReverb != null) {
                mPresetReverb.setPreset(preset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void updateEqualizer(short band, short level) {
        try {
            if (mEqualizer != null) {
                mEqualizer.setBandLevel(band, level);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These toggles do nothing until the matching set method has created the effect.
     */
    public void setBassBoostEnable(boolean enable) {
        if (mBassBoost != null) {
            mBassBoost.setEnabled(enable);
        }
    }

    public void setVirtualizerEnable(boolean enable) {
        if (mVirtualizer != null) {
            mVirtualizer.setEnabled(enable);
        }
    }

    public void setPresetReverbEnable(boolean enable) {
        if (mPresetReverb != null) {
            mPresetReverb.setEnabled(enable);
        }
    }

    public void setEqualizerEnable(boolean enable) {
        if (mEqualizer != null) {
            mEqualizer.setEnabled(enable);
        }
    }


    /**
     * Skipped for network streams and for positions outside mVideoList or mDataSources. It works on a copy of the
     * entry, which replaces the list element only after the file is confirmed to exist.
     */
    public void saveLastPlay(Context context, boolean isClosed) {
        if (mVideoList.isEmpty() || mPositionInList < 0 || mPositionInList >= mVideoList.size() || mPositionInList >= mDataSources.size() || isNetworkStream)
            return;
        // Changes go to a copy, so a missing file leaves the list entry untouched.
        VideoEntity videoEntity = new VideoEntity(mVideoList.get(mPositionInList));
        videoEntity.setPlayCount(videoEntity.getPlayCount() + 1);
        // The percentage comes from the player position over the stored duration. For example,
        // 30000 ms of 120000 ms gives 25.
        int progress = (int) (getCurrentPosition() * 1.0f / videoEntity.getDuration() * 1.0f * 100);
        // A closed session saves 0 for both values, so the next start of this entry begins at the
        // start.
        videoEntity.setLastWatchProgress(isClosed ? 0 : progress);
        videoEntity.setLastWatchTime(isClosed ? 0 : getCurrentPosition());
        if (videoEntity.isPrivate()) {
            // On Android Q and later without legacy storage, existence is checked through the
            // stored string parsed as a Uri. Otherwise it is checked as a file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                if (!FileUtils.isFileExists(context, Uri.parse(videoEntity.getPrivatePath())))
                    return;
            } else {
                if (!new File(videoEntity.getPrivatePath()).exists())
                    return;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                if (!FileUtils.isFileExists(context, Uri.parse(videoEntity.getPath())))
                    return;
            } else {
                if (!new File(videoEntity.getPath()).exists())
                    return;
            }
        }
        mVideoList.set(mPositionInList, videoEntity);
        // Keeps the data source in step, so replaying this entry in the same session resumes from
        // the saved time.
        mDataSources.get(mPositionInList).setStartPosition((int) videoEntity.getLastWatchTime());
        MediaExecutors mMediaExecutors = new MediaExecutors();
        // The database write runs on the disk I/O executor, off the calling thread. The lambda
        // uses the same copy that was just placed in mVideoList.
        mMediaExecutors.diskIO().execute(() -> {
            MediaDatabase mMediaDatabase = MediaDatabase.getInstance(context.getApplicationContext());
            if (videoEntity.isPrivate()) {
                PrivateVideoEntity entity = new PrivateVideoEntity(videoEntity);
                entity.setId(videoEntity.getId());
                entity.setPrivatePath(videoEntity.getPrivatePath());
                entity.setPrivate(videoEntity.isPrivate());
                mMediaDatabase.privateDao().update(entity);
            } else {
                // An empty thumbnail is filled from the stored row before the update, so saving
                // progress does not blank the thumbnail column.
                if (TextUtils.isEmpty(videoEntity.getThumbnail())) {
                    VideoEntity entity = mMediaDatabase.videoDao().getVideoById(videoEntity.getId());
                    videoEntity.setThumbnail(entity.getThumbnail());
                }
                mMediaDatabase.videoDao().update(videoEntity);
            }
        });
        // Private entries update their own table but are never recorded as the last-played video
        // or folder.
        if (!videoEntity.isPrivate()) {
            SpUtils.getInstance(context.getApplicationContext()).put("last_play", videoEntity.getId());
            SpUtils.getInstance(context.getApplicationContext()).put("last_play_folder", VideoPlayHelper.getInstance(context.getApplicationContext()).getFolderId());
        }


    }

    /**
     * Order matters. Effects are released and the floating window is closed, then the player is
     * stopped, its listeners are cleared and it is released. Finally INSTANCE is cleared, so
     * getInstance afterwards returns a new helper.
     */
    public void release() {
        releaseEq();
        if (mFloatingWindow != null) {
            mFloatingWindow.close();
            mFloatingWindow = null;
        }
        mPlayerAssistant.stop();
        mPlayerAssistant.setOnPlayEventListener(null);
        mPlayerAssistant.setOnReceiverEventListener(null);
        mPlayerAssistant.release();
        INSTANCE = null;
    }

    /**
     * Each release method disables the effect before releasing it and nulls the field, so the
     * matching set method creates a new instance next time.
     */
    private void releaseBassBoost() {
        if (mBassBoost != null) {
            mBassBoost.setEnabled(false);
            mBassBoost.release();
            mBassBoost = null;
        }
    }

    private void releaseVirtualizer() {
        if (mVirtualizer != null) {
            mVirtualizer.setEnabled(false);
            mVirtualizer.release();
            mVirtualizer = null;
        }
    }

    private void releasePresetReverb() {
        if (mPresetReverb != null) {
            mPresetReverb.setEnabled(false);
            mPresetReverb.release();
            mPresetReverb = null;
        }
    }

    private void releaseEqualizer() {
        if (mEqualizer != null) {
            mEqualizer.setEnabled(false);
            mEqualizer.release();
            mEqualizer = null;
        }
    }

    /**
     * Releases all four effects. release and the failure paths of the set methods rely on these
     * helpers.
     */
    private void releaseEq() {
        releaseBassBoost();
        releaseVirtualizer();
        releasePresetReverb();
        releaseEqualizer();
    }


}
