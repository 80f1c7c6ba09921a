/*
 * load places a banner for a slot into viewGroup with its background and close-layout settings and
 * reports through the listener. detach and clearAll undo that, and release is clearAll.
 */
package ads.core

import adcore.BannerAdListener
import android.content.Context
import android.view.ViewGroup

/** The banner adapters, each kept under its slot id. */
interface BannerAdManager : PageFragment {

    fun load(
        context: Context,
        id: Int,
        adIndex: Int,
        viewGroup: ViewGroup,
        scenario: String,
        backgroundColor: Int,
        closeLayoutType: Int,
        closeLayoutOption: Int,
        listener: BannerAdListener?
    )

    /** Takes the banner out of viewGroup and destroys it. */
    fun detach(id: Int, viewGroup: ViewGroup)

    fun clearAll()

    override fun release() = clearAll()
}
