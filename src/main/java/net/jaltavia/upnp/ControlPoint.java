package net.jaltavia.upnp;

/**
 * Control point lifecycle: initialize, then start, then stop.
 */
public interface ControlPoint {

    void initialize();

    void start();

    void stop();

    void search(String serviceType);

    void addDeviceListener(DeviceListener listener);

    interface DeviceListener {
        void onDeviceJoined(DeviceInfo device);

        void onDeviceLeft(DeviceInfo device);
    }

    interface DiscoveryListener {
    }

    interface EventListener {
    }

    interface NotifyListener {
    }

    /**
     * Static helper for calling search() with its default argument; the mask bit says which
     * arguments were left out.
     */
    abstract class DefaultImpls {
        // Applies the default argument of search(): bit 0 of mask means serviceType was omitted.
        public static void searchDefault(ControlPoint controlPoint, String serviceType, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: search");
            }
            // A non-zero handler always throws; with bit 0 of mask set, null is passed in place of
            // serviceType.
            controlPoint.search((mask & 1) != 0 ? null : serviceType);
        }
    }
}
