/*
 * Forwards app-open ad calls to a loader stored per integer id in a sparse array, which subclasses
 * reach through ads. Each method looks up the id and hands the call to that loader. When nothing
 * is stored, the boolean queries return false, loadAd reports an error to its optional callback
 * and showInView does nothing.
 */
package ads.core

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import ads.ActivityAdLoader
import adcore.AdLoadCallback
import adcore.AppOpenAdShowListener

abstract class AppOpenAdCache : AppOpenAdManager {

    private val adMap: SparseArray<ActivityAdLoader> = SparseArray()


    override fun isReady(id: Int): Boolean {
        return adMap[id]?.isReady() ?: false
    }

    override fun isLoading(id: Int): Boolean {
        return adMap[id]?.isLoading() ?: false
    }

    override fun show(context: Context, id: Int): Boolean {
        return adMap[id]?.canShow(context)  ?: false
    }

    override fun clearAll() {
        // clearAll clears each stored loader but keeps it in the map, so every id still resolves
        // afterwards.
        for (i in 0 until adMap.size()) {
            adMap.valueAt(i).clear()
        }
    }

    override fun loadAd(context: Context, id: Int, index: Int, callback: AdLoadCallback?) {
        adMap[id]?.load(context, index, callback) ?: run {
            callback?.onError("AppOpenAd $id not exit")
        }
    }

    override fun showInView(activity: Activity, id: Int, frameLayout: ViewGroup?, appOpenAdShowListener: AppOpenAdShowListener?) {
        adMap[id]?.show(activity, frameLayout, appOpenAdShowListener)
    }

    override fun hasAd(id: Int): Boolean {
        return adMap[id]?.isShowing() ?: false
    }

    protected val ads : SparseArray<ActivityAdLoader> get() = adMap
}
