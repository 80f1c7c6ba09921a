package app.ui.util

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import adsdk.AdSdk
import callback.Callback
import player.ActionHelper

/**
 * The ad start-up of the cast screens: the SDK start, the bottom banner and the ad gate before a
 * screen opens.
 */
object AdStartup {

    /**
     * 同步初始化广告, then loads the screen's bottom banner into viewGroup.
     */
    @JvmStatic
    fun initAd(application: Application, viewGroup: ViewGroup) {
        // Any Exception or Error from AdSdk.init is only printed, so app startup never fails
        // because of ads.
        try {
            AdSdk.init(application)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (err: Error) {
            err.printStackTrace()
        }
        ActionHelper.getInstance().loadBanner(viewGroup.context as? Activity, viewGroup)
    }

    /** The same as initAd, once viewGroup has been laid out. */
    @JvmStatic
    fun initDelayedAd(application: Application, viewGroup: ViewGroup) {
        viewGroup.post { initAd(application, viewGroup) }
    }

    /**
     * 初始化广告后回调，初始化失败时同样回调: the listener runs exactly once, through the ad gate,
     * whether init succeeds or throws, so callers always continue.
     */
    @JvmStatic
    fun initThen(activity: Activity, listener: Callback) {
        try {
            AdSdk.init(activity)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (err: Error) {
            err.printStackTrace()
        }
        ActionHelper.getInstance().runWithAd(activity) { listener.invoke() }
    }
}
