package ads;

import android.content.Context;
import android.view.ViewGroup;

import adcore.BannerAdListener;

/**
 * Owns a single banner ad.
 */
public interface BannerAdHolder extends Resettable {

    /**
     * Loads a banner of the ad slot adIndex into container, on a backgroundColor background, with
     * a close icon when closeLayoutType (the icon's drawable) is not 0.
     */
    void loadBanner(Context ctx, int adIndex, ViewGroup container, String scenario, int backgroundColor, int closeLayoutType, int closeLayoutOption, BannerAdListener listener);

    /** Takes the banner out of container and destroys it. */
    void removeBanner(ViewGroup container);
}
