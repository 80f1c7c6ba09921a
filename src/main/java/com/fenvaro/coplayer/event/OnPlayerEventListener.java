/*
 * Listeners get one of these codes along with a Bundle of event data. Each code is a distinct
 * negative int constant, so a switch on eventCode can use them as case labels.
 */
package com.fenvaro.coplayer.event;

import android.os.Bundle;

/**
 * Player events. The codes are the ones the covers and screens switch on.
 */
public interface OnPlayerEventListener {
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -2;
    int PLAYER_EVENT_ON_PREPARED = -16;
    int PLAYER_EVENT_ON_START = -32;
    int PLAYER_EVENT_ON_PAUSE = -64;
    int PLAYER_EVENT_ON_RESUME = -128;
    int PLAYER_EVENT_ON_STOP = -256;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -512;
    int PLAYER_EVENT_ON_BUFFERING_START = -2048;
    int PLAYER_EVENT_ON_BUFFERING_END = -4096;
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -1048576;
    int PLAYER_EVENT_ON_STATUS_CHANGE = -268435456;
    int PLAYER_EVENT_ON_SEEK_TO = -536870912;
    /**
     * This is Integer.MIN_VALUE, the one code whose negation overflows back to itself.
     */
    int PLAYER_EVENT_ON_SEEK_COMPLETE = Integer.MIN_VALUE;
    /** Once a second while playing; the bundle holds current_position and duration. */
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
