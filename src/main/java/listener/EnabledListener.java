/*
 * Single-method callback, usable as a lambda, that receives one boolean flag.
 */
package listener;

public interface EnabledListener {
    void onEnabledChanged(boolean enabled);
}
