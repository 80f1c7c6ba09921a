/*
 * Names the three connection states: none, mobile data and Wi-Fi.
 */
package app.network;

public enum NetworkType {
    NONE,
    MOBILE,
    WIFI
}
