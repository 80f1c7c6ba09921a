/*
 * A device seen by the control point: type, UUID, description, expiry, services, child devices and
 * its HttpMessage, which updateMessage replaces.
 */
package net.jaltavia.upnp;

import java.util.List;

public interface DeviceInfo {

    boolean isValid();

    long getExpireTime();

    String getDeviceType();

    String getUuid();

    String getDescription();

    ServiceSubscriber findService(String serviceId);

    void updateMessage(HttpMessage message);

    List getChildList();

    HttpMessage getMessage();

    List getServiceList();
}
