/*
 * Maps keys 200 to 206 to new banner adapter instances in the inherited ads map. Outside code has
 * to go through AdapterFactory.create().create(), because the constructor is private; each call
 * builds and fills a fresh registry and returns it as a PageFragment.
 */
package ads.banner

import ads.core.BannerAdCache
import ads.core.PageFragment

class AdapterRegistry private constructor() : BannerAdCache() {

    fun registerAdapters() {
        ads.put(200, AdaptiveBannerAdapter())
        ads.put(201, MediumRectangleAdapter())
        ads.put(202, FullWidthBannerAdapter())
        ads.put(203, Banner300x100Adapter())
        ads.put(204, FixedSize300x250Adapter())
        ads.put(205, CollapsibleBottomAdapter())
        ads.put(206, CollapsibleRequestAdapter())
    }

    class RegistryProvider    {
        fun create(): PageFragment =
            AdapterRegistry().apply { registerAdapters() }
    }

    companion object AdapterFactory {
        fun create(): RegistryProvider = RegistryProvider()
    }
}
