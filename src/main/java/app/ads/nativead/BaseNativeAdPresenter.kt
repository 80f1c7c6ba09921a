/*
 * loadNative adds its container to the pending set getGroups, then starts the chain at tier 0
 * through loadHighQuality; loadNativeSimple starts it with no container. loadAd makes the request
 * for a tier and hands failures to its callback. Every loaded ad becomes nativeAd and fills a
 * container that is still pending, which is then recorded in getViews. clear empties both
 * collections and destroys the ads they hold.
 */
package app.ads.nativead

import adcore.AdLoadListener
import ads.NativeAdController
import ads.model.AdmobNativeAd
import ads.model.LoadedAd
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A native ad style: loads one native ad through the high, common, low chain and shows it in the
 * style's layout, chosen by the ad's media aspect ratio. The last loaded ad is kept for attachTo.
 */
abstract class BaseNativeAdPresenter : NativeAdController() {

    /**
     * The latest loaded ad, whichever container asked for it; attachTo reuses it and clear
     * destroys it.
     */
    private var nativeAd: NativeAd? = null

    /** The layout the ad is shown in, for the media's width to height ratio (0 without media). */
    abstract fun getLayoutRes(rating: Float): Int

    /** 0 shows the ad inside the screen's content, 1 over the whole container. */
    open fun getAdLayoutType(): Int = 0

    open fun createLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** The config string of the slot index under key, "" without an Application. */
    protected fun resolveAdText(context: Context, index: Int, key: Int): String {
        val app = context.applicationContext
        return if (app is Application) getConfigString(app, index, key) else ""
    }

    /**
     * asInt is the media aspect ratio asked for and width the AdChoices corner; a failure reports
     * asInt back, so the next tier asks for the same ratio.
     */
    override fun loadAd(
        context: Context,
        viewGroup: ViewGroup?,
        str: String,
        asInt: Int,
        scenario: String,
        width: Int,
        navId: Int,
        callback: AdLoadListener<LoadedAd>?,
        onFailedCallback: (String, Int) -> Unit
    ) {
        // Both values go to the SDK as its option constants: asInt as the media aspect ratio and
        // width as the AdChoices corner.
        val options = NativeAdOptions.Builder()
            .setMediaAspectRatio(asInt)
            .setAdChoicesPlacement(width)
            .build()
        AdLoader.Builder(context, str)
            .forNativeAd { onNativeAdLoaded(context, viewGroup, it, callback) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // LoadAdError.toString turns the error's code and message into text for the
                    // failure callback.
                    onFailedCallback.invoke(error.toString(), asInt)
                }
            })
            .withNativeAdOptions(options)
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * A container that is no longer pending (removed, or the screen cleared) does not get the ad;
     * the listener hears of it all the same.
     */
    private fun onNativeAdLoaded(context: Context, viewGroup: ViewGroup?, ad: NativeAd, callback: AdLoadListener<LoadedAd>?) {
        // Recorded before the container check, so even an ad whose container was removed becomes
        // the one attachTo shows.
        nativeAd = ad
        // remove returns false for a container that is no longer pending, such as one already
        // served or emptied by clear, so each pending entry receives at most one ad.
        if (viewGroup != null && getGroups().remove(viewGroup)) {
            // put returns the ad previously mapped to this container, or null the first time.
            val replaced = getViews().put(viewGroup, ad)
            place(context, viewGroup, ad)
            // Only the ad this container showed before is released; other containers keep theirs.
            if (replaced !== ad) (replaced as? NativeAd)?.destroy()
        }
        // The listener gets a new wrapper each time, and destroying it destroys the same NativeAd
        // this presenter may still be showing.
        callback?.onLoaded(AdmobNativeAd(ad))
    }

    private fun place(context: Context, viewGroup: ViewGroup, ad: NativeAd) {
        val adView = NativeAdView(context)
        // getLayoutRes gets the ad's aspect ratio as a float. For example, 1280 by 720 media gives
        // about 1.78, and no media gives 0.
        LayoutInflater.from(context).inflate(getLayoutRes(ad.mediaAspectRatio), adView, true)
        adView.setNativeAd(ad)
        // Anything already in the container, such as an earlier ad view, is dropped before the new
        // view goes in, and a container hidden while loading is made visible.
        viewGroup.removeAllViews()
        viewGroup.addView(adView, createLayoutParams())
        viewGroup.visibility = View.VISIBLE
    }

    override fun loadNativeSimple(
        context: Context,
        screenId: Int,
        layoutId: Int,
        adUnitId: String,
        isBig: Int,
        listener: AdLoadListener<LoadedAd>?
    ) {
        if (isDisabled(context, listener)) {
            return
        }
        // With no container, the ad only reaches the listener and nativeAd, where attachTo can use
        // it.
        loadHighQuality(context, screenId, null, layoutId, adUnitId, isBig, 0, listener)
    }

    override fun loadNative(
        context: Context,
        screenId: Int,
        container: ViewGroup,
        adUnitId: String,
        mediaAspectRatio: Int,
        adChoicesPlacement: Int,
        listener: AdLoadListener<LoadedAd>?
    ) {
        if (isDisabled(context, listener)) {
            return
        }
        // Registered before the request so onNativeAdLoaded can tell whether this container still
        // wants the ad.
        getGroups().add(container)
        loadHighQuality(context, screenId, container, mediaAspectRatio, adUnitId, adChoicesPlacement, 0, listener)
    }

    /** Ads off in the application: the listener hears it and nothing loads. */
    private fun isDisabled(context: Context, listener: AdLoadListener<LoadedAd>?): Boolean {
        val app = context.applicationContext
        // Only an Application can answer isEnabled; any other application context lets the load go
        // ahead.
        if (app is Application && !isEnabled(app)) {
            listener?.onError("Ads are disabled")
            return true
        }
        return false
    }

    override fun attachTo(container: ViewGroup) {
        // Does nothing until an ad has loaded. The container is not entered in getViews, so clear
        // leaves its view in place.
        val ad = nativeAd ?: return
        place(container.context, container, ad)
    }

    override fun clear() {
        getGroups().clear()
        for ((container, shown) in getViews()) {
            container.removeAllViews()
            // The latest ad is skipped here and destroyed once below, since it may also be one of
            // the shown ads.
            if (shown !== nativeAd) (shown as? NativeAd)?.destroy()
        }
        getViews().clear()
        nativeAd?.destroy()
        nativeAd = null
    }
}
