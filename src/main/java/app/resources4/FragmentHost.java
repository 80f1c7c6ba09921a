/*
 * Exposes a Fragment, a nullable Boolean flag, an active state and a reset.
 */
package app.resources4;

import androidx.fragment.app.Fragment;

public interface FragmentHost {
    Boolean getFlag();

    Fragment getFragment();

    boolean isActive();

    void reset();
}
