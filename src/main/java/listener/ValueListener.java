/*
 * Single-method callback, usable as a lambda, receiving one int, shaped like IntListener.
 */
package listener;

public interface ValueListener {

    void onValueChanged(int value);
}
