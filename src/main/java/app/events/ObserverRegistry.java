/*
 * Singleton mapping action names to Listener channels; each channel is created on the first
 * request and returned again on every later request with that name.
 */
package app.events;

import androidx.lifecycle.g0_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry that hands out one channel per key,
 * creating it the first time the key is requested.
 */
public final class ObserverRegistry {

    private final Map<String, Listener> observers = new HashMap<>();

    /**
     * Synchronized, so concurrent first requests for one action create a single Channel.
     */
    public synchronized Listener getOrCreate(String action, Class type){
        if (! observers.containsKey(action)){
            observers.put(action, new Channel());
        }
        return observers.get(action);
    }

    private ObserverRegistry() {
    }

    private abstract static class Holder {
        private static final ObserverRegistry instance = new ObserverRegistry();
    }

    public static ObserverRegistry getInstance() {
        return Holder.instance;
    }

    public interface Listener {
        void setValue(Object args);

        void observe(g0_2 owner);

        void removeAllObservers(g0_2 owner);
    }

    /**
     * Declares nothing itself, so its Listener methods come from ObserverBase.
     */
    private static class Channel extends ObserverBase implements Listener {

    }
}
