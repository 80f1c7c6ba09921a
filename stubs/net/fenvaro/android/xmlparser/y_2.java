/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): the SDK's
 * state holder, under the shrunk name the code calls (the real name is not known). */
package net.fenvaro.android.xmlparser;

import android.content.Context;

public final class y_2 {
    /** The context the SDK loads icons with; the stand-in loads none, so it stays null. */
    public static Context e;

    private y_2() {}

    /** Whether gifts may be shown: no promotion is available, so false. */
    public static boolean H() {
        return false;
    }
}
