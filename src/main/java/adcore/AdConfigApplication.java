package adcore;

/**
 * What the ads code asks of the Application: the ad unit ids and config strings, and whether ads
 * are on, logged, served to test devices and muted. Code that finds another Application falls
 * back to its own defaults (ads on, no logging, no unit ids).
 */
public interface AdConfigApplication {

    /**
     * The config string stored under key for the ad slot index, or "" when there is none.
     */
    String getConfigString(int index, int key);

    /**
     * The ad unit id of the slot adIndex for the ad type adType, or "" when there is none.
     */
    String getAdUnit(int adIndex, int adType);

    /** False turns every ad request off. */
    boolean isEnabled();

    /** True makes the loaders log each step. */
    boolean isDebug();

    /** True registers this device as an AdMob test device. */
    boolean isTestDeviceEnabled();

    /** True mutes the sound of video ads. */
    boolean isAppMuted();
}
