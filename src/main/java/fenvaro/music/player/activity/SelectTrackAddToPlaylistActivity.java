/*
 * Hosts the track picker that adds songs to one playlist, which is named by an id and a name in
 * the launching intent. launch builds that intent, and a missing id is reported with an error
 * toast and closes the screen. When the activity is destroyed, MusicPlayer leaves selection mode
 * and its selected tracks are cleared. The bottom controls are padded to follow the navigation
 * bar.
 */
package fenvaro.music.player.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import fenvaro.music.player.base.BaseApplication;

import musicplayer.bass.equalizer.R;

import app.artist.SelectTrackAddToPlaylistFragment;

import app.media2.AppUtils;
import app.media2.ToastUtils;

import player.MusicPlayer;

import theme.BackgroundHelper;

import ui.WindowHelper;

public class SelectTrackAddToPlaylistActivity extends AnimationActivity {

    /**
     * -1 marks that no playlist id was supplied.
     */
    private long playlistId = -1L;
    private String playlistName = "";
    private ConstraintLayout bottomControl;

    /**
     * The extra keys must match the ones read in readIntentExtras.
     */
    public static void launch(Context context, long playlistId, String playlistName) {
        Intent intent = new Intent(context, SelectTrackAddToPlaylistActivity.class);
        intent.putExtra("playlistId", playlistId);
        intent.putExtra("playlistName", playlistName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is adjusted before the content view is set.
        setupWindow();
        setContentView(R.layout.activity_select_track_add_to_playlist);
        initViews();
        readIntentExtras();
        addTrackListFragment();
    }

    /**
     * super is not called, so no view or fragment state is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 这里重写增加空实现
    }

    private void addTrackListFragment() {
        SelectTrackAddToPlaylistFragment fragment = SelectTrackAddToPlaylistFragment.newInstance(playlistId, playlistName);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        playlistId = intent.getLongExtra("playlistId", -1);
        // Null when the intent has no "playlistName" extra.
        playlistName = intent.getStringExtra("playlistName");

        if (playlistId == -1) {
            ToastUtils.show(AppUtils.getAppContext(), R.string.error);
            finish();
        }
    }

    private void initViews() {
        bottomControl = findViewById(R.id.bottom_control);
        ImageView bg = findViewById(R.id.bg);
        BackgroundHelper.setBackground(this, bg);
    }

    /**
     * A visibility value of 1 pads the bottom controls by the navigation bar height, and any other
     * value pads them by 5 dp.
     */
    private void onNavigationBarInset(int visibility) {
        if (visibility == 1) {
            setBottomPadding(BaseApplication.navigationBarHeight);
        } else {
            setBottomPadding(AppUtils.dpToPx(5));
        }
    }

    private void setBottomPadding(int bottomPadding) {
        if (bottomControl != null) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(),
                    bottomControl.getPaddingTop(), bottomControl.getPaddingRight(), bottomPadding);
        }
    }


    private void setupWindow() {

        Window window = getWindow();
        // Default navigation bar colour; the light theme replaces it with white and dark bar
        // icons.
        window.setNavigationBarColor(ResourcesCompat.getColor(getResources(), R.color.sound_effect_bg_color, null));
        if (BaseApplication.currentTheme == BaseApplication.lightTheme) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            window.setNavigationBarColor(Color.WHITE);
        }
        WindowHelper.setup(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets shared MusicPlayer state so the selection made on this screen does not carry over
        // to other screens.
        MusicPlayer.setSelectMode(false);
        MusicPlayer.clearSelectedMusic();
    }


    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> onNavigationBarInset(visibility));
    }
}
