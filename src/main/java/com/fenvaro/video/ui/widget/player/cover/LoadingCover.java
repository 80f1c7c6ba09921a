/*
 * Shows a loading spinner over the player while it buffers and hides it on other player events and
 * on errors. On attach, it registers a receiver-value listener and sets visibility from
 * isBuffering, except for a listed group of player states. onPlayerEvent then shows or hides the
 * spinner by event code. After that, it hides the spinner for any network resource while no
 * connection is available.
 */
package com.fenvaro.video.ui.widget.player.cover;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.fenvaro.coplayer.component.IPlayerState;
import com.fenvaro.coplayer.component.cover.BaseCover;
import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.utils.NetworkUtils;
import musicplayer.bass.equalizer.R;

public class LoadingCover extends BaseCover {
    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_cover_loading, null);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        ProgressBar progressBar = findViewById(R.id.progress_bar_loading);
        // Tints the indeterminate spinner drawable with the accent colour by multiplying.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.videoColorAccent), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        getReceiverOperator().registerOnReceiverValueUpdateListener(onReceiverValueUpdateListener);
        IPlayerState playerState = getPlayerState();
        // In the excluded states, and when there is no player state, visibility is left as it is.
        if (playerState != null && playerState.getState() != 0
                && playerState.getState() != 1
                && playerState.getState() != 5
                && playerState.getState() != -1) {
            setCoverVisibility(playerState.isBuffering() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getCoverLevel() {
        return setLevelMedium(1);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // The first group of codes hides the spinner and the second shows it; any other code
        // leaves it unchanged before the network check below.
        switch (eventCode) {
            case Integer.MIN_VALUE:
            case -1048576:
            case -4096:
            case -128:
                setCoverVisibility(View.GONE);
                break;
            case -536870912:
            case -2048:
            case -2:
                setCoverVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // no loading indicator for a network resource while offline
        if (getReceiverOperator().getBoolean("is_network_resource") && !NetworkUtils.isNetworkConnected(getContext())) {
            // Because this runs after the switch, it overrides a show chosen above for the same
            // event.
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    protected void onCoverDetachedFromWindow() {
        super.onCoverDetachedFromWindow();
        getReceiverOperator().unRegisterOnReceiverValueUpdateListener(onReceiverValueUpdateListener);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Every error event hides the spinner, whatever its code.
        setCoverVisibility(View.GONE);
    }

    private IReceiverManager.OnReceiverValueUpdateListener onReceiverValueUpdateListener = new IReceiverManager.OnReceiverValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"show_error"};
        }

        @Override
        public void onReceiverValueUpdate(String key, Object value) {
            key.equals("show_error");
        }
    };
}
