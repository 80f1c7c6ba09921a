/*
 * Lets the player report which preset of each effect group is active, one default method per
 * group, so a screen can highlight the matching control.
 */
package listener;

/**
 * Reports which preset of an effect group the player applied, so the screen can press the
 * matching button. Each method has an empty default; a screen overrides the groups it shows.
 */
public interface TimbreCallback {

    /** A timbre preset; commit asks the screen to move its tempo and rate sliders to it. */
    default void onTimbreSelected(int id, boolean commit) {
    }

    /**
     * type is the chosen preset of that effect; the other group methods below take it the same
     * way.
     */
    default void onAutoWahSelected(int type) {
    }

    default void onPhaserSelected(int type) {
    }

    default void onChorusSelected(int type) {
    }

    default void onDistortionSelected(int type) {
    }

    default void onCompressSelected(int type) {
    }
}
