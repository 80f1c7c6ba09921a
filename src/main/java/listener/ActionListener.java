/*
 * Single-method callback, usable as a lambda, with no arguments or result.
 */
package listener;

public interface ActionListener {

    void onAction();
}
