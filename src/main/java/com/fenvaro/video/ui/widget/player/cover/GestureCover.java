/*
 * Turns scroll gestures over the player into seek previews, music-stream volume changes and window
 * brightness changes, and shows a matching overlay for each. onDown snapshots the stream volume
 * and resets per-gesture state. The first onScroll of a gesture picks one mode from the scroll
 * direction and touch side, and every later onScroll sends the drag offset to adjustProgress,
 * adjustVolume or adjustBrightness. onGestureEnd hides all overlays and, after a horizontal drag,
 * posts a delayed seek through seekBarRunnable; otherwise it sets the shared timer-update flag
 * back to true. Receiver values for completion, error and lock switch gestures off.
 */
package com.fenvaro.video.ui.widget.player.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaro.coplayer.component.IPlayerState;
import com.fenvaro.coplayer.component.cover.BaseCover;
import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.event.BundlePool;
import com.fenvaro.coplayer.player.listener.OnGestureListener;
import com.fenvaro.video.videoplayercore.utils.TimeUtils;
import musicplayer.bass.equalizer.R;

public class GestureCover extends BaseCover implements OnGestureListener {
    private LinearLayout volumeLayout;
    private LinearLayout brightnessLayout;
    private LinearLayout fastForwardLayout;

    private AppCompatImageView volumeImageView;
    private TextView volumeTextView;
    private ProgressBar volumeProgressBar;
    private TextView brightnessTextView;
    private ProgressBar brightnessProgressBar;
    private AppCompatImageView fastRewindImageView;
    private AppCompatImageView fastForwardImageView;
    private TextView fastForwardTime;
    private TextView fastForwardProgressTime;

    /**
     * maxVolume is read once at bind. volume is the stream level taken in onDown, so each vertical
     * drag is measured from the level at touch-down rather than added up scroll by scroll.
     */
    private int maxVolume, volume;
    /**
     * A negative value means not yet read: adjustBrightness loads the window value on its first
     * call in a gesture, and onGestureEnd sets it back to -1.
     */
    private float brightness = -1f;
    /**
     * Target passed to seekBarRunnable; it stays -1 until the first horizontal drag ends, and the
     * runnable does nothing while it is negative.
     */
    private int seekProgress = -1;

    /**
     * Set by the first scroll of a gesture and kept true only while adjustProgress is driving;
     * onGestureEnd reads it to decide whether to seek.
     */
    private boolean isSlideHorizontal;
    private boolean isSlideRightVertical;
    private boolean isFirstTouch;
    /**
     * -1 from onDown means no seek target was computed in this gesture, so onGestureEnd will not
     * schedule a seek.
     */
    private long newPosition;

    private AudioManager audioManager;
    private boolean isEnableGesture = true;
    private Bundle bundle;

    /**
     * Main-thread handler used only to delay and cancel seekBarRunnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Stay 0 until the first layout pass after attach fills them in; onScroll divides drag
     * distances by them.
     */
    private int width, height;


