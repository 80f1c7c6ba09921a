/*
 * A writable HTTP response: headers set and read by key, then written to a stream.
 */
package net.jaltavia.upnp;

import java.io.IOException;
import java.io.OutputStream;

public interface HttpResponse {
    void setHeader(String key, String value);

    String getHeader(String key);

    void writeTo(OutputStream stream) throws IOException;
}
