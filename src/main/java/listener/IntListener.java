/*
 * Single-method callback, usable as a lambda, that receives one int value.
 */
package listener;

public interface IntListener {
    void onValueChanged(int value);
}
