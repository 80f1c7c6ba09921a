package app.ui.util

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import adsdk.AdSdk
import callback.Callback

/**
 * 同步初始化广告
 */
fun init(application: Application, viewGroup: ViewGroup) {
    // Any Exception or Error from AdSdk.init is only printed, so app startup never fails because
    // of ads.
    try {
        AdSdk.init()
    } catch (ex: Exception) {
        ex.printStackTrace()
    } catch (err: Error) {
        err.printStackTrace()
    }
}

/** 同步初始化广告 */
fun initDelayed(application: Application, viewGroup: ViewGroup) {
    try {
        AdSdk.init()
    } catch (ex: Exception) {
        ex.printStackTrace()
    } catch (err: Error) {
        err.printStackTrace()
    }
}

/** 初始化广告后回调，初始化失败时同样回调 */
fun initThen(activity: Activity, listener: Callback) {
    // The listener runs exactly once, whether init succeeds or throws, so callers always continue.
    try {
        AdSdk.init()
        listener.invoke()
    } catch (ex: Exception) {
        listener.invoke()
    } catch (err: Error) {
        listener.invoke()
    }
}
