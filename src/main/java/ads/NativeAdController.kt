/*
 * Loads a native ad into an optional container through a high, common, low fallback. An empty id
 * skips a tier, and loadAd gets a failure lambda that receives an error message and an ad type.
 * Subclasses can start a chain only through loadHighQuality, since the common and low tiers are
 * private. The ad type reported by a failed request replaces asInt for the next tier, while
 * scenario, width and navId pass through unchanged. When the low tier has no id or fails, the
 * container leaves the groups set and the listener gets onError.
 */
package ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import adcore.AdConfigApplication
import adcore.AdLoadListener
import ads.model.LoadedAd

abstract class NativeAdController : NativeAdHolder {

    /**
     * Tracked containers; one is removed when every tier ends without an ad.
     */
    private val groups: MutableSet<ViewGroup> = LinkedHashSet<ViewGroup>()
    /**
     * Maps containers to untyped values; subclasses reach it through getViews.
     */
    private val views: MutableMap<ViewGroup, Any> = LinkedHashMap()

    private val tag: String = NativeAdController::class.java.simpleName

    /**
     * Open so subclasses can supply their own set; the failure paths here go through this
     * accessor.
     */
    open protected fun getGroups(): MutableSet<ViewGroup> {
        return groups
    }

    open protected fun getViews(): MutableMap<ViewGroup, Any> {
        return views
    }

    /**
     * Neither collection is emptied here.
     */
    override fun clear() {}

    open fun isEnabled(application: Application): Boolean {
        return if (application is AdConfigApplication) {
            application.isEnabled
        } else true
    }

    protected fun isDebugContext(context: Context): Boolean {
        val appCtx = context.applicationContext
        val isDebug = if (appCtx is Application) isDebug(appCtx) else false
        return isDebug
    }

    open fun isDebug(application: Application): Boolean {
        return if (application is AdConfigApplication) {
            application.isDebug
        } else false
    }

    abstract fun getLogTag(): String

    /**
     * str is the ad unit id chosen by the current tier. onFailedCallback takes the error message
     * and an ad type, and the tier methods pass that type on as the next tier's asInt.
     */
    protected abstract fun loadAd(
        context: Context,
        viewGroup: ViewGroup?,
        str: String,
        asInt: Int,
        scenario: String,
        width: Int,
        navId: Int,
        callback: AdLoadListener<LoadedAd>?,
        onFailedCallback: (String, Int) -> Unit
    )

    protected abstract fun getHighAdUnitId(context: Context, configId: Int): String

    protected abstract fun getCommonAdUnitId(context: Context, configId: Int): String

    protected abstract fun getLowAdUnitId(context: Context, configId: Int): String

    private fun loadCommonQuality(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup?,
        asInt: Int,
        scenario: String,
        width: Int,
        navId: Int,
        callback: AdLoadListener<LoadedAd>?
    ) {
        val commonAdUnitId = getCommonAdUnitId(context, configId)
        if (TextUtils.isEmpty(commonAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Common quality AdUnitId is empty")
            }
            loadLowQuality(context, configId, viewGroup, asInt, scenario, width, navId, callback)
        } else {
            // The failed request's adType, not this tier's asInt, becomes the low tier's asInt.
            loadAd(context, viewGroup, commonAdUnitId, asInt, scenario, width, navId, callback) { errorMsg: String, adType: Int ->
                onCommonFailed(context, configId, viewGroup, scenario, width, navId, callback, errorMsg, adType)
                Unit
            }
        }
    }

    protected fun loadHighQuality(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup?,
        asInt: Int,
        scenario: String,
        width: Int,
        navId: Int,
        callback: AdLoadListener<LoadedAd>?
    ) {
        val onceAdUnitId = getHighAdUnitId(context, configId)
        if (TextUtils.isEmpty(onceAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "High quality AdUnitId is empty")
            }
            loadCommonQuality(context, configId, viewGroup, asInt, scenario, width, navId, callback)
        } else {
            // Example: asInt 3 here and a failure reporting adType 5 makes the common tier request
            // with asInt 5.
            loadAd(context, viewGroup, onceAdUnitId, asInt, scenario, width, navId, callback) { errorMsg: String, adType: Int ->
                onHighFailed(
                    context,
                    configId,
                    viewGroup,
                    scenario,
                    width,
                    navId,
                    callback,
                    errorMsg,
                    adType
                )
                Unit
            }
        }
    }

    private fun loadLowQuality(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup?,
        asInt: Int,
        scenario: String,
        width: Int,
        navId: Int,
        callback: AdLoadListener<LoadedAd>?
    ) {
        val lowAdUnitId = getLowAdUnitId(context, configId)
        if (TextUtils.isEmpty(lowAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty")
            }
            // A null or untracked container is not found, so only tracked containers are removed.
            if (getGroups().contains(viewGroup)) {
                getGroups().remove(viewGroup)
            }
            callback?.onError("AdUnitId is empty")
        } else {
            loadAd(context, viewGroup, lowAdUnitId, asInt, scenario, width, navId, callback) { errorMsg: String, adType: Int ->
                onLowFailed(
                    context,
                    viewGroup,
                    callback,
                    errorMsg,
                    adType
                )
                Unit
            }
        }
    }

    open fun getConfigString(application: Application, key: Int, def: Int): String {
        return if (application is AdConfigApplication) {
            application.getConfigString(key, def)
        } else ""
    }

    private fun onHighFailed(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup?,
        scenario: String,
        width: Int,
        navId: Int,
        callback: AdLoadListener<LoadedAd>?,
        msg: String,
        adType: Int
    ) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load high quality failed")
            Log.i(getLogTag(), msg)
        }
        // The adType from the failure takes the place of asInt.
        loadCommonQuality(context, configId, viewGroup, adType, scenario, width, navId, callback)
    }

    /**
     * navId and width are declared here in the opposite order from the call in loadCommonQuality,
     * and the call below swaps them back, so loadLowQuality receives the original width and navId;
     * changing only one side would exchange the two values.
     */
    private fun onCommonFailed(
        context: Context,
        configId: Int,
        viewGroup: ViewGroup?,
        scenario: String,
        navId: Int,
        width: Int,
        callback: AdLoadListener<LoadedAd>?,
        msg: String,
        adType: Int
    ) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load Common quality failed")
            Log.i(getLogTag(), msg)
        }
        loadLowQuality(context, configId, viewGroup, adType, scenario, navId, width, callback)
    }

    /**
     * No tier follows the low one, so this drops the container from the groups set and forwards
     * the request's message.
     */
    private fun onLowFailed(context: Context, viewGroup: ViewGroup?, callback: AdLoadListener<LoadedAd>?, msg: String, adType: Int) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load low quality failed")
            Log.i(getLogTag(), msg)
        }
        if (getGroups().contains(viewGroup)) {
            getGroups().remove(viewGroup)
        }
        callback?.onError(msg)
    }

}
