/*
 * Builds a registry through its nested Factory, which registers one FixedLimitConfig before
 * returning the registry as a PageFragment.
 */
package ads.listeners

import ads.core.AbstractRegistry
import ads.core.PageFragment

class ProviderRegistry private constructor() : AbstractRegistry() {

    fun register() {
        val config = FixedLimitConfig()
        // Stores the config in the slot given by its own limit.
        providers()[config.getLimit()] = config
    }

    class Factory {
        fun create(): PageFragment {
            val registry = ProviderRegistry()
            registry.register()
            return registry
        }
    }

    companion object {
        fun create() = Factory()
    }
}
