/*
 * Gives the scan-filter screens banner placement and removal and an action run behind an
 * interstitial, all through ActionHelper, plus the accent colour. It also pushes a changed scan
 * duration to the player and signals the library screens to reload.
 */
package com.fenvaro.music.base.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import musicplayer.bass.equalizer.R
import fenvaro.music.player.base.BaseApplication
import player.ActionHelper
import player.MusicPlayer

/** The scan-filter screens' side of the app: its ad gate, its theme colour and the library refresh. */
object AdManager {

    /** Puts a banner into the screen's ad slot through the app's ad gate; with no ad it stays empty. */
    fun loadBanner(activity: Activity, container: ViewGroup) {
        ActionHelper.getInstance().loadBanner(activity, container)
    }

    fun destroyAd(activity: Activity, container: ViewGroup) {
        ActionHelper.getInstance().removeBanner(container)
    }

    /** Runs action behind the interstitial gate: at once when no ad is shown. */
    fun showAd(activity: Activity, action: () -> Unit) {
        ActionHelper.getInstance().runWithAd(activity) { action() }
    }

    fun getThemeColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorAccent)

    /**
     * The scan filter changed: the app filters with its minimum length, the library screens load
     * their lists again and home (with the queue) follows the filter; the queue was filtered
     * with the minimum until now.
     */
    fun markUpdated(context: Context) {
        // Order matters: the player is handed the filterSeconds still in force before this call,
        // and only then is filterSeconds replaced by the duration SongLoader has stored.
        MusicPlayer.setAppliedMinDuration(BaseApplication.filterSeconds)
        BaseApplication.filterSeconds = SongLoader.getDefaultDuration(context)
        MusicPlayer.reloadLibrary()
        // setPackage keeps this broadcast inside the app, so only its own receivers get the
        // refresh signal.
        context.sendBroadcast(
            Intent("musicplayer.bass.equalizer.filter_notify_list").setPackage(context.packageName)
        )
    }
}
