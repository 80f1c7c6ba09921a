/*
 * Native ad style that inflates the exit layout for any ratio and reads one shared configuration
 * key for all three ad unit tiers through resolveAdText.
 */
package app.ads.nativead

import android.content.Context
import musicplayer.bass.equalizer.R

class ExitNativeAdStyle : BaseNativeAdPresenter() {
    private val tag = ExitNativeAdStyle::class.java.simpleName

    override fun getLogTag(): String = tag
    override fun getLayoutRes(rating: Float): Int {
        return R.layout.promotion_ads_layout_native_content_exit_type
    }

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
     * This is the key in NativeAdStyleRegistry, distinct from the other styles.
     */
    fun getStyleId(): Int = 308
}
