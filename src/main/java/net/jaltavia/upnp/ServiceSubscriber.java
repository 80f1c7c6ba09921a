/*
 * One service of a device: event subscription with optional renewal, its subscription ID and event
 * URL, the owning device, and lookup of its actions and state variables by name. DefaultImpls
 * supplies the default listener argument for unsubscribe.
 */
package net.jaltavia.upnp;

import callback.Callback;

public interface ServiceSubscriber {
    void subscribe(boolean renew, Callback listener);

    void unsubscribe(Callback listener);

    boolean isSubscribed();

    boolean isRenewing();

    String getSubscriptionId();

    DeviceInfo getDevice();

    String getEventUrl();

    ControlFinder findAction(String name);

    ServiceDescriptor findStateVariable(String name);

    abstract class DefaultImpls {
        // Applies the default argument of unsubscribe(): bit 0 of mask means listener was omitted.
        public static void unsubscribeDefault(ServiceSubscriber subscriber, Callback listener, int mask, Object handler) {
            // A non-null handler means a super call was requested, which this form cannot serve,
            // so it throws.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unsubscribe");
            }
            subscriber.unsubscribe((mask & 1) != 0 ? null : listener);
        }
    }
}
