package net.jaltavia.upnp;

/**
 * Control point lifecycle: initialize, then start, then stop.
 */
public interface ControlPoint {

    void initialize();

    void start();

    void stop();

    /** Sends one M-SEARCH; a null type searches for every device (ssdp:all). */
    void search(String serviceType);

    /** Searches for every device. */
    default void search() {
        search(null);
    }

    void addDiscoveryListener(DiscoveryListener listener);

    void removeDiscoveryListener(DiscoveryListener listener);

    /** Told when a device answers a search for the first time, and when it expires or leaves. */
    interface DiscoveryListener {
        void onDiscover(Device device);

        void onLost(Device device);
    }
}
