/*
 * Hosts a playlist picker for adding tracks: it reads track ids from the launching intent and
 * hands them to a PlaylistListFragment in add-to-playlist mode. A title bar offers a close button
 * and a create-playlist button, and a newly created playlist is announced by a broadcast limited
 * to this app's package. The window draws under the status bar, so the title bar is grown by the
 * status bar height, and the bottom controls are padded to follow the navigation bar. A receiver
 * finishes the screen on the shared exit action and is unregistered in onDestroy.
 */
package fenvaro.music.player.activity;

import android.app.Dialog;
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
import android.widget.TextView;

import fenvaro.music.player.base.BaseApplication;

import musicplayer.bass.equalizer.R;

import app.artist.PlaylistListFragment;

import app.media2.AppUtils;
import app.media2.ImageLoader;

import player.ActionHelper;

import resource.ResourceHelper;

import theme.BackgroundHelper;

import dialog.CreatePlaylistCallback;
import dialog.CreatePlaylistDialog;

import ui.WindowHelper;

public class SelectPlaylistActivity extends AnimationActivity {

    private ImageView backgroundImage;
    private RelativeLayout bottomControl;


    private ImageView backButton;
    private TextView titleText;
    private ImageView createButton;
    private SelectPlaylistExitReceiver exitReceiver;

    /**
     * Stays null when the launching intent has no "addToPlaylistIds" extra, and is passed to the
     * fragment unchanged.
     */
    private long[] playlistIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras must run before showTrackFragment, which reads playlistIds, and
        // initLayout must run before bindClickListeners, which uses the title bar views.
        readIntentExtras();
        setupWindow();
        initLayout();
        bindClickListeners();
        showTrackFragment();
        registerExitReceiver();
    }

    private void initLayout() {
        setContentView(R.layout.activity_select_playlist);
        backgroundImage = findViewById(R.id.ivmianbg);
        BackgroundHelper.setBackground(this, backgroundImage);

        bottomControl = findViewById(R.id.bottom_control);
        initTitleBar();
        ViewGroup adContainer = findViewById(R.id.ad_layout);
        ActionHelper.getInstance().loadBanner(this, adContainer);
    }

    /**
     * Called from the system UI visibility listener set in onResume: a value of 1 pads the bottom
     * controls by the stored navigation bar height, and any other value pads them by 5 dp.
     */
    private void onNavigationBarInset(int visibility) {
        if (visibility == 1) {
            setBottomPadding(BaseApplication.navigationBarHeight);
        } else {
            setBottomPadding(AppUtils.dpToPx(5));
        }
    }

    private void onToolbarClick(View view) {
        int id = view.getId();
        if (id == R.id.ico_back) {
            finish();
        } else if (id == R.id.iv_create) {
            showCreatePlaylistDialog();
        }
    }

    /**
     * Only the bottom padding changes; left, top and right are kept. Does nothing before the
     * layout is bound or after onDestroy clears the field.
     */
    private void setBottomPadding(int bottomPadding) {
        if (bottomControl != null) {
            bottomControl.setPadding(bottomControl.getPaddingLeft(),
                    bottomControl.getPaddingTop(),
                    bottomControl.getPaddingRight(), bottomPadding);
        }
    }

    private void initTitleBar() {
        backButton = findViewById(R.id.ico_back);
        // The close icon is tinted with the default text colour so it matches the title text set
        // below.
        backButton.setImageDrawable(AppUtils.getTintedDrawable(R.drawable.ic_cancel,
                ResourceHelper.getColor(AppUtils.getAppContext(),
                        R.color.default_text_color)));
        titleText = findViewById(R.id.title);
        createButton = findViewById(R.id.iv_create);

        titleText.setTextColor(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.default_text_color));
        titleText.setText(R.string.music_eq_add_to_playlist);
        applyTitleBarInset();
    }

    private void bindClickListeners() {
        View.OnClickListener listener = view -> SelectPlaylistActivity.this.onToolbarClick(view);
        backButton.setOnClickListener(listener);
        createButton.setOnClickListener(listener);
    }

    private void setupWindow() {
        WindowHelper.setup(this);
        if (BaseApplication.currentTheme == BaseApplication.lightTheme) {
            // Under the light theme, the status and navigation bars get dark icons and content is
            // laid out behind the status bar, which applyTitleBarInset makes room for.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        }
    }

    /**
     * Example: with a 24 px status bar and a 56 px title layout, the layout grows to 80 px and the
     * black strip inside it is set to 24 px, so the title content sits below the status bar. A
     * status bar height of zero or less leaves both unchanged.
     */
    private void applyTitleBarInset() {
        int inset = AppUtils.getStatusBarHeight();
        if (inset > 0) {
            RelativeLayout titleLayout = findViewById(R.id.rl_default_title);
            titleLayout.getLayoutParams().height += inset;
            View blackView = titleLayout.findViewById(R.id.rl_title_black);
            ViewGroup.LayoutParams blackParams = blackView.getLayoutParams();
            blackParams.height = inset;
            blackView.setLayoutParams(blackParams);
        }
    }

    /**
     * Cancel only dismisses the dialog; on creation a broadcast limited to this app's package is
     * sent, and then the dialog is dismissed.
     */
    private void showCreatePlaylistDialog() {
        new CreatePlaylistDialog.Builder(this)
                .setAccentColor(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent))
                .setCallback(new CreatePlaylistCallback() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCreated(Dialog dialog, long id, String name) {
                        AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.create_playlist_success").setPackage(AppUtils.getAppContext().getPackageName()));
                        dialog.dismiss();
                    }
                }).build().show();
    }

    private void showTrackFragment() {
        PlaylistListFragment fragment = PlaylistListFragment.newInstance(PlaylistListFragment.TYPE_ADD_TO_PLAYLIST, playlistIds);
        // Added once from onCreate into the R.id.fragment container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
    }

    private void readIntentExtras() {
        playlistIds = getIntent().getLongArrayExtra("addToPlaylistIds");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImageLoader.clear(backgroundImage);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume; every call replaces the listener already on the decor view.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> onNavigationBarInset(visibility));
    }

    private void registerExitReceiver() {
        exitReceiver = new SelectPlaylistExitReceiver();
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

    private class SelectPlaylistExitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            if (action.equals("musicplayer.bass.equalizer.WAKEUP.EXIT")) {
                SelectPlaylistActivity.this.finish();
            }
        }
    }
}
