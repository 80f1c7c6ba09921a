/*
 * Adaptive-width banner whose requests carry an AdMob network extra that sets collapsible to
 * bottom; loadAd calls createRequestConfig to build each of these requests. Its unit types are
 * 4328, 4329 and 4327. When one has no unit, createAdPair retries 4328 with 4319, 4329 with 4320
 * and 4327 with 4318. The class is open so CollapsibleRequestAdapter can reuse everything except
 * the request.
 */
package ads.banner

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

open class CollapsibleBottomAdapter : BaseBannerAdapter() {
    private val tag = CollapsibleBottomAdapter::class.java.simpleName

    override fun getCommonAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4328)

    override fun getHighAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4329)

    override fun getLowAdUnit(context: Context, adView: View, adIndex: Int): Pair<String, View> =
        createAdPair(context, adView, adIndex, 4327)

    override fun createRequestConfig(): AdRequest {
        val bundle = Bundle()
        bundle.putString("collapsible", "bottom")
        return AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
    }

    override fun getAdSize(context: Context, width: Int): AdSize {
        // Int.MIN_VALUE stands for the full screen width in dp
        val adWidth = if (width == Int.MIN_VALUE) {
            // For example, 720 px at density 2.0 gives 360 dp.
            val displayMetrics = context.resources.displayMetrics
            (displayMetrics.widthPixels / displayMetrics.density).toInt()
        } else {
            width
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    override fun getLogTag(): String = tag
}
