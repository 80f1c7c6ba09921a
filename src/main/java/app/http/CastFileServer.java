/*
 * Serves registered local files over HTTP so a cast renderer can stream them. getCastUrl keeps one
 * static server, restarts it when the address changes or the server has died, and registers the
 * path. serve maps the URL's id back to the file. A restart builds a new instance with empty maps
 * on a new port, so URLs handed out earlier stop working.
 */
package app.http;

import android.content.Context;
import android.net.wifi.WifiManager;

import net.jaltavia.upnp.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import manager.AppContextHolder;

/**
 * The phone's file server for casting: a renderer plays a local file by fetching it over HTTP from
 * here. getCastUrl hands out the URL of one file, on the address the current renderer reached
 * this phone by (its search answer's local address), else the Wi-Fi address. Only files handed
 * out are served, with byte ranges, so a renderer can seek.
 */
public final class CastFileServer extends NanoHTTPD {
    private static final String PREFIX = "/cast/";
    /**
     * The one live instance, guarded by the class lock of the static synchronized methods.
     */
    private static CastFileServer server;

    /**
     * files maps each id to its file for serve; ids maps each path to its id, so registering a
     * path twice returns the same URL. Both maps are guarded by this instance's lock.
     */
    private final Map<String, File> files = new HashMap<>();
    private final Map<String, String> ids = new HashMap<>();

    private CastFileServer(String host) {
        // Port 0 lets the system pick a free port, which getListeningPort reports once the server
        // has started.
        super(host, 0);
        setAsyncRunner(new app.http.runner.AsyncRunner());
    }

    /**
     * The URL the renderer fetches the file at; starts the server, or moves it to the address the
     * renderer reaches, when needed. An empty string when the server can't start.
     */
    public static synchronized String getCastUrl(Context context, String path) {
        String host = hostAddress(context);
        // A restart happens on first use, when the address that reaches the renderer has changed,
        // or when the server has stopped.
        if (server == null || !host.equals(server.getHostname()) || !server.isAlive()) {
            if (server != null) server.stop();
            server = new CastFileServer(host);
            try {
                server.start(SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                server = null;
                return "";
            }
        }
        return server.register(path);
    }

    /** Stops the server; the next getCastUrl starts it again. */
    public static synchronized void shutdown() {
        if (server != null) server.stop();
        server = null;
    }

    private synchronized String register(String path) {
        String id = ids.get(path);
        if (id == null) {
            // Ids run 1, 2, 3 in order of first registration and are never removed while this
            // instance lives.
            id = String.valueOf(ids.size() + 1);
            ids.put(path, id);
            files.put(id, new File(path));
        }
        String name = new File(path).getName();
        try {
            // URLEncoder writes spaces as '+', so they become %20 for a URL path; a real '+' in
            // the name was already encoded as %2B. The name is decoration only, because serve
            // looks up by id alone.
            name = URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException ignored) {
            // UTF-8 is always there.
        }
        return "http://" + getHostname() + ":" + getListeningPort() + PREFIX + id + "/" + name;
    }

    private static String hostAddress(Context context) {
        Device device = AppContextHolder.Companion.getCurrentDevice();
        InetAddress local = device == null || device.getMessage() == null ? null : device.getMessage().getLocalAddress();
        if (local != null) return local.getHostAddress();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        @SuppressWarnings("deprecation")
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        // 0 means Wi-Fi has no address, and the loopback address is used instead.
        if (ip == 0) return "127.0.0.1";
        // The low byte holds the first octet: 0x0101A8C0 gives 192.168.1.1.
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        File file = null;
        if (uri.startsWith(PREFIX)) {
            // For '/cast/3/My%20Song.mp3' the key is '3'; a URI with no second slash uses the
            // whole rest as the key.
            String rest = uri.substring(PREFIX.length());
            int slash = rest.indexOf('/');
            synchronized (this) {
                file = files.get(slash < 0 ? rest : rest.substring(0, slash));
            }
        }
        if (file == null || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
        }
        String mime = getMimeTypeForFile(file.getName());
        long length = file.length();
        long start = 0;
        long end = length - 1;
        String range = session.getHeaders().get("range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            // Trace for a 1000-byte file: 'bytes=200-499' serves bytes 200..499 with length 300,
            // 'bytes=200-' serves 200..999, and 'bytes=-100' serves the last hundred bytes,
            // 900..999. An end past the file, such as 5000, is clamped to 999.
            String[] se = range.substring(6).split("-", -1);
            try {
                if (!se[0].isEmpty()) start = Long.parseLong(se[0].trim());
                if (!se[0].isEmpty() && se.length > 1 && !se[1].isEmpty()) end = Math.min(Long.parseLong(se[1].trim()), length - 1);
                if (se[0].isEmpty() && se.length > 1) start = length - Long.parseLong(se[1].trim());
            } catch (NumberFormatException e) {
                // A malformed value falls back to a full 200 response, as do several ranges such
                // as 'bytes=0-9,20-29', whose middle part fails to parse.
                partial = false;
                start = 0;
                end = length - 1;
            }
            // A start at or past the end, a suffix longer than the file, or a start after the end
            // gets 416 with the file's size.
            if (partial && (start < 0 || start >= length || start > end)) {
                Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, MIME_PLAINTEXT, "");
                r.addHeader("Content-Range", "bytes */" + length);
                return r;
            }
        }
        try {
            InputStream in = new FileInputStream(file);
            long skipped = 0;
            // skip may move fewer bytes than asked, so it repeats until start is reached or skip
            // makes no progress.
            while (skipped < start) {
                long n = in.skip(start - skipped);
                if (n <= 0) break;
                skipped += n;
            }
            Response r = newFixedLengthResponse(partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK,
                    mime, in, end - start + 1);
            r.addHeader("Accept-Ranges", "bytes");
            if (partial) r.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            r.addHeader("transferMode.dlna.org", "Streaming");
            r.addHeader("contentFeatures.dlna.org", "DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000");
            return r;
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Unreadable");
        }
    }
}
