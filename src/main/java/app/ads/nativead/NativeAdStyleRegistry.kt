/*
 * Builds the native ad cache used as a PageFragment: the private constructor leaves Builder as the
 * way in, and build fills the map with one instance of each style before returning it. Styles are
 * then looked up by their getStyleId values.
 */
package app.ads.nativead

import ads.core.NativeAdCache
import ads.core.PageFragment

class NativeAdStyleRegistry private constructor() : NativeAdCache() {

    /**
     * Each instance is stored under its own getStyleId(). Ids 301 to 309 are used; a
     * repeated id would replace the earlier entry.
     */
    fun registerStyles() {
        val style1 = MediumNativeAdStyleOne()
        ads.put(style1.getStyleId(), style1)
        val style2 = MediumNativeAdStyleTwo()
        ads.put(style2.getStyleId(), style2)
        val inApp = InAppNativeAdStyle()
        ads.put(inApp.getStyleId(), inApp)
        val details = DetailsNativeAdStyle()
        ads.put(details.getStyleId(), details)
        val small = SmallNativeAdPresenter()
        ads.put(small.getStyleId(), small)
        val banner = BannerNativeAdStyle()
        ads.put(banner.getStyleId(), banner)
        val exit = ExitNativeAdStyle()
        ads.put(exit.getStyleId(), exit)
        val admob = AdmobNativeAdLoader()
        ads.put(admob.getStyleId(), admob)
        val fullscreen = FullscreenNativeAdStyle()
        ads.put(fullscreen.getStyleId(), fullscreen)
    }

    class Builder {
        fun build(): PageFragment {
            // Registration happens inside build, so the returned registry already holds every
            // style.
            val registry = NativeAdStyleRegistry()
            registry.registerStyles()
            return registry
        }
    }

    companion object Companion {
        /**
         * Each build() on the returned Builder creates a fresh registry with fresh style
         * instances.
         */
        fun createBuilder(): Builder = Builder()
    }
}
