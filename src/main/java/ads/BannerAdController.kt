/*
 * Loads a banner into a container through a three-tier fallback. The high, common and low lookups
 * each return an ad unit id and a view. An empty id moves straight to the next tier, while a
 * non-empty one goes to the subclass's loadAd with a failure lambda that starts the next tier. The
 * view returned by one lookup is the adView handed to the next lookup. When the low tier has no id
 * or fails, the container leaves the groups set and the listener gets onError. clear() empties the
 * shared groups set and views map, destroying each banner and emptying its container.
 */
package ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import adcore.AdConfigApplication
import adcore.BannerAdListener
import ads.model.BannerAd
import java.lang.ref.WeakReference

abstract class BannerAdController : BannerAdHolder {

    private val tag: String = BannerAdController::class.java.simpleName

    /**
     * Maps each container to the banner in it; clear() destroys every banner here and removes all
     * children of its container.
     */
    private val views: MutableMap<ViewGroup, BannerAd> = LinkedHashMap()
    /**
     * Tracked containers; one is dropped when every tier ends without an ad, and clear() empties
     * the whole set.
     */
    private val groups: MutableSet<ViewGroup> = LinkedHashSet()

    /**
     * Takes the enabled flag from an AdConfigApplication; any other Application counts as enabled.
     */
    open fun isEnabled(application: Application): Boolean {
        return if (application is AdConfigApplication) {
            application.isEnabled
        } else true
    }

    /**
     * Debug is on only when the application is an AdConfigApplication that reports it;
     * isDebugContext depends on this.
     */
    open fun isDebug(application: Application): Boolean {
        return if (application is AdConfigApplication) {
            application.isDebug
        } else false
    }

    abstract fun getLogTag(): String

    /**
     * The tier methods pass function2 as a lambda that logs the message and starts the next tier,
     * so an implementation reports a failed request by calling it with an error message.
     */
    abstract fun loadAd(
        viewGroup: ViewGroup,
        adView: View,
        bannerSize: Int,
        isVideo: Int,
        gravity: Int,
        callback: BannerAdListener?,
        function2: (String) -> Unit
    )

    /**
     * Each lookup returns the ad unit id, which may be null or empty, and the view to load into;
     * that view also becomes the adView given to the next tier's lookup.
     */
    abstract fun getHighAdUnit(context: Context, adView: View, configId: Int): Pair<String?, View>

    abstract fun getCommonAdUnit(context: Context, adView: View, configId: Int): Pair<String?, View>

    abstract fun getLowAdUnit(context: Context, adView: View, configId: Int): Pair<String?, View>

    protected abstract fun addBannerToViewGroup(
        viewGroup: ViewGroup?,
        adView: View,
        bannerSize: Int,
        isVideo: Int,
        gravity: Int,
        callback: BannerAdListener? = null
    )

    protected open fun loadCommonQuality(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup,
        adView: View,
        bannerSize: Int,
        isVideo: Int,
        gravity: Int,
        callback: BannerAdListener?
    ) {
        val commonAdUnit = getCommonAdUnit(context, adView, configId)
        val commonAdUnitId = commonAdUnit.first
        val commonAdView = commonAdUnit.second
        // TextUtils.isEmpty is true for a null or zero-length id, so either case skips this tier
        // without a request.
        if (TextUtils.isEmpty(commonAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Common quality AdUnitId is empty")
            }
            // The view from the common lookup, not the incoming adView, is handed on.
            loadLowQuality(context, configId, viewGroup, commonAdView, bannerSize, isVideo, gravity, callback)
        } else {
            loadAd(viewGroup, commonAdView, bannerSize, isVideo, gravity, callback) { s: String ->
                onCommonFailed(context, configId, viewGroup, commonAdView, bannerSize, isVideo, gravity, callback, s)
                Unit
            }
        }
    }

