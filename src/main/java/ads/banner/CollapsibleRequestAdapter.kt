/*
 * Reuses CollapsibleBottomAdapter's unit types and sizing and adds a collapsible_request_id extra
 * to each request. Every createRequestConfig call generates a new random UUID, so no two requests
 * share an id.
 */
package ads.banner

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import java.util.UUID

class CollapsibleRequestAdapter : CollapsibleBottomAdapter() {
    private val tag = CollapsibleRequestAdapter::class.java.simpleName

    override fun createRequestConfig(): AdRequest {
        val bundle = Bundle()
        bundle.putString("collapsible", "bottom")
        bundle.putString("collapsible_request_id", UUID.randomUUID().toString())
        return AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, bundle).build()
    }

    override fun getLogTag(): String = tag
}
