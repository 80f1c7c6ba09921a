/*
 * There are two ways to load a style: load only hands the ad to the listener, while show also puts
 * it into viewGroup. detach places the style's held ad into another container, and release is
 * clearAll.
 */
package ads.core

import adcore.AdLoadListener
import ads.model.LoadedAd
import android.content.Context
import android.view.ViewGroup

/** The native ad styles, each kept under its style id. */
interface NativeAdManager : PageFragment {

    /** Loads a native ad of the style without placing it. */
    fun load(
        context: Context,
        id: Int,
        index: Int,
        time: Int,
        scenario: String,
        skipNum: Int,
        listener: AdLoadListener<LoadedAd>?
    )

    /** Loads a native ad of the style into viewGroup. */
    fun show(
        context: Context,
        id: Int,
        index: Int,
        viewGroup: ViewGroup,
        scenario: String,
        time: Int,
        skipNum: Int,
        listener: AdLoadListener<LoadedAd>?
    )

    /** Places the style's loaded ad into viewGroup. */
    fun detach(id: Int, viewGroup: ViewGroup)

    fun clearAll()

    override fun release() = clearAll()
}
