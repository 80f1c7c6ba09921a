/*
 * Static check that hands string validation to StringValidator's shared instance.
 */
package net.jaltavia.upnp;

public abstract class UpnpUtils {
    public static boolean isValid(String value) {
        return StringValidator.INSTANCE.isValid(value);
    }
}
