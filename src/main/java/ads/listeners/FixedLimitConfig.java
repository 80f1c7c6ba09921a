/*
 * Reports a fixed limit of 400 from getLimit in place of the AdListenerBase value.
 */
package ads.listeners;

public final class FixedLimitConfig extends AdListenerBase {

    @Override
    public int getLimit() {
        return 400;
    }
}
