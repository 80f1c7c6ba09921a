/*
 * Callers load a slot by id and index, ask hasAd, isReady or isLoading about it, and show it
 * through showInView into an optional container. Releasing the registry is clearAll.
 */
package ads.core

import adcore.AdLoadCallback
import adcore.AppOpenAdShowListener
import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/** The app-open ads, each kept under its slot id. */
interface AppOpenAdManager : PageFragment {

    fun isReady(id: Int): Boolean

    fun isLoading(id: Int): Boolean

    /** Whether the slot holds an ad that may be shown now. */
    fun show(context: Context, id: Int): Boolean

    fun loadAd(context: Context, id: Int, index: Int, callback: AdLoadCallback?)

    fun showInView(activity: Activity, id: Int, frameLayout: ViewGroup?, appOpenAdShowListener: AppOpenAdShowListener?)

    fun hasAd(id: Int): Boolean

    fun clearAll()

    override fun release() = clearAll()
}
