/*
 * Extends LoadedAd, so every banner can also be destroyed through it.
 */
package ads.model;

import android.view.View;

/** A loaded banner: its view and the ad unit it came from. */
public interface BannerAd extends LoadedAd {

    String getAdUnitId();

    View getView();
}
