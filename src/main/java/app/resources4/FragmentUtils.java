/*
 * Static defaults for FragmentHost queries that ignore their argument: the flag is always FALSE
 * and the fragment always null.
 */
package app.resources4;

import androidx.fragment.app.Fragment;

public abstract class FragmentUtils {
    public static Boolean getFlag(FragmentHost fragmentHost) {
        return Boolean.FALSE;
    }

    public static Fragment getFragment(FragmentHost fragmentHost) {
        return null;
    }
}
