/*
 * Turns the covers' request codes into calls on the player. Unknown codes are ignored, so a
 * subclass can handle its own codes and pass the rest to this method.
 */
package com.fenvaro.coplayer.helper;

import android.os.Bundle;

/**
 * Handles the covers' events for the player before the host screen hears them. Subclasses add
 * their own handling and call through.
 */
public class PlayEventHelper {
    public static final int EVENT_REQUEST_PAUSE = -66001;
    public static final int EVENT_REQUEST_RESUME = -66003;
    public static final int EVENT_REQUEST_SEEK = -66005;
    public static final int EVENT_REQUEST_STOP = -66007;
    public static final int EVENT_REQUEST_RESET = -66009;
    public static final int EVENT_REQUEST_REPLAY = -66013;

    public void onPlayEventHandle(IPlayAssistant playAssistant, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case EVENT_REQUEST_PAUSE:
                playAssistant.pause();
                break;
            case EVENT_REQUEST_RESUME:
                playAssistant.resume();
                break;
            case EVENT_REQUEST_SEEK:
                // A seek without a bundle is dropped; the target comes from "key_int", the same
                // string as Key.KEY_INT.
                if (bundle != null) playAssistant.seekTo(bundle.getInt("key_int"));
                break;
            case EVENT_REQUEST_STOP:
                playAssistant.stop();
                break;
            case EVENT_REQUEST_RESET:
                playAssistant.reset();
                break;
            case EVENT_REQUEST_REPLAY:
                // A replay without a bundle restarts from position 0.
                playAssistant.replay(bundle != null ? bundle.getInt("key_int") : 0);
                break;
            default:
                break;
        }
    }
}
