/*
 * Builds ControlPointImpl instances from builder settings, falling back to the interface
 * provider's available interfaces when none are given.
 */
package net.jaltavia.upnp;

import net.jaltavia.upnp.internal.impl.ControlPointEnvironment;
import net.jaltavia.upnp.internal.impl.ControlPointImpl;

public final class ControlPointFactory {
    /**
     * Shared instance through which build reaches filterInterfaces.
     */
    public static final ControlPointFactory INSTANCE = new ControlPointFactory();

    private ControlPointFactory() {
    }

    public static ControlPointBuilder builder() {
        return new ControlPointBuilder();
    }

    public static final class ControlPointBuilder {
        /**
         * Starts from InterfaceProvider.DEFAULT; executor and interfaces start null, eventing on,
         * discovery and debug off.
         */
        private InterfaceProvider provider = InterfaceProvider.DEFAULT;
        private Iterable interfaces;
        private TaskExecutor executor;
        private boolean enableDiscovery;
        private boolean enableEventing = true;
        private boolean enableDebug;
        private String searchAddress;

        /**
         * Where M-SEARCH goes, as "host:port": the SSDP multicast group 239.255.255.250:1900 when
         * null or empty, or one host that answers searches by unicast.
         */
        public ControlPointBuilder setSearchAddress(String searchAddress) {
            this.searchAddress = searchAddress;
            return this;
        }

        public ControlPoint build() {
            // Each call makes a new ControlPointImpl and environment; the environment gets the
            // provider, executor and search address.
            return new ControlPointImpl(
                    provider,
                    ControlPointFactory.INSTANCE.filterInterfaces(provider, interfaces),
                    enableDiscovery,
                    enableEventing,
                    enableDebug,
                    new ControlPointEnvironment(provider, executor, searchAddress));
        }
    }

    private Iterable filterInterfaces(
            InterfaceProvider provider,
            Iterable interfaces) {
        // A null or empty iterable becomes provider.getAvailableInterfaces(); any other is passed
        // through unchanged.
        if (interfaces == null || !interfaces.iterator().hasNext()) {
            return provider.getAvailableInterfaces();
        }
        return interfaces;
    }
}
