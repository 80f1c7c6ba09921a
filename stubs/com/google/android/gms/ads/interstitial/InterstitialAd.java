/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd, not served):
 * only the members the project calls. Preloading finds no ad (see MobileAds.startPreload), so pollAd
 * always answers null. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {

    /** Takes a preloaded ad of the ad unit out of its buffer: there is none here. */
    public static InterstitialAd pollAd(Context context, String adUnitId) {
        return null;
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
