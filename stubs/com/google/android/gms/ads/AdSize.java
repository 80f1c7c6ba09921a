/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize, not served): only the members the
 * project calls. Sizes are in dp; -1 is the full width. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored adaptive banner of the given width: the library's height, about 15% of the
     *  width kept between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }

    /**
     * Every size here prints with the _as suffix, which the library gives only to adaptive sizes.
     */
    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
