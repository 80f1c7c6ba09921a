/*
 * Read access to one HTTP-style message: headers, body, validity, expiry, location, type, its port
 * and local address, and writeTo for serialising it.
 */
package net.jaltavia.upnp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;

public interface HttpMessage {
    String getHeader(String key);

    boolean isValid();

    String getBody();

    void writeTo(OutputStream os) throws IOException;

    long getExpireTime();

    int getPort();

    InetAddress getLocalAddress();

    String getLocation();

    String getType();
}
