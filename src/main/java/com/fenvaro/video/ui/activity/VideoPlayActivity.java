/*
 * Hosts the full-screen video player for whatever list the VideoPlayHelper singleton holds or for
 * a single video from a view intent. On creation it pauses other music, binds the background
 * service, builds or reuses the cover receivers, and then attaches the shared player to its
 * container. Nearly all playback state lives in VideoPlayHelper: the list, position, play mode,
 * the window and audio-only flags, and the broadcast-registered flag. This activity turns cover
 * events, player events and dialog callbacks into calls on it. Because the player can move to a
 * floating window or to audio-only service playback, lifecycle methods check those flags before
 * they pause or release it.
 */
package com.fenvaro.video.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.component.receiver.ReceiverManager;
import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.coplayer.event.OnPlayerEventListener;
import com.fenvaro.coplayer.event.OnReceiverEventListener;
import com.fenvaro.coplayer.utils.WindowUtils;
import com.fenvaro.coplayer.window.FloatingWindow;
import com.fenvaro.coplayer.window.FloatingWindowParams;
import musicplayer.bass.equalizer.R;
import com.fenvaro.video.VideoLibrary;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.viewmodel.MediaViewModel;
import com.fenvaro.video.service.VideoPlayBackgroundService;
import com.fenvaro.video.ui.widget.dialog.DialogHelper;
import com.fenvaro.video.ui.widget.player.VideoPlayHelper;
import com.fenvaro.video.ui.widget.player.cover.ControllerCover;
import com.fenvaro.video.ui.widget.player.cover.ErrorCover;
import com.fenvaro.video.ui.widget.player.cover.GestureCover;
import com.fenvaro.video.ui.widget.player.cover.LoadingCover;
import com.fenvaro.video.ui.widget.player.cover.WindowControllerCover;
import com.fenvaro.video.ui.widget.player.dialog.EqualizerDialog;
import com.fenvaro.video.ui.widget.player.dialog.MoreDialog;
import com.fenvaro.video.ui.widget.player.dialog.PlayListDialog;
import com.fenvaro.video.utils.OrientationHelper;
import com.fenvaro.video.utils.PermissionUtils;
import com.fenvaro.video.utils.SAFUtils;
import com.fenvaro.video.utils.SpUtils;
import com.fenvaro.video.utils.VideoUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Video play page
 */
