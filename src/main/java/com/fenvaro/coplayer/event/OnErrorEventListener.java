/*
 * ERROR_EVENT_COMMON is the only error code named here.
 */
package com.fenvaro.coplayer.event;

import android.os.Bundle;

/**
 * Playback errors.
 */
public interface OnErrorEventListener {
    int ERROR_EVENT_COMMON = -88000;

    void onErrorEvent(int eventCode, Bundle bundle);
}
