package ads;

import android.content.Context;
import android.view.ViewGroup;

import callbacks.BannerAdListener;

/**
 * Owns a single banner ad.
 */
public interface BannerAdHolder extends Resettable {

    /** Loads a banner for the given [adUnitId] into [container]. */
    void loadBanner(Context ctx, int screenId, ViewGroup container, String adUnitId, int minWidth, int minHeight, int maxHeight, BannerAdListener listener);

    /** Attaches the currently loaded banner view to [container]. */
    void attach(ViewGroup container);
}
