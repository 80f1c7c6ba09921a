/*
 * Wraps a NativeAd so listeners receive it as a LoadedAd; getNativeAd returns the same instance
 * that destroy releases.
 */
package ads.model;

import com.google.android.gms.ads.nativead.NativeAd;

/** A loaded AdMob native ad. */
public final class AdmobNativeAd implements LoadedAd {

    private final NativeAd nativeAd;

    public AdmobNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void destroy() {
        nativeAd.destroy();
    }
}
