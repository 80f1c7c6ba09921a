/*
 * Requests a banner 250 dp high whose width of -1, AdSize.FULL_WIDTH, follows the available width.
 * It shares unit types 4322, 4323 and 4321 with MediumRectangleAdapter, and a missing unit for any
 * of them falls back to type 4318.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class FullWidthBannerAdapter : BaseBannerAdapter() {
    private val tag = FullWidthBannerAdapter::class.java.simpleName

    override fun getCommonAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4322)

    override fun getHighAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4323)

    override fun getLowAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4321)

    override fun getAdSize(context: Context, width: Int): AdSize =
        AdSize(-1, 250)

    override fun getLogTag(): String = tag
}
