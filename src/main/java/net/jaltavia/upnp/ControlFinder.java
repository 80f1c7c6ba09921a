package net.jaltavia.upnp;

import callback.Callback;

import java.io.IOException;
import java.util.Map;

/**
 * Looks up services and invokes actions with a map of named parameters.
 */
public interface ControlFinder {

    ServiceInfo findService(String serviceId);

    Map invoke(
            Map params,
            boolean callerBlocking
    ) throws IOException;

    void invokeAsync(
            Map params,
            boolean callerBlocking,
            Callback onSuccess,
            Callback onError
    );
}
