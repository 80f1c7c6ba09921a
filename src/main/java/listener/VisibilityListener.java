/*
 * Single-method callback, usable as a lambda, that receives one boolean visibility flag.
 */
package listener;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
