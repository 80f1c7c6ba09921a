/*
 * Builds a root device from one search answer. load fetches the description at LOCATION and
 * resolves service URLs against URLBase, or against the location when URLBase is absent. It then
 * reads each service's SCPD into actions and state variables. Expiry follows whichever search
 * answer updateMessage last stored, and action calls run on the given executor.
 */
package net.jaltavia.upnp;

import net.jaltavia.upnp.internal.impl.UpnpHttp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the UPnP library's device (the library is not served): the root device of one
 * search answer, built from its description XML and the SCPD of each of its services.
 */
public final class Device implements DeviceInfo {
    private final String location;
    private final Executor executor;
    private volatile SsdpMessage message;
    private String description;
    private String baseUrl;
    private String uuid;
    private String deviceType;
    private String friendlyName;
    private String manufacture;
    private String modelName;
    private final List<Service> services = new ArrayList<>();

    private Device(SsdpMessage message, Executor executor) {
        this.message = message;
        this.location = message.getLocation();
        this.executor = executor;
    }

    /**
     * Fetches the description the search answer points to, then each service's SCPD; a service
     * whose SCPD can't be read is kept without actions.
     */
    public static Device load(SsdpMessage message, Executor executor) throws IOException {
        Device device = new Device(message, executor);
        device.description = UpnpHttp.get(device.location);
        Document doc = UpnpHttp.parse(device.description);
        Element root = doc.getDocumentElement();
        Element d = UpnpHttp.child(root, "device");
        if (d == null) throw new IOException("no device in " + device.location);
        String urlBase = UpnpHttp.text(root, "URLBase");
        device.baseUrl = urlBase != null && !urlBase.isEmpty() ? urlBase : device.location;
        device.uuid = UpnpHttp.text(d, "UDN");
        device.deviceType = UpnpHttp.text(d, "deviceType");
        device.friendlyName = UpnpHttp.text(d, "friendlyName");
        device.manufacture = UpnpHttp.text(d, "manufacturer");
        device.modelName = UpnpHttp.text(d, "modelName");
        for (Element s : UpnpHttp.children(UpnpHttp.child(d, "serviceList"), "service")) {
            Service service = new Service(device, UpnpHttp.text(s, "serviceType"), UpnpHttp.text(s, "serviceId"),
                    UpnpHttp.resolve(device.baseUrl, UpnpHttp.text(s, "controlURL")),
                    UpnpHttp.resolve(device.baseUrl, UpnpHttp.text(s, "eventSubURL")));
            try {
                loadScpd(service, UpnpHttp.resolve(device.baseUrl, UpnpHttp.text(s, "SCPDURL")));
            } catch (IOException ignored) {
                // Kept without actions: finding one of them gives null.
            }
            device.services.add(service);
        }
        return device;
    }

    private static void loadScpd(Service service, String url) throws IOException {
        Element scpd = UpnpHttp.parse(UpnpHttp.get(url)).getDocumentElement();
        List<StateVariable> variables = new ArrayList<>();
        for (Element v : UpnpHttp.children(UpnpHttp.child(scpd, "serviceStateTable"), "stateVariable")) {
            List<String> allowed = new ArrayList<>();
            for (Element a : UpnpHttp.children(UpnpHttp.child(v, "allowedValueList"), "allowedValue")) {
                allowed.add(a.getTextContent().trim());
            }
            variables.add(new StateVariable(UpnpHttp.text(v, "name"), UpnpHttp.text(v, "dataType"),
                    allowed, !"no".equalsIgnoreCase(v.getAttribute("sendEvents"))));
        }
        List<Action> actions = new ArrayList<>();
        for (Element a : UpnpHttp.children(UpnpHttp.child(scpd, "actionList"), "action")) {
            List<Argument> arguments = new ArrayList<>();
            Action action = new Action(service, UpnpHttp.text(a, "name"), arguments);
            for (Element arg : UpnpHttp.children(UpnpHttp.child(a, "argumentList"), "argument")) {
                String related = UpnpHttp.text(arg, "relatedStateVariable");
                StateVariable variable = null;
                for (StateVariable v : variables) {
                    if (v.getName().equals(related)) variable = v;
                }
                // An argument whose relatedStateVariable is missing from the state table gets a
                // new string variable with no allowed values and no events, so each argument built
                // here has a non-null variable.
                if (variable == null) variable = new StateVariable(related, "string", Collections.emptyList(), false);
                arguments.add(new Argument(UpnpHttp.text(arg, "name"), "in".equalsIgnoreCase(UpnpHttp.text(arg, "direction")), variable));
            }
            actions.add(action);
        }
        service.setDescription(actions, variables);
    }

    void execute(Runnable task) {
        executor.execute(task);
    }

    public String getLocation() {
        return location;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getManufacture() {
        return manufacture;
    }

    public String getModelName() {
        return modelName;
    }

    /** The device's UDN, "uuid:...". */
    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() < getExpireTime();
    }

    @Override
    public long getExpireTime() {
        return message.getExpireTime();
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /** The service with that serviceId, e.g. "urn:upnp-org:serviceId:AVTransport", or null. */
    @Override
    public Service findService(String serviceId) {
        for (Service s : services) {
            if (serviceId.equals(s.getServiceId())) return s;
        }
        return null;
    }

    /** A new search answer of the same device renews its expiry. */
    @Override
    public void updateMessage(HttpMessage message) {
        if (message instanceof SsdpMessage) this.message = (SsdpMessage) message;
    }

    /**
     * Embedded devices under deviceList are never read, so this list is always empty in this stub.
     */
    @Override
    public List<Device> getChildList() {
        return Collections.emptyList();
    }

    @Override
    public SsdpMessage getMessage() {
        return message;
    }

    @Override
    public List<Service> getServiceList() {
        return services;
    }

    @Override
    public String toString() {
        return friendlyName + " (" + uuid + ")";
    }
}
