/*
 * Maps a page id to a new fragment: 0 gives a FirstFragment, 1 a SecondFragment, and each call
 * builds a new instance.
 */
package app.player.fragment;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import page.FirstFragment;
import page.SecondFragment;

public abstract class FragmentFactory {

    public static Map cache = new HashMap();

    public static Fragment createFragment(int fragmentId){
        if (fragmentId==1){
            return createSecondFragment();
        }else if (fragmentId==0){
            return createFirstFragment();
        }
        // Callers must handle null for any id other than 0 and 1.
        return null;
    }
    private static Fragment createFirstFragment(){
       return new FirstFragment();
    }
    private static Fragment createSecondFragment(){
        return new SecondFragment();
    }
}
