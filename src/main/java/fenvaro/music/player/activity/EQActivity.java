/*
 * Shows the equalizer settings as tabbed pages in a ViewPager: EqPagerAdapter supplies the pages
 * and a string array resource supplies the tab titles. onCreate must call initViews before
 * setupViewPager, because setupViewPager reads the views and the EffectSettings presenter that
 * initViews creates. The presenter gives the page to open first, and the page-change listener
 * passes each newly selected page back to it. The back button finishes the activity.
 */
package fenvaro.music.player.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import musicplayer.bass.equalizer.R;

import app.media2.AppUtils;
import app.media2.EffectSettings;

import adapter.EqPagerAdapter;

public class EQActivity extends AppCompatActivity {
    private EqPagerAdapter pagerAdapter;
    private String[] tabNames;
    private ImageView backButton;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Created in initViews. It supplies the opening page in setupViewPager and records every page
     * selection made through pageChangeListener.
     */
    private EffectSettings presenter;

    private void exitActivity() {
        finish();
    }

    private void setupViewPager() {
        tabNames = AppUtils.getStringArray(R.array.eq_tab_names);

        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new EqPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles(tabNames);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // Setting the current item before the listener is attached means this restore does not go
        // back to presenter.selectPage.
        viewPager.setCurrentItem(presenter.getSelectedPage());
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            presenter.selectPage(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private void initViews() {
        setContentView(R.layout.activity_eq);
        backButton = (ImageView) findViewById(R.id.back);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        presenter = new EffectSettings(this);
    }

    private void setupBackButton() {
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the view id, so this listener only acts for R.id.back.
                switch (v.getId()) {
                    case R.id.back:
                        exitActivity();
                        break;
                }
            }
        };

        backButton.setOnClickListener(back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.eq_backgroud_color));
        // initViews runs first so that setupViewPager and setupBackButton find non-null views and
        // presenter.
        initViews();
        setupViewPager();
        setupBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagerAdapter = null;
        viewPager = null;
    }
}
