/*
 * Shows the settings screen, made of a background, a title bar whose title tap closes the screen,
 * an ad banner and a SettingFragment. The system bars are made transparent, with dark icons under
 * the light theme. On each resume the screen closes if the music service is not running or
 * MusicPlayer holds no service; otherwise the bottom controls keep padding that follows the
 * navigation bar. Like the other screens here, it finishes on the shared exit broadcast.
 */
package fenvaro.music.player.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.fragment.setting.SettingFragment;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.widget.DeepDefaultTitle;

import musicplayer.bass.equalizer.R;

import app.media2.AppUtils;
import app.media2.ImageLoader;
import media.NavBarObserver;

import player.ActionHelper;
import player.MusicPlayer;

import theme.BackgroundHelper;

import listener.TitleClickListener;

import com.fenvaro.baselyric.utils.StatusBarHelper;

public class SettingActivity extends AnimationActivity {
    private ImageView backgroundImage;

    private RelativeLayout bottomControl;
    private DeepDefaultTitle titleBar;
    private SettingExitReceiver exitReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two light-icon flags are true only under the light theme.
        StatusBarHelper.makeBarsTransparent(this, BaseApplication.currentTheme == BaseApplication.lightTheme,
                BaseApplication.currentTheme == BaseApplication.lightTheme);

        if (BaseApplication.statusBarEnabled && BaseApplication.immersiveEnabled) {
            getWindow();
        }

        if (BaseApplication.currentTheme == BaseApplication.lightTheme) {

            // The light theme also lays content out behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        initViews();
        showSettingFragment();
        registerExitReceiver();
    }

    /**
     * Empty and without super, so no state is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void showSettingFragment() {
        SettingFragment settingFragment = new SettingFragment();
        // Uses the platform fragment manager, so SettingFragment must be a platform fragment
        // rather than a support one.
        getFragmentManager().beginTransaction().add(R.id.settting_fragment, settingFragment).commit();
    }

    private void registerExitReceiver() {
        exitReceiver = new SettingExitReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.WAKEUP.EXIT");
        // On API 33 and above the receiver is registered as not exported, so only this app's
        // broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, filter);
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_setting);
        backgroundImage = findViewById(R.id.ivmianbg);
        BackgroundHelper.setBackground(this, backgroundImage);

        bottomControl = findViewById(R.id.bottom_control);
        setupTitleBar();
        ViewGroup adContainer = findViewById(R.id.ad_layout);
        ActionHelper.getInstance().loadBanner(this, adContainer);
    }

    private void setBottomPadding(int bottomPadding) {
        if (bottomControl != null) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(),
                    bottomControl.getPaddingTop(),
                    bottomControl.getPaddingRight(), bottomPadding);
        }
    }

    /**
     * Only the title is shown; the home, menu, search and EQ icons are all turned off.
     */
    private void setupTitleBar() {
        titleBar = findViewById(R.id.defualt_title);
        titleBar.initStyle(true, true);
        titleBar.setHomeIcon(false);
        titleBar.setMenuIcon(false);
        titleBar.setSearchIcon(false);
        titleBar.setEqIcon(false);
        titleBar.setTitleText(AppUtils.getString(R.string.setting));
        // titleClickListener is set by a field initializer, so it already exists when this runs
        // from onCreate.
        titleBar.setTitleOnClickListener(titleClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImageLoader.clearView(backgroundImage);

        if (titleBar != null) titleBar = null;
        if (bottomControl != null) bottomControl = null;

        if (exitReceiver != null) {
            unregisterReceiver(exitReceiver);
            exitReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class SettingExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            if (action.equals("musicplayer.bass.equalizer.WAKEUP.EXIT")) {
                SettingActivity.this.finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes the screen when MusicService is not reported as running or when MusicPlayer holds
        // no service reference.
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName()) || MusicPlayer.getService() == null) {
            finish();
        }

        // Registered on every resume; the padding follows BaseApplication.navigationBarShown
        // rather than the orientation passed in.
        NavBarObserver.observe(this, new NavBarObserver.Listener() {
            @Override
            public void onNavBarChanged(int orientation) {
                // While the navigation bar is shown the controls are padded by its height;
                // otherwise a 5 dp margin is used.
                if (BaseApplication.navigationBarShown) {
                    setBottomPadding(BaseApplication.navigationBarHeight);
                } else {
                    setBottomPadding(AppUtils.dpToPx(5));
                }
            }
        });
    }

    /**
     * Tapping the title closes the screen.
     */
    TitleClickListener titleClickListener = new TitleClickListener() {
        @Override
        public void onTitleClick() {
            SettingActivity.this.finish();
        }
    };
}
