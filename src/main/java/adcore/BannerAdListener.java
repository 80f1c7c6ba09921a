/*
 * BannerAdManager.load takes one of these per slot; its answers steer where the loaded banner goes
 * and when the slot is closed.
 */
package adcore;

import ads.model.BannerAd;

/**
 * Hears a banner load. onAdReady gets the banner (null when banners are off); the adapter places
 * the banner itself only when isReady answers true afterwards. onAdClosed is the close icon.
 */
public interface BannerAdListener {

    void onAdReady(BannerAd bannerAd);

    boolean isReady();

    void onError(String errorMsg);

    void onAdClosed();
}
