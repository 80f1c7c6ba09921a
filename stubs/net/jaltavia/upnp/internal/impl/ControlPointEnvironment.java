package net.jaltavia.upnp.internal.impl;

import net.jaltavia.upnp.InterfaceProvider;
import net.jaltavia.upnp.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Part of the UPnP library stand-in (the library is not served): what a control point runs with,
 * its interface provider, the executor of its network work (a daemon pool unless one is given)
 * and where its searches go.
 */
public final class ControlPointEnvironment {
    public static final String SSDP_ADDRESS = "239.255.255.250";
    public static final int SSDP_PORT = 1900;

    private final InterfaceProvider provider;
    private final TaskExecutor executor;
    private final String searchAddress;
    private ExecutorService pool;

    public ControlPointEnvironment(InterfaceProvider provider, TaskExecutor executor, String searchAddress) {
        this.provider = provider;
        this.executor = executor;
        this.searchAddress = searchAddress;
    }

    public InterfaceProvider getProvider() {
        return provider;
    }

    /** "host:port" of the searches, or null for the SSDP multicast group. */
    public String getSearchAddress() {
        return searchAddress == null || searchAddress.trim().isEmpty() ? null : searchAddress.trim();
    }

    public synchronized void execute(Runnable task) {
        if (executor != null && executor.execute(task)) return;
        if (pool == null || pool.isShutdown()) {
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "upnp-control-point");
                t.setDaemon(true);
                return t;
            });
        }
        pool.execute(task);
    }
}
