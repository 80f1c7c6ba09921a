/*
 * Native ad style for the first medium layout; each of its three ad unit tiers reads its own
 * configuration key, the same keys MediumNativeAdStyleTwo uses.
 */
package app.ads.nativead

import android.content.Context
import musicplayer.bass.equalizer.R

class MediumNativeAdStyleOne : BaseNativeAdPresenter() {
    private val tag = MediumNativeAdStyleOne::class.java.simpleName

    override fun getLogTag(): String = tag
    override fun getLayoutRes(rating: Float): Int {
        return R.layout.promotion_ads_layout_native_content_medium_type_1
    }

    override fun getCommonAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6319)
    }

    override fun getHighAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6320)
    }

    override fun getLowAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6318)
    }

    /**
     * Only this id and the layout set it apart from MediumNativeAdStyleTwo.
     */
    fun getStyleId(): Int = 301
}
