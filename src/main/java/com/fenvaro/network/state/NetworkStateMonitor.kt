/*
 * Keeps one process-wide monitor, created through get. Its constructor seeds lastType and the
 * LiveData from NetworkStateHelper, then registers a default-network callback. Every callback
 * ignores the network it is handed and re-reads the type through NetworkStateHelper. update
 * compares the result with lastType under the instance lock before posting. The callback stays
 * registered for the life of the instance.
 */
package com.fenvaro.network.state

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.NetworkType

/**
 * Follows the device's default network for the whole process and publishes its kind as live
 * data; screens observe it with their lifecycle. A value is published only when the kind
 * changes, so a Wi-Fi network whose signal or capabilities change does not repeat WIFI.
 */
class NetworkStateMonitor private constructor(private val application: Application) {

    /**
     * Read before the callback is registered in init, so the first value observers see is the type
     * at construction time.
     */
    private var lastType: NetworkType = NetworkStateHelper.getNetworkType(application)

    /**
     * Seeded with lastType, so an observer gets a value at once without waiting for any callback.
     */
    private val state = MutableLiveData(lastType)

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            update()
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            update()
        }

        override fun onLost(network: Network) {
            update()
        }
    }

    init {
        val manager = application.getSystemService(Application.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // With no ConnectivityManager nothing is registered, and the value stays at its first
        // reading.
        manager?.registerDefaultNetworkCallback(callback)
    }

    fun networkState(): LiveData<NetworkType> = state

    /**
     * Callbacks arrive on the connectivity thread, so the value is posted to the main thread.
     */
    @Synchronized
    private fun update() {
        val type = NetworkStateHelper.getNetworkType(application)
        if (type != lastType) {
            lastType = type
            state.postValue(type)
        }
    }

    companion object {
        @Volatile
        private var instance: NetworkStateMonitor? = null

        @JvmStatic
        fun get(application: Application): NetworkStateMonitor {
            return instance ?: synchronized(this) {
                // The second check inside the lock stops two racing first callers from building
                // two monitors with two callbacks. The Application from the first call is kept,
                // and later arguments are ignored.
                instance ?: NetworkStateMonitor(application).also { instance = it }
            }
        }
    }
}
