package net.jaltavia.upnp;

import java.util.List;

/**
 * Stand-in for the UPnP library's state variable (the library is not served): one entry of a
 * service's serviceStateTable.
 */
public final class StateVariable implements ServiceDescriptor {
    private final String name;
    private final String dataType;
    private final List<String> allowedValues;
    private final boolean sendEvents;

    public StateVariable(String name, String dataType, List<String> allowedValues, boolean sendEvents) {
        this.name = name;
        this.dataType = dataType;
        this.allowedValues = allowedValues;
        this.sendEvents = sendEvents;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDataType() {
        return dataType;
    }

    @Override
    public List<String> getAllowedValueList() {
        return allowedValues;
    }

    @Override
    public boolean isSendEvents() {
        return sendEvents;
    }
}
