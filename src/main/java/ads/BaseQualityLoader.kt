/*
 * Loads one ad through a high, common, low fallback of ad unit ids from subclass lookups. An empty
 * id skips to the next tier, and loadAd gets a failure lambda that starts the next tier. A loading
 * flag set by loadHighQuality blocks a second chain until it is cleared. This class clears it only
 * when the low tier has no id or fails, so after a success it stays true unless a subclass calls
 * setLoading(false). The ready and showing flags are only stored here and set by subclasses;
 * isReady and isExpired both follow the ready flag.
 */
package ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import adcore.AdConfigApplication
import adcore.AdLoadCallback

abstract class BaseQualityLoader : ActivityAdLoader {

    /**
     * Set at the start of a chain and cleared when the chain ends in an error; loadHighQuality
     * checks it to refuse re-entry.
     */
    private var loading: Boolean = false
    private var ready: Boolean = false
    private var adShowing: Boolean = false

    /**
     * Protected view of the same ready flag that isReady returns.
     */
    protected val isReady2: Boolean
        get() = ready

    private val tag: String = BaseQualityLoader::class.java.simpleName

    override fun isReady(): Boolean {
        return ready
    }

    /**
     * This base class holds nothing to release.
     */
    override fun clear() {}

    /**
     * An ad that subclasses no longer mark ready through setReady counts as expired.
     */
    override fun isExpired(): Boolean {
        return !ready
    }

    override fun isLoading(): Boolean {
        return loading
    }

    /**
     * Reads a config string from an AdConfigApplication, with key and def passed through; any
     * other Application yields an empty string.
     */
    open fun getConfigString(application: Application, key: Int, def: Int): String {
        return if (application is AdConfigApplication) {
            application.getConfigString(key, def)
        } else ""
    }

    open fun isEnabled(application: Application): Boolean {
        return if (application is AdConfigApplication) {
            application.isEnabled
        } else true
    }

    open fun isDebug(application: Application): Boolean {
        return if (application is AdConfigApplication) {
            application.isDebug
        } else false
    }

    abstract fun getLogTag(): String

    protected abstract fun loadAd(context: Context, unitId: String, callback: AdLoadCallback?, function1: (String) -> Unit)

    protected abstract fun getHighAdUnitId(context: Context, configId: Int): String

    protected abstract fun getCommonAdUnitId(context: Context, configId: Int): String

    protected abstract fun getLowAdUnitId(context: Context, configId: Int): String

    protected fun loadCommonQuality(context: Context, configId: Int, callback: AdLoadCallback?) {
        val commonAdUnitId = getCommonAdUnitId(context, configId)
        if (TextUtils.isEmpty(commonAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Common quality AdUnitId is empty")
            }
            loadLowQuality(context, configId, callback)
        } else {
            loadAd(context, commonAdUnitId, callback) { s: String ->
                onCommonFailed(context, configId, callback, s)
                Unit
            }
        }
    }

    protected fun loadHighQuality(context: Context, configId: Int, callback: AdLoadCallback?) {
        // While a chain is running this call is a no-op, so the second caller's callback is never
        // invoked.
        if (loading) {
            return
        }
        loading = true
        val onceAdUnitId = getHighAdUnitId(context, configId)
        if (TextUtils.isEmpty(onceAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "High quality AdUnitId is empty")
            }
            loadCommonQuality(context, configId, callback)
        } else {
            loadAd(context, onceAdUnitId, callback) { s: String ->
                onHighFailed(context, configId, callback, s)
                Unit
            }
        }
    }

    protected fun loadLowQuality(context: Context, configId: Int, callback: AdLoadCallback?) {
        val lowAdUnitId = getLowAdUnitId(context, configId)
        if (TextUtils.isEmpty(lowAdUnitId)) {
            if (isDebugContext(context)) {
                Log.i(getLogTag(), "Low quality AdUnitId is empty")
            }
            // The flag is cleared before onError, so the callback can start a new chain through
            // loadHighQuality.
            loading = false
            callback?.onError("AdUnitId is empty")
        } else {
            loadAd(context, lowAdUnitId, callback) { s: String ->
                onLowFailed(context, callback, s)
                Unit
            }
        }
    }

    protected fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * isReady and isExpired both follow this value.
     */
    protected fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /** Whether this loader's ad is on screen now. */
    protected fun isAdShowing(): Boolean = adShowing

    protected fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    protected fun isDebugContext(context: Context): Boolean {
        val appCtx = context.applicationContext
        val isDebug = if (appCtx is Application) isDebug(appCtx) else false
        return isDebug
    }

    /**
     * The high request failed: logs in debug and falls back to the common tier with the same
     * callback.
     */
    private fun onHighFailed(context: Context, configId: Int, callback: AdLoadCallback?, msg: String) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load high quality failed")
            Log.i(getLogTag(), msg)
        }
        loadCommonQuality(context, configId, callback)
    }

    private fun onCommonFailed(context: Context, configId: Int, callback: AdLoadCallback?, msg: String) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load common quality failed")
            Log.i(getLogTag(), msg)
        }
        loadLowQuality(context, configId, callback)
    }

    /**
     * A failed low request ends the chain. As in the empty-id case, the flag is cleared before the
     * request's message is forwarded.
     */
    private fun onLowFailed(context: Context, callback: AdLoadCallback?, msg: String) {
        if (isDebugContext(context)) {
            Log.i(getLogTag(), "Load low quality failed")
            Log.i(getLogTag(), msg)
        }
        loading = false
        callback?.onError(msg)
    }

}
