package net.jaltavia.upnp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the UPnP library's SSDP message (the library is not served): one M-SEARCH request
 * or search response as it travels in a UDP datagram, a start line and headers, with where it
 * came from and which local address took it.
 */
public final class SsdpMessage implements HttpMessage {
    public static final String M_SEARCH = "M-SEARCH * HTTP/1.1";
    private static final long DEFAULT_MAX_AGE_SECONDS = 1800;

    private final String startLine;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final InetAddress localAddress;
    private final InetAddress sourceAddress;
    private final int port;
    private final long receivedTime = System.currentTimeMillis();

    public SsdpMessage(String startLine, InetAddress localAddress, InetAddress sourceAddress, int port) {
        this.startLine = startLine;
        this.localAddress = localAddress;
        this.sourceAddress = sourceAddress;
        this.port = port;
    }

    /** An M-SEARCH for the given search target, MX seconds of spread allowed to the answers. */
    public static SsdpMessage search(String host, int port, String st, int mx) {
        SsdpMessage m = new SsdpMessage(M_SEARCH, null, null, port);
        m.setHeader("HOST", host + ":" + port);
        m.setHeader("MAN", "\"ssdp:discover\"");
        m.setHeader("MX", String.valueOf(mx));
        m.setHeader("ST", st);
        return m;
    }

    /** Parses a datagram; the header names are kept upper case. */
    public static SsdpMessage parse(byte[] data, int length, InetAddress localAddress,
                                    InetAddress sourceAddress, int port) {
        String[] lines = new String(data, 0, length, StandardCharsets.UTF_8).split("\r?\n");
        SsdpMessage m = new SsdpMessage(lines.length > 0 ? lines[0].trim() : "", localAddress, sourceAddress, port);
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                m.setHeader(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
            }
        }
        return m;
    }

    public void setHeader(String key, String value) {
        headers.put(key.toUpperCase(Locale.ROOT), value);
    }

    public String getStartLine() {
        return startLine;
    }

    @Override
    public String getHeader(String key) {
        return headers.get(key.toUpperCase(Locale.ROOT));
    }

    /** A search response that names its description and its device. */
    @Override
    public boolean isValid() {
        return startLine.startsWith("HTTP/1.1 200") && getLocation() != null && getUuid() != null;
    }

    @Override
    public String getBody() {
        return "";
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        StringBuilder sb = new StringBuilder(startLine).append("\r\n");
        for (Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        sb.append("\r\n");
        os.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** When the answer stops being valid, from CACHE-CONTROL max-age. */
    @Override
    public long getExpireTime() {
        long maxAge = DEFAULT_MAX_AGE_SECONDS;
        String cc = getHeader("CACHE-CONTROL");
        if (cc != null) {
            int i = cc.toLowerCase(Locale.ROOT).indexOf("max-age");
            if (i >= 0) {
                String v = cc.substring(i + 7).replace("=", " ").trim().split("[ ,;]")[0];
                try {
                    maxAge = Long.parseLong(v);
                } catch (NumberFormatException ignored) {
                    // Keeps the default.
                }
            }
        }
        return receivedTime + maxAge * 1000;
    }

    @Override
    public int getPort() {
        return port;
    }

    /** The local address the message came in on: the address the device can reach this host by. */
    @Override
    public InetAddress getLocalAddress() {
        return localAddress;
    }

    public InetAddress getSourceAddress() {
        return sourceAddress;
    }

    @Override
    public String getLocation() {
        return getHeader("LOCATION");
    }

    /** The search target (ST) of a response, or the notification type (NT). */
    @Override
    public String getType() {
        String st = getHeader("ST");
        return st != null ? st : getHeader("NT");
    }

    /** The device's UDN, "uuid:...", from USN. */
    public String getUuid() {
        String usn = getHeader("USN");
        if (usn == null || usn.isEmpty()) return null;
        int i = usn.indexOf("::");
        return i >= 0 ? usn.substring(0, i) : usn;
    }

    @Override
    public String toString() {
        return startLine + " " + headers;
    }
}
