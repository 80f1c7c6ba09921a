/*
 * init runs once, guarded by the registry count: a second call finds registries and returns before
 * registering a second watcher or initializing the SDK again. The watcher turns activity start and
 * stop events into a single foreground signal for ActionHelper.
 */
package adsdk

import adcore.AdConfigApplication
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.fenvaro.promotion.ads.admob.AdsHelper
import com.fenvaro.promotion.ads.admob.ext.initAdmobAds
import player.ActionHelper

/**
 * Starts the app's ad code: builds the ad registries once, watches the app come to the foreground
 * (where the app-open ad gate runs) and, where the application has ads on, initializes the Mobile
 * Ads SDK.
 */
object AdSdk {

    @JvmStatic
    fun init(context: Context) {
        val helper = AdsHelper.getInstance()
        if (helper.size() > 0) {
            return
        }
        helper.init(context)
        val app = context.applicationContext
        if (app is Application) {
            app.registerActivityLifecycleCallbacks(ForegroundWatcher())
        }
        // The SDK starts only for an application that implements the config and has ads on.
        if (app is AdConfigApplication && app.isEnabled) {
            app.initAdmobAds()
        }
    }

    /** Counts the started activities; the first one started after none were is a foreground. */
    private class ForegroundWatcher : Application.ActivityLifecycleCallbacks {
        private var started = 0

        override fun onActivityStarted(activity: Activity) {
            // The post-increment compares the old count, so going from 0 to 1 is a foreground.
            // Switching activities starts the new one before the old one stops, so the count goes
            // 1, 2, 1 and fires nothing.
            if (started++ == 0) {
                ActionHelper.getInstance().onAppForeground(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Activities started before the watcher was registered are not counted.
            started = maxOf(0, started - 1)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
