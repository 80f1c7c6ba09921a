package com.fenvaro.coplayer.player.listener;

import android.os.Bundle;

/**
 * Receives buffering progress as a percent, with any extra details passed in the bundle.
 */
public interface OnBufferListener {

    /**
     * 缓冲更新监听
     * @param percent
     * @param extra
     */
    void onBufferUpdate(int percent ,Bundle extra);

}
