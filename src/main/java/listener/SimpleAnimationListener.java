package listener;

/**
 * Adapter with empty bodies, so subclasses override only the animation phases they need.
 */
public abstract class SimpleAnimationListener {
    public void onShowStart(boolean enabled, boolean notify) {}
    public void onShowEnd(boolean enabled, boolean notify) {}
    public void onHideStart(boolean enabled, boolean notify) {}
    public void onHideEnd(boolean enabled, boolean notify) {}
    public void onMoveStart(boolean enabled, boolean notify) {}
    public void onMoveEnd(boolean enabled, boolean notify) {}
    public void onCancel(boolean enabled, boolean notify) {}

    /** The equalizer switch changed to enable; fromUser when a tap changed it. */
    public void onEqualizerToggled(boolean enable, boolean fromUser) {}
}
