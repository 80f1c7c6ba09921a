/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdFormat, not served): only the formats
 * the project names. */
package com.google.android.gms.ads;

public enum AdFormat {
    INTERSTITIAL
}
