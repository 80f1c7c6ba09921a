/*
 * InterstitialAdManager.show takes one of these to report the interstitial's display and its
 * closing.
 */
package adcore;

/** Hears a shown interstitial: when it covers the screen and when it is closed. */
public interface DialogCallback {

    void onShown();

    void onDismissed();
}
