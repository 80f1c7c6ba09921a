/*
 * Defines what the host app supplies to the video library and the defaults that apply when it
 * supplies nothing. The lists play a video by calling prepareVideo and then playVideo, which
 * always ends in the app's openPlayer. Ad-gated actions go through showAdThenRun, which by default
 * calls runAction, which by default just runs the action, so an app can hook either step.
 * Everything except openPlayer has an empty default: no ad slots, no ad manager, no reaction to
 * file operations, and notification taps left to the library.
 */
package com.fenvaro.videoconfig

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fenvaro.videoplayer.bean.VideoConfigBean
import com.fenvaro.videostore.po.Video

/**
 * What the host app gives the video library: its ads, how a video list is played, and what it
 * wants to hear of file operations. The app creates it (config.DefaultVideoConfig) and hands it
 * over through a VideoConfigProvider set on VideoConfigHolder.
 */
abstract class VideoConfig {

    /** How many ad slots the video lists reserve; 0 puts no ad placeholders into the lists. */
    open val adCount: Int
        get() = 0

    /** The banner ads of the library screens, or null for none. */
    open fun getAdManager(): AdManager? = null

    /** Opens the video player on the list and position of [configBean]. */
    abstract fun openPlayer(context: Context, configBean: VideoConfigBean)

    /** Called before a video of the lists is played (the lists already stored its playback time). */
    open fun prepareVideo(context: Context, video: Video) {}

    /** Plays a video of the lists: the player opens on the bean's list and position. */
    fun playVideo(context: Context, configBean: VideoConfigBean) = openPlayer(context, configBean)

    /** Shows an interstitial ad where the app wants one, then runs [action]. */
    open fun showAdThenRun(activity: Activity, action: () -> Unit) = runAction(activity, action)

    /** Runs [action] behind the app's ad gate. */
    open fun runAction(activity: Activity, action: () -> Unit) = action()

    /**
     * After a rename (1), delete (0), encrypt (2) or decrypt (3) of [operateVideos]; [dataList] is
     * the list the screen shows afterwards.
     */
    open fun onVideoOperation(
        context: Context,
        operationType: Int,
        operateVideos: MutableList<Video>,
        dataList: MutableList<Video>
    ) {}

    /** The background-audio notification was tapped; true when the app handled it itself. */
    open fun handleNotificationClick(context: Context, intent: Intent): Boolean = false

    /**
     * Java callers use VideoConfig.getProvider(). It reads VideoConfigHolder, so the first call
     * may create the default provider.
     */
    companion object {
        @JvmStatic
        fun getProvider(): VideoConfigProvider? = VideoConfigHolder.getProvider()
    }
}
