/*
 * Native ad style that inflates the banner layout whatever ratio is passed, and takes its ad unit
 * text from configuration through resolveAdText.
 */
package app.ads.nativead

import android.content.Context
import musicplayer.bass.equalizer.R

class BannerNativeAdStyle : BaseNativeAdPresenter() {
    private val tag = BannerNativeAdStyle::class.java.simpleName

    override fun getLogTag(): String = tag
    override fun getLayoutRes(rating: Float): Int {
        return R.layout.promotion_ads_layout_native_content_banner_type
    }

    /**
     * All three tiers read the same key, so they share one ad unit.
     */
    override fun getCommonAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6328)
    }

    override fun getHighAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6328)
    }

    override fun getLowAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6328)
    }

    /**
     * This is the key in NativeAdStyleRegistry and must differ from the other styles' ids.
     */
    fun getStyleId(): Int = 304
}
