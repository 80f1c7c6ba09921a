/*
 * Builds an app open ad cache holding one AppOpenAdLoader, stored in the inherited ads map under
 * its load priority, and Creator returns it as a PageFragment.
 */
package appopen

import ads.core.AppOpenAdCache
import ads.core.PageFragment

class AppOpenAdRegistry : AppOpenAdCache() {

    fun registerLoader() {
        val loader = AppOpenAdLoader()
        ads.put(loader.getLoadPriority(), loader)
    }

    class Creator {
        fun create(): PageFragment {
            val registry = AppOpenAdRegistry()
            registry.registerLoader()
            return registry
        }
    }

    companion object {
        fun createCreator() = Creator()
    }
}
