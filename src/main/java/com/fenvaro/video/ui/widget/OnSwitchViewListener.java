/*
 * Callback that receives one boolean visibility flag for switching a view.
 */
package com.fenvaro.video.ui.widget;

public interface OnSwitchViewListener {
    void switchView(boolean visible);
}
