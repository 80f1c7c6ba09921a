/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.preload.PreloadConfiguration, not
 * served): only the members the project calls. */
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.AdFormat;

public class PreloadConfiguration {
    private final String adUnitId;
    private final AdFormat adFormat;
    private final int bufferSize;

    private PreloadConfiguration(String adUnitId, AdFormat adFormat, int bufferSize) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.bufferSize = bufferSize;
    }

    /**
     * The library also has getAdFormat and getBufferSize; this stub keeps both fields but offers
     * only this getter.
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final String adUnitId;
        private final AdFormat adFormat;
        private int bufferSize = 1;

        public Builder(String adUnitId, AdFormat adFormat) {
            this.adUnitId = adUnitId;
            this.adFormat = adFormat;
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public PreloadConfiguration build() {
            return new PreloadConfiguration(adUnitId, adFormat, bufferSize);
        }
    }
}
