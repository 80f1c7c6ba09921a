/*
 * Holds one service's type, id, and resolved control and event URLs. Its action and state-variable
 * lists stay empty until Device.load passes the parsed SCPD to setDescription; lookups then scan
 * those lists by name in order.
 */
package net.jaltavia.upnp;

import callback.Callback;

import java.util.List;

/**
 * Stand-in for the UPnP library's service (the library is not served): one entry of a device's
 * serviceList with the actions and state variables of its SCPD. Eventing (GENA) is not part of
 * the stand-in: the app polls the renderer, so subscribe only answers its callback.
 */
public final class Service implements ServiceSubscriber {
    private final Device device;
    private final String serviceType;
    private final String serviceId;
    private final String controlUrl;
    private final String eventUrl;
    private List<Action> actions = java.util.Collections.emptyList();
    private List<StateVariable> stateVariables = java.util.Collections.emptyList();

    public Service(Device device, String serviceType, String serviceId, String controlUrl, String eventUrl) {
        this.device = device;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.controlUrl = controlUrl;
        this.eventUrl = eventUrl;
    }

    void setDescription(List<Action> actions, List<StateVariable> stateVariables) {
        this.actions = actions;
        this.stateVariables = stateVariables;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getControlUrl() {
        return controlUrl;
    }

    public List<Action> getActionList() {
        return actions;
    }

    @Override
    public Action findAction(String name) {
        for (Action a : actions) {
            if (a.getName().equals(name)) return a;
        }
        return null;
    }

    @Override
    public StateVariable findStateVariable(String name) {
        for (StateVariable v : stateVariables) {
            if (v.getName().equals(name)) return v;
        }
        return null;
    }

    @Override
    public void subscribe(boolean renew, Callback listener) {
        if (listener != null) listener.invoke();
    }

    @Override
    public void unsubscribe(Callback listener) {
        if (listener != null) listener.invoke();
    }

    /**
     * Always false, because subscribe never opens a subscription in this stub.
     */
    @Override
    public boolean isSubscribed() {
        return false;
    }

    @Override
    public boolean isRenewing() {
        return false;
    }

    @Override
    public String getSubscriptionId() {
        return null;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public String getEventUrl() {
        return eventUrl;
    }
}
