/*
 * Callbacks for one showing of an app-open ad, as AppOpenAdManager.showInView takes them.
 */
package adcore;

/** Hears a shown app-open ad: shown, closed, or failed to show. */
public interface AppOpenAdShowListener {

    void onAdShown();

    void onAdDismissed();

    void onAdShowFailed(String errorMsg);
}
