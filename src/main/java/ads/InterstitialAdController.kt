/*
 * Runs a high, common, low fallback of ad unit ids. An empty id skips a tier, and loadAd receives
 * a failure lambda that moves to the next tier. One loading flag is shared. loadHighQuality sets
 * it every time without checking it first, so a second call starts a second chain. Here only an
 * empty or failed low tier clears the flag; otherwise subclasses reset it through setLoading.
 * isAvailable and isLoading both read this flag.
 */
package ads

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import adcore.AdConfigApplication
import adcore.AdLoadCallback

abstract class InterstitialAdController : InterstitialAdHolder {

    /**
     * True from the start of a chain until the low tier ends it or a subclass resets it.
     */
    private var loading: Boolean = false

    private val tag: String = InterstitialAdController::class.java.simpleName

    /**
     * Debug logging is on only if the application context is an Application that isDebug reports
     * as debug; any other context gives false.
     */
    protected fun isDebugContext(context: Context): Boolean {
        val appCtx = context.applicationContext
        val isDebug: Boolean = if (appCtx is Application) {
            isDebug(appCtx)
        } else {
            false
        }
        return isDebug
    }

    /**
     * Returns the loading flag, the same value isLoading gives.
     */
    override fun isAvailable(): Boolean {
        return loading
    }

    override fun isLoading(): Boolean {
        return loading
    }

    /**
     * Key and def go to the AdConfigApplication; any other application yields an empty string.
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
        // Set unconditionally, with no early return when a chain is already running.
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
            // Cleared before onError so the callback sees isLoading as false and can start a new
            // chain.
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
     * The last tier failed: clears the flag and passes the request's own message to the callback.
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
