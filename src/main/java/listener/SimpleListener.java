/*
 * Base class with empty start, stop and reset hooks to override selectively.
 */
package listener;

public abstract class SimpleListener {
    public void onStart() {}
    public void onStop() {}
    public void onReset() {}
}
