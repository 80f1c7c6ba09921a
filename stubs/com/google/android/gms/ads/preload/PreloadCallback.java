/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.preload.PreloadCallback, not served).
 * With no fill here, only onAdsExhausted is ever called. */
package com.google.android.gms.ads.preload;

public interface PreloadCallback {
    void onAdsAvailable(PreloadConfiguration configuration);

    void onAdsExhausted(PreloadConfiguration configuration);
}
