package com.fenvaro.videoconfig

import android.app.Activity
import android.view.ViewGroup
import player.ActionHelper

/**
 * Banner and interstitial ads of the video library screens, through the app's ad gate (which
 * hides the container when no ad can be shown).
 */
open class AdManager {

    open fun showBanner(activity: Activity, container: ViewGroup) {
        ActionHelper.getInstance().loadBanner(activity, container)
    }

    open fun destroyBanner(activity: Activity, container: ViewGroup) {
        ActionHelper.getInstance().removeBanner(container)
    }

    /** An interstitial where one is loaded (the gate shows none without ads). */
    open fun showInterstitial(activity: Activity) {
        ActionHelper.getInstance().runWithAd(activity) {}
    }
}
