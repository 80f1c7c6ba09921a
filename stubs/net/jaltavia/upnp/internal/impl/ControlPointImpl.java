package net.jaltavia.upnp.internal.impl;

import net.jaltavia.upnp.ControlPoint;
import net.jaltavia.upnp.Device;
import net.jaltavia.upnp.InterfaceProvider;
import net.jaltavia.upnp.SsdpMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the UPnP library's control point (the library is not served). search() sends an
 * M-SEARCH from one UDP socket, to the SSDP multicast group on each given interface or, when the
 * environment names a search address, to that host alone; the answers come back by unicast to the
 * same socket. Each new device's description is fetched and the device announced to the
 * discovery listeners; a device whose answer expires (CACHE-CONTROL max-age) is announced lost.
 * NOTIFY messages and eventing are not part of the stand-in.
 */
public final class ControlPointImpl implements ControlPoint {
    private static final String ST_ALL = "ssdp:all";

    private final Iterable<?> interfaces;
    private final ControlPointEnvironment environment;
    private final List<DiscoveryListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Set<String> loading = new HashSet<>();
    private DatagramSocket socket;
    private Thread receiver;

    public ControlPointImpl(InterfaceProvider provider, Iterable<?> interfaces, boolean enableDiscovery,
                            boolean enableEventing, boolean enableDebug, ControlPointEnvironment environment) {
        this.interfaces = interfaces;
        this.environment = environment;
    }

    @Override
    public void initialize() {
    }

    @Override
    public synchronized void start() {
        if (socket != null) return;
        try {
            InetSocketAddress target = target();
            // Searching one host on this machine binds to loopback, so nothing leaves it.
            DatagramSocket s = target.getAddress().isLoopbackAddress()
                    ? new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
                    : new MulticastSocket(0);
            socket = s;
            receiver = new Thread(() -> receive(s), "ssdp-search-receiver");
            receiver.setDaemon(true);
            receiver.start();
        } catch (IOException e) {
            socket = null;
        }
    }

    @Override
    public synchronized void stop() {
        if (socket != null) socket.close();
        socket = null;
        receiver = null;
        // A stopped control point forgets its devices, so a search after the next start finds them again.
        devices.clear();
        loading.clear();
    }

    @Override
    public void search(String serviceType) {
        DatagramSocket s;
        synchronized (this) {
            s = socket;
        }
        expireDevices();
        if (s == null) return;
        try {
            InetSocketAddress target = target();
            SsdpMessage m = SsdpMessage.search(target.getHostString(), target.getPort(),
                    serviceType == null ? ST_ALL : serviceType, 1);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            m.writeTo(out);
            byte[] data = out.toByteArray();
            if (s instanceof MulticastSocket && target.getAddress().isMulticastAddress()) {
                for (Object o : interfaces) {
                    if (!(o instanceof NetworkInterface)) continue;
                    try {
                        ((MulticastSocket) s).setNetworkInterface((NetworkInterface) o);
                        s.send(new DatagramPacket(data, data.length, target));
                    } catch (IOException ignored) {
                        // That interface can't send: the others still search.
                    }
                }
            } else {
                s.send(new DatagramPacket(data, data.length, target));
            }
        } catch (IOException ignored) {
            // A failed send is a search without answers.
        }
    }

    @Override
    public void addDiscoveryListener(DiscoveryListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeDiscoveryListener(DiscoveryListener listener) {
        listeners.remove(listener);
    }

    public synchronized List<Device> getDeviceList() {
        return new ArrayList<>(devices.values());
    }

    private InetSocketAddress target() throws IOException {
        String address = environment.getSearchAddress();
        if (address == null) {
            return new InetSocketAddress(InetAddress.getByName(ControlPointEnvironment.SSDP_ADDRESS), ControlPointEnvironment.SSDP_PORT);
        }
        int colon = address.lastIndexOf(':');
        if (colon < 0) return new InetSocketAddress(InetAddress.getByName(address), ControlPointEnvironment.SSDP_PORT);
        return new InetSocketAddress(InetAddress.getByName(address.substring(0, colon)),
                Integer.parseInt(address.substring(colon + 1)));
    }

    private void receive(DatagramSocket s) {
        byte[] buf = new byte[2048];
        while (!s.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                s.receive(packet);
            } catch (IOException e) {
                return;
            }
            SsdpMessage message = SsdpMessage.parse(packet.getData(), packet.getLength(),
                    localAddressFor(packet.getAddress(), packet.getPort()), packet.getAddress(), packet.getPort());
            if (message.isValid()) onSearchResponse(message);
        }
    }

    /** The local address that reaches the answering host: the one a device can fetch from. */
    private static InetAddress localAddressFor(InetAddress remote, int port) {
        if (remote.isLoopbackAddress()) return InetAddress.getLoopbackAddress();
        try (DatagramSocket probe = new DatagramSocket()) {
            probe.connect(remote, port);
            return probe.getLocalAddress();
        } catch (IOException e) {
            return null;
        }
    }

    private void onSearchResponse(SsdpMessage message) {
        String uuid = message.getUuid();
        synchronized (this) {
            Device known = devices.get(uuid);
            if (known != null) {
                known.updateMessage(message);
                return;
            }
            if (!loading.add(uuid)) return;
        }
        environment.execute(() -> {
            Device device = null;
            try {
                device = Device.load(message, environment::execute);
            } catch (IOException ignored) {
                // No description: the next answer tries again.
            }
            synchronized (this) {
                loading.remove(uuid);
                if (device == null || socket == null) return;
                devices.put(uuid, device);
            }
            for (DiscoveryListener l : listeners) l.onDiscover(device);
        });
    }

    private void expireDevices() {
        List<Device> lost = new ArrayList<>();
        synchronized (this) {
            for (Device d : new ArrayList<>(devices.values())) {
                if (!d.isValid()) {
                    devices.remove(d.getUuid());
                    lost.add(d);
                }
            }
        }
        for (Device d : lost) {
            for (DiscoveryListener l : listeners) l.onLost(d);
        }
    }
}
