package net.jaltavia.upnp;

/**
 * Read-only view of one action argument: its name, direction and related state variable.
 */
public interface ServiceInfo {

    /** The state variable that gives the argument its type and allowed values. */
    ServiceDescriptor getRelatedStateVariable();

    String getName();

    /** True for an in-argument, false for an out-argument. */
    boolean isInputDirection();

}
