/*
 * Loads AdMob native ads for the shared native-ad controller: loadAd builds an AdLoader for one ad
 * unit, asks for option ads in a single request and hands each ad, wrapped in AdmobNativeAd, to
 * the listener. Shortfalls go to failedBlock, either with the error text or with an empty message
 * once loading has stopped short of the count. loadNativeSimple checks isEnabled and then forwards
 * to loadHighQuality, and the three ad unit getters all read one configuration key.
 */
package app.ads.nativead

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import adcore.AdLoadListener
import ads.NativeAdController
import ads.model.AdmobNativeAd
import ads.model.LoadedAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdmobNativeAdLoader : NativeAdController() {
    private val tag = AdmobNativeAdLoader::class.java.simpleName
    /**
     * Holds the latest AdLoader built by loadAd; the ad listener reads this field when it fires,
     * so after a later loadAd it sees the newer loader.
     */
    private var loader: AdLoader? = null

    override fun loadAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        option: Int,
        scenario: String,
        slot: Int,
        designation: Int,
        listener: AdLoadListener<LoadedAd>?,
        failedBlock: (String, Int) -> Unit
    ) {
        // A zero or negative count builds no loader, sends no request and calls neither callback.
        if (option <= 0) return

        // [0]: ads loaded so far, [1]: ads still missing when loading failed
        val failCount = arrayOf(0, 0)
        val adOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOption = NativeAdOptions.Builder()
            .setAdChoicesPlacement(slot)
            .setMediaAspectRatio(2)
            .setVideoOptions(adOptions)
            .build()

        loader = AdLoader.Builder(context, adUnitId)
            .withNativeAdOptions(adOption)
            .withAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    failCount[0]++
                    val l = loader
                    // Once the loader is gone or finished and fewer ads than requested have
                    // arrived, the remainder is reported with an empty message; for example,
                    // option 3 with 2 loaded gives failedBlock("", 1).
                    if ((l == null || !l.isLoading()) && option - failCount[0] > 0) {
                        failedBlock.invoke("", option - failCount[0])
                    }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // The missing count is the number asked for minus the number loaded: option 3
                    // after 1 load reports 2 along with the error text.
                    failCount[1] = option - failCount[0]
                    failedBlock.invoke(error.toString(), failCount[1])
                }
            })
            .forNativeAd {
                // Without a listener the loaded ad is passed nowhere.
                if (listener != null) {
                    listener.onLoaded(AdmobNativeAd(it))
                }
            }
            .build()

        val adRequest = AdRequest.Builder().build()
        loader!!.loadAds(adRequest, option)
    }

    override fun loadNative(
        context: Context,
        delay: Int,
        viewGroup: ViewGroup,
        scenario: String,
        option: Int,
        slot: Int,
        listener: AdLoadListener<LoadedAd>?
    ) {
    }

    override fun attachTo(viewGroup: ViewGroup) {
    }

    override fun loadNativeSimple(
        context: Context,
        delay: Int,
        option: Int,
        scenario: String,
        slot: Int,
        listener: AdLoadListener<LoadedAd>?
    ) {
        val app = context.applicationContext
        // Only an Application context is checked; any other application context skips the check
        // and goes on to load.
        if (app is Application && !isEnabled(app)) {
            return
        }
        // Forwards with a null view group and a fixed 0 alongside the caller's values.
        loadHighQuality(context, delay, null, option, scenario, slot, 0, listener)
    }

    private fun resolveAdUnitId(context: Context, delay: Int, keyId: Int): String {
        // Yields an empty id when the application context is not an Application.
        return if (context.applicationContext is Application)
            getConfigString(context.applicationContext as Application, delay, keyId)
        else ""
    }

    override fun getCommonAdUnitId(context: Context, delay: Int): String {
        // Common, high and low ids read the same key, so all three tiers resolve to one ad unit.
        return resolveAdUnitId(context, delay, 6328)
    }

    override fun getHighAdUnitId(context: Context, delay: Int): String {
        return resolveAdUnitId(context, delay, 6328)
    }

    override fun getLowAdUnitId(context: Context, delay: Int): String {
        return resolveAdUnitId(context, delay, 6328)
    }

    override fun getLogTag(): String = tag
    /**
     * This is the key under which NativeAdStyleRegistry stores this loader.
     */
    fun getStyleId(): Int = 305
}
