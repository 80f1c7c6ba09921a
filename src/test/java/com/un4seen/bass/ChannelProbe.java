/*
 * Reads the channel state that Engine keeps, so tests can check the attributes and effect
 * parameters the player code set. Both lookups hold Engine.LOCK while they read the channel.
 */
package com.un4seen.bass;

/** Test helper: reads what the BASS stand-in holds for a channel (attributes, effect parameters). */
public final class ChannelProbe {
    private ChannelProbe() {
    }

    /**
     * Returns the boxed value; callers such as TempoPopupTest read null as an attribute that was
     * never set.
     */
    public static Float attribute(int channel, int attrib) {
        synchronized (Engine.LOCK) {
            return Engine.channel(channel).attribs.get(attrib);
        }
    }

    /** The parameters of the channel's first effect of this structure class, null when none. */
    public static <T> T effect(int channel, Class<T> type) {
        synchronized (Engine.LOCK) {
            for (Engine.Fx fx : Engine.channel(channel).fx) {
                // Matches by runtime type of the parameter object, so subclasses of type also
                // match; the first in the channel's effect order wins.
                if (type.isInstance(fx.params)) {
                    return type.cast(fx.params);
                }
            }
            return null;
        }
    }
}
