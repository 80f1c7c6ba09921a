package net.jaltavia.upnp;

import java.util.List;

/**
 * Describes a service's type, name and actions.
 */
public interface ServiceDescriptor {
    String getName();

    String getServiceType();

    List getActions();

    boolean isSupported();
}
