package net.jaltavia.upnp;

/**
 * Read-only view of one service's name, descriptor and availability.
 */
public interface ServiceInfo {

    ServiceDescriptor getDescriptor();

    String getName();

    boolean isAvailable();

}
