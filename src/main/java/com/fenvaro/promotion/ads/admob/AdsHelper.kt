/*
 * A lazily created singleton PageHolder whose pages SparseArray is filled by init with five ad
 * registries keyed by the PAGE_ constants. The typed getters fetch a page by key, and the as? cast
 * makes a missing or differently typed page read as null. The four listener lists are
 * CopyOnWriteArrayLists handed out as they are, so adding or removing a listener while another
 * thread iterates does not throw ConcurrentModificationException. release releases every page and
 * clears the singleton.
 */
package com.fenvaro.promotion.ads.admob

import ads.banner.AdapterRegistry
import ads.core.AppOpenAdManager
import ads.core.BannerAdManager
import ads.core.InterstitialAdManager
import ads.core.NativeAdManager
import ads.core.PageFragment
import ads.listeners.ProviderRegistry
import android.content.Context
import android.util.SparseArray
import android.view.View
import app.ads.nativead.NativeAdStyleRegistry
import app.pages.PageHolder
import appopen.AppOpenAdRegistry
import com.fenvaro.promotion.ads.admob.interstitial.InterstitialRuleSet
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import events.ListenerEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's ad registries (banners, natives, interstitials, app-open ads, providers), one page each,
 * and the listeners that hear every loaded or shown ad.
 */
class AdsHelper private constructor() : PageHolder() {

    private val callbacks = CopyOnWriteArrayList<(ListenerEvent) -> Unit>()
    private val bannerLoadedListeners = CopyOnWriteArrayList<(View) -> Unit>()
    private val appOpenAdLoadedListeners = CopyOnWriteArrayList<(AppOpenAd) -> Unit>()
    private val interstitialAdShownListeners = CopyOnWriteArrayList<(InterstitialAd) -> Unit>()

    /**
     * Only the generic type is unchecked: a stored value of another type fails where it is read,
     * not at this cast.
     */
    @Suppress("UNCHECKED_CAST")
    private val registries: SparseArray<PageFragment>
        get() = pages as SparseArray<PageFragment>

    /** Builds the registries once; later calls keep them. */
    override fun init(context: Context) {
        // A non-empty array means init already ran. After release, the next instance starts empty,
        // so init fills it again.
        if (registries.size() > 0) {
            return
        }
        registries.put(PAGE_BANNER, AdapterRegistry.create().create())
        registries.put(PAGE_NATIVE, NativeAdStyleRegistry.createBuilder().build())
        registries.put(PAGE_INTERSTITIAL, InterstitialRuleSet.newBuilder().build())
        registries.put(PAGE_APP_OPEN, AppOpenAdRegistry.createCreator().create())
        registries.put(PAGE_PROVIDER, ProviderRegistry.create().create())
    }

    /**
     * valueAt walks the array in ascending key order, so the list runs banner, native,
     * interstitial, app-open, provider.
     */
    override fun getPageList(): List<PageFragment> = (0 until registries.size()).map { registries.valueAt(it) }

    /**
     * Five after init, 0 before it.
     */
    override fun size(): Int = registries.size()

    fun getBanners(): BannerAdManager? = getPage(PAGE_BANNER) as? BannerAdManager

    fun getNatives(): NativeAdManager? = getPage(PAGE_NATIVE) as? NativeAdManager

    fun getInterstitials(): InterstitialAdManager? = getPage(PAGE_INTERSTITIAL) as? InterstitialAdManager

    fun getAppOpenAds(): AppOpenAdManager? = getPage(PAGE_APP_OPEN) as? AppOpenAdManager

    /**
     * Returns the live list, not a copy, so callers' changes apply to every later dispatch.
     */
    fun getCallbacks(): MutableList<(ListenerEvent) -> Unit> = callbacks

    fun getBannerLoadedListeners(): MutableList<(View) -> Unit> = bannerLoadedListeners

    fun getAppOpenAdLoadedListeners(): MutableList<(AppOpenAd) -> Unit> = appOpenAdLoadedListeners

    fun getInterstitialAdShownListeners(): MutableList<(InterstitialAd) -> Unit> = interstitialAdShownListeners

    companion object {
        /**
         * Page keys, used both to store the registries in init and to fetch them in the getters.
         */
        const val PAGE_BANNER = 1
        const val PAGE_NATIVE = 2
        const val PAGE_INTERSTITIAL = 3
        const val PAGE_APP_OPEN = 4
        const val PAGE_PROVIDER = 5

        /** The adaptive banner adapter of AdapterRegistry. */
        const val BANNER_ADAPTIVE = 200

        /** The first interstitial rule of InterstitialRuleSet. */
        const val INTERSTITIAL_RULE_ONE = 100

        /** The app-open loader of AppOpenAdRegistry, kept under its priority. */
        const val APP_OPEN = 500

        private var instance: AdsHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AdsHelper {
            return instance ?: AdsHelper().also { instance = it }
        }

        /** Releases every registry and drops the shared instance; the next getInstance starts afresh. */
        @JvmStatic
        @Synchronized
        fun release() {
            // The safe call skips releaseAll when no instance has been created yet.
            instance?.releaseAll()
            instance = null
        }
    }
}
