/*
 * Lifecycle and bookkeeping for event subscriptions: initialize, start and stop, subscribe and
 * unsubscribe services, schedule renewals and expiries after a delay, clear them and report their
 * count.
 */
package net.jaltavia.upnp.internal.manager;

import net.jaltavia.upnp.ServiceSubscriber;

public interface SubscriptionManager {

    void initialize();

    void start();

    void stop();

    void subscribe(ServiceSubscriber subscriber, boolean renewal);

    void scheduleRenew(ServiceSubscriber subscriber, long delay, boolean renewManual);

    void scheduleExpire(ServiceSubscriber subscriber, long delay);

    void unsubscribe(ServiceSubscriber subscriber);

    void clear();

    int getSize();

}
