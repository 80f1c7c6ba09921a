/*
 * Loads and shows a single app open ad, keeping it together with its load time. Ad unit ids come
 * from the base loader's config strings through the application context, and load starts the
 * high-quality chain only when no usable ad is held. A successful load stamps the time and passes
 * the ad to the listeners registered with AdsHelper. Dismissal or a failed show drops the ad
 * without notifying anyone, and canShow needs the app enabled, an ad held and less than four hours
 * since loading.
 */
package appopen

import adcore.AdLoadCallback
import adcore.AppOpenAdShowListener
import ads.BaseQualityLoader
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.fenvaro.promotion.ads.admob.AdsHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdLoader : BaseQualityLoader() {

    private val tag = AppOpenAdLoader::class.java.simpleName
    private var appOpenAd: AppOpenAd? = null
    private var loadTimeMillis: Long = 0

    /**
     * Resolves to an empty id when the application context is not an Application, so
     * getConfigString only ever receives a real Application.
     */
    private fun Context.resolveAppString(index: Int, stringId: Int): String {
        return applicationContext.let {
            if (it is Application) getConfigString(it, index, stringId)
            else ""
        }
    }

    override fun getHighAdUnitId(context: Context, index: Int) = context.resolveAppString(index, 8320)

    override fun getCommonAdUnitId(context: Context, index: Int) = context.resolveAppString(index, 8319)

    override fun getLowAdUnitId(context: Context, index: Int) = context.resolveAppString(index, 8318)

    override fun getLogTag() = tag

    /**
     * Replaces the held ad, but listeners run only for a non-null ad, so passing null clears it
     * silently.
     */
    private fun notifyAdLoaded(appOpenAd: AppOpenAd?) {
        this.appOpenAd = appOpenAd
        appOpenAd?.let {
            val loadedListeners = AdsHelper.getInstance().getAppOpenAdLoadedListeners()
            for (loadedListener in loadedListeners) {
                loadedListener.invoke(appOpenAd)
            }
        }
    }

    private fun isFreshWithin(hours: Int): Boolean {
        // Example: with hours = 4 the limit is 4 * 3,600,000 = 14,400,000 ms, and the 1000L factor
        // makes the last multiplication Long.
        return Date().time - loadTimeMillis < hours * 60 * 60 * 1000L
    }

    override fun loadAd(
        context: Context,
        adUnitId: String,
        callback: AdLoadCallback?,
        failedBlock: (String) -> Unit
    ) {
        // The result arrives asynchronously through the callback object below, and each request
        // builds a fresh AdRequest.
        AppOpenAd.load(
            context, adUnitId, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)

                    if (isDebugContext(context)) {
                        Log.d(getLogTag(), "App open ad loaded.")
                    }
                    // The loading flag is cleared before the ad is stored, and success is then
                    // reported to the callback with Unit.
                    setLoading(false)
                    keepAd(appOpenAd, Date().time)

                    callback?.onResult(Unit)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // The error text is passed to failedBlock for the caller to handle.
                    failedBlock.invoke(adError.toString())
                }
            })
    }

    /**
     * Holds appOpenAd as loaded at loadedAtMillis. The load time is stamped before listeners are
     * notified, so a listener checking canShow already sees a fresh ad.
     */
    fun keepAd(appOpenAd: AppOpenAd, loadedAtMillis: Long) {
        loadTimeMillis = loadedAtMillis
        notifyAdLoaded(appOpenAd)
    }

    fun getLoadPriority(): Int {
        return 500
    }

    override fun isShowing(): Boolean {
        return true
    }

    override fun show(activity: Activity, group: ViewGroup?, listener: AppOpenAdShowListener?) {
        // Prevents overlapping shows: nothing happens while an ad is already on screen or when
        // canShow rejects the held ad.
        if (isAdShowing()) return

        if (!canShow(activity)) {
            return
        }
        appOpenAd?.let {
            // The showing flag is reset on dismissal or show failure, where the held ad is also
            // dropped so the next load fetches a new one.
            setAdShowing(true)
            it.show(activity)
            it.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    notifyAdLoaded(null)
                    setAdShowing(false)
                    listener?.onAdDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super.onAdFailedToShowFullScreenContent(error)
                    notifyAdLoaded(null)
                    setAdShowing(false)
                    listener?.onAdShowFailed(error.toString())
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    listener?.onAdShown()
                }
            })
        }
    }

    override fun load(context: Context, index: Int, callback: AdLoadCallback?) {
        // A fresh held ad makes this a no-op, while a stale or missing ad starts a new
        // high-quality load.
        if (canShow(context)) {
            return
        }

        loadHighQuality(context, index, callback)
    }

    override fun canShow(context: Context): Boolean {
        // The enabled check applies only when the application context is an Application; otherwise
        // the ad and its age alone decide.
        if (context.applicationContext is Application) {
            if (!isEnabled(context.applicationContext as Application)) {
                return false
            }
        }
        // A loaded ad is only offered within four hours of loading
        return appOpenAd != null && isFreshWithin(4)
    }
}
