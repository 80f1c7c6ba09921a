package com.fenvaro.coplayer.player.listener;

/**
 * Reports playback time along with played and buffered progress.
 */
public interface OnTimeUpdateListener {
    /**
     * 时间更新监听
     * @param time
     * @param timePercent
     * @param bufferPercent
     */
    void onTimeUpdate(int time, int timePercent, int bufferPercent);
}
