/*
 * Counts down the given milliseconds with a tick each second and publishes the time left to the
 * player helper. When the countdown ends, it saves video info, stops playback and closes the
 * activity.
 */
package com.fenvaro.videoplayer

import android.os.CountDownTimer

import com.fenvaro.video.videoplayercore.player.PlayerHelper

class SleepTimer(
    time: Long,
    private val activity: VideoPlayerActivity
) :
    CountDownTimer(time, 1000) {
    override fun onFinish() {
        VideoPlayerActivity.getPlayerHelper(activity)?.saveVideoInfo()
        VideoPlayerActivity.stopPlayback(activity)
        activity.finish()
    }

    override fun onTick(millisUntilFinished: Long) {
        VideoPlayerActivity.getPlayerHelper(activity)?.sleepTime = millisUntilFinished
    }
}
