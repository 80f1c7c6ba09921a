/*
 * Forwards banner load and detach calls to a holder stored per integer id in a sparse array, which
 * subclasses reach through ads. A missing id makes load report an error to its optional listener,
 * while clearAll clears each holder and leaves it in the map.
 */
package ads.core

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import ads.BannerAdHolder
import adcore.BannerAdListener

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
        adIndex: Int,
        viewGroup: ViewGroup,
        scenario: String,
        backgroundColor: Int,
        closeLayoutType: Int,
        closeLayoutOption: Int,
        listener: BannerAdListener?
    ) {
        // The display settings pass through unchanged. The error branch runs when the chain yields
        // null, such as when no holder is stored for id.
        adMap[id]?.loadBanner(context, adIndex, viewGroup, scenario, backgroundColor, closeLayoutType, closeLayoutOption, listener) ?: run {
            listener?.onError("Banner $id not exit")
        }
    }

    /**
     * Takes the holder's banner out of viewGroup. An unknown id is ignored.
     */
    override fun detach(id: Int, viewGroup: ViewGroup) {
        adMap[id]?.removeBanner(viewGroup)
    }

    protected val ads : SparseArray<BannerAdHolder> get() = adMap
}
