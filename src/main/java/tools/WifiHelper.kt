/*
 * Reports the current Wi-Fi network name for display, and always returns a non-empty string.
 */
package tools

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Reads the Wi-Fi network the device is joined to.
 */
object WifiHelper {

    /**
     * The name of the joined Wi-Fi network, without the quotes the system puts around it. When the
     * system hides the name (no location permission) or there is none, "Wi-Fi" is given instead.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getWifiSsid(context: Context): String {
        // The as? cast and the ?. chain turn a missing service or connection info into the "Wi-Fi"
        // fallback instead of an exception.
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // removeSurrounding strips only a matching pair of quotes, so a quoted Home becomes Home
        // while an unquoted name passes unchanged.
        val ssid = manager?.connectionInfo?.ssid?.removeSurrounding("\"")
        return if (ssid.isNullOrEmpty() || ssid == WifiManager.UNKNOWN_SSID) "Wi-Fi" else ssid
    }
}
