/*
 * Native ad style for the in-app layout; it ignores the ratio and resolves common, high and low ad
 * units from one shared configuration key.
 */
package app.ads.nativead

import android.content.Context
import musicplayer.bass.equalizer.R

class InAppNativeAdStyle : BaseNativeAdPresenter() {
    private val tag = InAppNativeAdStyle::class.java.simpleName

    override fun getLogTag(): String = tag
    override fun getLayoutRes(rating: Float): Int {
        return R.layout.promotion_ads_layout_native_content_in_app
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
     * This is the key under which NativeAdStyleRegistry stores this style.
     */
    fun getStyleId(): Int = 309
}
