/*
 * Callback that receives one boolean saying whether an action mode is active.
 */
package com.fenvaro.video.ui.widget;

public interface OnActionModeCallBack {
    void isInActionMode(boolean actionMode);
}
