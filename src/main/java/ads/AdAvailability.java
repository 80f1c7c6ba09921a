/*
 * Returns false at the first failed check. The checks run in order: no context, an application
 * without the ad config or with ads off, ad removal bought, no connectivity service, and no
 * connected network.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import adcore.AdConfigApplication;

import net.fenvaro.android.xmlparser.AdConfig;

/**
 * Whether ads can be shown now: the application's ad config has them on, the user has not bought
 * their removal and the device is online. Screens hide their ad and promotion slots, and the ad
 * gate runs actions at once, when they are not.
 */
public final class AdAvailability {

    private AdAvailability() {
    }

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // The ad settings live on the Application, so the check goes through the application
        // context; an Activity or Service context leads there as well.
        Context app = context.getApplicationContext();
        if (!(app instanceof AdConfigApplication) || !((AdConfigApplication) app).isEnabled() || AdConfig.isAdRemoved(app)) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
