/*
 * Classifies the device's current connection into one of the int codes declared below. It checks
 * connectivity first, then Wi-Fi, then the cellular radio type, returning at the first case that
 * matches.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public abstract class NetworkUtils {
    /**
     * Negative codes mean there is no usable link yet. Positive codes name the kind of link.
     */
    static final int NETWORK_TYPE_NONE = -1;
    static final int NETWORK_TYPE_CONNECTING = -2;
    static final int NETWORK_TYPE_WIFI = 1;
    static final int NETWORK_TYPE_2G = 2;
    static final int NETWORK_TYPE_3G = 3;
    static final int NETWORK_TYPE_4G = 4;
    static final int NETWORK_TYPE_UNKNOWN = 5;

    public static int getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return NETWORK_TYPE_NONE;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) return NETWORK_TYPE_NONE;
        NetworkInfo.State ni_state = networkInfo.getState();
        // A connecting link is reported before the availability check, so it yields -2 even if it
        // is not yet available.
        if (ni_state == NetworkInfo.State.CONNECTING) return NETWORK_TYPE_CONNECTING;
        if (!networkInfo.isAvailable()) return NETWORK_TYPE_NONE;
        // Wi-Fi is queried directly rather than through the active network's type. It counts as
        // Wi-Fi even while still connecting.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State wifi_state = wifiInfo.getState();
            if (wifi_state != null) {
                if (wifi_state == NetworkInfo.State.CONNECTED ||
                        wifi_state == NetworkInfo.State.CONNECTING)
                    return NETWORK_TYPE_WIFI;
            }
        }
        // Reached only when Wi-Fi is neither connected nor connecting. The radio type then decides
        // the generation, without checking that the active network is cellular.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            // GSM, unknown and any radio type not listed above, including newer ones, all map to
            // 5.
            default:
                return NETWORK_TYPE_UNKNOWN;
        }
    }
}
