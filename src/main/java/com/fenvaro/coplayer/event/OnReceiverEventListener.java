/*
 * One callback through which the host screen receives each cover event code and its bundle.
 */
package com.fenvaro.coplayer.event;

import android.os.Bundle;

/**
 * Events the covers send to the screen that hosts the player.
 */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
