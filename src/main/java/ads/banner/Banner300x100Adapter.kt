/*
 * Serves a fixed 300 by 100 banner and ignores the width argument. It uses unit types 4325, 4326
 * and 4324, the same ones FixedSize300x250Adapter uses. None of these has its own case in
 * createAdPair's fallback, so a missing unit retries with 4318.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class Banner300x100Adapter : BaseBannerAdapter() {
    private val tag = Banner300x100Adapter::class.java.simpleName

    override fun getCommonAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4325)

    override fun getHighAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4326)

    override fun getLowAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4324)

    override fun getAdSize(context: Context, width: Int): AdSize =
        AdSize(300, 100)

    override fun getLogTag(): String = tag
}