    /**
     * Entry point of the chain: high, then common, then low. For example, an empty high id
     * followed by a failed common request ends in a low-tier request that uses the view the common
     * lookup returned.
     */
    protected open fun loadHighQuality(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup,
        adView: View,
        bannerSize: Int,
        isVideo: Int,
        gravity: Int,
        callback: BannerAdListener?
    ) {
        val onceAdUnit = getHighAdUnit(context, adView, configId)
        val onceAdUnitId = onceAdUnit.first
        val onceAdView = onceAdUnit.second
        if (TextUtils.isEmpty(onceAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "High quality AdUnitId is empty")
            }
            loadCommonQuality(context, configId, viewGroup, onceAdView, bannerSize, isVideo, gravity, callback)
        } else {
            loadAd(viewGroup, onceAdView, bannerSize, isVideo, gravity, callback) { s: String ->
                onHighFailed(context, configId, viewGroup, onceAdView, bannerSize, isVideo, gravity, callback, s)
                Unit
            }
        }
    }

    protected open fun loadLowQuality(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup,
        adView: View,
        bannerSize: Int,
        isVideo: Int,
        gravity: Int,
        callback: BannerAdListener?
    ) {
        val lowAdUnit = getLowAdUnit(context, adView, configId)
        val lowAdUnitId = lowAdUnit.first
        val lowAdView = lowAdUnit.second
        // The low tier is the last one, so an empty id here ends the chain with an error instead
        // of another lookup.
        if (TextUtils.isEmpty(lowAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty")
            }
            if (getGroups().contains(viewGroup)) {
                getGroups().remove(viewGroup)
            }
            // The listener gets a fixed message here, while a failed low request passes on the
            // request's own message through onLowFailed.
            callback?.onError("AdUnitId is empty")
        } else {
            loadAd(viewGroup, lowAdView, bannerSize, isVideo, gravity, callback) { s: String ->
                onLowFailed(context, viewGroup, callback, s)
                Unit
            }
        }
    }

    /**
     * Builds a full-width vertical layout holding one padded close icon, placed at the end edge
     * and centered vertically; tapping the icon calls onAdClosed on the listener.
     */
    protected open fun createCloseLayout(
        context: Context,
        adCloseIconId: Int,
        padding: Int,
        adViewListener: BannerAdListener?
    ): WeakReference<LinearLayout> {
        val mCloseLayoutListener = LinearLayout(context)
        mCloseLayoutListener.orientation = LinearLayout.VERTICAL
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        mCloseLayoutListener.layoutParams = layoutParams
        val mAdCloseImage = ImageView(context)
        mAdCloseImage.setImageResource(adCloseIconId)
        mAdCloseImage.setPadding(padding, padding, padding, padding)
        mCloseLayoutListener.removeAllViews()
        val iconLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        iconLayoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        mCloseLayoutListener.addView(mAdCloseImage, iconLayoutParams)
        mAdCloseImage.setOnClickListener { v: View? -> hideView(adViewListener, v) }
        // Only a WeakReference is returned, so the layout can be collected unless the caller keeps
        // it reachable, for example by adding it to a view hierarchy.
        return WeakReference(mCloseLayoutListener)
    }

    /**
     * Open so a subclass can supply its own set; every use in this class goes through this
     * accessor rather than the field.
     */
    protected open fun getGroups(): MutableSet<ViewGroup> {
        return groups
    }

    protected open fun getViews(): MutableMap<ViewGroup, BannerAd> {
        return views
    }

    /**
     * Empties the groups set, then destroys each stored banner and strips its container, and
     * finally empties the map.
     */
    override fun clear() {
        getGroups().clear()
        for ((key, value) in getViews()) {
            value.destroy()
            key.removeAllViews()
        }
        // The map is cleared only after the loop, because clearing it while iterating would throw
        // a ConcurrentModificationException.
        getViews().clear()
    }

    /**
     * Reads the debug flag from the application context; if that context is not an Application,
     * the result is false.
     */
    protected fun isDebugContext(context: Context): Boolean {
        val appCtx = context.applicationContext
        val isDebug = if (appCtx is Application) isDebug(appCtx) else false
        return isDebug
    }

    /**
     * The clicked view is ignored; only the listener is told the ad was closed.
     */
    private fun hideView(listener: BannerAdListener?, v: View?) {
        listener?.onAdClosed()
    }

    /**
     * Called from the high tier's failure lambda; logs in debug, then tries the common tier with
     * the same arguments.
     */
    private fun onHighFailed(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup,
        adView: View,
        bannerSize: Int,
        isVideo: Int,
        gravity: Int,
        callback: BannerAdListener?,
        msg: String
    ) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load high quality failed")
            Log.i(getLogTag(), msg)
        }
        loadCommonQuality(
            context,
            configId,
            viewGroup,
            adView,
            bannerSize,
            isVideo,
            gravity,
            callback
        )
    }

    private fun onCommonFailed(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup,
        adView: View,
        bannerSize: Int,
        isVideo: Int,
        gravity: Int,
        callback: BannerAdListener?,
        msg: String
    ) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load common quality failed")
            Log.i(getLogTag(), msg)
        }
        loadLowQuality(
            context,
            configId,
            viewGroup,
            adView,
            bannerSize,
            isVideo,
            gravity,
            callback
        )
    }

    /**
     * End of the chain after a failed low request: drops the container from the groups set and
     * forwards the request's message to the listener.
     */
    private fun onLowFailed(context: Context, viewGroup: ViewGroup, listener: BannerAdListener?, msg: String) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load low quality failed")
            Log.i(getLogTag(), msg)
        }
        if (getGroups().contains(viewGroup)) {
            getGroups().remove(viewGroup)
        }
        listener?.onError(msg)
    }

}
