/*
 * Native ad style for the second medium layout; it shares the three per-tier configuration keys of
 * MediumNativeAdStyleOne but inflates its own layout.
 */
package app.ads.nativead

import android.content.Context
import musicplayer.bass.equalizer.R

class MediumNativeAdStyleTwo : BaseNativeAdPresenter() {
    private val tag = MediumNativeAdStyleTwo::class.java.simpleName

    override fun getLogTag(): String = tag
    override fun getLayoutRes(rating: Float): Int {
        return R.layout.promotion_ads_layout_native_content_medium_type_2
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
     * This id differs from 301, so both medium styles stay in the registry.
     */
    fun getStyleId(): Int = 302
}
