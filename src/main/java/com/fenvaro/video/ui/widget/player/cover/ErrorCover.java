package com.fenvaro.video.ui.widget.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvaro.coplayer.component.cover.BaseCover;
import com.fenvaro.coplayer.event.OnPlayerEventListener;
import com.fenvaro.video.ui.widget.player.PlayerKey;

import musicplayer.bass.equalizer.R;

/**
 * Shown over the player when a video can't be played; it marks the error in the shared values
 * (show_error) and tells the player, which resets. Retry plays the source again.
 */
public class ErrorCover extends BaseCover {
    private int mPosition;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_cover_error, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        setCoverVisibility(View.GONE);
        findViewById(R.id.tv_retry).setOnClickListener(v -> {
            showError(false);
            Bundle bundle = new Bundle();
            bundle.putInt("key_int", mPosition);
            notifyReceiverEvent(com.fenvaro.coplayer.helper.PlayEventHelper.EVENT_REQUEST_REPLAY, bundle);
        });
    }

    @Override
    public int getCoverLevel() {
        return setLevelHigh(0);
    }

    private void showError(boolean show) {
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
        getReceiverOperator().putBoolean(PlayerKey.PlayerStateKey.KEY_SHOW_ERROR, show);
        if (show) notifyReceiverEvent(PlayerKey.ReceiveEventKey.EVENT_KEY_ERROR_SHOW, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            showError(false);
        } else if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE && bundle != null) {
            mPosition = bundle.getInt("current_position");
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        showError(true);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }
}
