/*
 * Holds one action argument's name, direction and related state variable, exactly as they were
 * passed in.
 */
package net.jaltavia.upnp;

/**
 * Stand-in for the UPnP library's action argument (the library is not served).
 */
public final class Argument implements ServiceInfo {
    private final String name;
    private final boolean input;
    private final StateVariable relatedStateVariable;

    public Argument(String name, boolean input, StateVariable relatedStateVariable) {
        this.name = name;
        this.input = input;
        this.relatedStateVariable = relatedStateVariable;
    }

    @Override
    public StateVariable getRelatedStateVariable() {
        return relatedStateVariable;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isInputDirection() {
        return input;
    }
}