public class VideoPlayActivity extends AppCompatActivity implements MoreDialog.OnMoreListener,
        PlayListDialog.OnPlaylistListener {

    /**
     * Request code passed to ActivityCompat.requestPermissions in setDataSources;
     * onRequestPermissionsResult acts only on results that carry it.
     */
    private final int REQUEST_CODE_PERMISSION = 0x01;
    /**
     * Static and filled from the package name in onCreate; both the receiver's comparison and its
     * IntentFilter need the full string, so setBroadcastReceiver fills it again if it is still
     * null.
     */
    public static String ACTION_FLOATING_WINDOW_CLOSE;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; onAudioPlay does nothing
     * while it is null, and onDestroy unbinds only when it is set.
     */
    private VideoPlayBackgroundService mPlaybackService;
    private ServiceConnection serviceConnection;
    /**
     * Created in subscribeUI, so the delete and screenshot paths depend on subscribeUI having run
     * first.
     */
    private MediaViewModel mMediaViewModel;
    private RelativeLayout videoContainer;
    /**
     * The three dialogs are kept in fields so that rotation and onDestroy can dismiss them; a
     * fresh instance replaces the field each time a cover event opens one.
     */
    private PlayListDialog playListDialog;
    private MoreDialog moreDialog;
    private EqualizerDialog equalizerDialog;
    /**
     * Written by onPause just before it pauses, so onResume restarts playback only if it was
     * running when the screen was left.
     */
    private boolean isPlayingBeforeHomePressed;
    /**
     * Lock state from cover event 1008; while it is true the back key only shows a hint, and
     * onResume leaves automatic rotation off.
     */
    private boolean isLocked;
    /**
     * Non-null while this activity owns a floating window; the close broadcast, event 1001 and
     * event 1017 close it and set this back to null.
     */
    private FloatingWindow floatingWindow;
    /**
     * Registered on the application context so it can outlive this activity while the floating
     * window plays; VideoPlayHelper's broadcast-registered flag tracks whether it is currently
     * registered.
     */
    private BroadcastReceiver broadcastReceiver;
    private OrientationHelper orientationHelper;
    private IReceiverManager receiverManager;
    /**
     * Sleep timer; onSleepChanged cancels any previous instance before it creates another.
     */
    private CountDownTimer countDownTimer;
    /**
     * Cached player duration, refreshed whenever player event -16 arrives.
     */
    private int duration;
    /**
     * Sleep choice as last set by onSleepChanged: 0 means off, -1 means the "when playback
     * completes" option, and any other value is a minute count; it is handed back to MoreDialog so
     * the dialog shows the current choice.
     */
    private int sleepTime = 0;
    /**
     * Milliseconds left on the sleep timer, seeded from the chosen minutes and updated on every
     * tick.
     */
    private long sleepMillisUntilFinished;
    /**
     * True when the launch action is the package name plus ".intent.action.VIDEO"; in that case
     * finished playback closes the screen instead of moving through the list.
     */
    private boolean isIntentFromCamera;
    private AudioManager audioManager;
    /**
     * Last known music-stream volume; the mute toggle saves it before it sets 0 and writes it back
     * on unmute.
     */
    private int volume;
    /**
     * Measured when the floating window opens and used as the upper bound when the window is
     * resized.
     */
    private int screenWidth, screenHeight;
    /**
     * Minimum floating window size from dimension resources, the lower bound applied after each
     * resize.
     */
    private int minWidth, minHeight;
    /**
     * Video waiting for storage-tree access; onDelete sets it before it launches the picker, and
     * onActivityResult reads it back under request code 65285.
     */
    private VideoEntity mProcessVideo;

    static {
        // Runs once at class load, before any layout inflates, so AppCompat can load vector
        // drawables from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // Broadcasts the action that VideoUtils gives for pausing music before video playback is
        // set up.
        sendBroadcast(new Intent(VideoUtils.getMusicPauseAction(this)));
        // The immersive window setup in onGlobalLayoutListener runs on the first layout pass and
        // then unregisters itself.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        ACTION_FLOATING_WINDOW_CLOSE = getPackageName() + ".FLOATING_WINDOW_CLOSE";
        // Compares the action against a package-specific string, so only intents built with this
        // exact action set the camera flag.
        isIntentFromCamera = TextUtils.equals(getIntent().getAction(), getPackageName() + ".intent.action.VIDEO");
        // Sends NOTIFY_STOP_PLAY_BACK before the service is bound for this screen.
        sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFY_STOP_PLAY_BACK));
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the binder to come from VideoPlayBackgroundService, which is
                // the only class bound below.
                VideoPlayBackgroundService.PlayBackgroundBinder playbackBinder = (VideoPlayBackgroundService.PlayBackgroundBinder) service;
                mPlaybackService = playbackBinder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mPlaybackService = null;
            }
        };

        // BIND_AUTO_CREATE creates the service if needed; it is started as a foreground service
        // only later, in onAudioPlay.
        bindService(new Intent(VideoPlayActivity.this, VideoPlayBackgroundService.class), serviceConnection, BIND_AUTO_CREATE);
        videoContainer = findViewById(R.id.rl_video_container);
        orientationHelper = new OrientationHelper(this);
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (audioManager != null) {
            // Read before setupReceiverManager because that method seeds the covers' is_mute flag
            // from this value.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // Order matters: setOrientation writes to receiverManager in its "1" and "2" branches, and
        // setDataSources ends in start(), which also uses it, so the manager must exist first.
        setupReceiverManager();
        setOrientation();
        setDataSources();
    }

    @Override
    public void onPlayListItemClick(int position) {
        // Tapping the item that is already playing is ignored, so it does not restart.
        if (position == VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList()) {
            return;
        }
        // Saves the current video's progress before switching to another one.
        VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(VideoPlayActivity.this, false);
        VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(position);
    }

    @Override
    public void onPlayListItemRemoved(int position) {
        // A negative index means nothing was removed.
        if (position < 0) {
            return;
        }
        // Removing the last remaining entry closes the playlist and the activity instead of
        // leaving an empty list.
        if (VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().size() <= 1) {
            playListDialog.dismiss();
            VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(VideoPlayActivity.this, false);
            finish();
        } else {
            // In every branch the video list and the data-source list lose the same index, so the
            // two lists stay aligned and positionInList keeps pointing at the same video.
            int currentIndex = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
            if (position == currentIndex) {
                VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(VideoPlayActivity.this, false);
                VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().remove(position);
                VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().remove(position);
                int currentPosition;
                // After the current item is removed, the next one slides into its index; if it was
                // the last, playback steps back one. Example: 4 items playing index 3, removing 3
                // leaves 3 items, so index 2 plays; playing index 1 of 4, index 1 now holds the
                // former index 2.
                if (currentIndex == VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().size()) {
                    currentPosition = currentIndex - 1;
                } else {
                    currentPosition = currentIndex;
                }
                VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(currentPosition);
            } else if (position < currentIndex) {
                VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().remove(position);
                VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().remove(position);
                VideoPlayHelper.getInstance(getApplicationContext()).setPositionInList(currentIndex - 1);
            } else {
                // Removing a later item does not change the current index.
                VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().remove(position);
                VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().remove(position);
            }
        }
    }

    @Override
    public void onAudioPlay() {
        // Requires the bound service; without it the option does nothing and the screen stays
        // open.
        if (mPlaybackService != null) {
            sendBroadcast(new Intent(VideoUtils.getMusicStopAction(this)));
            // The audio flag is set before finish() so that onPause and onDestroy skip their pause
            // and release of the shared player.
            VideoPlayHelper.getInstance(getApplicationContext()).setAudioPlay(true);
            // The touch and controller covers are dropped because no video screen remains.
            receiverManager.removeReceiver("gesture_cover");
            receiverManager.removeReceiver("controller_cover");
            // Starting the service, not only binding it, lets it keep running after this activity
            // finishes and unbinds.
            ContextCompat.startForegroundService(VideoPlayActivity.this, new Intent(VideoPlayActivity.this, VideoPlayBackgroundService.class));
            mPlaybackService.playAsAudio();
            // Detaches the player view from this screen's container (null) so the player continues
            // without a surface owned by this activity.
            VideoPlayHelper.getInstance(getApplicationContext()).attachToContainer(null);
            moreDialog.dismiss();
            finish();
        }
    }

    @Override
    public void onAudioTrackClicked() {
        // Builds a choice list of the audio tracks only, keyed by each track's index in the full
        // track array, because selectAudioTrack and getSelectTrack work with that index.
        MediaPlayer.TrackInfo[] trackInfos = VideoPlayHelper.getInstance(getApplicationContext()).getTrackInfo();
        SparseArray<String> sparseArray = new SparseArray<>();
        if (trackInfos != null) {
            int audio_track = 0;
            for (int i = 0; i < trackInfos.length; i++) {
                if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {

                    audio_track += 1;
                    // Labels count the audio tracks in the order they are found and show each
                    // track's language name in English. Example: tracks [video, audio, subtitle,
                    // audio] give keys 1 and 3, labelled #1 and #2.
                    Locale locale = new Locale(trackInfos[i].getLanguage());
                    sparseArray.put(i, getString(R.string.audio_track) + "#" + audio_track + "-" + "[" + locale.getDisplayLanguage(Locale.US) + "]");

                }

            }
            // SparseArray keeps its keys sorted, so valueAt order follows ascending track index,
            // and the dialog's "which" maps back through keyAt.
            String[] audio_tracks = new String[sparseArray.size()];
            for (int i = 0; i < sparseArray.size(); i++) {
                audio_tracks[i] = sparseArray.valueAt(i);
            }
            if (audio_tracks.length != 0) {
                // indexOfKey is negative when the selected track is not an audio entry in the map,
                // and AlertDialog then checks no item.
                int currentTrack = VideoPlayHelper.getInstance(getApplicationContext()).getSelectTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                new AlertDialog.Builder(this, R.style.AppTheme_VideoAlertDialog)
                        .setTitle(R.string.audio_track)
                        .setSingleChoiceItems(audio_tracks, sparseArray.indexOfKey(currentTrack), (dialog, which) -> {
                            // keyAt turns the list position back into the full track index. In the
                            // example above, choosing the second row selects track 3.
                            VideoPlayHelper.getInstance(getApplicationContext()).selectAudioTrack(sparseArray.keyAt(which));
                            dialog.dismiss();
                        })
                        .setCancelable(true)
                        .show();

            } else {
                // The toast texts here are literal strings, not resources.
                Toast.makeText(this, "No audio track", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No tracks", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDelete() {
        //If there is no permission
        if (!PermissionUtils.isPermissionsGranted(VideoPlayActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Returns without asking for permission; the option simply does nothing.
            return;
        }

        // setDataSources flags every video opened through a view intent as a network stream, so
        // none of those can be deleted here.
        if (VideoPlayHelper.getInstance(getApplicationContext()).isNetworkStream()) {
            return;
        }

        List<VideoEntity> videoEntities = VideoPlayHelper.getInstance(getApplicationContext()).getVideoList();
        int position = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
        // Guards the get() below against an empty list or a stale position.
        if (videoEntities == null || videoEntities.isEmpty() || position < 0 || position >= videoEntities.size()) {
            return;
        }
        VideoEntity mPendingEntity = VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().get(VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList());
        // On scoped storage, deleting needs a persisted read/write grant on the volume's tree URI;
        // takePersistableUriPermission throws SecurityException when no such grant exists, which
        // leads to the explanation dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
            try {
                getApplication().getContentResolver().takePersistableUriPermission(
                        SAFUtils.getStorageVolumeUri(this, new File(mPendingEntity.getFolderPath())),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                delete(mPendingEntity);
            } catch (SecurityException securityException) {
                DialogHelper.showSAFPermissionDialog(
                        getSupportFragmentManager(),
                        getString(R.string.action_delete),
                        getString(R.string.saf_message),
                        true,
                        integer -> {
                            // Only the result -1 from the dialog goes on to the picker; any other
                            // value ends the flow.
                            if (integer != -1)
                                return;
                            // Stored because the picker's answer arrives later in
                            // onActivityResult, where this local is out of scope; 65285 is the
                            // request code matched there.
                            mProcessVideo = mPendingEntity;
                            SAFUtils.requestVolumeRootSAFPermission(
                                    this,
                                    new File(mPendingEntity.getFolderPath()),
                                    65285
                            );
                        }
                );
            }
        } else {
            // Legacy storage needs no tree grant, so the confirmation dialog opens directly.
            delete(mPendingEntity);
        }
    }

    @Override
    public void onScreenRatioChanged(int screenRatio) {
        // The settings from MoreDialog are stored on the shared player, so they persist across the
        // floating window and audio modes.
        VideoPlayHelper.getInstance(getApplicationContext()).setScreenRatio(screenRatio);
    }

    @Override
    public void onPlaySpeedChanged(float speed) {
        VideoPlayHelper.getInstance(getApplicationContext()).setSpeed(speed);
    }

    @Override
    public void onSleepChanged(int sleepTime, boolean sleepWhenPlaybackCompleted) {
        if (countDownTimer != null) {
            // Any running timer is stopped first, so that only one timer exists at a time.
            countDownTimer.cancel();
        }
        // 0 turns sleep off; the cancel above has already stopped the old timer.
        if (sleepTime == 0) {
            this.sleepTime = 0;
            return;
        }
        // With "sleep when playback completes" the field stores -1 for the dialog, but a countdown
        // for the given minutes still starts below.
        if (!sleepWhenPlaybackCompleted) {
            this.sleepTime = sleepTime;
        } else {
            this.sleepTime = -1;
        }
        Toast.makeText(VideoPlayActivity.this, getString(R.string.sleep_hint, sleepTime), Toast.LENGTH_SHORT).show();
        // Example: 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms, counted down in 1000 ms ticks.
        sleepMillisUntilFinished = sleepTime * 60 * 1000;
        countDownTimer = new CountDownTimer(sleepMillisUntilFinished, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sleepMillisUntilFinished = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // On expiry the position is saved, and then either the floating window player is
                // torn down or this screen finishes.
                VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), false);
                // In floating-window mode this activity has already finished, so the player is
                // released and the window closed directly instead of relying on onDestroy.
                if (VideoPlayHelper.getInstance(getApplicationContext()).isWindowPlay() && floatingWindow != null) {
                    VideoPlayHelper.getInstance(getApplicationContext()).release();
                    floatingWindow.close();
                    countDownTimer.cancel();
                } else {
                    finish();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        VideoPlayHelper.getInstance(getApplicationContext()).setPlayMode(playMode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Covers receive the new orientation so they can adjust their layout.
        receiverManager.getReceiverOperator().putBoolean("is_landscape", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Each dialog takes a landscape flag when it opens, so any dialog still showing is
        // dismissed on rotation; the isAdded and isResumed checks skip dialogs that are not on
        // screen.
        if (equalizerDialog != null && equalizerDialog.isAdded() && equalizerDialog.isResumed()) {
            equalizerDialog.dismiss();
        }
        if (playListDialog != null && playListDialog.isAdded() && playListDialog.isResumed()) {
            playListDialog.dismiss();
        }
        if (moreDialog != null && moreDialog.isAdded() && moreDialog.isResumed()) {
            moreDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request from setDataSources is handled here.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Checks the current permission state through VideoUtils instead of reading
            // grantResults.
            boolean isPermissionsGranted = VideoUtils.isPermissionsGranted(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isPermissionsGranted) {
                // Retries the intent setup; on denial the screen closes, since nothing can be
                // loaded.
                setDataSources();
            } else {
                Toast.makeText(VideoPlayActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only what onPause paused; a user pause survives leaving and returning.
        if (isPlayingBeforeHomePressed) {
            VideoPlayHelper.getInstance(getApplicationContext()).resume();
        }
        if (!isLocked) {
            // Sensor rotation comes back only for orientation setting "0" and only while the
            // screen is unlocked.
            if (SpUtils.getInstance(getApplicationContext()).getString("screen_orientation", "0").equals("0")) {
                orientationHelper.enable();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the floating window or audio-only playback owns the player, leaving this screen
        // must not pause it.
        if ((floatingWindow == null || !floatingWindow.isFloatingWindowShowed())
                && !VideoPlayHelper.getInstance(getApplicationContext()).isAudioPlay()) {
            isPlayingBeforeHomePressed = VideoPlayHelper.getInstance(getApplicationContext()).isPlaying();
            VideoPlayHelper.getInstance(getApplicationContext()).pause();
        }
        // Rotation tracking stops whenever the screen is not in front.
        orientationHelper.disable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when connected.
        if (mPlaybackService != null) {
            unbindService(serviceConnection);
        }

        // Same ownership test as onPause: the shared player is released only when no floating
        // window or audio session still uses it.
        if ((floatingWindow == null || !floatingWindow.isFloatingWindowShowed())
                && !VideoPlayHelper.getInstance(getApplicationContext()).isAudioPlay()) {
            VideoPlayHelper.getInstance(getApplicationContext()).release();
        }
        // The rotation listener and any open dialogs are cleaned up whichever way the activity
        // ends.
        orientationHelper.disable();
        if (playListDialog != null && playListDialog.isAdded() && playListDialog.isResumed()) {
            playListDialog.dismiss();
        }
        if (moreDialog != null && moreDialog.isAdded() && moreDialog.isResumed()) {
            moreDialog.dismiss();
        }
        if (equalizerDialog != null && equalizerDialog.isAdded() && equalizerDialog.isResumed()) {
            equalizerDialog.dismiss();
        }
        // The sleep timer survives when playback moved to the floating window, so it can still end
        // window playback later.
        if (countDownTimer != null && !VideoPlayHelper.getInstance(getApplicationContext()).isWindowPlay()) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While locked, back shows only the unlock hint and the screen stays.
        if (isLocked) {
            Toast.makeText(VideoPlayActivity.this, R.string.unlock, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
        // The helper flag is cleared alongside the unregister, so later checks do not unregister
        // again; unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (isBroadcastReceiverRegister() && broadcastReceiver != null) {
            VideoPlayHelper.getInstance(getApplicationContext()).setBroadcastRegistered(false);
            getApplicationContext().unregisterReceiver(broadcastReceiver);
        }
        // Saves the playback position on every back exit.
        VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(VideoPlayActivity.this, false);
        VideoLibrary.showInterstitialAds(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys re-read the music volume and update the covers' is_mute flag; the read
        // happens before super.onKeyDown passes the key on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (audioManager != null) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (receiverManager != null) {
                    receiverManager.getReceiverOperator().putBoolean("is_mute", volume < 0);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (audioManager != null) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (receiverManager != null) {
                    // On volume down, a reading of 1 or 0 sets the mute flag to true.
                    receiverManager.getReceiverOperator().putBoolean("is_mute", volume <= 1);
                }
                break;
            default:
                break;
        }
        // Always defers to super, so the system still handles the key as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results with data are used, and only on scoped storage, the sole
        // case where onDelete launches the picker.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy()) {
            return;
        }
        Uri treeUri = data.getData();
        if (treeUri == null) {
            return;
        }

        // Only the single hard-coded tree URI is accepted; choosing any other folder shows an
        // error dialog and nothing is deleted.
        if (!TextUtils.equals(treeUri.toString(),
                "content://com.android.externalstorage.documents/tree/primary%3A")) {
            DialogHelper.showSAFPermissionDialog(getSupportFragmentManager(),
                    getString(R.string.action_delete),
                    getString(R.string.saf_select_error),
                    false,
                    null);
            return;
        }

        switch (requestCode) {
            // 65285 matches the request code passed in onDelete, which also set mProcessVideo.
            case 65285:
                // Persists the grant so later deletions on this volume skip the picker.
                getApplication().getContentResolver().takePersistableUriPermission(
                        SAFUtils.getStorageVolumeUri(this, new File(mProcessVideo.getFolderPath())),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                delete(mProcessVideo);
                break;
            default:
                break;
        }
    }

    private void setDataSources() {
        // A view intent with data replaces the current list with that one video; any other launch
        // plays whatever list VideoPlayHelper already holds.
        if (getIntent().getData() != null && TextUtils.equals(getIntent().getAction(), Intent.ACTION_VIEW)) {
            //If there is no permission
            if (!VideoUtils.isPermissionsGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The answer arrives in onRequestPermissionsResult, which calls this method again
                // once access is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
            } else {
                // A new view intent takes the player back from a floating window or audio session:
                // stop it, close the window, and clear both flags so that onPause and onDestroy
                // treat the player as belonging to this screen.
                if (VideoPlayHelper.getInstance(getApplicationContext()).isWindowPlay() || VideoPlayHelper.getInstance(getApplicationContext()).isAudioPlay()) {
                    VideoPlayHelper.getInstance(getApplicationContext()).stop();
                    if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                        floatingWindow.close();
                    }
                    VideoPlayHelper.getInstance(getApplicationContext()).setAudioPlay(false);
                    VideoPlayHelper.getInstance(getApplicationContext()).setWindowPlay(false);
                }
                // On scoped storage the URI is resolved to a MediaStore video URI when possible;
                // otherwise the original URI string is kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()) {
                    Uri uri = getIntent().getData();
                    // For content URIs the provider is queried for id and name. Example: id 42
                    // gives the external video content URI with 42 appended, while id 0 keeps the
                    // original URI. An empty cursor leaves the list unchanged.
                    if (TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
                        List<VideoEntity> videoEntities = new ArrayList<>(1);
                        VideoEntity videoEntity = new VideoEntity();
                        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME}, null, null, null);
                        if (cursor != null && !cursor.isClosed()) {
                            if (cursor.moveToFirst()) {
                                // getColumnIndex returns -1 when the provider has no _ID column;
                                // then only the raw URI is used, with no title.
                                if (cursor.getColumnIndex(MediaStore.Video.Media._ID) >= 0) {
                                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                                    Uri videoUri = ContentUris.withAppendedId(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            id);
                                    cursor.close();
                                    videoEntity.setPath(id > 0 ? videoUri.toString() : uri.toString());
                                    videoEntity.setTitle(title);
                                } else {
                                    videoEntity.setPath(uri.toString());
                                }
                                videoEntities.add(videoEntity);
                                // Every intent-opened video is flagged as a network stream, which
                                // onDelete later uses to refuse deletion.
                                VideoPlayHelper.getInstance(getApplicationContext()).setNetworkStream(true);
                                VideoPlayHelper.getInstance(getApplicationContext()).setVideoList(videoEntities);
                                VideoPlayHelper.getInstance(getApplicationContext()).setPositionInList(0);
                            }
                        }
                    } else if (TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
                        // For file URIs the MediaStore row whose DATA column equals the file path
                        // is looked up; if no row matches, the list is left unchanged.
                        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME},
                                MediaStore.Video.Media.DATA + " = ?",
                                new String[]{uri.getPath()}, null);
                        if (cursor != null && !cursor.isClosed()) {
                            if (cursor.moveToFirst()) {
                                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                                Uri videoUri = ContentUris.withAppendedId(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        id);
                                cursor.close();
                                List<VideoEntity> videoEntities = new ArrayList<>(1);
                                VideoEntity videoEntity = new VideoEntity();
                                videoEntity.setPath(id > 0 ? videoUri.toString() : uri.toString());
                                videoEntity.setTitle(title);
                                videoEntities.add(videoEntity);
                                VideoPlayHelper.getInstance(getApplicationContext()).setNetworkStream(true);
                                VideoPlayHelper.getInstance(getApplicationContext()).setVideoList(videoEntities);
                                VideoPlayHelper.getInstance(getApplicationContext()).setPositionInList(0);
                            }
                        }
                    }
                } else {
                    // Before scoped storage the URI is played directly as given.
                    Uri uri = getIntent().getData();
                    List<VideoEntity> videoEntities = new ArrayList<>(1);
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.setPath(uri.toString());
                    videoEntities.add(videoEntity);
                    VideoPlayHelper.getInstance(getApplicationContext()).setNetworkStream(true);
                    VideoPlayHelper.getInstance(getApplicationContext()).setVideoList(videoEntities);
                    VideoPlayHelper.getInstance(getApplicationContext()).setPositionInList(0);
                }
                // The screenshot observer is installed before playback starts.
                subscribeUI();
                start();
            }
        } else {
            // Launches without view data reuse the list already held by VideoPlayHelper.
            subscribeUI();
            start();
        }
    }

    private void setOrientation() {
        // Orientation setting: "0" starts in portrait and follows the sensor; "1" fixes portrait;
        // "2" forces landscape. Any other value changes nothing.
        String sysOrientation = SpUtils.getInstance(getApplicationContext()).getString("screen_orientation", "0");
        if (sysOrientation.equals("0")) {
            orientationHelper.setPortrait(true);
            orientationHelper.enable();
        } else if (sysOrientation.equals("1")) {
            orientationHelper.setPortrait(true);
            orientationHelper.disable();
            // Fixed modes also tell the covers the orientation, since no rotation event will
            // arrive to report it.
            receiverManager.getReceiverOperator().putBoolean("is_landscape", false);
        } else if (sysOrientation.equals("2")) {
            orientationHelper.setPortrait(false);
            orientationHelper.disable();
            receiverManager.getReceiverOperator().putBoolean("is_landscape", true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void setupReceiverManager() {
        // VideoPlayHelper keeps the receiver manager between sessions; when one exists its window
        // controller cover is swapped for the full-screen covers, and the error and loading covers
        // are kept.
        IReceiverManager previous = VideoPlayHelper.getInstance(getApplicationContext()).getReceiverManager();
        if (previous == null) {
            receiverManager = new ReceiverManager();
            // The names used here are the keys by which later code removes covers when it switches
            // to the window or audio modes.
            receiverManager.addReceiver("error_cover", new ErrorCover(VideoPlayActivity.this));
            receiverManager.addReceiver("loading_cover", new LoadingCover(VideoPlayActivity.this));
            receiverManager.addReceiver("controller_cover", new ControllerCover(VideoPlayActivity.this));
            receiverManager.addReceiver("gesture_cover", new GestureCover(VideoPlayActivity.this));
            receiverManager.getReceiverOperator().putBoolean("is_enable_timer_update", true);
            // volume is 0 here when the music stream is silent, so the mute control starts in the
            // matching state.
            receiverManager.getReceiverOperator().putBoolean("is_mute", volume <= 0);
            receiverManager.getReceiverOperator().putBoolean("is_playing", VideoPlayHelper.getInstance(getApplicationContext()).isPlaying());
        } else {
            receiverManager = VideoPlayHelper.getInstance(getApplicationContext()).getReceiverManager();
            receiverManager.removeReceiver("window_controller_cover");
            receiverManager.addReceiver("controller_cover", new ControllerCover(VideoPlayActivity.this));
            receiverManager.addReceiver("gesture_cover", new GestureCover(VideoPlayActivity.this));
            receiverManager.getReceiverOperator().putBoolean("is_enable_timer_update", true);
            receiverManager.getReceiverOperator().putBoolean("is_playing", VideoPlayHelper.getInstance(getApplicationContext()).isPlaying());
        }
        // Points both listeners at this instance, replacing those set by any earlier activity.
        VideoPlayHelper.getInstance(getApplicationContext()).setOnReceiverEventListener(onReceiverEventListener);
        VideoPlayHelper.getInstance(getApplicationContext()).setOnPlayEventListener(onPlayerEventListener);
    }

    private void start() {
        DataSource dataSource = VideoPlayHelper.getInstance(getApplicationContext()).getDataSource();
        boolean isNetworkResource = false;
        // The "http" prefix also matches "https" URIs; a null source or URI counts as local.
        if (dataSource != null && dataSource.getUri() != null && dataSource.getUri().toString().startsWith("http")) {
            isNetworkResource = true;
        }
        // The covers see a network resource only when the scheme test and the helper's
        // network-stream flag are both true.
        receiverManager.getReceiverOperator().putBoolean("is_network_resource", isNetworkResource && VideoPlayHelper.getInstance(getApplicationContext()).isNetworkStream());

        // When VideoPlayHelper reports isPlayBack, the view is only reattached. Otherwise the
        // receiver manager is installed before the container is attached, so the covers come with
        // it, and then playback starts.
        if (!VideoPlayHelper.getInstance(getApplicationContext()).isPlayBack()) {
            VideoPlayHelper.getInstance(getApplicationContext()).setReceiverManager(receiverManager);
            VideoPlayHelper.getInstance(getApplicationContext()).attachToContainer(videoContainer);
            VideoPlayHelper.getInstance(getApplicationContext()).start();
        } else {
            VideoPlayHelper.getInstance(getApplicationContext()).attachToContainer(videoContainer);
        }
    }

    /**
     * The ViewModel is scoped to this activity; an empty screenshot path means failure, and a real
     * path is handed to the media scanner so the image becomes visible to media queries.
     */
    private void subscribeUI() {
        MediaViewModel.Factory factory = new MediaViewModel.Factory(getApplication());
        mMediaViewModel = new ViewModelProvider(this, factory).get(MediaViewModel.class);

        mMediaViewModel.getScreenShotCompletedObserver().observe(VideoPlayActivity.this, path -> {
            if (!TextUtils.isEmpty(path)) {
                MediaScannerConnection.scanFile(VideoPlayActivity.this, new String[]{path}, null, null);
                Toast.makeText(VideoPlayActivity.this, String.format(VideoPlayActivity.this.getString(R.string.screen_shots_successful), path), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoPlayActivity.this, VideoPlayActivity.this.getString(R.string.screen_shots_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles screen-off and floating-window-close broadcasts; registered at most once per
     * VideoPlayHelper flag.
     */
    private void setBroadcastReceiver() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The static action can still be null here, so it is filled before the comparison
                // below.
                if (ACTION_FLOATING_WINDOW_CLOSE == null) {
                    ACTION_FLOATING_WINDOW_CLOSE = getPackageName() + ".FLOATING_WINDOW_CLOSE";
                }
                String action = intent.getAction();
                if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                    // Turning the screen off pauses playback, including in floating-window mode.
                    VideoPlayHelper.getInstance(getApplicationContext()).pause();
                } else if (TextUtils.equals(action, ACTION_FLOATING_WINDOW_CLOSE)) {
                    // Acts only while a window is showing: it unregisters itself, closes the
                    // window, saves the position, clears the flag, releases the player and
                    // finishes.
                    if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                        if (broadcastReceiver != null) {
                            getApplicationContext().unregisterReceiver(broadcastReceiver);
                        }
                        floatingWindow.close();
                        floatingWindow = null;
                        VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), false);
                        VideoPlayHelper.getInstance(getApplicationContext()).setBroadcastRegistered(false);
                        VideoPlayHelper.getInstance(getApplicationContext()).release();
                        finish();
                    }
                }
            }
        };
        if (ACTION_FLOATING_WINDOW_CLOSE == null) {
            ACTION_FLOATING_WINDOW_CLOSE = getPackageName() + ".FLOATING_WINDOW_CLOSE";
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ACTION_FLOATING_WINDOW_CLOSE);
        // Registered on the application context so the receiver stays valid after this activity
        // calls finish() for window playback.
        getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
        VideoPlayHelper.getInstance(getApplicationContext()).setBroadcastRegistered(true);
    }

    private void floatingWindowPlay() {
        FrameLayout frameLayout = new FrameLayout(VideoPlayActivity.this);
        frameLayout.setKeepScreenOn(true);
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier releases use
        // TYPE_PHONE.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        screenWidth = WindowUtils.getScreenWidth(VideoPlayActivity.this);
        screenHeight = WindowUtils.getScreenHeight(VideoPlayActivity.this, false);
        minWidth = getResources().getDimensionPixelOffset(R.dimen.window_min_width);
        minHeight = getResources().getDimensionPixelOffset(R.dimen.window_min_height);
        // The window takes 80% of the display's current width in portrait or of its height
        // otherwise, at 16:9 capped by the screen height. Example: 1080 px wide in portrait gives
        // 864 x min(486, screenHeight).
        int windowWidth = (int) ((orientationHelper.isPortrait() ? getResources().getDisplayMetrics().widthPixels : getResources().getDisplayMetrics().heightPixels) * 0.8f);
        int windowHeight = Math.min((windowWidth * 9 / 16), screenHeight);
        // Centers the window: with screenWidth 1080 and screenHeight 2340, x = (1080 - 864) >> 1 =
        // 108 and y = (2340 - 486) >> 1 = 927.
        int windowX = (screenWidth - windowWidth) >> 1;
        int windowY = (screenHeight - windowHeight) >> 1;
        floatingWindow = new FloatingWindow(getApplicationContext(), frameLayout,
                new FloatingWindowParams.Builder()
                        .setWindowType(windowType)
                        .setX(windowX)
                        .setY(windowY)
                        .setWidth(windowWidth)
                        .setHeight(windowHeight)
                        .build());
        // The full-screen covers are swapped for the window controller cover before the player
        // moves into the window.
        receiverManager.removeReceiver("gesture_cover");
        receiverManager.removeReceiver("controller_cover");
        receiverManager.addReceiver("window_controller_cover", new WindowControllerCover(VideoPlayActivity.this));
        receiverManager.getReceiverOperator().putBoolean("is_playing", VideoPlayHelper.getInstance(getApplicationContext()).isPlaying());
        floatingWindow.show();
        // The window is stored in the helper and windowPlay is set before event 1007 calls
        // finish(), so onPause and onDestroy leave the player running.
        VideoPlayHelper.getInstance(getApplicationContext()).setFloatingWindow(floatingWindow);
        VideoPlayHelper.getInstance(getApplicationContext()).setWindowPlay(true);
        // Moves the player's view into the window's frame.
        VideoPlayHelper.getInstance(getApplicationContext()).attachToContainer(frameLayout);
    }

    private void delete(final VideoEntity entity) {
        new AlertDialog.Builder(VideoPlayActivity.this)
                .setTitle(R.string.delete_warning)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (!entity.isPrivate()) {
                        // Deletes the entry at the current list position; a null error means
                        // success.
                        mMediaViewModel.deleteVideo(VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().get(VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList())).observe(VideoPlayActivity.this, error -> {
                            if (error != null) {
                                Toast.makeText(VideoPlayActivity.this, R.string.delete_fail, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(VideoPlayActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                // The size is read before removal. Example: with 3 items playing
                                // index 2, index 2 is removed and index 1 plays; playing index 0,
                                // the former index 1 slides into 0 and plays.
                                int size = VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().size();
                                if (size <= 1) {
                                    // Deleting the only video closes the screen.
                                    finish();
                                } else {
                                    int currentIndex = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
                                    VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().remove(currentIndex);
                                    VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().remove(currentIndex);
                                    int currentPosition;
                                    if (currentIndex == size - 1) {
                                        currentPosition = currentIndex - 1;
                                    } else {
                                        currentPosition = currentIndex;
                                    }
                                    VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(currentPosition);
                                }
                            }
                        });
                    } else {
                        // Private videos use a separate delete call whose result is a Boolean;
                        // null or false counts as failure.
                        mMediaViewModel.deletePrivateVideo(entity).observe(VideoPlayActivity.this, deleteResult -> {
                            if (deleteResult != null && deleteResult) {
                                Toast.makeText(VideoPlayActivity.this, R.string.delete_success, Toast.LENGTH_SHORT).show();
                                int size = VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().size();
                                if (size <= 1) {
                                    finish();
                                } else {
                                    int currentIndex = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
                                    VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().remove(currentIndex);
                                    VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().remove(currentIndex);
                                    int currentPosition;
                                    if (currentIndex == size - 1) {
                                        currentPosition = currentIndex - 1;
                                    } else {
                                        currentPosition = currentIndex;
                                    }
                                    VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(currentPosition);
                                }
                            } else {
                                Toast.makeText(VideoPlayActivity.this, R.string.delete_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Both dialogs close right away, before the asynchronous delete result
                    // arrives.
                    dialog.dismiss();
                    moreDialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private boolean isBroadcastReceiverRegister() {
        return VideoPlayHelper.getInstance(getApplicationContext()).isBroadcastRegistered();
    }

    private void skipToPreviousOrNext(boolean isNext) {
        // Example in play mode 1 (wrapping): with 5 items, previous from index 0 plays 4 and next
        // from index 4 plays 0. In other modes the ends show a hint and nothing changes.
        int currentIndex = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
        int size = VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().size();
        // The position is saved before the end checks, so even a refused skip records progress.
        VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(VideoPlayActivity.this, false);
        int currentPosition;
        if (VideoPlayHelper.getInstance(getApplicationContext()).getPlayMode() == 1) {
            if (!isNext && currentIndex == 0) {
                currentPosition = size - 1;
            } else if (isNext && currentIndex >= size - 1) {
                currentPosition = 0;
            } else {
                currentPosition = isNext ? currentIndex + 1 : currentIndex - 1;
            }
        } else {
            if (!isNext && currentIndex == 0) {
                Toast.makeText(VideoPlayActivity.this, R.string.previous_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            if (isNext && currentIndex >= size - 1) {
                Toast.makeText(VideoPlayActivity.this, R.string.next_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            currentPosition = isNext ? currentIndex + 1 : currentIndex - 1;
        }
        VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(currentPosition);
    }

    private OnPlayerEventListener onPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // Player event -16 refreshes the cached duration.
                case -16:
                    duration = VideoPlayHelper.getInstance(getApplicationContext()).getDuration();
                    break;
                case -32:
                    // For event -32 the music pause action is broadcast only while the floating
                    // window is actually showing.
                    if (VideoPlayHelper.getInstance(getApplicationContext()).isWindowPlay()) {
                        if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                            VideoPlayActivity.this.sendBroadcast(new Intent(VideoUtils.getMusicPauseAction(VideoPlayActivity.this)));
                        }
                    }
                    break;
                case -512:
                    // Playback finished: move on according to the play mode
                    int currentIndex = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
                    int size = VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().size();
                    // Launches with the camera action close once the video ends, whatever the play
                    // mode.
                    if (isIntentFromCamera) {
                        finish();
                        break;
                    }
                    int currentPosition;
                    switch (VideoPlayHelper.getInstance(getApplicationContext()).getPlayMode()) {
                        case 0:
                            // Play mode 0 stops after the last item, and the teardown depends on
                            // where the player lives: floating window, audio-only service, or this
                            // screen. These paths pass true to saveLastPlay, unlike the
                            // user-initiated paths.
                            if (currentIndex >= size - 1) {
                                if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                                    if (broadcastReceiver != null) {
                                        VideoPlayHelper.getInstance(getApplicationContext()).setBroadcastRegistered(false);
                                        getApplicationContext().unregisterReceiver(broadcastReceiver);
                                    }
                                    floatingWindow.close();
                                    VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), true);
                                    VideoPlayHelper.getInstance(getApplicationContext()).release();
                                } else if (VideoPlayHelper.getInstance(getApplicationContext()).isAudioPlay()) {
                                    VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), true);
                                    VideoPlayActivity.this.sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFY_EXIT));
                                    VideoPlayHelper.getInstance(getApplicationContext()).release();
                                } else {
                                    VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), true);
                                    finish();
                                }
                            } else {
                                VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), true);
                                currentPosition = currentIndex + 1;
                                VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(currentPosition);
                                // Keeps an open playlist's highlighted row in step with playback.
                                if (playListDialog != null) {
                                    playListDialog.setPositionInList(currentPosition);
                                }
                                VideoPlayActivity.this.sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY));
                            }
                            break;
                        case 1:
                            // Play mode 1 wraps to the start. Example: 3 items ending at index 2
                            // continue at 0.
                            currentPosition = currentIndex >= size - 1 ? 0 : currentIndex + 1;
                            VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(currentPosition);
                            if (playListDialog != null) {
                                playListDialog.setPositionInList(currentPosition);
                            }
                            VideoPlayActivity.this.sendBroadcast(new Intent(VideoPlayBackgroundService.NOTIFICATION_UPDATE_PLAY));
                            break;
                        case 2:
                            // Play mode 2 replays the same item from position 0.
                            VideoPlayHelper.getInstance(getApplicationContext()).replay(0);
                            break;
                    }
                    break;
                case -1048576:
                    // Player event -1048576 re-applies the saved equalizer on/off setting from
                    // preferences.
                    boolean eqEnable = SpUtils.getInstance(getApplicationContext()).getBoolean("is_eq_enable", false);
                    VideoPlayHelper.getInstance(getApplicationContext()).setEqEnable(VideoPlayActivity.this.getApplicationContext(), eqEnable);
                    break;
                default:
                    break;
            }
        }
    };

    private OnReceiverEventListener onReceiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case 1001:
                    // Event 1001 tears down a showing floating window fully; otherwise it saves
                    // the position and finishes.
                    if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                        if (isBroadcastReceiverRegister() && broadcastReceiver != null) {
                            VideoPlayHelper.getInstance(getApplicationContext()).setBroadcastRegistered(false);
                            getApplicationContext().unregisterReceiver(broadcastReceiver);
                        }
                        // The sleep timer is cancelled because the player is released right below.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        floatingWindow.close();
                        floatingWindow = null;
                        VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), false);
                        VideoPlayHelper.getInstance(getApplicationContext()).release();
                        finish();
                    } else {
                        VideoPlayHelper.getInstance(getApplicationContext()).saveLastPlay(getApplicationContext(), false);
                        finish();
                        VideoLibrary.showInterstitialAds(VideoPlayActivity.this);
                    }
                    break;
                case 1013:
                    // Event 1013 toggles orientation by hand, then disables sensor tracking so the
                    // sensor does not undo the choice.
                    orientationHelper.toggleScreen();
                    orientationHelper.disable();
                    break;
                case 1008:
                    if (bundle != null) {
                        // Event 1008 keeps the previous lock state when no bundle arrives.
                        isLocked = bundle.getBoolean("is_locked");
                    }
                    if (isLocked) {
                        orientationHelper.disable();
                    } else {
                        orientationHelper.enable();
                    }
                    break;
                case 1011:
                    skipToPreviousOrNext(false);
                    break;
                case 1012:
                    skipToPreviousOrNext(true);
                    break;
                case 1003:
                    // Events 1003, 1004 and 1009 open a fresh dialog, built in landscape layout
                    // when the helper is not in portrait.
                    playListDialog = PlayListDialog.newInstance(VideoPlayHelper.getInstance(getApplicationContext()).getVideoList(), VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList(), !orientationHelper.isPortrait());
                    playListDialog.show(getSupportFragmentManager(), PlayListDialog.TAG);
                    break;
                case 1004:
                    moreDialog = MoreDialog.newInstance(!orientationHelper.isPortrait());
                    // MoreDialog is seeded with the current settings so it shows them as selected.
                    moreDialog.setScreenRatio(VideoPlayHelper.getInstance(getApplicationContext()).getScreenRatio());
                    moreDialog.setSpeed(VideoPlayHelper.getInstance(getApplicationContext()).getSpeed());
                    moreDialog.setSleepTime(sleepTime);
                    moreDialog.setPlayMode(VideoPlayHelper.getInstance(getApplicationContext()).getPlayMode());
                    moreDialog.show(getSupportFragmentManager(), MoreDialog.TAG);
                    break;
                case 1014:
                    // Event 1014 is ignored while the floating window shows; it reads the bundle
                    // without a null check.
                    if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                        return;
                    }
                    boolean visible = bundle.getBoolean("key_boolean");
                    WindowUtils.setSystemBarVisible(VideoPlayActivity.this, visible);
                    break;
                case 1009:
                    equalizerDialog = EqualizerDialog.newInstance(!orientationHelper.isPortrait());
                    equalizerDialog.setCancelable(true);
                    equalizerDialog.show(getSupportFragmentManager(), EqualizerDialog.TAG);
                    break;
                case 1006:
                    if (bundle != null) {
                        boolean isMute = bundle.getBoolean("is_mute");
                        if (audioManager != null) {
                            if (isMute) {
                                // Remember the volume so it can be restored on unmute
                                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                            // Example: at volume 7, mute saves 7 and sets 0, and a later unmute
                            // writes 7 back; flag 0 asks for no system volume UI.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, isMute ? 0 : volume, 0);
                        }
                    }
                    break;
                case 1005:
                    // Event 1005 captures a frame; the saved path comes back through the observer
                    // set up in subscribeUI.
                    Toast.makeText(getApplicationContext(), R.string.screen_shots_now, Toast.LENGTH_SHORT).show();
                    mMediaViewModel.screenShot(VideoPlayHelper.getInstance(getApplicationContext()).getScreenShot());
                    break;
                case 1007:
                    // Switch to the floating window, asking for the overlay permission first if needed
                    if (!com.fenvaro.a.a_2.a().a((Context) VideoPlayActivity.this)) {
                        com.fenvaro.a.a_2.a().a(VideoPlayActivity.this);
                    } else {
                        // The receiver is registered only if the helper flag says it is not
                        // already registered.
                        if (!isBroadcastReceiverRegister()) {
                            setBroadcastReceiver();
                        }
                        floatingWindowPlay();
                        // The activity finishes right after the window opens; windowPlay, set in
                        // floatingWindowPlay, keeps onDestroy from releasing the player.
                        finish();
                    }
                    break;
                case 1017:
                    // Event 1017 returns from the floating window to full screen: it unregisters
                    // the receiver, clears the window flag, stops the timer and relaunches the
                    // screens.
                    if (isBroadcastReceiverRegister() && broadcastReceiver != null) {
                        VideoPlayHelper.getInstance(getApplicationContext()).setBroadcastRegistered(false);
                        getApplicationContext().unregisterReceiver(broadcastReceiver);
                    }
                    VideoPlayHelper.getInstance(getApplicationContext()).setWindowPlay(false);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    Intent launchVideoPlay = new Intent(getApplicationContext(), VideoPlayActivity.class);
                    launchVideoPlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent activityIntent = new Intent();
                    activityIntent.setAction(getPackageName() + ".video.VIEW");
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent landpage = new Intent();
                    landpage.setAction(getPackageName() + ".video.MAIN");
                    landpage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // getActivities builds the task in array order with the last intent on top, so
                    // this activity opens above the two package actions.
                    PendingIntent pi = PendingIntent.getActivities(getApplicationContext(), 0, new Intent[]{landpage, activityIntent, launchVideoPlay}, PendingIntent.FLAG_UPDATE_CURRENT);
                    try {
                        pi.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                        // If the PendingIntent was cancelled, the same three activities are
                        // started directly.
                        startActivities(new Intent[]{landpage, activityIntent, launchVideoPlay});
                    }
                    // The window closes after the relaunch; the new instance reattaches the
                    // still-running player through start().
                    floatingWindow.close();
                    floatingWindow = null;
                    break;
                case 1015:
                    if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                        floatingWindow.setDragEnable(false);
                        if (bundle != null) {
                            // Event 1015 grows the width by resize_x, capped at screenWidth, with
                            // a 16:9 height capped at screenHeight, then raised to the minimums.
                            // Example: 864 + 200 = 1064 wide gives 598 high. Dragging stays off
                            // until event 1016.
                            int x = bundle.getInt("resize_x");
                            int resizeWidth = Math.min(floatingWindow.getWindowWidth() + x, screenWidth);
                            int resizeHeight = Math.min((resizeWidth * 9 / 16), screenHeight);
                            resizeWidth = resizeWidth < minWidth ? minWidth : resizeWidth;
                            resizeHeight = resizeHeight < minHeight ? minHeight : resizeHeight;
                            floatingWindow.updateFloatingWindowSize(resizeWidth, resizeHeight);
                        }
                    }
                    break;
                case 1016:
                    if (floatingWindow != null && floatingWindow.isFloatingWindowShowed()) {
                        // Event 1016 turns dragging back on after a resize.
                        floatingWindow.setDragEnable(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressLint("PrivateApi")
        @Override
        public void onGlobalLayout() {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets content draw under the status and navigation bars while they stay available
                // in sticky immersive mode.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0x64000000);
                window.setNavigationBarColor(0x64000000);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // From API 28 content may extend into the display cutout along the short
                    // edges.
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    getWindow().setAttributes(lp);
                }
                // On MIUI a hidden Window method is called through reflection; if it is missing,
                // the failure is only logged.
                if (VideoUtils.isMIUI()) {
                    try {
                        Method addExtraFlags = Window.class.getMethod("addExtraFlags", int.class);
                        addExtraFlags.invoke(getWindow(), 0x700);
                    } catch (Exception e) {
                        Log.i("Error", "addExtraFlags not found.");
                    }
                }
            }
            // Removes itself so this window setup runs only on the first layout pass.
            getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        }
    };
}
