package ads;

import android.app.Activity;
import android.content.Context;

import adcore.AdLoadCallback;
import adcore.DialogCallback;

/**
 * Manages a cached interstitial ad shown over an Activity.
 */
public interface InterstitialAdHolder extends Resettable {

    /** True if a loaded ad is cached and ready to be shown. */
    boolean isAvailable();

    /** True if an ad request is currently in flight. */
    boolean isLoading();

    /** Starts loading an ad; the result is delivered to [callback]. */
    void load(Context ctx, int screenId, AdLoadCallback callback);

    /**
     * Shows the cached ad on [activity].
     *
     * @return true if the ad was shown, false otherwise
     */
    boolean showAd(Activity activity, String screenId, DialogCallback dialogCallback);
}
