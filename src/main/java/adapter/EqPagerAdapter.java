/*
 * Supplies three fixed pages, building a fragment only when FragmentPagerAdapter has none for that
 * position; every position from 2 upward gets the effects page. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.effects.EffectsFragment;
import app.effects.EqualizerFragment;
import app.effects.ToneVolumeFragment;

/**
 * The effect screen's pages (EQActivity): the equalizer, tone and volume, and the effect presets,
 * titled from R.array.eq_tab_names.
 */
public class EqPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[0];

    public EqPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return EqualizerFragment.newInstance(0, -1, false, false);
            case 1:
                return new ToneVolumeFragment();
            default:
                return new EffectsFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional: before setTitles, or with a short array, the tab gets null. For
        // example, two titles leave position 2 untitled.
        return position < titles.length ? titles[position] : null;
    }
}
