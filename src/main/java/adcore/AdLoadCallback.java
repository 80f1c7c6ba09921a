/*
 * onResult gets the held ad untyped, as an Object, and onError gets a message describing the
 * failure.
 */
package adcore;

/**
 * Hears how a full-screen ad load (interstitial, app-open) ends: onResult once an ad is held,
 * onError when every ad unit of the chain failed or none is configured.
 */
public interface AdLoadCallback {

    void onResult(Object result);

    void onError(String errorMsg);
}
