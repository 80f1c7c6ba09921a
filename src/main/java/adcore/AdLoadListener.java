/*
 * The type parameter fixes what onLoaded receives, such as a LoadedAd for native ads.
 */
package adcore;

/**
 * Hears how an ad load into a screen ends: onLoaded with the loaded ad, onError when every ad unit
 * of the chain failed or none is configured.
 */
public interface AdLoadListener<T> {

    void onLoaded(T result);

    void onError(String errorMsg);
}
