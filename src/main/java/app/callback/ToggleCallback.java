/*
 * Single-method callback carrying one boolean state, shaped like SwitchCallback.
 */
package app.callback;

public interface ToggleCallback {
    void onToggle(boolean state);
}
