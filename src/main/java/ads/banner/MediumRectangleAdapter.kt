/*
 * Serves the standard 300 by 250 AdSize.MEDIUM_RECTANGLE regardless of width, using unit types
 * 4322, 4323 and 4321 like FullWidthBannerAdapter. If one of these has no configured unit,
 * createAdPair retries with type 4318.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class MediumRectangleAdapter : BaseBannerAdapter() {
    private val tag = MediumRectangleAdapter::class.java.simpleName

    override fun getCommonAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4322)

    override fun getHighAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4323)

    override fun getLowAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4321)

    override fun getAdSize(context: Context, width: Int): AdSize =
        AdSize.MEDIUM_RECTANGLE

    override fun getLogTag(): String = tag
}
