package ads;

import android.content.Context;
import android.view.ViewGroup;

import callbacks.AdLoadListener;

/**
 * Holds one native ad; loading replaces the cached ad, and attachTo places whichever ad is
 * currently cached into the given container.
 */
public interface NativeAdHolder extends Resettable {

    /**
     * Loads a simple native ad using the given layout id.
     */
    void loadNativeSimple(Context ctx, int screenId, int layoutId, String adUnitId, int isBig, AdLoadListener listener);

    /**
     * Loads a native ad into the given container.
     */
    void loadNative(Context ctx, int screenId, ViewGroup container, String adUnitId, int mediaAspectRatio, int adChoicesPlacement, AdLoadListener listener);

    /**
     * Attaches the cached native ad to [container].
     */
    void attachTo(ViewGroup container);
}
