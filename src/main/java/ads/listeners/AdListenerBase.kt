/*
 * Keeps the latest listener event for an ad loader and passes each non-null event to every
 * callback that AdsHelper returns.
 */
package ads.listeners

import ads.AbstractAdLoader
import com.fenvaro.promotion.ads.admob.AdsHelper
import events.ListenerEvent

abstract class AdListenerBase : AbstractAdLoader() {
    private var listener: ListenerEvent? = null
    private val logTag = AdListenerBase::class.java.simpleName

    protected fun notifyListeners(listener: ListenerEvent?) {
        this.listener = listener
        listener?.let { listener2 ->
            AdsHelper.getInstance().getCallbacks().forEach { callback ->
                callback.invoke(listener2)
            }
        }
    }

    /**
     * Passing null resets the stored event, and the callback loop is skipped.
     */
    override fun clear() {
        notifyListeners(null)
    }
}
