package net.jaltavia.upnp;

import java.util.List;

/**
 * Describes one state variable of a service: its name, data type and allowed values.
 */
public interface ServiceDescriptor {
    String getName();

    String getDataType();

    /** The values the variable may take, empty when any value is allowed. */
    List<String> getAllowedValueList();

    boolean isSendEvents();
}