    public GestureCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_cover_gesture, null);
    }

    public void onReceiverBind() {
        super.onReceiverBind();
        volumeLayout = findViewById(R.id.ll_container_volume);
        brightnessLayout = findViewById(R.id.ll_container_brightness);
        fastForwardLayout = findViewById(R.id.ll_container_fast_forward);
        volumeImageView = findViewById(R.id.iv_volume);
        volumeTextView = findViewById(R.id.tv_volume);
        volumeProgressBar = findViewById(R.id.progress_bar_volume);
        brightnessTextView = findViewById(R.id.tv_brightness);
        brightnessProgressBar = findViewById(R.id.progress_bar_brightness);
        fastRewindImageView = findViewById(R.id.iv_fast_rewind);
        fastForwardImageView = findViewById(R.id.iv_fast_forward);
        fastForwardTime = findViewById(R.id.tv_fast_forward_time);
        fastForwardProgressTime = findViewById(R.id.tv_fast_forward_progress_time);
        // One bundle reused for every private event sent to the controller cover.
        bundle = new Bundle();
        if (audioManager == null)
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Maximum for STREAM_MUSIC, the range adjustVolume clamps to and scales by.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Lets the lock, error and completion values toggle isEnableGesture; removed again in
        // onCoverDetachedFromWindow.
        getReceiverOperator().registerOnReceiverValueUpdateListener(onReceiverValueUpdateListener);
        // Reads the view size once after the first layout and then removes itself, so width and
        // height keep that first size.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                width = getView().getWidth();
                height = getView().getHeight();
                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public int getCoverLevel() {
        return setLevelLow(0);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // this player event re-enables gestures
        if (eventCode == -1048576) {
            isEnableGesture = true;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    protected void onCoverDetachedFromWindow() {
        super.onCoverDetachedFromWindow();
        getReceiverOperator().unRegisterOnReceiverValueUpdateListener(onReceiverValueUpdateListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Drops any pending delayed seek so it cannot fire after unbind.
        handler.removeCallbacks(seekBarRunnable);
    }

    @Override
    public void onDown(MotionEvent event) {
        isSlideHorizontal = false;
        isFirstTouch = true;
        newPosition = -1;
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Clamps a negative reading to 0 so the volume arithmetic starts from a valid level.
        if (volume < 0) volume = 0;
    }

    @Override
    public void onScroll(MotionEvent oldEvent, MotionEvent newEvent, float distanceX, float distanceY) {
        if (!isEnableGesture) return;
        float mOldX = oldEvent.getX(), mOldY = oldEvent.getY();
        // Offsets are measured from oldEvent, so a leftward drag gives a positive deltaX and an
        // upward drag gives a positive deltaY.
        float deltaX = mOldX - newEvent.getX();
        float deltaY = mOldY - newEvent.getY();
        // the first scroll decides the gesture: horizontal seeks, right half adjusts volume, left half brightness
        if (isFirstTouch) {
            // Ties count as horizontal. For example, distanceX 12 and distanceY 5 choose seeking
            // for the rest of the gesture.
            isSlideHorizontal = Math.abs(distanceX) >= Math.abs(distanceY);
            // Right of the view's centre means volume. For example, with width 1080, a touch at x
            // 600 is past 540, so it controls volume.
            isSlideRightVertical = mOldX > width * 0.5f;
            isFirstTouch = false;
        }
        if (isSlideHorizontal) {
            // Dragging right gives a positive percent. For example, 270 px on a 1080 px view gives
            // 0.25.
            float percent = -deltaX / width;
            adjustProgress(percent);
        } else {
            // Vertical drags longer than the view's height are ignored.
            if (Math.abs(deltaY) > height) return;
            // Dragging up raises the value. For example, 150 px up on a 600 px view gives 0.25.
            float percent = deltaY / height;
            if (isSlideRightVertical) {
                adjustVolume(percent);
            } else {
                adjustBrightness(percent);
            }
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {

    }

    @Override
    public void onGestureEnd() {
        volume = -1;
        brightness = -1f;
        if (volumeLayout != null) volumeLayout.setVisibility(View.GONE);
        if (brightnessLayout != null) brightnessLayout.setVisibility(View.GONE);
        if (fastForwardLayout != null) fastForwardLayout.setVisibility(View.GONE);
        // Only a horizontal drag that produced a target seeks. adjustVolume and adjustBrightness
        // clear isSlideHorizontal, and onDown leaves newPosition at -1.
        if (newPosition >= 0 && isSlideHorizontal) {
            // Keeps timer updates off while the seek is pending.
            getReceiverOperator().putBoolean("is_enable_timer_update", false);
            seekProgress = (int) newPosition;
            // Cancelling before posting means quick repeated drags give a single seek to the last
            // target 300 ms after the last gesture ends.
            handler.removeCallbacks(seekBarRunnable);
            handler.postDelayed(seekBarRunnable, 300);
            newPosition = 0;
        } else {
            getReceiverOperator().putBoolean("is_enable_timer_update", true);
        }
        isSlideHorizontal = false;
    }

    private int getDuration() {
        IPlayerState playerState = getPlayerState();
        return playerState == null ? 0 : playerState.getDuration();
    }

    private int getCurrentPosition() {
        IPlayerState playerState = getPlayerState();
        return playerState == null ? 0 : playerState.getCurrentPosition();
    }

    private void adjustProgress(float percent) {
        int duration = getDuration();
        // Does nothing when duration is 0 or negative, which includes having no player state.
        if (duration <= 0) return;
        isSlideHorizontal = true;
        // Stops timer updates so the shown position does not fight the preview during the drag.
        if (getReceiverOperator().getBoolean("is_enable_timer_update"))
            getReceiverOperator().putBoolean("is_enable_timer_update", false);
        long mCurrentPosition = getCurrentPosition();
        long mDuration = getDuration();
        // The reach is the smaller of half the duration and the time left. For example, with
        // duration 600000, position 100000 and percent 0.25: min(300000, 500000) * 0.25 = 75000,
        // so the target is 175000. With position 550000, the reach shrinks to 50000 in both
        // directions.
        long deltaProgress = (long) (Math.min(mDuration / 2, mDuration - mCurrentPosition) * percent);
        newPosition = deltaProgress + mCurrentPosition;
        if (newPosition > mDuration) {
            newPosition = mDuration;
        } else if (newPosition <= 0) {
            newPosition = 0;
            deltaProgress = -mCurrentPosition;
        }
        // A zero delta leaves the UI and the controller cover untouched.
        if (deltaProgress != 0) {
            bundle.putInt("current_position", (int) newPosition);
            bundle.putInt("duration", (int) mDuration);
            // tell the controller cover about the seek preview
            notifyReceiverPrivateEvent("controller_cover", 2000, bundle);
            if (fastForwardLayout != null) fastForwardLayout.setVisibility(View.VISIBLE);
            if (volumeLayout != null) volumeLayout.setVisibility(View.GONE);
            if (brightnessLayout != null) brightnessLayout.setVisibility(View.GONE);
            String timeFormat = TimeUtils.INSTANCE.getTimeFormat(deltaProgress);
            String timeStr = TimeUtils.INSTANCE.formatTime(deltaProgress, timeFormat);
            fastForwardTime.setText(deltaProgress > 0 ? "+" + timeStr : "-" + timeStr);
            fastRewindImageView.setVisibility(deltaProgress < 0 ? View.VISIBLE : View.INVISIBLE);
            // A zero delta shows the forward icon.
            fastForwardImageView.setVisibility(deltaProgress >= 0 ? View.VISIBLE : View.INVISIBLE);
            // Both halves of "current/duration" use the format chosen for the duration, so they
            // have the same layout.
            timeFormat = TimeUtils.INSTANCE.getTimeFormat(mDuration);
            String currentT = TimeUtils.INSTANCE.formatTime(newPosition, timeFormat);
            String durationT = TimeUtils.INSTANCE.formatTime(mDuration, timeFormat);
            fastForwardProgressTime.setText(currentT + "/" + durationT);
        }
    }


    private void adjustVolume(float percent) {
        isSlideHorizontal = false;
        // Half the view's height covers the full range. For example, maxVolume 15, volume 5 and
        // percent 0.25 give 7 + 5 = 12, clamped to 0..maxVolume.
        int v = (int) (percent * 2 * maxVolume) + volume;
        if (v > maxVolume) {
            v = maxVolume;
        } else if (v <= 0) {
            v = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
        // If the stream ends lower than requested, the call is repeated with the system volume UI
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < v) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, AudioManager.FLAG_SHOW_UI);
        }
        // Done in double arithmetic. For example, 12 of 15 gives 80%.
        int mPercent = (int) (v * 1.0 / maxVolume * 100);
        if (volumeLayout != null) volumeLayout.setVisibility(View.VISIBLE);
        if (brightnessLayout != null) brightnessLayout.setVisibility(View.GONE);
        if (fastForwardLayout != null) fastForwardLayout.setVisibility(View.GONE);
        volumeTextView.setText(mPercent + "%");
        volumeProgressBar.setProgress(mPercent);
        // The selected icon state marks mute, at 0%.
        volumeImageView.setSelected(mPercent == 0);
        bundle.putBoolean("is_mute", v == 0);
        // tell the controller cover about the mute state
        notifyReceiverPrivateEvent("controller_cover", 2001, bundle);
    }

    private void adjustBrightness(float percent) {
        isSlideHorizontal = false;
        // Window brightness can only be changed through an Activity window; other contexts are
        // ignored.
        if (!(getContext() instanceof Activity)) return;
        Activity mActivity = (Activity) getContext();
        if (brightness < 0) {
            brightness = mActivity.getWindow().getAttributes().screenBrightness;
            // A value of 0 or below, including the window default of "no override", which is
            // negative, starts the drag at 0.5; tiny positive values are raised to 0.01.
            if (brightness <= 0.00f) {
                brightness = 0.50f;
            } else if (brightness < 0.01f) {
                brightness = 0.01f;
            }
        }
        if (brightnessLayout != null) brightnessLayout.setVisibility(View.VISIBLE);
        if (volumeLayout != null) volumeLayout.setVisibility(View.GONE);
        if (fastForwardLayout != null) fastForwardLayout.setVisibility(View.GONE);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The start value stays fixed during the gesture and percent is the total offset, clamped
        // to 0.01..1. For example, 0.5 + 0.25 shows 75%.
        lp.screenBrightness = brightness + percent;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        int mPercent = (int) (lp.screenBrightness * 100);
        brightnessTextView.setText(mPercent + "%");
        brightnessProgressBar.setProgress(mPercent);
        mActivity.getWindow().setAttributes(lp);
    }

    private Runnable seekBarRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips when no horizontal drag has set a target yet.
            if (seekProgress < 0) return;
            // Sends the target under key_int in a pooled bundle to onSeek.
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("key_int", seekProgress);
            onSeek(bundle);
        }
    };


    private IReceiverManager.OnReceiverValueUpdateListener onReceiverValueUpdateListener = new IReceiverManager.OnReceiverValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            // Each of these keys disables gestures when true and re-enables them when false;
            // whichever value arrives last decides.
            return new String[]{
                    "play_completed",
                    "show_error",
                    "is_locked"};
        }

        @Override
        public void onReceiverValueUpdate(String key, Object value) {
            if (key.equals("play_completed")) {
                isEnableGesture = !(boolean) value;
            } else if (key.equals("show_error")) {
                isEnableGesture = !(boolean) value;
            } else if (key.equals("is_locked")) {
                isEnableGesture = !(boolean) value;
            }
        }
    };
}
