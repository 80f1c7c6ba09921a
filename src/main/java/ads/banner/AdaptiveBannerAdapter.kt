/*
 * Adaptive banner adapter. Unit types 4319, 4320 and 4318 serve getCommonAdUnit, getHighAdUnit and
 * getLowAdUnit, and createAdPair also falls back to these types when another type has no unit. Its
 * size is an anchored adaptive banner at the requested width.
 */
package ads.banner

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdSize

class AdaptiveBannerAdapter : BaseBannerAdapter() {
    private val tag = AdaptiveBannerAdapter::class.java.simpleName

    override fun getCommonAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4319)

    override fun getHighAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4320)

    override fun getLowAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4318)

    override fun getAdSize(context: Context, width: Int): AdSize {
        // Int.MIN_VALUE stands for the full screen width in dp
        val adWidth = if (width == Int.MIN_VALUE) {
            // Pixels are converted to dp and truncated: 1080 px at density 2.75 gives 392 dp.
            val displayMetrics = context.resources.displayMetrics
            (displayMetrics.widthPixels / displayMetrics.density).toInt()
        } else {
            width
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    override fun getLogTag(): String = tag
}
