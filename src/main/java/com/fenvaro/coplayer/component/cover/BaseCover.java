/*
 * Covers get player, error and receiver events through the three abstract methods and answer by
 * sending requests. onSeek, onPause and onResume go to the host as receiver events.
 * notifyReceiverPrivateEvent calls another cover's onPrivateEvent by key, and the timer switches
 * write into the shared ReceiverOperator. A ReceiverManager sets the key and the manager when the
 * cover is added. bindHost is separate: until it runs, requests are dropped and getPlayerState
 * returns null.
 */
package com.fenvaro.coplayer.component.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvaro.coplayer.component.IPlayerState;
import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.component.receiver.ReceiverOperator;
import com.fenvaro.coplayer.helper.IPlayAssistant;
import com.fenvaro.coplayer.helper.PlayEventHelper;

/**
 * A view laid over the player that hears its events and sends requests back to it. Covers are
 * stacked by level: low (0-31), medium (32-63), high (64-95).
 */
public abstract class BaseCover {
    private static final int LEVEL_MEDIUM = 32;
    private static final int LEVEL_HIGH = 64;

    private final Context mContext;
    private final View mView;
    private IReceiverManager mReceiverManager;
    private IPlayAssistant mHost;
    private String mKey;
    /**
     * This is a fallback store for values put before the cover is added to a manager. Values put
     * here stay here and are never seen by the manager's listeners.
     */
    private final ReceiverOperator mUnboundOperator = new ReceiverOperator();

    public BaseCover(Context context) {
        mContext = context;
        // onCreateView runs inside this constructor, before the subclass's own field initialisers,
        // so it must not rely on them.
        mView = onCreateView(context);
    }

    protected abstract View onCreateView(Context context);

    public abstract void onPlayerEvent(int eventCode, Bundle bundle);

    public abstract void onErrorEvent(int eventCode, Bundle bundle);

    public abstract void onReceiverEvent(int eventCode, Bundle bundle);

    /**
     * An event another cover sends to this one by its key.
     */
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnBind() {
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedFromWindow() {
    }

    public void dispatchAttachedToWindow() {
        onCoverAttachedToWindow();
    }

    public void dispatchDetachedFromWindow() {
        onCoverDetachedFromWindow();
    }

    public int getCoverLevel() {
        // The default of 0 puts the cover at the bottom of the low band.
        return 0;
    }

    /**
     * For example, setLevelLow(40) is 8, setLevelMedium(40) is 40 and setLevelHigh(5) is 69.
     * Java's % keeps the sign, so setLevelMedium(-3) is 29, which falls inside the low band.
     */
    protected int setLevelLow(int level) {
        return level % LEVEL_MEDIUM;
    }

    protected int setLevelMedium(int level) {
        return LEVEL_MEDIUM + level % LEVEL_MEDIUM;
    }

    protected int setLevelHigh(int level) {
        return LEVEL_HIGH + level % LEVEL_MEDIUM;
    }

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    public void setCoverVisibility(int visibility) {
        mView.setVisibility(visibility);
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void bindReceiverManager(IReceiverManager receiverManager) {
        mReceiverManager = receiverManager;
    }

    public void bindHost(IPlayAssistant host) {
        mHost = host;
    }

    protected ReceiverOperator getReceiverOperator() {
        // It switches to the manager's operator once the cover is bound, and back to the fallback
        // after removal.
        return mReceiverManager != null ? mReceiverManager.getReceiverOperator() : mUnboundOperator;
    }

    protected IPlayerState getPlayerState() {
        // It returns the host itself, so the result is null until bindHost.
        return mHost;
    }

    protected void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mHost != null) mHost.dispatchReceiverEvent(eventCode, bundle);
    }

    protected Bundle notifyReceiverPrivateEvent(String key, int eventCode, Bundle bundle) {
        if (mReceiverManager == null) return null;
        BaseCover receiver = mReceiverManager.getReceiver(key);
        // The result is null when the cover is unbound, when no cover has that key, or when the
        // target keeps the default onPrivateEvent.
        return receiver != null ? receiver.onPrivateEvent(eventCode, bundle) : null;
    }

    protected void onSeek(Bundle bundle) {
        notifyReceiverEvent(PlayEventHelper.EVENT_REQUEST_SEEK, bundle);
    }

    protected void onPause(Bundle bundle) {
        notifyReceiverEvent(PlayEventHelper.EVENT_REQUEST_PAUSE, bundle);
    }

    protected void onResume(Bundle bundle) {
        notifyReceiverEvent(PlayEventHelper.EVENT_REQUEST_RESUME, bundle);
    }

    protected void onNotifyTimeUpdate() {
        // Every listener filtering for is_enable_timer_update hears true here and false from
        // onStopTimeUpdate.
        getReceiverOperator().putBoolean("is_enable_timer_update", true);
    }

    protected void onStopTimeUpdate() {
        getReceiverOperator().putBoolean("is_enable_timer_update", false);
    }
}
