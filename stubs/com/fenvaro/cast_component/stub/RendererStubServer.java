/*
 * Unlike a networked renderer, both sockets bind to loopback on free ports and never join the SSDP
 * multicast group, so a control point finds it only through the addresses its getters return.
 */
package com.fenvaro.cast_component.stub;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a DLNA media renderer, which can't be had: on 127.0.0.1 only, a UDP socket (a free
 * port) that answers M-SEARCH by unicast, and an HTTP server (a free port) that serves the device
 * description and the AVTransport / RenderingControl SCPDs and answers their SOAP actions
 * (SetAVTransportURI, GetMediaInfo, Play, Pause, Stop, Seek, GetTransportInfo, GetPositionInfo,
 * Set/GetVolume, Set/GetMute) from the state it keeps. On SetAVTransportURI it fetches the URI,
 * as a renderer would, and keeps how many bytes came; the media's duration is read from the file
 * (an MP4's movie header), "NOT_IMPLEMENTED" until then or when the file has none. The position
 * advances with the clock while playing. Tests point the app's search-address setting at
 * {@link #getSearchAddress()}.
 */
public final class RendererStubServer {
    public static final String UDN = "uuid:5a1d2c3e-0000-4000-8000-renderer0001";
    public static final String FRIENDLY_NAME = "Stub Renderer";
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RC = "urn:schemas-upnp-org:service:RenderingControl:1";

    private final List<String> actions = new CopyOnWriteArrayList<>();
    private DatagramSocket ssdp;
    private Http http;

    private String uri = "";
    private String state = "NO_MEDIA_PRESENT";
    private long positionMs;
    private long playingSince;
    /** The media's duration, -1 while unknown. */
    private long durationMs = -1;
    private int volume = 30;
    private boolean mute;
    private volatile long fetchedBytes = -1;
    private volatile int fetchStatus;

    public synchronized void start() throws IOException {
        http = new Http();
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        ssdp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        DatagramSocket s = ssdp;
        Thread t = new Thread(() -> answerSearches(s), "renderer-stub-ssdp");
        t.setDaemon(true);
        t.start();
    }

    public synchronized void stop() {
        if (ssdp != null) ssdp.close();
        if (http != null) http.stop();
    }

    /** "127.0.0.1:port" of the M-SEARCH socket. */
    public String getSearchAddress() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    public String getDescriptionUrl() {
        return "http://127.0.0.1:" + http.getListeningPort() + "/description.xml";
    }

    /** The names of the SOAP actions taken, in order. */
    public List<String> getActions() {
        return actions;
    }

    public synchronized String getCurrentUri() {
        return uri;
    }

    public synchronized String getTransportState() {
        return state;
    }

    public synchronized long getPositionMs() {
        return position();
    }

    public synchronized int getVolume() {
        return volume;
    }

    /** Bytes read from the last transport URI, -1 until a fetch ended; its HTTP status. */
    public long getFetchedBytes() {
        return fetchedBytes;
    }

    public int getFetchStatus() {
        return fetchStatus;
    }

    private void answerSearches(DatagramSocket s) {
        byte[] buf = new byte[2048];
        while (!s.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
                String msg = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                if (!msg.startsWith("M-SEARCH")) continue;
                Matcher m = Pattern.compile("(?im)^ST:\\s*(.*?)\\s*$").matcher(msg);
                String st = m.find() ? m.group(1) : "";
                if (!st.equals("ssdp:all") && !st.equals("upnp:rootdevice") && !st.equals(UDN)
                        && !st.startsWith("urn:schemas-upnp-org:device:MediaRenderer")
                        && !st.equals(AVT) && !st.equals(RC)) continue;
                // A UPnP device answers ssdp:all with one reply each for its root device, its UDN,
                // its device type and each service type; this stub sends a single upnp:rootdevice
                // reply.
                String answerSt = st.equals("ssdp:all") ? "upnp:rootdevice" : st;
                String answer = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                        + "LOCATION: " + getDescriptionUrl() + "\r\nSERVER: Linux/1.0 UPnP/1.0 RendererStub/1.0\r\n"
                        + "ST: " + answerSt + "\r\nUSN: " + UDN + "::" + answerSt + "\r\n\r\n";
                byte[] data = answer.getBytes(StandardCharsets.UTF_8);
                // The reply goes out at once, whereas a UPnP device waits a random delay of up to
                // the request's MX seconds before it answers.
                s.send(new DatagramPacket(data, data.length, p.getSocketAddress()));
            } catch (IOException e) {
                if (s.isClosed()) return;
            }
        }
    }

    private long position() {
        long p = positionMs + ("PLAYING".equals(state) ? System.currentTimeMillis() - playingSince : 0);
        // At the end of the media the position stops at the duration but the state stays PLAYING,
        // whereas a renderer moves to STOPPED when playback reaches the end.
        return durationMs < 0 ? p : Math.min(p, durationMs);
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static long parseTime(String t) {
        String[] parts = t.trim().split(":");
        long ms = 0;
        for (String part : parts) ms = ms * 60 + Math.round(Double.parseDouble(part) * 1000) / 1000;
        return ms * 1000;
    }

    private static String arg(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : null;
    }

    /** Runs one action on the state; the out-arguments, or null for an unknown action. */
    private synchronized Map<String, String> act(String name, String body) {
        actions.add(name);
        Map<String, String> out = new java.util.LinkedHashMap<>();
        // InstanceID and Channel are never read, so every action works on one shared instance and
        // one volume and mute, whatever the request names.
        switch (name) {
            case "SetAVTransportURI":
                uri = arg(body, "CurrentURI");
                state = "STOPPED";
                positionMs = 0;
                durationMs = -1;
                fetch(uri);
                break;
            case "GetMediaInfo":
                out.put("NrTracks", uri.isEmpty() ? "0" : "1");
                out.put("MediaDuration", durationMs < 0 ? "NOT_IMPLEMENTED" : time(durationMs));
                out.put("CurrentURI", uri);
                out.put("CurrentURIMetaData", "");
                break;
            case "Play":
                // The Speed argument is ignored, and Play with no URI set answers success without
                // changing state, where the AVTransport service defines error 701 for a transition
                // that is not available.
                if (!"PLAYING".equals(state) && !uri.isEmpty()) {
                    state = "PLAYING";
                    playingSince = System.currentTimeMillis();
                }
                break;
            case "Pause":
                // Pause is accepted from any state, including NO_MEDIA_PRESENT and STOPPED, and
                // always leaves PAUSED_PLAYBACK, where AVTransport also defines error 701.
                positionMs = position();
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                positionMs = 0;
                state = uri.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED";
                break;
            case "Seek":
                // Unit is ignored and every Target is read as a colon-separated time, so a
                // TRACK_NR target of 1 seeks to one second rather than to track one.
                positionMs = parseTime(arg(body, "Target"));
                playingSince = System.currentTimeMillis();
                break;
            case "GetTransportInfo":
                out.put("CurrentTransportState", state);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                break;
            case "GetPositionInfo":
                out.put("Track", uri.isEmpty() ? "0" : "1");
                out.put("TrackDuration", durationMs < 0 ? "NOT_IMPLEMENTED" : time(durationMs));
                out.put("TrackMetaData", "");
                out.put("TrackURI", uri);
                out.put("RelTime", time(position()));
                out.put("AbsTime", time(position()));
                out.put("RelCount", "2147483647");
                out.put("AbsCount", "2147483647");
                break;
            case "SetVolume":
                volume = Integer.parseInt(arg(body, "DesiredVolume").trim());
                break;
            case "GetVolume":
                out.put("CurrentVolume", String.valueOf(volume));
                break;
            case "SetMute":
                String m = arg(body, "DesiredMute");
                mute = "1".equals(m) || "true".equalsIgnoreCase(m);
                break;
            case "GetMute":
                out.put("CurrentMute", mute ? "1" : "0");
                break;
            default:
                return null;
        }
        return out;
    }

    private void fetch(String url) {
        fetchedBytes = -1;
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                fetchStatus = c.getResponseCode();
                byte[] data;
                try (InputStream in = c.getInputStream()) {
                    data = in.readAllBytes();
                }
                long duration = mp4Duration(data);
                synchronized (this) {
                    if (url.equals(uri)) durationMs = duration;
                }
                fetchedBytes = data.length;
            } catch (IOException | RuntimeException e) {
                fetchedBytes = 0;
            }
        }, "renderer-stub-fetch");
        t.setDaemon(true);
        t.start();
    }

    /** The duration in ms from an MP4's movie header box ("mvhd": timescale, duration), or -1. */
    private static long mp4Duration(byte[] data) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data);
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] != 'm' || data[i + 1] != 'v' || data[i + 2] != 'h' || data[i + 3] != 'd') continue;
            boolean v1 = data[i + 4] == 1;
            int at = i + (v1 ? 24 : 16);
            if (at + (v1 ? 12 : 8) > data.length) return -1;
            long timescale = b.getInt(at) & 0xffffffffL;
            long duration = v1 ? b.getLong(at + 4) : b.getInt(at + 4) & 0xffffffffL;
            return timescale == 0 ? -1 : duration * 1000 / timescale;
        }
        return -1;
    }

    private final class Http extends NanoHTTPD {
        Http() {
            super("127.0.0.1", 0);
        }

        @Override
        public Response serve(IHTTPSession session) {
            String path = session.getUri();
            if (path.equals("/description.xml")) return xml(description());
            if (path.equals("/AVTransport/scpd.xml")) return xml(avtScpd());
            if (path.equals("/RenderingControl/scpd.xml")) return xml(rcScpd());
            if (path.endsWith("/control") && session.getMethod() == Method.POST) {
                String body;
                try {
                    Map<String, String> files = new HashMap<>();
                    session.parseBody(files);
                    body = files.get("postData");
                } catch (IOException | ResponseException e) {
                    body = null;
                }
                String soapAction = session.getHeaders().get("soapaction");
                String name = soapAction == null ? "" : soapAction.replace("\"", "").replaceAll(".*#", "");
                Map<String, String> out = body == null ? null : act(name, body);
                if (out == null) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/xml", envelope(
                            "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                                    + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>401</errorCode>"
                                    + "<errorDescription>Invalid Action</errorDescription></UPnPError></detail></s:Fault>"));
                }
                StringBuilder sb = new StringBuilder("<u:" + name + "Response xmlns:u=\""
                        + (path.startsWith("/AVTransport") ? AVT : RC) + "\">");
                for (Map.Entry<String, String> e : out.entrySet()) {
                    sb.append('<').append(e.getKey()).append('>').append(e.getValue().replace("&", "&amp;").replace("<", "&lt;"))
                            .append("</").append(e.getKey()).append('>');
                }
                sb.append("</u:").append(name).append("Response>");
                return newFixedLengthResponse(Response.Status.OK, "text/xml; charset=\"utf-8\"", envelope(sb.toString()));
            }
            // The eventSubURL named in the description has no handler, so a GENA SUBSCRIBE gets
            // this 404 and no LastChange events are ever sent, whereas a UPnP renderer accepts
            // subscriptions.
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }

        private Response xml(String s) {
            return newFixedLengthResponse(Response.Status.OK, "text/xml; charset=\"utf-8\"", s);
        }
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body + "</s:Body></s:Envelope>";
    }

    private static String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + FRIENDLY_NAME + "</friendlyName>"
                + "<manufacturer>Stub</manufacturer><modelName>Renderer</modelName><UDN>" + UDN + "</UDN><serviceList>"
                + service(AVT, "urn:upnp-org:serviceId:AVTransport", "/AVTransport")
                + service(RC, "urn:upnp-org:serviceId:RenderingControl", "/RenderingControl")
                + "</serviceList></device></root>";
    }

    private static String service(String type, String id, String base) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>" + id + "</serviceId><SCPDURL>" + base
                + "/scpd.xml</SCPDURL><controlURL>" + base + "/control</controlURL><eventSubURL>" + base + "/event</eventSubURL></service>";
    }

    private static String action(String name, String... args) {
        StringBuilder sb = new StringBuilder("<action><name>" + name + "</name><argumentList>");
        for (String a : args) {
            String[] p = a.split(" ");
            sb.append("<argument><name>").append(p[1]).append("</name><direction>").append(p[0])
                    .append("</direction><relatedStateVariable>").append(p[2]).append("</relatedStateVariable></argument>");
        }
        return sb.append("</argumentList></action>").toString();
    }

    private static String variable(String name, String type, String... allowed) {
        StringBuilder sb = new StringBuilder("<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>" + type + "</dataType>");
        if (allowed.length > 0) {
            sb.append("<allowedValueList>");
            for (String v : allowed) sb.append("<allowedValue>").append(v).append("</allowedValue>");
            sb.append("</allowedValueList>");
        }
        return sb.append("</stateVariable>").toString();
    }

    private static String scpd(String actions, String variables) {
        return "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<actionList>" + actions + "</actionList><serviceStateTable>" + variables + "</serviceStateTable></scpd>";
    }

    private static String avtScpd() {
        String id = "in InstanceID A_ARG_TYPE_InstanceID";
        return scpd(action("SetAVTransportURI", id, "in CurrentURI AVTransportURI", "in CurrentURIMetaData AVTransportURIMetaData")
                        + action("GetMediaInfo", id, "out NrTracks NumberOfTracks", "out MediaDuration CurrentMediaDuration",
                        "out CurrentURI AVTransportURI", "out CurrentURIMetaData AVTransportURIMetaData")
                        + action("GetTransportInfo", id, "out CurrentTransportState TransportState",
                        "out CurrentTransportStatus TransportStatus", "out CurrentSpeed TransportPlaySpeed")
                        + action("GetPositionInfo", id, "out Track CurrentTrack", "out TrackDuration CurrentTrackDuration",
                        "out TrackMetaData CurrentTrackMetaData", "out TrackURI CurrentTrackURI", "out RelTime RelativeTimePosition",
                        "out AbsTime AbsoluteTimePosition", "out RelCount RelativeCounterPosition", "out AbsCount AbsoluteCounterPosition")
                        + action("Play", id, "in Speed TransportPlaySpeed") + action("Pause", id) + action("Stop", id)
                        + action("Seek", id, "in Unit A_ARG_TYPE_SeekMode", "in Target A_ARG_TYPE_SeekTarget"),
                variable("A_ARG_TYPE_InstanceID", "ui4") + variable("AVTransportURI", "string")
                        + variable("AVTransportURIMetaData", "string") + variable("NumberOfTracks", "ui4")
                        + variable("CurrentMediaDuration", "string")
                        + variable("TransportState", "string", "STOPPED", "PLAYING", "PAUSED_PLAYBACK", "TRANSITIONING", "NO_MEDIA_PRESENT")
                        + variable("TransportStatus", "string", "OK", "ERROR_OCCURRED") + variable("TransportPlaySpeed", "string", "1")
                        + variable("CurrentTrack", "ui4") + variable("CurrentTrackDuration", "string")
                        + variable("CurrentTrackMetaData", "string") + variable("CurrentTrackURI", "string")
                        + variable("RelativeTimePosition", "string") + variable("AbsoluteTimePosition", "string")
                        + variable("RelativeCounterPosition", "i4") + variable("AbsoluteCounterPosition", "i4")
                        + variable("A_ARG_TYPE_SeekMode", "string", "TRACK_NR", "REL_TIME", "ABS_TIME")
                        + variable("A_ARG_TYPE_SeekTarget", "string"));
    }

    private static String rcScpd() {
        String id = "in InstanceID A_ARG_TYPE_InstanceID";
        String ch = "in Channel A_ARG_TYPE_Channel";
        return scpd(action("SetVolume", id, ch, "in DesiredVolume Volume") + action("GetVolume", id, ch, "out CurrentVolume Volume")
                        + action("SetMute", id, ch, "in DesiredMute Mute") + action("GetMute", id, ch, "out CurrentMute Mute"),
                variable("A_ARG_TYPE_InstanceID", "ui4") + variable("A_ARG_TYPE_Channel", "string", "Master")
                        + variable("Volume", "ui2") + variable("Mute", "boolean"));
    }
}
