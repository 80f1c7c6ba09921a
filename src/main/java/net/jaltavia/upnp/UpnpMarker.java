/*
 * Declares no members, so implementing it adds no behaviour at all.
 */
package net.jaltavia.upnp;

public interface UpnpMarker {
}
