package ads.core

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import ads.BannerAdHolder
import adlistener.BannerAdListener

/**
 * Banner holders are keyed by slot id and are added by subclasses through ads.
 */
abstract class BannerAdCache : BannerAdManager {

    private val adMap: SparseArray<BannerAdHolder> = SparseArray()
    override fun clearAll() {
        for (i in 0 until adMap.size()) {
            adMap.valueAt(i).clear()
        }
    }

    override fun load(
        context: Context,
        id: Int,
        w: Int,
        viewGroup: ViewGroup,
        scenario: String,
        orientation: Int,
        visibilityPercent : Int,
        time: Int,
        listener: BannerAdListener?
    ) {
        // An id with no holder reports through listener.onError and never calls loadBanner.
        adMap[id]?.loadBanner(context, w,viewGroup, scenario, orientation,visibilityPercent, time, listener) ?: run {
            listener?.onError("Banner $id not exit")
        }
    }

    /**
     * Despite the name, this calls attach on the holder. An unknown id is ignored.
     */
    override fun detach(id: Int, viewGroup: ViewGroup) {
        adMap[id]?.attach(viewGroup)
    }

    protected val ads : SparseArray<BannerAdHolder> get() = adMap
}
