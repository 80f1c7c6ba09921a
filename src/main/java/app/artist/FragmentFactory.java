/*
 * Hands out one shared fragment per page index from a static cache, creating it on first request:
 * 0 songs, 1 artists, 2 albums, 3 genres.
 */
package app.artist;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public abstract class FragmentFactory {
    public static Map fragmentCache = new HashMap();

    public static Fragment getFragment(int fragmentIndex) {
        final int index = fragmentIndex;
        // Any later call with the same index returns the same cached instance.
        Fragment baseFragment = (Fragment) fragmentCache.get(fragmentIndex);
        if (baseFragment == null) {
            if (index == 0) {
                baseFragment = new SongsFragment();
            } else if (index == 1) {
                baseFragment = new ArtistListFragment();
            } else if (index == 2) {
                baseFragment = new AlbumListFragment();
            } else if (index == 3) {
                baseFragment = new GenresFragment();
            }
            // An index outside 0..3 leaves baseFragment null, and that null is cached and
            // returned.
            fragmentCache.put(fragmentIndex, baseFragment);
        }
        return baseFragment;
    }

}
