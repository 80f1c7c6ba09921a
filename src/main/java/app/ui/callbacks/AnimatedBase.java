/*
 * Holds only a nested Callback that reports readiness and a view's width and height.
 */
package app.ui.callbacks;

public abstract class AnimatedBase {

    public interface Callback {
        void onReady();
        int getViewHeight();
        int getViewWidth();
    }
}
