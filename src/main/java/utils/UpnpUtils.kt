/*
 * Static wrappers that Java can call, forwarding service and action lookups to the device and
 * service objects.
 */
package utils

import net.jaltavia.upnp.Action
import net.jaltavia.upnp.Device
import net.jaltavia.upnp.Service

/**
 * Looks up the parts of a renderer the cast code drives: a service of a device by its serviceId
 * ("urn:upnp-org:serviceId:AVTransport") and an action of a service by name. Each gives null when
 * the device does not have it.
 */
object UpnpUtils {

    @JvmStatic
    fun findService(device: Device, serviceId: String): Service? = device.findService(serviceId)

    @JvmStatic
    fun findAction(service: Service, name: String): Action? = service.findAction(name)
}
