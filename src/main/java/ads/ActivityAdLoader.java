package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import adcore.AdLoadCallback;
import adcore.AppOpenAdShowListener;

/**
 * Loads and shows one kind of activity-scoped ad.
 */
public interface ActivityAdLoader extends Resettable {

    /** Whether this ad type may currently be shown. */
    boolean canShow(Context ctx);

    /** Loads the ad for the given screen. */
    void load(Context ctx, int screenId, AdLoadCallback callback);

    /** Returns true if a loaded ad is available. */
    boolean isReady();

    /** Returns true if the loaded ad is expired. */
    boolean isExpired();

    /** Returns true while an ad is being loaded. */
    boolean isLoading();

    /** Shows the cached ad on [activity]. */
    void show(Activity activity, ViewGroup loadingContainer, AppOpenAdShowListener callback);

    /** Whether an ad is currently being shown. */
    boolean isShowing();
}
