/*
 * A process-wide broadcaster of playback state to registered listeners. The list keeps a strong
 * reference to each screen until removeListener is called.
 */
package playback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.SimpleListener;

/** Tells the registered screens when playback starts, stops, or is reset (queue cleared). */
public class StateNotifier {
    private static final StateNotifier INSTANCE = new StateNotifier();
    /**
     * Copy-on-write lets a listener unregister inside a callback without breaking the loop that is
     * running.
     */
    private final List<SimpleListener> listeners = new CopyOnWriteArrayList<>();

    public static StateNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(SimpleListener listener) {
        // Null and duplicate registrations are ignored, so each listener hears each event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SimpleListener listener) {
        listeners.remove(listener);
    }

    public void notifyStart() {
        for (SimpleListener l : listeners) l.onStart();
    }

    public void notifyStop() {
        for (SimpleListener l : listeners) l.onStop();
    }

    public void notifyReset() {
        for (SimpleListener l : listeners) l.onReset();
    }
}
