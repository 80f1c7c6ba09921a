/*
 * Receives broadcast actions, mostly from the audio playback notification, and forwards each one
 * to the running AudioPlayService instance. Actions are matched by their exact string, and unknown
 * actions or a null intent are ignored. When no service instance exists, the null-checked call
 * turns every forward into a no-op, so a broadcast that arrives after the service is gone does
 * nothing.
 */
package com.fenvaro.video.videoplayercore.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.fenvaro.video.videoplayercore.service.AudioPlayService
import com.fenvaro.videoconfig.VideoConfigHolder
import com.fenvaro.videostore.po.Video

class NotificationReceiver : BroadcastReceiver() {

    private val TAG = "NotificationReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            Log.d(TAG, "onReceive: it.action=${it.action}   context=$context")
            // Only the CLICK_NOTIFICATION branch needs a non-null context; every other branch runs
            // even when the context is null.
            when (it.action) {
                "com.fenvaro.videoconfig.MSG_EXIT_AUDIO_PLAY" -> {
                    AudioPlayService.instance?.onExitAudioPlay()
                }
                "com.fenvaro.videoconfig.CLICK_NOTIFICATION_NEXT" -> {
                    AudioPlayService.instance?.notificationNext()
                }
                "com.fenvaro.videoconfig.CLICK_NOTIFICATION_PREV" -> {
                    AudioPlayService.instance?.notificationPrev()
                }
                "com.fenvaro.videoconfig.CLICK_NOTIFICATION_PAUSE" -> {
                    AudioPlayService.instance?.notificationPause()
                }

                "com.fenvaro.videoconfig.CLICK_NOTIFICATION_START_OR_RESUME" -> {
                    AudioPlayService.instance?.notificationStartOrResume()
                }
                "com.fenvaro.videoconfig.CLICK_NOTIFICATION" -> {
                    context?.let { cxt ->
                        // The configured handler may consume the click; otherwise the service handles it.
                        if (VideoConfigHolder.getConfig()?.handleNotificationClick(cxt, it) != true) {
                            AudioPlayService.instance?.notificationClick()
                        }
                    }
                }
                "com.fenvaro.videoconfig.MSG_PLAYER_START" -> {
                    AudioPlayService.instance?.notificationChangeMedia()
                }
                "com.fenvaro.videoconfig.MSG_EXIT_NOTIFICATION" -> {
                    AudioPlayService.instance?.notificationExit()
                }
                "com.fenvaro.videoconfig.MSG_VIDEO_RENAME" -> {
                    // Either extra may be absent, and a null name or video is passed unchanged to
                    // onAudioReTitle.
                    val name = it.getStringExtra("name")
                    val video = it.getParcelableExtra<Video>("video")
                    AudioPlayService.instance?.onAudioReTitle(video, name)
                }
            }
        }

    }
}
