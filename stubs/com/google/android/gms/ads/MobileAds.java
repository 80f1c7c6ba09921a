/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds, not served; ads can't be had
 * here): only the members the project calls. Initializing does nothing and preloading never finds an
 * ad: each preload configuration is reported exhausted, on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.preload.PreloadCallback;
import com.google.android.gms.ads.preload.PreloadConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean appMuted;

    private MobileAds() {}

    /**
     * Does nothing here, while the library starts the SDK and its mediation adapters.
     */
    public static void initialize(Context context) {
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Preloads ads for the configurations: there is no fill, so each is reported exhausted. */
    public static void startPreload(Context context, List<PreloadConfiguration> configurations,
                                    final PreloadCallback callback) {
        if (callback == null || configurations == null) return;
        final List<PreloadConfiguration> copy = new ArrayList<>(configurations);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (PreloadConfiguration configuration : copy) callback.onAdsExhausted(configuration);
        });
    }
}
