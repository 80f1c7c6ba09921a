package player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import ads.AdAvailability;

/**
 * The ad gate in front of the screens: taps that open a screen run through runWithAd, and the
 * screens hand their ad slot to loadBanner. Where ads are not available (no ad config, ads off,
 * offline) the action runs at once and the ad slot is hidden.
 */
public final class ActionHelper {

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
        instance = null;
    }

    /**
     * Runs action. Where ads are available an interstitial stands before it when one is loaded;
     * this gate loads none (no ad unit ships with the app), so the action runs at once.
     */
    public void runWithAd(Activity activity, Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /** Shows the banner slot only where ads are available; otherwise the slot takes no space. */
    public void loadBanner(Activity activity, ViewGroup container) {
        if (container == null) {
            return;
        }
        if (activity == null || !AdAvailability.isAvailable(activity)) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Starts loading the interstitial that runWithAd may show later. There is none to load where
     * ads are not available, and no ad unit is configured in this build.
     */
    public void preloadInterstitial(Activity activity) {
    }

    public void skipNextAppOpenAd() {
        skipAppOpenAd = true;
    }
}
