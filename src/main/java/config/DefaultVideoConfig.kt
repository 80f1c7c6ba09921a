/*
 * Plugs the host app into the video library's VideoConfig hooks: a single AdManager kept for the
 * object's life, player launch by Intent, and actions routed through ActionHelper.runWithAd.
 */
package config

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fenvaro.videoconfig.AdManager
import com.fenvaro.videoconfig.VideoConfig
import com.fenvaro.videoplayer.bean.VideoConfigBean
import player.ActionHelper

/**
 * The music app's side of the video library: banners and interstitials through the app's
 * ActionHelper, and the app's video player for playback.
 */
class DefaultVideoConfig : VideoConfig() {

    private val adManager = AdManager()

    override fun getAdManager(): AdManager = adManager

    override fun openPlayer(context: Context, configBean: VideoConfigBean) {
        // The player is named by a class string, so it is resolved when the Intent starts rather
        // than at compile time.
        val intent = Intent().setClassName(context, PLAYER_ACTIVITY)
            .putExtra(EXTRA_CONFIG, configBean)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the Application.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun runAction(activity: Activity, action: () -> Unit) {
        ActionHelper.getInstance().runWithAd(activity) { action() }
    }

    companion object {
        const val PLAYER_ACTIVITY = "com.fenvaro.videoplayer.VideoPlayerActivity"

        /** The extra the player reads its VideoConfigBean from (VideoPlayerActivity.EXTRA_CONFIG). */
        const val EXTRA_CONFIG = "video_config"
    }
}
