/*
 * Base class for interstitial rules that serve ads through the Google Mobile Ads preload API
 * instead of single loads. loadAd builds one PreloadConfiguration and stores it with the
 * application context. It then preloads in a coroutine after SDK initialization, and the preload
 * callbacks keep isAdsLoaded current. showAd polls a buffered ad using the stored config's ad unit
 * id, and clear resets all state so a later load starts again. Subclasses only supply ad unit ids
 * through resolveAdUnitId.
 */
package com.fenvaro.promotion.ads.admob.interstitial

import ads.InterstitialAdController
import adcore.AdLoadCallback
import adcore.DialogCallback
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.fenvaro.promotion.ads.admob.AdsHelper
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.preload.PreloadCallback
import com.google.android.gms.ads.preload.PreloadConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Desc: 插屏广告规则配置基类
 */
abstract class InterstitialAdsRule : InterstitialAdController() {

    /**
     * Non-null from loadAd until clear. It both blocks a second preload from starting and gives
     * showAd its ad unit id.
     */
    private var config: PreloadConfiguration? = null

    private var isAdsLoaded = false

    private val scope: CoroutineScope = GlobalScope

    /**
     * Holds the preload coroutine so that a new load or clear can cancel one still pending.
     */
    private var job: Job? = null

    /**
     * Application context kept from loadAd, because clear receives no context of its own.
     */
    private var context: Context? = null

    /**
     * Returns an empty string when the application context is not an Application. Otherwise
     * getConfigString looks the id up by adType and the subclass's configKey.
     */
    protected fun resolveAdUnitId(context: Context, adType: Int, configKey: Int): String {
        val application = when (val app = context.applicationContext) {
            is Application -> app
            else -> return ""
        }
        return getConfigString(application, adType, configKey)
    }

    /**
     * 清除状态
     */
    override fun clear() {
        setLoading(false)
        job?.cancel()
        job = null
        // Runs only after a loadAd since the last clear, because only loadAd sets context.
        context?.let {
            MobileAds.startPreload(it, emptyList(), object : PreloadCallback {
                override fun onAdsAvailable(p0: PreloadConfiguration) = Unit
                override fun onAdsExhausted(p0: PreloadConfiguration) = Unit
            })
        }
        Log.d(getLogTag(), "InterstitialAdsRule.clear: ")
        // Resetting config lets the next loadAd start a new preload.
        config = null
        context = null
        isAdsLoaded = false
    }

    /**
     * 检测广告加载状态
     */
    override fun isAvailable(): Boolean = isAdsLoaded

    override fun showAd(activity: Activity, scenario: String, dialogCallback: DialogCallback?): Boolean {
        val app = activity.application
        if (!isEnabled(app)) return false

        // Returns false when nothing was loaded since the last clear, or when the preload buffer
        // has no ad for that unit id.
        val cfg = config ?: return false
        val ad = InterstitialAd.pollAd(activity, cfg.adUnitId) ?: return false
        ad.show(activity)
        Log.d(getLogTag(), "InterstitialAdsRule.showAds: ")
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                dialogCallback?.onShown()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                dialogCallback?.onDismissed()
            }
        })
        // AdsHelper listeners receive the ad only after the show listener is attached.
        AdsHelper.getInstance().getInterstitialAdShownListeners().forEach { it.invoke(ad) }
        return true
    }

    override fun load(context: Context, pageStrategy: Int, dialogCallback: AdLoadCallback?) {
        val app = context.applicationContext
        // A context that is not an Application skips the isEnabled check and loads anyway.
        if (app is Application && !isEnabled(app)) return

        loadHighQuality(context, pageStrategy, dialogCallback)
    }

    protected override fun loadAd(context: Context, adUnitId: String, loadCallback: AdLoadCallback?, failedBlock: (String) -> Unit) {
        // Later calls do nothing until clear resets config. Config is set right after launch, so a
        // second call sees it even while the coroutine is still pending.
        if (config == null) {
            Log.d(getLogTag(), "InterstitialAdsRule.loadAds: ")
            // Keeps up to three interstitials buffered for this ad unit id.
            val adConfig = PreloadConfiguration.Builder(adUnitId, AdFormat.INTERSTITIAL)
                .setBufferSize(3).build()

            // Cancels an earlier preload coroutine that is still in flight.
            job?.cancel()
            job = scope.launch(Dispatchers.Main) {
                // MobileAds.initialize finishes on Default before startPreload runs on Main.
                withContext(Dispatchers.Default) { MobileAds.initialize(context) }
                MobileAds.startPreload(context, listOf(adConfig), object : PreloadCallback {
                    override fun onAdsAvailable(p0: PreloadConfiguration) {
                        Log.d(getLogTag(), "InterstitialAdsRule.onAdsAvailable: ")
                        // isAvailable reads this flag, and onAdsExhausted resets it to false.
                        isAdsLoaded = true
                    }

                    override fun onAdsExhausted(p0: PreloadConfiguration) {
                        Log.d(getLogTag(), "InterstitialAdsRule.onAdsExhausted: ")
                        isAdsLoaded = false
                    }
                })
            }
            this.config = adConfig
            // Stores the application context rather than the caller's, so an activity passed in is
            // not kept after this call.
            this.context = context.applicationContext
            setLoading(true)
        }
    }
}
