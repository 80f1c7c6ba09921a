/* Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError, not served): the error a
 * load fails with; this stand-in only ever makes the no-fill one. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
