/*
 * Gates screen-opening actions and ad slots on ad availability. runWithAd and preloadInterstitial
 * use the same interstitial rule, so every shown or skipped interstitial queues the next load.
 * loadBanner and removeBanner manage one adaptive banner per container. onAppForeground shows or
 * reloads the app-open ad unless skipNextAppOpenAd has marked the visit. AdSdk.init runs before
 * the ad managers are read on each path that shows or loads an ad.
 */
package player;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.promotion.ads.admob.AdsHelper;

import adcore.AdLoadListener;
import adcore.BannerAdListener;
import adcore.DialogCallback;
import ads.AdAvailability;
import ads.core.AppOpenAdManager;
import ads.core.BannerAdManager;
import ads.core.InterstitialAdManager;
import ads.model.BannerAd;
import ads.model.LoadedAd;
import adsdk.AdSdk;

/**
 * The ad gate in front of the screens: taps that open a screen run through runWithAd, and the
 * screens hand their ad slot to loadBanner. Where ads are not available (no ad config, ads off,
 * offline) the action runs at once and the ad slot is hidden; where they are, the interstitial
 * rules, banner adapters and app-open loader of AdsHelper serve them, and a slot with no ad stays
 * empty.
 */
public final class ActionHelper {

    /**
     * Created on demand by getInstance. Both it and release lock the class.
     */
    private static ActionHelper instance;

    /**
     * Set before the app leaves for a system screen (permission dialog, settings page), so that
     * coming back counts as the same visit and shows no app-open ad.
     */
    private boolean skipAppOpenAd;

    private ActionHelper() {
    }

    public static synchronized ActionHelper getInstance() {
        if (instance == null) {
            instance = new ActionHelper();
        }
        return instance;
    }

    /** Drops the shared instance with what it holds; the next getInstance starts afresh. */
    public static synchronized void release() {
        // A pending skip flag goes away with the old instance.
        instance = null;
    }

    /**
     * Runs action. Where ads are available and an interstitial is loaded, the interstitial stands
     * before it and the action runs once it is closed; otherwise (no ad, none loaded, the show
     * failed) the action runs at once. Either way the next interstitial starts loading.
     */
    public void runWithAd(Activity activity, Runnable action) {
        // A null action ends here: no ad is shown and nothing is preloaded.
        if (action == null) {
            return;
        }
        // Without ads the action runs straight away and no interstitial load is started.
        if (activity == null || !AdAvailability.isAvailable(activity)) {
            action.run();
            return;
        }
        AdSdk.init(activity);
        InterstitialAdManager interstitials = AdsHelper.getInstance().getInterstitials();
        // Only a loaded interstitial for this rule is tried. A missing manager goes straight to
        // the plain action.
        if (interstitials != null && interstitials.isReady(AdsHelper.INTERSTITIAL_RULE_ONE)) {
            boolean shown = interstitials.show(activity, AdsHelper.INTERSTITIAL_RULE_ONE, "action",
                    new DialogCallback() {
                        @Override
                        public void onShown() {
                        }

                        @Override
                        public void onDismissed() {
                            // The action waits for the dismissal, and then the next interstitial
                            // is queued.
                            action.run();
                            preloadInterstitial(activity);
                        }
                    });
            // A failed show falls through to the plain path below. Only a shown ad moves the
            // action into onDismissed.
            if (shown) {
                return;
            }
        }
        action.run();
        preloadInterstitial(activity);
    }

    /**
     * Loads a banner into the ad slot where ads are available; otherwise, or when no banner can
     * be had, the slot is emptied and takes no space.
     */
    public void loadBanner(Activity activity, ViewGroup container) {
        loadBanner(activity, container, null);
    }

    /** As loadBanner, and tells listener whether a banner was loaded. */
    public void loadBanner(Activity activity, final ViewGroup container, final AdLoadListener<LoadedAd> listener) {
        if (container == null) {
            return;
        }
        if (activity == null || !AdAvailability.isAvailable(activity)) {
            hide(container);
            if (listener != null) {
                listener.onError("Ads are not available");
            }
            return;
        }
        AdSdk.init(activity);
        BannerAdManager banners = AdsHelper.getInstance().getBanners();
        if (banners == null) {
            hide(container);
            return;
        }
        // The banner goes straight into container on a transparent background.
        banners.load(activity, AdsHelper.BANNER_ADAPTIVE, 0, container, "banner", Color.TRANSPARENT, 0, 0,
                new BannerAdListener() {
                    // State for this one load: set once a non-null banner arrives, and reported
                    // through isReady.
                    private boolean ready;

                    @Override
                    public void onAdReady(BannerAd bannerAd) {
                        // A null banner is handled as an error, which hides the slot.
                        ready = bannerAd != null;
                        if (!ready) {
                            onError("Banners are off");
                            return;
                        }
                        // The slot becomes visible only once a banner is actually there.
                        container.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onLoaded(bannerAd);
                        }
                    }

                    @Override
                    public boolean isReady() {
                        return ready;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        hide(container);
                        if (listener != null) {
                            listener.onError(errorMsg);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // A closed banner is detached and the slot collapses, the same end state
                        // as removeBanner followed by GONE.
                        removeBanner(container);
                        container.setVisibility(View.GONE);
                    }
                });
    }

    /** Takes the banner out of the ad slot and destroys it; the slot is left empty. */
    public void removeBanner(ViewGroup container) {
        if (container == null) {
            return;
        }
        BannerAdManager banners = AdsHelper.getInstance().getBanners();
        if (banners != null) {
            // Detached under the same adaptive key that loadBanner used.
            banners.detach(AdsHelper.BANNER_ADAPTIVE, container);
        }
        // Cleared even when there is no manager, so the slot always ends up empty.
        container.removeAllViews();
    }

    /**
     * Starts loading the interstitial that runWithAd may show later, where ads are available.
     */
    public void preloadInterstitial(Activity activity) {
        if (activity == null || !AdAvailability.isAvailable(activity)) {
            return;
        }
        AdSdk.init(activity);
        InterstitialAdManager interstitials = AdsHelper.getInstance().getInterstitials();
        if (interstitials != null) {
            // Loads for the same rule that runWithAd checks, so a later tap can find it ready.
            interstitials.load(activity, AdsHelper.INTERSTITIAL_RULE_ONE, 0, null);
        }
    }

    public void skipNextAppOpenAd() {
        // Consumed by the next onAppForeground call.
        skipAppOpenAd = true;
    }

    /**
     * The app came to the foreground on activity: shows the held app-open ad while it is fresh,
     * else loads the next one. A visit marked by skipNextAppOpenAd shows none.
     */
    public void onAppForeground(Activity activity) {
        if (skipAppOpenAd) {
            // The flag is spent on the next foreground even when ads are unavailable, so it never
            // carries past one return.
            skipAppOpenAd = false;
            return;
        }
        if (activity == null || !AdAvailability.isAvailable(activity)) {
            return;
        }
        AppOpenAdManager appOpenAds = AdsHelper.getInstance().getAppOpenAds();
        if (appOpenAds == null) {
            return;
        }
        // show reports whether a fresh ad is held, and only then is it put on screen. Otherwise a
        // new load starts for the next return.
        if (appOpenAds.show(activity, AdsHelper.APP_OPEN)) {
            appOpenAds.showInView(activity, AdsHelper.APP_OPEN, null, null);
        } else {
            appOpenAds.loadAd(activity, AdsHelper.APP_OPEN, 0, null);
        }
    }

    private static void hide(ViewGroup container) {
        // Empties the slot and collapses it, so it takes no layout space.
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
