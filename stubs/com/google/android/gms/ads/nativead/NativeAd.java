/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd, not served): only the
 * members the project calls. The stand-in's AdLoader never delivers one. */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    /** The media's width to height ratio, 0 when there is no media. */
    public abstract float getMediaAspectRatio();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
