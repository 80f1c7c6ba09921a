/*
 * Player controls and state queries available to covers and event helpers; the cover-to-host event
 * path goes through dispatchReceiverEvent.
 */
package com.fenvaro.coplayer.helper;

import android.os.Bundle;

import com.fenvaro.coplayer.component.IPlayerState;

/**
 * What a cover or an event helper may ask of the player.
 */
public interface IPlayAssistant extends IPlayerState {
    void pause();

    void resume();

    void stop();

    void reset();

    void replay(int msc);

    void seekTo(int msc);

    boolean isPlaying();

    /**
     * A cover's event, handed to the event helper, the other covers and the host screen.
     */
    void dispatchReceiverEvent(int eventCode, Bundle bundle);
}
