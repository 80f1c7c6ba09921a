/*
 * Declares the string and integer keys that the video player's covers and helper share through the
 * coplayer receiver framework. Receiver names, player-state names, and private and receive event
 * codes are grouped in nested interfaces so callers refer to them by constant rather than by
 * literal.
 */
package com.fenvaro.video.ui.widget.player;

import com.fenvaro.coplayer.player.Key;

public interface PlayerKey {

    /**
     * Names under which covers are registered with a receiver manager, and looked up again later.
     */
    interface ReceiverKey {
        String KEY_GESTURE_COVER = "gesture_cover";
        String KEY_CONTROLLER_COVER = "controller_cover";
        String KEY_WINDOW_CONTROLLER_COVER = "window_controller_cover";
        String KEY_LOADING_COVER = "loading_cover";
        String KEY_ERROR_COVER = "error_cover";

    }

    /**
     * Extends the library's state keys, so these names share one key space with the keys inherited
     * from Key.StateKey.
     */
    interface PlayerStateKey extends Key.StateKey {
        String KEY_DATA_SOURCE = "data_source";
        String KEY_SHOW_ERROR = "show_error";
        String KEY_WINDOW_RESIZE_X = "resize_x";
        String KEY_IS_LOCKED = "is_locked";
        String KEY_IS_LANDSCAPE = "is_landscape";
        String KEY_IS_PLAYING = "is_playing";
        String KEY_IS_MUTE = "is_mute";
        String KEY_NETWORK_RESOURCE = "is_network_resource";
        String KEY_PLAY_COMPLETED = "play_completed";
        String KEY_IS_ENABLE_TIMER_UPDATE = "is_enable_timer_update";
    }

    /**
     * Event codes start at 2000, which keeps them apart from the 1000-range receive codes below.
     */
    interface PrivateEventKey {
        int EVENT_KEY_UPDATE_SEEK = 2000;
        int EVENT_KEY_IS_MUTE = 2001;
    }

    /**
     * Each code must be unique within this interface and within any codes inherited from
     * Key.ReceiveKey.
     */
    interface ReceiveEventKey extends Key.ReceiveKey {
        int EVENT_KEY_BACK = 1001;
        int EVENT_KEY_PLAY_LIST = 1003;
        int EVENT_KEY_MORE = 1004;
        int EVENT_KEY_SCREENSHOT = 1005;
        int EVENT_KEY_MUTE = 1006;
        int EVENT_KEY_FLOATING_WINDOW = 1007;
        int EVENT_KEY_LOCK = 1008;
        int EVENT_KEY_EQ = 1009;
        int EVENT_KEY_PREVIOUS = 1011;
        int EVENT_KEY_NEXT = 1012;
        int EVENT_KEY_TOGGLE_SCREEN = 1013;
        int EVENT_KEY_CONTROLLER_VISIBLE = 1014;
        int EVENT_KEY_RESIZE = 1015;
        int EVENT_KEY_RESIZE_END = 1016;
        int EVENT_KEY_RESTORE = 1017;


        /**
         * VideoPlayHelper's play event handler resets the player when it sees this code.
         */
        int EVENT_KEY_ERROR_SHOW = 1050;
    }
}
