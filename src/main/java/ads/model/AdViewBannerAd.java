/*
 * Adapts an AdView to BannerAd: the AdView itself is the banner's view and supplies the unit id.
 * destroy goes straight to AdView.destroy.
 */
package ads.model;

import android.view.View;

import com.google.android.gms.ads.AdView;

/** A banner loaded into an AdMob AdView. */
public final class AdViewBannerAd implements BannerAd {

    private final AdView adView;

    public AdViewBannerAd(AdView adView) {
        this.adView = adView;
    }

    @Override
    public String getAdUnitId() {
        return adView.getAdUnitId();
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        adView.destroy();
    }
}
