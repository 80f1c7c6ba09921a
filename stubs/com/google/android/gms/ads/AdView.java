/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView, not served): only the members the
 * project calls. The view stays empty: every loadAd fails with no fill (AdRequest.ERROR_CODE_NO_FILL),
 * delivered on the main thread to the listener set at that time, unless the view was destroyed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final VideoController videoController = new VideoController();
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * The library throws IllegalStateException when the ad size or ad unit ID is unset, but this
     * stub checks neither and ignores the request.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (!destroyed && listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
