/*
 * Static wrappers around android.util.Log that drop every debug, error and warning message while
 * enabled is false.
 */
package app.log;

import android.util.Log;

/**
 * Debug logger
 */
public abstract class DebugLog {
    /**
     * Starts false, so nothing is logged until a caller sets it to true.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (!enabled)
            return;
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        if (!enabled)
            return;
        Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        if (!enabled)
            return;
        Log.w(tag, message);
    }
}
