/*
 * Maps the device's current connection to a NetworkType. It asks ConnectivityManager for the
 * active network and then for that network's capabilities. NetworkStateMonitor uses it both for
 * its first value and on every callback.
 */
package com.fenvaro.network.state

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.NetworkType

/**
 * Reads the kind of connection the device is on now.
 */
object NetworkStateHelper {

    /**
     * WIFI when the active network runs over Wi-Fi, MOBILE for any other connected network, NONE
     * when there is no active network.
     */
    @JvmStatic
    fun getNetworkType(context: Context): NetworkType {
        val manager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType.NONE
        val network = manager.activeNetwork ?: return NetworkType.NONE
        // A null capability set, as for a network the manager no longer knows, also yields NONE,
        // as does a missing ConnectivityManager.
        val capabilities = manager.getNetworkCapabilities(network) ?: return NetworkType.NONE
        return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            NetworkType.WIFI
        } else {
            NetworkType.MOBILE
        }
    }
}
