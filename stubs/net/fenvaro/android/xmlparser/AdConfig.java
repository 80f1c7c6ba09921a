/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): only what the
 * project calls. Ads are never removed here: the remove-ads purchase can't be made, so isAdRemoved
 * answers false unless a test sets it. */
package net.fenvaro.android.xmlparser;

import android.content.Context;

public final class AdConfig {
    private static volatile boolean adsRemoved;

    private AdConfig() {}

    /** Whether the user has bought ad removal: false unless a test said otherwise. */
    public static boolean isAdRemoved(Context context) {
        return adsRemoved;
    }

    /** For tests only: pretend the remove-ads purchase was (or was not) made. */
    public static void setAdRemovedForTest(boolean removed) {
        adsRemoved = removed;
    }
}
