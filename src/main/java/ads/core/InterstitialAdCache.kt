/*
 * Forwards interstitial calls to a holder stored per integer id in a sparse array, which
 * subclasses reach through ads. A missing id makes isReady, isLoaded and show return false, and
 * makes load report an error to its optional callback.
 */
package ads.core

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import ads.InterstitialAdHolder
import adcore.AdLoadCallback
import adcore.DialogCallback

abstract class InterstitialAdCache : InterstitialAdManager {

    private val adMap: SparseArray<InterstitialAdHolder> = SparseArray()

    override fun isReady(id: Int): Boolean {
        return adMap[id]?.isAvailable()   ?: false
    }

    override fun clearAll() {
        for (i in 0 until adMap.size()) {
            adMap.valueAt(i).clear()
        }
    }

    override fun show(
        activity: Activity,
        id: Int,
        scenario: String,
        listener: DialogCallback?
    ):Boolean {
        // A false result can come either from an unknown id or from showAd itself.
        return adMap[id]?.showAd(activity, scenario, listener) ?: false
    }

    override fun load(context: Context, id: Int, index: Int, callback: AdLoadCallback?) {
        adMap[id]?.load(context, index, callback) ?: run {
            callback?.onError("InterstitialAd $id not exit")
        }
    }
    override fun isLoaded(id: Int) = adMap[id]?.isLoading() ?: false
    protected val ads : SparseArray<InterstitialAdHolder> get() = adMap
}
