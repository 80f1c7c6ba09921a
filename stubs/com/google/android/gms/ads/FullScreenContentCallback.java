/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.FullScreenContentCallback, not served):
 * what a shown interstitial or app-open ad reports. With no fill here, no ad is ever shown. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
