package ads;

import android.content.Context;
import android.view.ViewGroup;

import adcore.AdLoadListener;
import ads.model.LoadedAd;

/**
 * Holds one native ad; loading replaces the cached ad, and attachTo places whichever ad is
 * currently cached into the given container.
 */
public interface NativeAdHolder extends Resettable {

    /**
     * Loads a simple native ad using the given layout id.
     */
    void loadNativeSimple(Context ctx, int screenId, int layoutId, String adUnitId, int isBig, AdLoadListener<LoadedAd> listener);

    /**
     * Loads a native ad into the given container.
     */
    void loadNative(Context ctx, int screenId, ViewGroup container, String adUnitId, int mediaAspectRatio, int adChoicesPlacement, AdLoadListener<LoadedAd> listener);

    /**
     * Attaches the cached native ad to [container].
     */
    void attachTo(ViewGroup container);
}
