/*
 * Every method is open, so a subclass can replace any hook. The base versions hand banner and
 * interstitial work to the ActionHelper singleton and send both saved-screen buttons through
 * openMain. StoragePaths builds one instance, and the cutter screens fetch it through
 * getAdManager.
 */
package com.fenvaro.basscutter

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import adsdk.AdSdk
import app.media2.IntentActions
import androidx.lifecycle.LifecycleOwner
import player.ActionHelper

/**
 * The host's ad hooks on the cutter screens: the toolbar gift, the banner, and the ads shown before
 * leaving the saved screen for the app's own screens. The banner and the interstitial go through
 * the app's ad gate (ActionHelper): with no ad the banner place stays empty and each action runs
 * at once. There is no gift to show, so its place stays hidden.
 */
open class AdManager {

    /**
     * It initialises the SDK first, then asks ActionHelper to preload the interstitial that
     * runWithAd may show.
     */
    open fun initAds(activity: Activity) {
        AdSdk.init(activity)
        ActionHelper.getInstance().preloadInterstitial(activity)
    }

    open fun attachGiftView(activity: Activity, container: ViewGroup) {
        // The container is hidden and no view is added to it, so detachGiftView has nothing of its
        // own to remove.
        container.visibility = View.GONE
    }

    /**
     * It clears the container's children, and the visibility stays as attachGiftView left it.
     */
    open fun detachGiftView(container: ViewGroup) {
        container.removeAllViews()
    }

    open fun attachAdView(owner: LifecycleOwner, activity: Activity, container: ViewGroup) {
        // removeBanner is handed the container, so detachAdView must get the same container that
        // was passed here.
        ActionHelper.getInstance().loadBanner(activity, container)
    }

    open fun detachAdView(owner: LifecycleOwner, activity: Activity, container: ViewGroup) {
        ActionHelper.getInstance().removeBanner(container)
    }

    /** Whether the saved screen offers the "my creations" button. */
    open fun isCreationAdReady(): Boolean = true

    /** Whether the saved screen offers the home button. */
    open fun isHomeAdHidden(): Boolean = true

    /** Opens the app on the cutter folder (MainActivity's fromCutter). */
    open fun showCreationAd(activity: Activity) {
        // runWithAd runs the lambda, which opens the main screen with fromCutter true and finishes
        // this activity.
        ActionHelper.getInstance().runWithAd(activity) { openMain(activity, true) }
    }

    /** Goes back to the app's home screen. */
    open fun showHomeAd(activity: Activity) {
        ActionHelper.getInstance().runWithAd(activity) { openMain(activity, false) }
    }

    /** Tells the app's home screen (packageName + IntentActions.CUTTER_SAVED) that a cut was saved. */
    open fun notifyFileSaved(context: Context?, mediaId: Long) {
        // setPackage limits delivery to receivers in this app's own package. With a null context
        // nothing is sent.
        context?.sendBroadcast(
            Intent(context.packageName + IntentActions.CUTTER_SAVED).setPackage(context.packageName)
        )
    }

    open fun notifyRenamed(context: Context?, mediaId: Long, title: String, path: String) {}

    private fun openMain(activity: Activity, fromCutter: Boolean) {
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task has the activities
        // above it closed and gets the intent through onNewIntent instead of being recreated.
        val intent = Intent()
            .setComponent(ComponentName(activity.packageName, MAIN_ACTIVITY))
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("fromCutter", fromCutter)
        activity.startActivity(intent)
        // It finishes the calling screen as well, so Back does not return to it even when
        // MainActivity was not below it.
        activity.finish()
    }

    companion object {
        /**
         * The class is named by a fully qualified string, so the component resolves in the app's
         * package without a compile-time reference to that class.
         */
        private const val MAIN_ACTIVITY = "fenvaro.music.player.activity.MainActivity"
    }
}
