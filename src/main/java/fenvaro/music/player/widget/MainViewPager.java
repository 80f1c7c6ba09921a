/*
 * A ViewPager that is set up by init instead of in its constructors, because its adapter needs the
 * activity's fragment manager. Its two pages come from FragmentFactory by position, and their
 * titles come from a string array. init must run once before the pager is shown, since the pager
 * has no adapter until then.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media2.AppUtils;
import app.player.fragment.FragmentFactory;
import musicplayer.bass.equalizer.R;

/** The play page's pager: the artwork page and the lyric page (FragmentFactory's pages 0 and 1). */
public class MainViewPager extends ViewPager {

    public MainViewPager(@NonNull Context context) {
        super(context);
    }

    public MainViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the pager its id and its pages, held by the activity's fragment manager. */
    public void init(FragmentActivity activity) {
        // FragmentPagerAdapter names its fragments after the pager's id, so the pager needs a
        // fixed id for its fragments to be found again after a restore.
        setId(R.id.play_view_pager);
        final String[] titles = AppUtils.getStringArray(R.array.play_page_title);
        // With this behaviour only the page on screen is resumed; the other page is held at
        // started.
        setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return FragmentFactory.createFragment(position);
            }

            @Override
            public int getCount() {
                // The count is fixed at two, so getItem is only asked for positions 0 and 1.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A title array shorter than the page count gives null for the missing titles
                // instead of throwing.
                return position < titles.length ? titles[position] : null;
            }
        });
    }
}
