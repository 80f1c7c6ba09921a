/*
 * Player cover that shows and drives the playback controls. onReceiverBind finds the views and
 * routes all twelve buttons to onClick. Attaching registers a value listener for the data source
 * and mute state, and detaching removes it. Player and private events update the title, times and
 * play state. Clicks and seek-bar releases go out as receiver events or seek calls for the screen
 * to act on, and mTracking blocks time updates while the user drags the thumb.
 */
package com.fenvaro.video.ui.widget.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaro.coplayer.component.cover.BaseCover;
import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.coplayer.event.BundlePool;
import com.fenvaro.coplayer.event.OnPlayerEventListener;
import com.fenvaro.video.ui.widget.player.PlayerKey;
import com.fenvaro.video.videoplayercore.utils.TimeUtils;

import musicplayer.bass.equalizer.R;

/**
 * The full-screen player controls: title, play/pause, previous/next, the seek bar with times,
 * and the buttons that ask the screen for the play list, more options, equalizer, screenshot,
 * mute, floating window, lock and rotation.
 */
public class ControllerCover extends BaseCover implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView mTitleView, mCurrentTimeView, mDurationView;
    private AppCompatImageView mPlayView, mMuteView, mLockView;
    private SeekBar mSeekBar;
    private View mControllerLayout;
    private boolean mTracking;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        // A null parent means LayoutInflater creates no layout params from the XML root.
        return LayoutInflater.from(context).inflate(R.layout.layout_cover_controller, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        mControllerLayout = findViewById(R.id.cl_controller);
        mTitleView = findViewById(R.id.tv_title);
        mCurrentTimeView = findViewById(R.id.tv_current_time);
        mDurationView = findViewById(R.id.tv_duration);
        mPlayView = findViewById(R.id.iv_play);
        mMuteView = findViewById(R.id.iv_mute);
        mLockView = findViewById(R.id.iv_lock);
        mSeekBar = findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Every id here must exist in the layout, since findViewById's result is used without a
        // null check; all of them share onClick.
        int[] buttons = {R.id.iv_back, R.id.iv_play, R.id.iv_previous, R.id.iv_next, R.id.iv_play_list, R.id.iv_more,
                R.id.iv_eq, R.id.iv_screenshot, R.id.iv_mute, R.id.iv_floating_window, R.id.iv_lock, R.id.iv_toggle_screen};
        for (int id : buttons) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Registered here and removed in onCoverDetachedFromWindow; the pair must stay balanced so
        // that a detached cover stops getting updates.
        getReceiverOperator().registerOnReceiverValueUpdateListener(mValueListener);
        // The title and mute icon are filled from values already stored, not only when the
        // listener fires; a missing data source leaves the title unchanged.
        Object dataSource = getReceiverOperator().get(PlayerKey.PlayerStateKey.KEY_DATA_SOURCE);
        if (dataSource instanceof DataSource) setTitle((DataSource) dataSource);
        mMuteView.setSelected(getReceiverOperator().getBoolean(PlayerKey.PlayerStateKey.KEY_IS_MUTE));
    }

    @Override
    protected void onCoverDetachedFromWindow() {
        super.onCoverDetachedFromWindow();
        getReceiverOperator().unRegisterOnReceiverValueUpdateListener(mValueListener);
    }

    @Override
    public int getCoverLevel() {
        return setLevelLow(1);
    }

    private void setTitle(DataSource dataSource) {
        if (dataSource != null && mTitleView != null) mTitleView.setText(dataSource.getTitle());
    }

    private void updateTime(int current, int duration) {
        // While the user drags, both timer and gesture updates are dropped so the thumb stays
        // under the finger.
        if (mTracking) return;
        // A negative duration is clamped to a max of 0, and SeekBar then clamps any progress to
        // that max.
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(current);
        // Both labels use the format chosen for the duration, so the current time and the total
        // share one layout.
        String format = TimeUtils.INSTANCE.getTimeFormat(duration);
        mCurrentTimeView.setText(TimeUtils.INSTANCE.formatTime(current, format));
        mDurationView.setText(TimeUtils.INSTANCE.formatTime(duration, format));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                if (bundle != null) setTitle(bundle.getParcelable("key_parcelable"));
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                if (bundle != null) updateTime(bundle.getInt("current_position"), bundle.getInt("duration"));
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                // The play button is selected only for status 3, and onClick reads that selection
                // to choose between pause and resume.
                if (bundle != null) mPlayView.setSelected(bundle.getInt("key_int") == 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /**
     * The gesture cover's seeking (2000) and volume (2001) reach the controls through here.
     */
    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        // Gesture seeks go through updateTime, so they are also ignored while the seek bar is
        // being dragged.
        if (eventCode == PlayerKey.PrivateEventKey.EVENT_KEY_UPDATE_SEEK && bundle != null) {
            updateTime(bundle.getInt("current_position"), bundle.getInt("duration"));
        } else if (eventCode == PlayerKey.PrivateEventKey.EVENT_KEY_IS_MUTE && bundle != null) {
            mMuteView.setSelected(bundle.getBoolean("is_mute"));
        }
        // No result bundle goes back to the sender.
        return null;
    }

    private void setControllerVisible(boolean visible) {
        mControllerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The visibility goes out as key_boolean, so other receivers can follow the controls being
        // shown or hidden.
        Bundle bundle = BundlePool.obtain();
        bundle.putBoolean("key_boolean", visible);
        notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_CONTROLLER_VISIBLE, bundle);
    }

    /**
     * A tap on the player (from the gesture cover) shows or hides the controls.
     */
    public void toggleController() {
        // INVISIBLE counts as hidden, so a toggle from it shows the controls.
        setControllerVisible(mControllerLayout.getVisibility() != View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_BACK, null);
        } else if (id == R.id.iv_play) {
            // Pause or resume is chosen from the play button's selection, not by asking the
            // player.
            if (mPlayView.isSelected()) onPause(null);
            else onResume(null);
        } else if (id == R.id.iv_previous) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_PREVIOUS, null);
        } else if (id == R.id.iv_next) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_NEXT, null);
        } else if (id == R.id.iv_play_list) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_PLAY_LIST, null);
        } else if (id == R.id.iv_more) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_MORE, null);
        } else if (id == R.id.iv_eq) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_EQ, null);
        } else if (id == R.id.iv_screenshot) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_SCREENSHOT, null);
        } else if (id == R.id.iv_mute) {
            // The new mute state is stored in receiver state under KEY_IS_MUTE, where other
            // receivers can read it, and is also sent as is_mute with EVENT_KEY_MUTE.
            boolean mute = !mMuteView.isSelected();
            mMuteView.setSelected(mute);
            getReceiverOperator().putBoolean(PlayerKey.PlayerStateKey.KEY_IS_MUTE, mute);
            Bundle bundle = BundlePool.obtain();
            bundle.putBoolean("is_mute", mute);
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_MUTE, bundle);
        } else if (id == R.id.iv_floating_window) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_FLOATING_WINDOW, null);
        } else if (id == R.id.iv_lock) {
            // Lock works like mute: the state is stored under KEY_IS_LOCKED and sent as is_locked.
            boolean locked = !mLockView.isSelected();
            mLockView.setSelected(locked);
            getReceiverOperator().putBoolean(PlayerKey.PlayerStateKey.KEY_IS_LOCKED, locked);
            Bundle bundle = BundlePool.obtain();
            bundle.putBoolean("is_locked", locked);
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_LOCK, bundle);
        } else if (id == R.id.iv_toggle_screen) {
            notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_TOGGLE_SCREEN, null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the current-time label here, because timer updates are blocked
        // while tracking; the format comes from the max, which holds the duration.
        if (fromUser) {
            String format = TimeUtils.INSTANCE.getTimeFormat(seekBar.getMax());
            mCurrentTimeView.setText(TimeUtils.INSTANCE.formatTime(progress, format));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is cleared before the seek so the next timer update can move the thumb again;
        // the target is the thumb's progress, in the units of current_position.
        mTracking = false;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("key_int", seekBar.getProgress());
        onSeek(bundle);
    }

    /**
     * filterKeys limits calls to the data source and mute keys, and the instanceof checks skip
     * values of any other type, including null.
     */
    private final IReceiverManager.OnReceiverValueUpdateListener mValueListener = new IReceiverManager.OnReceiverValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{PlayerKey.PlayerStateKey.KEY_DATA_SOURCE, PlayerKey.PlayerStateKey.KEY_IS_MUTE};
        }

        @Override
        public void onReceiverValueUpdate(String key, Object value) {
            if (PlayerKey.PlayerStateKey.KEY_DATA_SOURCE.equals(key) && value instanceof DataSource) {
                setTitle((DataSource) value);
            } else if (PlayerKey.PlayerStateKey.KEY_IS_MUTE.equals(key) && value instanceof Boolean) {
                mMuteView.setSelected((Boolean) value);
            }
        }
    };
}
