/*
 * A one-method callback a view fires as a touch ends, passing its enabled state.
 */
package listener;

/**
 * Told when a touch on a view ends, with whether the view was enabled (a disabled equalizer
 * control answers a touch with a hint instead of a change).
 */
public interface TouchListener {

    void onTouch(boolean enabled);
}
