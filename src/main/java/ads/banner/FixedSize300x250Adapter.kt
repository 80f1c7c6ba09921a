/*
 * Serves a fixed 300 by 250 banner whatever width is passed, under the same unit types as
 * Banner300x100Adapter: 4325, 4326 and 4324. When any of these has no unit, createAdPair retries
 * with type 4318.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class FixedSize300x250Adapter : BaseBannerAdapter() {
    private val tag = FixedSize300x250Adapter::class.java.simpleName

    override fun getCommonAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4325)

    override fun getHighAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4326)

    override fun getLowAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4324)

    override fun getAdSize(context: Context, width: Int): AdSize =
        AdSize(300, 250)

    override fun getLogTag(): String = tag
}
