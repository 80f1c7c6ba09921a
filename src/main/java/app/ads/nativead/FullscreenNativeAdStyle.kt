/*
 * Native ad style that fills its parent: it reports layout type 1, picks one of two fullscreen
 * layouts from the ratio passed, and reads one configuration key for every ad unit tier.
 */
package app.ads.nativead

import android.content.Context
import android.view.ViewGroup
import musicplayer.bass.equalizer.R

class FullscreenNativeAdStyle : BaseNativeAdPresenter() {
    private val tag = FullscreenNativeAdStyle::class.java.simpleName

    override fun getLogTag(): String = tag
    override fun getAdLayoutType(): Int = 1

    override fun getLayoutRes(rating: Float): Int {
        // Ratios of at least 1, or 0, use the first layout; everything else the second
        if (rating >= 1.0f || rating == 0.0f) {
            // For example, 1.5 or 0 give this layout, while 0.75 or any negative value falls
            // through to type 2.
            return R.layout.promotion_ads_layout_native_content_fullscreen_type_1
        }
        return R.layout.promotion_ads_layout_native_content_fullscreen_type_2
    }

    override fun getCommonAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6327)
    }

    override fun getHighAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6327)
    }

    override fun getLowAdUnitId(context: Context, delay: Int): String {
        return resolveAdText(context, delay, 6327)
    }

    override fun createLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(-1, -1)

    fun getStyleId(): Int = 306
}
