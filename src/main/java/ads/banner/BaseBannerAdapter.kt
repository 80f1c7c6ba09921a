/*
 * Base for banner adapters that load one Google Mobile Ads AdView per host ViewGroup; subclasses
 * supply the unit types and the AdSize. loadBanner creates the view, marks the group as pending in
 * getGroups() and calls loadHighQuality, and loadAd sends the request with an AdLoadListener
 * attached. When the ad loads, the listener moves the group into getViews() as an AdViewBannerAd
 * and places the view through placeAdFromListener and addBannerToViewGroup.
 */
package ads.banner

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import ads.BannerAdController
import adcore.AdConfigApplication
import adcore.BannerAdListener
import ads.model.BannerAd
import ads.model.AdViewBannerAd
import com.fenvaro.promotion.ads.admob.AdsHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

abstract class BaseBannerAdapter : BannerAdController() {

    /**
     * Callers in this class pass no width, so the default Int.MIN_VALUE reaches the subclass;
     * adaptive subclasses read it as the screen width and fixed-size ones ignore it.
     */
    abstract fun getAdSize(context: Context, width: Int = Int.MIN_VALUE): AdSize

    /**
     * Centres the ad at its wrapped size: -2 is WRAP_CONTENT, gravity 17 is Gravity.CENTER and
     * rule 14 is CENTER_HORIZONTAL. Any other group type gets null, and the caller then adds the
     * view with default parameters.
     */
    private fun createLayoutParams(viewGroup: ViewGroup): ViewGroup.LayoutParams? = when (viewGroup) {
        is FrameLayout -> FrameLayout.LayoutParams(-2, -2).apply { gravity = 17 }
        is LinearLayout -> LinearLayout.LayoutParams(-2, -2).apply { gravity = 17 }
        is RelativeLayout -> RelativeLayout.LayoutParams(-2, -2).apply { addRule(14) }
        else -> null
    }

    override fun loadAd(
        viewGroup: ViewGroup,
        adView: View,
        backgroundColor: Int,
        closeLayoutType: Int,
        closeLayoutOption: Int,
        bannerAdListener: BannerAdListener?,
        failedBlock: (String) -> Unit
    ) {
        // A view that is not an AdView is ignored, and neither the listener nor failedBlock is
        // ever called for it.
        if (adView is AdView) {
            adView.loadAd(createRequestConfig())
            // The group is held only weakly; if it has been collected by the time the ad loads,
            // onAdLoaded destroys the view.
            adView.adListener = AdLoadListener(
                WeakReference(viewGroup),
                adView,
                this,
                backgroundColor,
                closeLayoutType,
                closeLayoutOption,
                bannerAdListener,
                failedBlock
            )
        }
    }

    protected open fun createRequestConfig(): AdRequest = AdRequest.Builder().build()

    /**
     * Yields an empty id when the application does not implement AdConfigApplication, and
     * createAdPair treats that as no unit configured.
     */
    open fun resolveAdUnitId(application: Application, adIndex: Int, adType: Int): String =
        if (application is AdConfigApplication) application.getAdUnit(adIndex, adType) else ""

    /**
     * Returns the unit id paired with the AdView that should use it, which may be a new view. For
     * example, type 4329 with no unit retries with 4320. adView must be an AdView, or the cast
     * below throws.
     */
    protected fun createAdPair(context: Context, adView: View, adIndex: Int, adType: Int): Pair<String, View> {
        var result = ""
        val application = context.applicationContext as? Application
        if (application != null) {
            result = resolveAdUnitId(application, adIndex, adType)
            if (result.isEmpty()) {
                // Without a unit for this type, use the unit of the matching adaptive banner type
                val fallback = when (adType) {
                    4328 -> 4319
                    4329 -> 4320
                    else -> 4318
                }
                result =
                    resolveAdUnitId(context.applicationContext as Application, adIndex, fallback)
            }
        }
        val bannerView = adView as AdView
        if (!TextUtils.isEmpty(bannerView.getAdUnitId())) {
            // A view that already has an ad unit is destroyed and replaced by a fresh one
            bannerView.destroy()
            val newAdView = AdView(context)
            newAdView.setAdSize(getAdSize(context))
            newAdView.getVideoController().mute(true)
            if (result.isNotEmpty()) {
                newAdView.setAdUnitId(result)
            }
            return Pair(result, newAdView)
        }
        // If both lookups came back empty, no unit is set and the pair carries the empty id.
        if (result.isNotEmpty()) {
            bannerView.setAdUnitId(result)
        }
        return Pair(result, adView)
    }

    /**
     * Each step runs only when its collection holds the group. Clearing both entries means a load
     * still in flight destroys its view instead of showing it.
     */
    override fun removeBanner(viewGroup: ViewGroup) {
        if (getGroups().contains(viewGroup)) {
            getGroups().remove(viewGroup)
        }
        val bannerAd = getViews()[viewGroup]
        if (bannerAd != null) {
            bannerAd.destroy()
            viewGroup.removeAllViews()
            getViews().remove(viewGroup)
        }
    }

    override fun loadBanner(
        context: Context,
        adIndex: Int,
        viewGroup: ViewGroup,
        scenario: String,
        backgroundColor: Int,
        closeLayoutType: Int,
        closeLayoutOption: Int,
        bannerAdListener: BannerAdListener?
    ) {
        // When ads are disabled, the listener gets onAdReady(null) and nothing is loaded or
        // recorded; the check is skipped if the application context is not an Application.
        val baseContext = context.applicationContext
        if (baseContext is Application && !isEnabled(baseContext)) {
            bannerAdListener?.onAdReady(null)
            return
        }
        val adView = AdView(context)
        adView.setAdSize(getAdSize(context))
        adView.getVideoController().mute(true)
        // Marking the group as pending lets AdLoadListener accept the first loaded view; a group
        // found in neither collection has its result destroyed.
        getGroups().add(viewGroup)
        loadHighQuality(context, adIndex, viewGroup, adView, backgroundColor, closeLayoutType, closeLayoutOption, bannerAdListener)
    }

