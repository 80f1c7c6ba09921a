/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener, not served): only the members
 * the project overrides. With no fill here, only onAdFailedToLoad is ever called. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
