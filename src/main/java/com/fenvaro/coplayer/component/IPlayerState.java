/*
 * BaseCover.getPlayerState returns its host as this interface, so covers read the state, position,
 * duration and buffering without any other access to the player.
 */
package com.fenvaro.coplayer.component;

/**
 * The player's state as the covers read it: -1 error, 0 idle, 1 initialized, 2 prepared,
 * 3 started, 4 paused, 5 stopped, 6 playback completed.
 */
public interface IPlayerState {
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_INITIALIZED = 1;
    int STATE_PREPARED = 2;
    int STATE_STARTED = 3;
    int STATE_PAUSED = 4;
    int STATE_STOPPED = 5;
    int STATE_PLAYBACK_COMPLETE = 6;

    int getState();

    int getCurrentPosition();

    int getDuration();

    boolean isBuffering();
}
