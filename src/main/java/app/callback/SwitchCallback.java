/*
 * Single-method callback that passes one boolean state to its listener.
 */
package app.callback;

public interface SwitchCallback {
    void onSwitch(boolean state);
}
