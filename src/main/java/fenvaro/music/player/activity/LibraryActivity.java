/*
 * Hosts a ViewPager of four tabs whose fragments come from FragmentFactory by position, with a
 * TabLayout following the pager, plus a search view and the list title and selection bars from
 * MultipleActivity. getCurrentFragment picks the target of selection and sorting: a detail page in
 * R.id.fragment when one is open, else the visible tab. isEditing and isPageVisible are public
 * state set by updateEditMode and by the resume and pause callbacks. Back unwinds in order:
 * selection, then search, then the screen. onDestroy empties FragmentFactory's cache so a later
 * library screen builds its own fragments.
 */
package fenvaro.music.player.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvaro.music.base.ui.utils.SongLoader;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import app.artist.FragmentFactory;
import fenvaro.music.player.widget.DeepSelectTitle;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import theme.BackgroundHelper;

/**
 * The library: tabs of songs, artists, albums and genres (app.artist.FragmentFactory). An item's
 * page (artist, album, genre) opens over the tabs in R.id.fragment (ArtistNavigator).
 */
public class LibraryActivity extends MultipleActivity {
    /**
     * The order fixes the tab positions that FragmentFactory.getFragment is asked for; the tab
     * count and the pager's size both come from this length.
     */
    private static final int[] TAB_TITLES = {R.string.songs, R.string.library_artists,
            R.string.library_albums, R.string.genres};

    public ViewPager viewPager;
    /** Songs are being selected (the lists' edit mode). */
    public boolean isEditing;
    /** The screen is in front (between onResume and onPause). */
    public boolean isPageVisible;
    private MaterialSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        BackgroundHelper.setBackground(this, findViewById(R.id.ivmianbg));
        searchView = findViewById(R.id.search_view);
        bindListTitle(getString(R.string.library));
        viewPager = findViewById(R.id.library_pager);
        // A limit of four keeps every tab's fragment alive while switching, so their views are not
        // rebuilt.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed; the others
        // stay created but not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return FragmentFactory.getFragment(position);
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        TabLayout tabs = findViewById(R.id.library_tabs);
        tabs.setupWithViewPager(viewPager);
    }

    /** The page shown over the tabs, else the current tab's list. */
    @Override
    public Fragment getCurrentFragment() {
        Fragment detail = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (detail != null) {
            return detail;
        }
        if (viewPager == null) {
            return null;
        }
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 2 (albums) is found under that tag. Before the pager has added a fragment, the
        // factory's fragment is returned instead.
        Fragment tab = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
        return tab != null ? tab : FragmentFactory.getFragment(viewPager.getCurrentItem());
    }

    @Override
    protected DeepSelectTitle getSelectTitle() {
        return prepareListSelectTitle();
    }

    @Override
    protected void prepareSelectTitle() {
        prepareListSelectTitle();
    }

    public void switchPage(int page) {
        // Pages outside 0 to 3, and calls made before onCreate set up the pager, are ignored.
        if (viewPager != null && page >= 0 && page < TAB_TITLES.length) {
            viewPager.setCurrentItem(page);
        }
    }

    /** A list started shuffled play: the rows redraw with the playing song. */
    public void onShufflePlay() {
        sendBroadcast(new Intent(ACTION_LIST_NOTIFY).setPackage(getPackageName()));
    }

    /** A list's edit mode changed: the selection count follows. */
    public void updateEditMode(boolean clickSelectAll, int listSize) {
        // isEditing mirrors MusicPlayer's global select mode rather than anything passed in.
        isEditing = MusicPlayer.isSelectMode();
        updateSelectedTitle(clickSelectAll, listSize);
    }

    public void showSort() {
        showTitleMenu();
    }

    /** Filters the library by the search view's text. */
    public void showFilter() {
        if (searchView != null) {
            searchView.showSearch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPageVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageVisible = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delete or tag edit that waited for the system's confirmation.
        SongLoader.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (MusicPlayer.isSelectMode()) {
            updateFragmentSelection(0);
        } else if (searchView != null && searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tab fragments belong to this screen; a later library screen makes its own.
        FragmentFactory.fragmentCache.clear();
    }
}
