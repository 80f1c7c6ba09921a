package net.jaltavia.upnp;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the UPnP library's network-interface provider (the library is not served): gives
 * the interfaces that are up, not loopback, and take multicast, which is where a search goes when
 * no search address is set.
 */
public interface InterfaceProvider {

    InterfaceProvider DEFAULT = () -> {
        List<NetworkInterface> result = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback() && ni.supportsMulticast()) {
                    result.add(ni);
                }
            }
        } catch (SocketException | NullPointerException ignored) {
            // No interface list: nothing to search on.
        }
        return result;
    };

    Iterable<NetworkInterface> getAvailableInterfaces();
}
