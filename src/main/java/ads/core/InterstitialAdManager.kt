/*
 * A slot is loaded with load, checked with isLoaded or isReady, and shown over an Activity by show
 * with a DialogCallback; release is clearAll.
 */
package ads.core

import adcore.AdLoadCallback
import adcore.DialogCallback
import android.app.Activity
import android.content.Context

/** The interstitial rules, each kept under its slot id. */
interface InterstitialAdManager : PageFragment {

    fun isReady(id: Int): Boolean

    fun show(activity: Activity, id: Int, scenario: String, listener: DialogCallback?): Boolean

    fun load(context: Context, id: Int, index: Int, callback: AdLoadCallback?)

    fun isLoaded(id: Int): Boolean

    fun clearAll()

    override fun release() = clearAll()
}
