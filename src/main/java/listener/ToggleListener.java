/*
 * Single-method callback, usable as a lambda, that receives the new boolean state.
 */
package listener;

public interface ToggleListener {

    void onToggled(boolean enabled);
}
