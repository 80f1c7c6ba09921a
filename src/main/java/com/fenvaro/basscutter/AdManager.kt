package com.fenvaro.basscutter

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * The host's ad hooks on the cutter screens: the toolbar gift, the banner, and the ads shown before
 * leaving the saved screen for the app's own screens. This one has no ads to show: the gift and
 * banner places stay hidden and each action runs at once.
 */
open class AdManager {

    open fun initAds(activity: Activity) {}

    open fun attachGiftView(activity: Activity, container: ViewGroup) {
        container.visibility = View.GONE
    }

    open fun detachGiftView(container: ViewGroup) {
        container.removeAllViews()
    }

    open fun attachAdView(owner: LifecycleOwner, activity: Activity, container: ViewGroup) {
        container.visibility = View.GONE
    }

    open fun detachAdView(owner: LifecycleOwner, activity: Activity, container: ViewGroup) {
        container.removeAllViews()
    }

    /** Whether the saved screen offers the "my creations" button. */
    open fun isCreationAdReady(): Boolean = true

    /** Whether the saved screen offers the home button. */
    open fun isHomeAdHidden(): Boolean = true

    /** Opens the app on the cutter folder (MainActivity's fromCutter). */
    open fun showCreationAd(activity: Activity) {
        openMain(activity, true)
    }

    /** Goes back to the app's home screen. */
    open fun showHomeAd(activity: Activity) {
        openMain(activity, false)
    }

    open fun notifyFileSaved(context: Context?, mediaId: Long) {}

    open fun notifyRenamed(context: Context?, mediaId: Long, title: String, path: String) {}

    private fun openMain(activity: Activity, fromCutter: Boolean) {
        val intent = Intent()
            .setComponent(ComponentName(activity.packageName, MAIN_ACTIVITY))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("fromCutter", fromCutter)
        activity.startActivity(intent)
        activity.finish()
    }

    companion object {
        private const val MAIN_ACTIVITY = "fenvaro.music.player.activity.MainActivity"
    }
}