    override fun addBannerToViewGroup(
        viewGroup: ViewGroup?,
        adView: View,
        backgroundColor: Int,
        closeLayoutType: Int,
        closeLayoutOption: Int,
        bannerAdListener: BannerAdListener?
    ) {
        if (viewGroup != null) {
            viewGroup.setBackgroundColor(backgroundColor)
            // A zero type, or a null close layout, puts the ad straight into the group; any other
            // case wraps it in the close layout. Every path clears the group's children first, and
            // a null group is ignored.
            if (closeLayoutType != 0) {
                val context = adView.getContext()
                val layout = createCloseLayout(context, closeLayoutType, closeLayoutOption, bannerAdListener)
                val closeLayout = layout.get()
                if (closeLayout != null) {
                    // The close layout must be a LinearLayout or the cast throws. The ad is
                    // detached from any earlier parent first, because a View can have only one
                    // parent and addView would throw IllegalStateException.
                    val linearLayout = closeLayout as LinearLayout
                    (adView.getParent() as? ViewGroup)?.removeAllViews()
                    linearLayout.addView(adView, LinearLayout.LayoutParams(-2, -2).apply { gravity = 17 })
                    viewGroup.removeAllViews()
                    val layoutParams = createLayoutParams(viewGroup)
                    if (layoutParams != null) {
                        viewGroup.addView(closeLayout, layoutParams)
                    } else {
                        viewGroup.addView(closeLayout)
                    }
                } else {
                    viewGroup.removeAllViews()
                    val layoutParams = createLayoutParams(viewGroup)
                    if (layoutParams != null) {
                        viewGroup.addView(adView, layoutParams)
                    } else {
                        viewGroup.addView(adView)
                    }
                }
            } else {
                viewGroup.removeAllViews()
                val layoutParams = createLayoutParams(viewGroup)
                if (layoutParams != null) {
                    viewGroup.addView(adView, layoutParams)
                } else {
                    viewGroup.addView(adView)
                }
            }
        }
    }

    private fun placeAdFromListener(
        viewGroup: ViewGroup,
        view: View,
        backgroundColor: Int,
        closeLayoutType: Int,
        closeLayoutOption: Int,
        bannerAd: BannerAd,
        bannerAdListener: BannerAdListener?
    ) {
        // The listener gets the new BannerAd before placement, and the ad is placed only if
        // isReady() returns true after that call; without a listener the ad is always placed.
        if (bannerAdListener != null) {
            bannerAdListener.onAdReady(bannerAd)
            if (bannerAdListener.isReady()) {
                addBannerToViewGroup(viewGroup, view, backgroundColor, closeLayoutType, closeLayoutOption, bannerAdListener)
            }
        } else {
            addBannerToViewGroup(viewGroup, view, backgroundColor, closeLayoutType, closeLayoutOption)
        }
    }

    class AdLoadListener(
        private val weakView: WeakReference<ViewGroup>,
        private val view: View,
        private val adapter: BaseBannerAdapter,
        private val backgroundColor: Int,
        private val closeLayoutType: Int,
        private val closeLayoutOption: Int,
        private val bannerAdListener: BannerAdListener?,
        private val failedBlock: (String) -> Unit
    ) : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            // The failed view is destroyed and the error's string form goes to failedBlock; the
            // group is left in getGroups().
            super.onAdFailedToLoad(error)
            (view as AdView).destroy()
            failedBlock.invoke(error.toString())
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // These listeners run before the group checks, so they also receive views that are
            // destroyed below.
            for (listener in AdsHelper.getInstance().getBannerLoadedListeners()) {
                listener.invoke(view)
            }
            val viewGroup = weakView.get()
            if (viewGroup == null) {
                (view as AdView).destroy()
                return
            }
            when {
                // A group that already has an entry in getViews() gets that entry replaced by the
                // new view and is also dropped from getGroups().
                adapter.getViews().containsKey(viewGroup) -> {
                    val oldBannerAd = adapter.getViews()[viewGroup]
                    adapter.getGroups().remove(viewGroup)
                    val newBannerAd = AdViewBannerAd(view as AdView)
                    adapter.getViews()[viewGroup] = newBannerAd
                    // The old ad is destroyed once the new one has replaced it in the map, unless it
                    // is this same AdView reporting a refresh.
                    if (oldBannerAd != null && oldBannerAd.getView() !== view) {
                        oldBannerAd.destroy()
                    }
                    adapter.placeAdFromListener(
                        viewGroup,
                        view,
                        backgroundColor,
                        closeLayoutType,
                        closeLayoutOption,
                        newBannerAd,
                        bannerAdListener
                    )
                }
                // A group still pending from loadBanner gets its first ad; a group in neither
                // collection, as after removeBanner, has the view destroyed.
                adapter.getGroups().contains(viewGroup) -> {
                    adapter.getGroups().remove(viewGroup)
                    val bannerAd = AdViewBannerAd(view as AdView)
                    adapter.getViews()[viewGroup] = bannerAd
                    adapter.placeAdFromListener(
                        viewGroup,
                        view,
                        backgroundColor,
                        closeLayoutType,
                        closeLayoutOption,
                        bannerAd,
                        bannerAdListener
                    )
                }
                else -> (view as AdView).destroy()
            }
        }
    }
}
