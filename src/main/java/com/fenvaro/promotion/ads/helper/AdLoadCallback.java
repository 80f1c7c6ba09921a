/*
 * Reports the end of a preload through onLoaded, or through onFailed with the error text.
 */
package com.fenvaro.promotion.ads.helper;

/** Hears how the promotion SDK's ad preload ends. */
public interface AdLoadCallback {

    void onLoaded();

    void onFailed(String errorMessage);
}
