/*
 * Native ad style for the details layout, with a separate configuration key for each of the
 * common, high and low ad units, each read through resolveAdText.
 */
package app.ads.nativead

import android.content.Context
import musicplayer.bass.equalizer.R

class DetailsNativeAdStyle : BaseNativeAdPresenter() {
    private val tag = DetailsNativeAdStyle::class.java.simpleName

    override fun getLogTag(): String = tag
    override fun getLayoutRes(rating: Float): Int {
        return R.layout.promotion_ads_layout_native_content_details_type
    }

    override fun getCommonAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6322)
    }

    override fun getHighAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6323)
    }

    override fun getLowAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6321)
    }

    /**
     * This is the registry key and must stay distinct from the other styles' ids.
     */
    fun getStyleId(): Int = 303
}
