/*
 * Single-method callback, usable as a lambda, that receives an int mode.
 */
package listener;

public interface ModeListener {

    void onModeChanged(int mode);
}
