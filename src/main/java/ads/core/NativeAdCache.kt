/*
 * Forwards native ad calls to a holder stored per integer id in a sparse array, which subclasses
 * reach through ads. Both load and show start a load in the holder, and show also hands over the
 * target viewGroup. A missing id makes either one report an error to its optional listener, and
 * clearAll clears each holder while keeping it stored.
 */
package ads.core

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import ads.NativeAdHolder
import adcore.AdLoadListener
import ads.model.LoadedAd

abstract class NativeAdCache : NativeAdManager {

    private val adMap: SparseArray<NativeAdHolder> = SparseArray()

    override fun clearAll() {
        for (i in 0 until adMap.size()) {
            adMap.valueAt(i).clear()
        }
    }


    override fun detach(id: Int, viewGroup: ViewGroup) {
        adMap[id]?.attachTo(viewGroup)
    }


    override fun load(
        context: Context,
        id: Int,
        index: Int,
        time: Int,
        scenario: String,
        skipNum: Int,
        listener: AdLoadListener<LoadedAd>?
    ) {
        adMap[id]?.loadNativeSimple(context, index, time, scenario, skipNum, listener) ?: run {
            listener?.onError("NativeAd $id not exit")
        }
    }

    override fun show(
        context: Context,
        id: Int,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        time: Int,
        skipNum: Int,
        listener: AdLoadListener<LoadedAd>?
    ) {
        // Here viewGroup goes to loadNative as the container, which loadNativeSimple in load does
        // not take.
        adMap[id]?.loadNative(context, index, viewGroup, scenario,skipNum,  time, listener) ?: run {
            listener?.onError("NativeAd $id not exit")
        }
    }

    protected val ads: SparseArray<NativeAdHolder> get() = adMap

}
