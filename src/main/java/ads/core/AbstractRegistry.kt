/*
 * Subclasses fill the insertion-ordered map through providers(). release clears every provider but
 * keeps it registered, so the registry can be used again afterwards.
 */
package ads.core

import ads.PageAdLoader

/**
 * A registry of ad providers keyed by their limit.
 */
abstract class AbstractRegistry : PageFragment {

    private val providers: MutableMap<Int, PageAdLoader> = LinkedHashMap()

    protected fun providers(): MutableMap<Int, PageAdLoader> = providers

    override fun release() {
        for (provider in providers.values) {
            provider.clear()
        }
    }
}
