package ads.model;

/** A loaded ad that a screen holds: a banner or a native ad. */
public interface LoadedAd {

    /** Releases the ad; it is not shown again. */
    void destroy();
}
