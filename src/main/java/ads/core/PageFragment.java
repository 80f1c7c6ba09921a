package ads.core;

/**
 * One ad registry (banners, natives, interstitials, app-open ads, providers) as AdsHelper keeps it.
 */
public interface PageFragment {

    /** Releases what every ad of the registry holds; the registry stays usable. */
    void release();
}
