/*
 * Runs the app's main screen: the bottom play bar with its album-art pager, the side drawer, the
 * search view and the home fragment, all kept in step with the shared MusicPlayer state. The
 * layout is inflated asynchronously in onCreate. Set-up waits for two events, the inflated layout
 * (onLayoutInflated) and the music service connection (onServiceConnected), and whichever arrives
 * second runs the storage-permission check that leads to initAfterPermission. After that, UI
 * updates arrive in two ways: app-internal broadcasts through ActionReceiver, and the player,
 * pager, permission-view and promotion callbacks in the implemented interfaces. Pager
 * repositioning is coordinated through the artworkPending, needsRefresh,
 * pendingPagerChange/pendingPagerReset and static needsReload flags. Results from started screens
 * are dispatched by request code in onActivityResult.
 */
package fenvaro.music.player.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvaro.marquee.ExitHelper;
import com.fenvaro.marquee.MarqueeSmallCircleView;
import com.fenvaro.marquee.view.MarqueeView;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.ActivityTracker;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.theme.activity.ThemeActivity;
import fenvaro.music.player.widget.AlbumArtViewPager;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.bottomsheet.PlaylistBottomSheet;
import fenvaro.musiclibrary.music.view.PermissionRequestDetailView;

import helper.MediaUtils;
import helper.PermissionDialogs;
import common.PlaybackStateStore;
import helper.StoragePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.ImageLoader;
import app.media2.IntentActions;
import app.media2.MarqueeHelper;
import app.media2.MusicActions;
import media.NavBarObserver;
import media.SoundEffectIntents;
import app.media2.ToastUtils;

import access.MediaAccessHelper;
import ads.AdAvailability;
import app.artist.ArtistNavigator;
import theme.BackgroundHelper;
import app.ui.dialog.DialogCallback;
import guide.WidgetGuide;
import home.HomeFragment;
import layout.AsyncInflater;
import listener.MarkerListener;
import listener.PageListener;
import listener.PlaylistListener;
import listener.ProgressListener;
import listener.SimpleAnimationListener;
import listener.TimerScheduler;
import listener.TitleClickListener;
import musicplayer.bass.equalizer.R;
import permission.PermissionCallback;
import permission.PermissionHelper;
import player.ActionHelper;
import player.MusicPlayer;
import resource.ResourceHelper;
import store.MusicRepository;
import store.PlayQueueStore;

import net.fenvaro.android.xmlparser.GiftListener;
import net.fenvaro.android.xmlparser.PromotionSdk;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import skin.support.widget.SkinCompatImageView;

/**
 * Acts as the callback target for the player, the album-art pager, the playlist bottom sheet, the
 * permission view and the promotion SDK through the interfaces below. Several of those callbacks
 * are implemented with empty bodies, so only the ones with code here change any state.
 */
public class MainActivity extends BaseActivity implements MarkerListener, GiftListener, ProgressListener,
        PlaylistListener, PageListener, PermissionCallback, TimerScheduler,
        PermissionRequestDetailView.AllowPermissionListener {
    /**
     * Static, so it is shared by every instance. clearPlaylist sets it, updateNowPlaying consumes
     * it to force a pager reset on the next track and then clears it, and onDestroy resets it.
     */
    public static boolean needsReload = false;
    /**
     * Toggled only by onResume and onPause; both are public so other code can read the activity's
     * foreground state.
     */
    public boolean isResumed, isPaused;
    /**
     * Compared against the request code in onRequestPermissionsResult to recognise the
     * video-permission request; it is static and not final.
     */
    public static int videoPermissionRequestCode = 100;
    public DeepDefaultTitle titleBar;
    private Handler handler;
    private boolean playlistFragmentShown = false;
    /**
     * Set from the select_track broadcast extras: it holds the playlist id only when
     * isPlaylistDetail is true and is 0 otherwise.
     */
    private long currentPlaylistId = 0;
    private NavigationView navigationView;
    /**
     * These three hold -1 when no artwork pick is in progress. handlePickedArtwork fills all three
     * from MusicActions.takePending, and resetPendingArtwork puts only the id and the position
     * back to -1.
     */
    private long pendingArtworkId = -1;
    private int pendingArtworkType = -1;
    private int pendingArtworkPosition = -1;
    private ShapeableImageView albumArtImage;
    private RelativeLayout navEqualizer;
    private RelativeLayout navTheme, navWidget;
    private RelativeLayout navRemoveAds;
    private RelativeLayout navRateForUs;
    private RelativeLayout navShare;
    private RelativeLayout navSetting;
    private ImageView eqSwitchIcon;
    private LinearLayout adLayout;
    private TextView badgeText;
    /**
     * Kept in step by the drawer toggle's open and close callbacks; onBackPressed reads it to
     * decide whether Back closes the drawer.
     */
    private boolean drawerOpen = false;
    private DrawerLayout drawerLayout;
    private RelativeLayout navMarquee, navFeedback, navRecommend, navCarMusic;
    private EffectSettings preferences;
    private ImageView headImage;
    private TextView promotionAppInfo;
    private ImageView promotionPlayIcon;
    private View promotionPlayIconLayout;
    /**
     * Built in code in bindViews and added to viewPagerContainer rather than looked up from the
     * layout, so it exists once bindViews has run.
     */
    private AlbumArtViewPager albumArtPager;
    private RelativeLayout viewPagerContainer;
    private RelativeLayout bottomPlayBar;
    private ImageView playPauseButton, playlistButton;
    /**
     * Created lazily in setupMainScreen, so it stays null until storage permission is granted;
     * most users null-check it, but showPlaylistSheet and onThemeChanged call it directly.
     */
    private PlaylistBottomSheet bottomSheet;
    /**
     * Persistent copy of the play queue: it is the first source of trackList in setupMainScreen,
     * and syncPlaybackUi rewrites it completely.
     */
    private PlayQueueStore playlistManager;
    /**
     * Maps each app-internal broadcast action to a UI refresh. registerReceivers registers it
     * once, and onDestroy unregisters it and drops the reference.
     */
    private class ActionReceiver extends BroadcastReceiver {
        /**
         * Reads MusicPlayer.isPlaying at the time it runs, not at the time the broadcast arrived;
         * it is scheduled 800 ms after the play-state broadcast.
         */
        private void refreshPlayback() {
            if (marqueeView != null) {
                MarqueeHelper.setMarqueeVisible(MainActivity.this, MusicPlayer.isPlaying(), marqueeView);
            }
            if (playPauseButton != null) {
                playPauseButton.setImageDrawable(ResourceHelper.getDrawable(MainActivity.this,
                        MusicPlayer.isPlaying() ? R.drawable.play_ic_stop : R.drawable.play_ic_play));
            }
            refreshPlayerUi();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored instead of reaching the equals chain below.
            if (action == null) {
                return;
            }
            // Only updates currentPlaylistId from the intent extras; see readPlaylistExtras.
            if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_ui")) {
                readPlaylistExtras(intent);
            } else if (action.equals("musicplayer.bass.equalizer.track_artwork_item_notify")) {
                // Sent by applyArtwork for every artwork change, so a new picture also refreshes
                // the bottom bar thumbnail here.
                updateAlbumArt();
            } else if (action.equals("musicplayer.bass.equalizer.select_track_to_updata_num")) {
                intent.getBooleanExtra("isClickTitleToSelectAll", false);
                intent.getIntExtra("listSize", 0);
            } else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action")) {
                if (playlistFragmentShown) {
                    playlistFragmentShown = false;
                }
            } else if (action.equals("musicplayer.bass.equalizer.WAKEUP.EXIT")) {
                // Closes this screen when the wake-up exit action is broadcast.
                finish();
            } else if (action.equals(IntentActions.PLAY_STATE_CHANGED)) {
                // The receiver is captured so the delayed lambda can call the receiver's private
                // refreshPlayback. new Handler() binds to the looper of the thread running
                // onReceive.
                ActionReceiver receiver = this;
                new Handler().postDelayed(() -> receiver.refreshPlayback(), 800);
                // Marks the stored playback state via setDirty on every play-state change, without
                // waiting for the delayed UI refresh.
                if (playerHelper != null) {
                    playerHelper.setDirty(true);
                }
            } else if ("musicplayer.bass.equalizer.clean_list".equals(action)) {
                // onClearRequested broadcasts this same action, so a clear from the bottom sheet
                // also arrives through this branch.
                clearPlaylist();
            } else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action")) {
                // Full refresh of sheet, pager and now-playing info, without adding to recent or
                // sending the recent-count broadcast.
                refreshAll(false);
            } else if (action.equals("musicplayer.bass.equalizer.detail_update_page")) {
                // The three page-update actions all rewind the pager to item 0 and run a refresh
                // pass. The detail and plain variants then reload the bottom sheet, and the
                // artwork variant reloads the bar thumbnail.
                setPagerPosition(0);
                refreshPager(false);
                refreshBottomSheet();
            } else if (action.equals("musicplayer.bass.equalizer.artwork_update_page")) {
                setPagerPosition(0);
                refreshPager(false);
                updateAlbumArt();
            } else if ("musicplayer.bass.equalizer.update_page".equals(action)) {
                setPagerPosition(0);
                refreshPager(false);
                refreshBottomSheet();
            } else if ("musicplayer.bass.equalizer.notify_ui".equals(action)) {

            } else if ("musicplayer.bass.equalizer.eq_switch".equals(action)) {
                updateEqSwitch();
            } else if ("musicplayer.bass.equalizer.filter_notify_list".equals(action)) {
                // After the queue is adjusted to the new duration filter, the recent and track
                // lists are told to re-filter as well.
                filterTracksByDuration();
                sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_filter_notifiy")
                        .setPackage(AppUtils.getAppContext().getPackageName()));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.track_filter_notifiy")
                        .setPackage(AppUtils.getAppContext().getPackageName()));
            } else if ("musicplayer.bass.equalizer.click_theme".equals(action)) {
                // Clears the red dot on the title bar's theme icon once the theme entry has been
                // clicked elsewhere.
                if (titleBar != null) {
                    titleBar.setThemeRedPoint(false);
                }
            } else if (IntentActions.ACTION_THEME_CHANGED.equals(action)) {
                onThemeChanged();
            } else if ("musicplayer.bass.equalizer.remove_ad".equals(action)) {
                // Hides the remove-ads drawer item and the banner container when the promotion SDK
                // reports that ads were removed.
                hideRemovedAdViews();
            } else if (action.equals("musicplayer.bass.equalizer.update_video_list")) {
                // Refreshes the UI first and then asks the player to reload its media library.
                refreshAll(false);
                MusicPlayer.reloadLibrary();
            }
        }

    }

    /**
     * One of the two gates for set-up, along with serviceConnected. Whichever of onLayoutInflated
     * and onServiceConnected runs second sees the other flag set and starts the permission check.
     */
    private boolean contentViewReady = false;
    /**
     * Null means unregistered. initAfterPermission can run more than once, so it registers only
     * while this is null, which keeps a second registration from happening.
     */
    private ActionReceiver actionReceiver;
    private MusicRepository trackInfoHelper;
    private SkinCompatImageView smallCircleImage;
    private MarqueeView marqueeView;
    private MarqueeSmallCircleView smallMarqueeView;
    private LinearLayout noTrackLayout;
    private ImageView navigationBg;
    private RelativeLayout tempView;
    /**
     * Raw list of Music loaded in setupMainScreen, from the queue store first and from SongLoader
     * as a fallback. It is passed to MusicPlayer.initQueue, togglePlayback and startAndBind.
     */
    private List trackList;
    /**
     * PlaybackStateStore singleton created in onCreate, so it is non-null for every later method.
     * It holds the saved mode, position, track id, progress and duration.
     */
    private PlaybackStateStore playerHelper;
    private FrameLayout fragmentContainer;
    /**
     * Set true in onCreate so that the first onResume does not call startAndBind and only clears
     * the flag. Every later resume with the service stopped or unbound starts and binds it.
     */
    private boolean pendingFlag = false;
    /**
     * Set by setPagerPosition and consumed by refreshPager, which then makes one extra
     * albumArtPager.refresh() pass.
     */
    private boolean artworkPending = false;
    /**
     * Set when the queue had to be rebuilt from SongLoader or was cleared. resetPagerAfterChange
     * uses it to rewind the pager, and the refresh pass in refreshPager clears it.
     */
    private boolean needsRefresh = false;
    private ActionBarDrawerToggle drawerToggle;
    private ImageView libraryBg;
    /**
     * Id of the track last shown by updateNowPlaying (0 before any track). A different current id
     * means a track change, which triggers a pager reset.
     */
    private long lastTrackId = 0;
    /**
     * Two-step pager move driven by onSearchOpened; see updatePagerState.
     */
    private boolean pendingPagerChange = false, pendingPagerReset = false;
    private View bottomControl;
    private PermissionRequestDetailView permissionView;
    private MaterialSearchView searchView;
    /**
     * Both are copied from the playback-state store in setupMainScreen. restorePlayModeIfNeeded
     * reapplies savedPlayMode only while nothing is playing.
     */
    private long savedPosition;
    private int savedPlayMode;

    private void resetPendingArtwork() {
        pendingArtworkId = -1;
        pendingArtworkPosition = -1;
    }

    /**
     * The settings screen opens inside the callback handed to ActionHelper.runWithAd, not
     * directly.
     */
    private void goToSettings() {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.launchSettingActivity());
    }

    /**
     * Called from onDestroy: marks the player inactive and drops all of its listeners.
     */
    private void releasePlayer() {
        MusicPlayer.setActive(false);
        MusicPlayer.clearListeners();
    }

    private void launchSettingActivity() {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Creating the favorites playlist goes through MediaUtils on the shared executor, so the work
     * stays off the main thread.
     */
    private void createFavoritesInBackground() {
        MainActivity activity = this;
        ExecutorHolder.getExecutor().execute(() -> activity.createFavoritesPlaylist());
    }

    /**
     * Toggles the equalizer through MusicPlayer and updates the drawer switch icon from the
     * callback's enable value. Any exception while setting the icon, for example a null
     * eqSwitchIcon when setupNavigation failed early, is ignored.
     */
    private void bindEqSwitch() {
        MusicPlayer.toggleEqualizer(this, new SimpleAnimationListener() {
            @Override
            public void onEqualizerSwitched(boolean enable, boolean fromUser) {
                super.onEqualizerSwitched(enable, fromUser);
                try {
                    eqSwitchIcon.setImageDrawable(ResourceHelper.getDrawable(MainActivity.this,
                            !enable ? R.drawable.sidebar_icon03_switch_off
                                    : R.drawable.sidebar_icon03_switch_on));
                } catch (Exception e) {
                }
            }
        });
    }

    private void openThemeActivity() {
        ThemeActivity.start(this);
    }

    // Re-adds tracks that pass a lowered duration filter, or drops queued tracks below a raised one.
    private void filterTracksByDuration() {
        try {
            // Filter lowered: the new minimum (BaseApplication.filterSeconds) is below the one the
            // queue was built with. Library songs that pass the new minimum and are not already
            // queued are appended.
            if (BaseApplication.filterSeconds < MusicPlayer.getAppliedMinDuration() && MusicPlayer.getPlayList() != null) {
                // Flags the queue as changed before any track is added or removed.
                MusicPlayer.setQueueChanged(true);
                List trackList = SongLoader.getAllSongs(this);
                List queuedList = MusicPlayer.getPlayList();
                // Checks each library song against the whole queue, so the cost grows with library
                // size times queue size.
                for (int i = 0; i < trackList.size(); i++) {
                    // Only set once the whole queue was scanned without a match; an empty queue adds nothing.
                    boolean isNotQueued = false;
                    for (int j = 0; j < queuedList.size(); j++) {
                        if (((Music) queuedList.get(j)).getId() == ((Music) trackList.get(i))
                                .getId()) {
                            isNotQueued = false;
                            break;
                        }
                        isNotQueued = true;
                    }
                    // Durations are in milliseconds and use integer division. With filterSeconds
                    // 10, a 9999 ms track gives 9 and is skipped, while a 10000 ms track gives 10
                    // and is added at the end of the queue (second argument false).
                    if (isNotQueued
                            && ((Music) trackList.get(i)).getDuration() / 1000 >= BaseApplication.filterSeconds) {
                        MusicPlayer.addToQueue((Music) trackList.get(i), false);
                    }
                }
            } else if (BaseApplication.filterSeconds > MusicPlayer.getAppliedMinDuration()
                    && MusicPlayer.getPlayList() != null) {
                MusicPlayer.setQueueChanged(true);
                if (bottomSheet != null
                        && MusicPlayer.getPlayList() != null) {
                    // The indices removed below come from MusicPlayer.getPlayList and are passed
                    // to the sheet, so the sheet is reloaded first to match that list.
                    bottomSheet.reload();
                    List currentTrackList = MusicPlayer.getPlayList();
                    int size = currentTrackList.size();
                    // Walking from the end keeps lower indices valid after each removal. With a
                    // queue of [60s, 5s, 90s, 3s] and filterSeconds 10, index 3 is removed and
                    // then index 1, and no shift affects the items still to be checked.
                    for (int i = size - 1; i >= 0; i--) {
                        if (currentTrackList.get(i) != null) {
                            if (((Music) currentTrackList.get(i)).getDuration() / 1000 < BaseApplication.filterSeconds) {
                                bottomSheet.removeItem(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in either branch shows the same generic error toast and leaves the queue
            // partly updated.
            ToastUtils.show(this, R.string.error);
        }
    }

    private void openPromptDialog() {
        WidgetGuide.show(this);
    }

    /**
     * Returns whether the intent carried fromCutter=true. When the fragment container has exactly
     * one child, the top back-stack entry is popped first, and then the cutter folder is opened.
     * The folder path passed on is CUTTER_DIR with its last character removed.
     */
    private boolean handleCutterIntent(Intent intent) {
        boolean fromCutter = false;
        if (intent != null) {
            fromCutter = intent.getBooleanExtra("fromCutter", false);
            if (fromCutter) {
                if (fragmentContainer != null && fragmentContainer.getChildCount() == 1) {
                    getSupportFragmentManager().popBackStack();
                }
                String folderPath = StoragePaths.CUTTER_DIR;
                ArtistNavigator.showFolder(this, null, folderPath.substring(0, folderPath.length() - 1), "Music Cutter", true);
            }
        }
        return fromCutter;
    }

    private void openRateUs() {
        PromotionSdk.showRateDialog(this);
    }

    /**
     * Handles request 1020. The type, id and position are read from MusicActions.takePending in
     * that array order on every result, cancelled ones included.
     */
    private void handlePickedArtwork(int resultCode, Intent data) {
        // The item the picture is for was stored by MusicActions.pickLocalArtwork.
        long[] pending = MusicActions.takePending();
        pendingArtworkType = (int) pending[0];
        pendingArtworkId = pending[1];
        pendingArtworkPosition = (int) pending[2];
        // Only a successful pick is resolved. The MediaStore DATA column of the chosen image URI
        // gives the file path that applyArtwork stores. A null data intent or an empty cursor
        // throws, and the exception is only logged.
        if (resultCode == RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri selectedImage = data.getData();
                String[] projection = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(selectedImage, projection, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String imagePath = cursor.getString(columnIndex);
                cursor.close();
                applyArtwork(imagePath, pendingArtworkType, pendingArtworkId, pendingArtworkPosition);
            } catch (Exception e) {
                e.printStackTrace();
                resetPendingArtwork();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // The finally block always puts the pending id and position back to -1 after an OK
                // result, whether or not the artwork was applied.
                resetPendingArtwork();
            }
        }
    }

    /**
     * Shows the count when the badge is not hidden and the count is positive, and hides the text
     * at zero. When the SDK marks the badge as hidden, the current visibility is left as it is.
     */
    private void updateBadgeCount() {
        try {
            if (!PromotionSdk.isBadgeHidden() && PromotionSdk.getBadgeCount() > 0) {
                badgeText.setText(PromotionSdk.getBadgeCount() + "");
                badgeText.setVisibility(View.VISIBLE);
            } else if (!PromotionSdk.isBadgeHidden() && PromotionSdk.getBadgeCount() == 0) {
                badgeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles request 1021 with result 1022. All four extras must be usable (non-empty path, and
     * type, id and position different from -1), otherwise a page-error toast is shown. A null
     * intent does nothing.
     */
    private void handleArtworkIntent(Intent intent) {
        if (intent != null) {
            String imagePath = intent.getStringExtra("artwork_url");
            int typePhoto = intent.getIntExtra("artwork_type",
                    -1);
            long itemId = intent.getLongExtra("artwork_id", -1);
            int position = intent.getIntExtra("artwork_position", -1);
            if (imagePath != null && !imagePath.isEmpty() && typePhoto != -1 && itemId != -1 && position != -1) {
                applyArtwork(imagePath, typePhoto, itemId, position);
            } else {
                ToastUtils.showLong(this, R.string.page_error);
            }
        }
    }

    /**
     * Stops playback, switches the bar to its empty state and wipes the player's list, current
     * track, index and ids. needsReload and needsRefresh are set so that the next track shown
     * rewinds the pager. With no current music, the final updateNowPlaying call only loads the
     * placeholder thumbnail.
     */
    private void clearPlaylist() {
        MusicPlayer.stopPlayback();
        if (noTrackLayout != null) {
            noTrackLayout.setVisibility(View.VISIBLE);
        }
        if (albumArtPager != null) {
            albumArtPager.setVisibility(View.GONE);
        }
        if (playPauseButton != null) {
            playPauseButton.setImageDrawable(ResourceHelper.getDrawable(this, R.drawable.playbar_ic_play));
        }
        MusicPlayer.clearPlayList();
        MusicPlayer.setCurrentMusic(null);
        MusicPlayer.setCurrentIndex(0);
        MusicPlayer.setPlayIds(new long[0]);
        needsReload = true;
        needsRefresh = true;
        if (marqueeView != null) {
            MarqueeHelper.setMarqueeVisible(this, false, marqueeView);
        }
        // Stored progress goes back to 0 so a later restore does not resume into a removed track.
        playerHelper.setProgress(0);
        updateNowPlaying(true, true);
    }

    /**
     * Copies the live player state into the playback-state store, and only when a track is
     * current. The queue store is then always cleared and refilled with the full current play
     * list.
     */
    private void syncPlaybackUi() {
        if (playerHelper != null && MusicPlayer.getCurrentMusic() != null) {
            playerHelper.setPlayMode(MusicPlayer.getPlayMode());
            playerHelper.setPosition(MusicPlayer.getCurrentIndex());
            playerHelper.setMusicId(MusicPlayer.getCurrentMusic().getId());
            playerHelper.setProgress(MusicPlayer.getPosition());
            playerHelper.setDuration(MusicPlayer.getDuration());
        }
        if (playlistManager != null) {
            playlistManager.clear();
            playlistManager.saveAll(MusicPlayer.getPlayList());
        }
    }

    /**
     * Request 123: onActivityResult rewinds and refreshes the pager when the play screen returns.
     */
    private void openPlayActivity() {
        Intent intent = new Intent(this, PlayActivity.class);
        startActivityForResult(intent, 123);
    }

    /**
     * Two calls carry out a search-driven pager move. With pendingPagerChange=true and
     * pendingPagerReset=false, the first call skips the reset, moves to item 1, clears the change
     * flag and arms the reset. The next call sees reset && !change and moves back to item 0.
     * Either way a refresh follows.
     */
    private void updatePagerState() {
        if (pendingPagerReset && !pendingPagerChange) {
            pendingPagerReset = false;
            setPagerPosition(0);
        }
        if (pendingPagerChange) {
            setPagerPosition(1);
            pendingPagerChange = false;
            pendingPagerReset = true;
        }
        refreshPager(false);
    }

    private void checkAndOpenPrompt() {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openPromptDialog());
    }

    /**
     * currentPlaylistId is reset to 0 on every call and keeps the extra's value only when
     * isPlaylistDetail is true.
     */
    private void readPlaylistExtras(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            extras.getBoolean("disPlaySelectTitle");
            boolean isPlaylistDetail = extras.getBoolean("isPlaylistDetail");
            currentPlaylistId = 0;
            if (isPlaylistDetail) {
                currentPlaylistId = extras.getLong("currentPlaylistId");
            }
        }
    }

    /**
     * Main set-up after permission is granted. The order matters: the bottom sheet and the stores
     * must exist before initPlayerAndPager, because updateNowPlaying reads the sheet and initQueue
     * reads trackList and the stored state.
     */
    private void setupMainScreen() {
        if (adLayout != null) {
            ActionHelper.getInstance().loadBanner(this, adLayout);
        }
        createFavoritesInBackground();
        if (bottomPlayBar != null) {
            bottomPlayBar.setVisibility(View.VISIBLE);
        }
        if (searchView != null) {
            searchView.setVoiceSearch(true);
            searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
                @Override
                public void onSearchViewShown() {
                    // Search and title share the same space: the title is hidden while the search
                    // view is open and shown again when it closes.
                    titleBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSearchViewClosed() {
                    titleBar.setVisibility(View.VISIBLE);
                    Log.e("dismissSuggestions", "VISIBLE");
                }
            });
        }
        int defaultTabIndex = preferences.getDefaultTab();
        // The tab index read from preferences is passed on, but handleIntent only acts on the
        // cutter extra.
        handleIntent(getIntent(), defaultTabIndex);
        savedPosition = playerHelper.getProgress();
        savedPlayMode = playerHelper.getPlayMode();
        // The stored mode is applied at once. restorePlayModeIfNeeded applies the saved copy again
        // at the end, but only if nothing is playing.
        MusicPlayer.setPlayMode(playerHelper.getPlayMode(), null, 1);
        if (bottomSheet == null) {
            bottomSheet = new PlaylistBottomSheet(this,
                    PlaylistBottomSheet.TYPE_MAIN);
            bottomSheet.setListener(this);
        }
        playlistManager = PlayQueueStore.getInstance(this);
        trackInfoHelper = MusicRepository.getInstance(this);
        trackList = playlistManager.loadAll();
        // An empty saved queue falls back to a fresh scan filtered by the current minimum
        // duration. needsRefresh is set so the pager is rewound when the first track is shown.
        if (trackList.size() <= 0) {
            needsRefresh = true;
            trackList = SongLoader.loadSongs(this, BaseApplication.filterSeconds);
        }
        initPlayerAndPager();
        // Still empty after the scan: clearPlaylist puts the bar into its no-track state.
        if (trackList.size() <= 0) {
            clearPlaylist();
        }
        restorePlayModeIfNeeded();
    }

    private void refreshLayout() {
    }

    /**
     * One click listener sends every bar and drawer item to onViewClicked by view id. The title
     * bar gets its own callbacks, and the drawer toggle records the open state for onBackPressed.
     */
    private void bindClickListeners() {
        MainActivity activity = this;
        View.OnClickListener clickListener = (v) -> activity.onViewClicked(v);
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(clickListener);
        }
        if (playlistButton != null) {
            playlistButton.setOnClickListener(clickListener);
        }
        if (bottomPlayBar != null) {
            bottomPlayBar.setOnClickListener(clickListener);
        }
        if (navEqualizer != null) {
            navEqualizer.setOnClickListener(clickListener);
        }
        if (navWidget != null) {
            navWidget.setOnClickListener(clickListener);
        }
        if (navRemoveAds != null) {
            navRemoveAds.setOnClickListener(clickListener);
        }
        if (navRateForUs != null) {
            navRateForUs.setOnClickListener(clickListener);
        }
        if (navShare != null) {
            navShare.setOnClickListener(clickListener);
        }
        if (navSetting != null) {
            navSetting.setOnClickListener(clickListener);
        }
        if (eqSwitchIcon != null) {
            eqSwitchIcon.setOnClickListener(clickListener);
        }
        if (navMarquee != null) {
            navMarquee.setOnClickListener(clickListener);
        }
        if (navFeedback != null) {
            navFeedback.setOnClickListener(clickListener);
        }
        if (navRecommend != null) {
            navRecommend.setOnClickListener(clickListener);
        }
        if (navTheme != null) {
            navTheme.setOnClickListener(clickListener);
        }
        if (navCarMusic != null) {
            navCarMusic.setOnClickListener(clickListener);
        }

        TitleClickListener titleOnClickListener = new TitleClickListener() {
            @Override
            public void onThemeClick() {
                openThemeSelection();
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                // Both search entry points open the search view through onPlaybackStarted, which
                // hides the title and shows search.
                onPlaybackStarted();
            }

            @Override
            public void onEqualizerClick() {
                super.onEqualizerClick();
                openEqualizer();
            }

            @Override
            public void onSearchIconClick() {
                super.onSearchIconClick();
                onPlaybackStarted();
            }

            @Override
            public void onGiftClick(GiftBadgeActionView item) {
                super.onGiftClick(item);
            }

            @Override
            public void onMenuClick() {
                openDrawer();
            }
        };
        if (titleBar != null) {
            titleBar.setTitleOnClickListener(titleOnClickListener);
        }

        // Used only as a drawer listener; both accessibility strings are R.string.about.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.about,
                R.string.about) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Promotion rendering failures are ignored so that opening the drawer still
                // refreshes the badge and sets drawerOpen.
                try {
                    PromotionSdk.showSidebarPromotion(MainActivity.this, promotionPlayIconLayout, promotionPlayIcon, promotionAppInfo);
                } catch (Exception ex) {
                }
                updateBadgeCount();
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The gift badge in the title bar is refreshed when the drawer closes.
                drawerOpen = false;
                if (titleBar != null) {
                    titleBar.refreshGiftBadge();
                }
            }
        };

        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(drawerToggle);
        }

        if (albumArtPager != null) {
            albumArtPager.setOnPagerChangeListener(this);
        }
    }

    /**
     * Saves the picture path for the item under the key for its type, then notifies the lists.
     * Types other than 0 and 1 also get a type-specific broadcast carrying the position. When the
     * id is the current track's, the pager and the widget are told to update too.
     */
    private void applyArtwork(String imagePath, int typePhoto, long itemId, int position) {
        new EffectSettings(this).setArtworkPath(IntentActions.getArtworkKey(typePhoto), itemId, imagePath);
        if (typePhoto != 0 && typePhoto != 1) {
            Intent intent = new Intent(IntentActions.getArtworkAction(typePhoto));
            intent.putExtra("artwork_position", position);
            sendBroadcast(intent.setPackage(AppUtils.getAppContext().getPackageName()));
        }
        // This action also reaches this activity's own receiver, which reloads the bar thumbnail.
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify")
                .setPackage(AppUtils.getAppContext().getPackageName()));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify")
                .setPackage(AppUtils.getAppContext().getPackageName()));
        if (MusicPlayer.getCurrentMusic() != null) {
            if (itemId == MusicPlayer.getCurrentMusic().getId()) {
                sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page")
                        .setPackage(AppUtils.getAppContext().getPackageName()));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget")
                        .setPackage(AppUtils.getAppContext().getPackageName()));
            }
        }
        resetPendingArtwork();
    }

    /**
     * Replaces whatever is in the fragment container with a new HomeFragment. commit() throws
     * IllegalStateException once state has been saved; that and any other failure is only logged.
     */
    private void showMainFragment() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new HomeFragment())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the permission prompt with the storage-denied text, allow label, accent tint and
     * background. It does nothing once the view has been dropped.
     */
    private void showPermissionDetail() {
        if (permissionView != null) {
            permissionView.setDetail(R.string.music_eq_lbl_alert_storage_permission_denied);
            permissionView.setAllowButtonText(R.string.music_eq_access_granted);
            permissionView.setAllowButtonBgTint(ResourceHelper.getColor(this, R.color.colorAccent));
            permissionView.setViewBg(ResourceHelper.getDrawable(this, R.drawable.new_bg_shape));
        }
    }

    /**
     * Registers every action that ActionReceiver handles. RECEIVER_NOT_EXPORTED keeps other apps'
     * broadcasts out, and this class's own senders also set the package name.
     */
    private void registerReceivers() {
        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        intentFilter.addAction("musicplayer.bass.equalizer.select_track_to_updata_ui");
        intentFilter.addAction("musicplayer.bass.equalizer.track_artwork_item_notify");
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");
        intentFilter.addAction("musicplayer.bass.equalizer.WAKEUP.EXIT");
        intentFilter.addAction("musicplayer.bass.equalizer.clean_list");
        intentFilter.addAction(IntentActions.PLAY_STATE_CHANGED);
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");
        intentFilter.addAction("musicplayer.bass.equalizer.detail_update_page");
        intentFilter.addAction("musicplayer.bass.equalizer.artwork_update_page");
        intentFilter.addAction("musicplayer.bass.equalizer.update_page");
        intentFilter.addAction("musicplayer.bass.equalizer.notify_ui");
        intentFilter.addAction("musicplayer.bass.equalizer.eq_switch");
        intentFilter.addAction("musicplayer.bass.equalizer.filter_notify_list");
        intentFilter.addAction(IntentActions.ACTION_THEME_CHANGED);
        intentFilter.addAction("musicplayer.bass.equalizer.remove_ad");
        intentFilter.addAction("musicplayer.bass.equalizer.click_theme");
        intentFilter.addAction("musicplayer.bass.equalizer.onwindowfocuschanged");
        intentFilter.addAction("musicplayer.bass.equalizer.update_video_list");
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Resizes the spacer view under the bottom bar; the value is a height in pixels.
     */
    private void setBottomBarHeight(int height) {
        if (tempView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tempView.getLayoutParams();
            layoutParams.height = height;
            tempView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up the views, builds the album-art pager in code and finally fills the drawer through
     * setupNavigation. It must run before anything that touches albumArtPager, noTrackLayout or
     * the drawer items.
     */
    private void bindViews() {
        titleBar = (DeepDefaultTitle) findViewById(R.id.defualt_title);
        permissionView = (PermissionRequestDetailView) findViewById(R.id.permissionRequestDetailView);
        if (permissionView != null) {
            permissionView.setAllowPermissionListener(this);
        }
        libraryBg = (ImageView) findViewById(R.id.library_bg);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment);
        adLayout = (LinearLayout) findViewById(R.id.adlayout);
        bottomControl = findViewById(R.id.bottomcontrol);
        bottomPlayBar = (RelativeLayout) findViewById(R.id.bottom_play_bar);
        playPauseButton = (ImageView) findViewById(R.id.iv_playpause);
        playlistButton = (ImageView) findViewById(R.id.iv_playlist);
        tempView = (RelativeLayout) findViewById(R.id.temp_view);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationBg = (ImageView) findViewById(R.id.navigation_bg);
        noTrackLayout = (LinearLayout) findViewById(R.id.rl_bottom_no_track);
        viewPagerContainer = (RelativeLayout) findViewById(R.id.rl_bottom_viewpager);
        albumArtPager = new AlbumArtViewPager(this);
        albumArtPager.init();
        viewPagerContainer.addView(albumArtPager);
        marqueeView = (MarqueeView) findViewById(R.id.am_sweepView);
        albumArtImage = (ShapeableImageView) findViewById(R.id.album_art);
        TextView tvNoTrack = (TextView) findViewById(R.id.tv_no_track);
        // Both empty-state labels take their colours from the app context's resources.
        tvNoTrack.setTextColor(ResourceHelper.getColor(AppUtils.getAppContext(),
                R.color.main_card_title_text_color));
        TextView tvNoArtist = (TextView) findViewById(R.id.tv_no_artist);
        tvNoArtist.setTextColor(ResourceHelper.getColor(AppUtils.getAppContext(),
                R.color.main_card_sub_text_color));
        setupNavigation();
    }

    /**
     * Effect index -1 means no effect is selected and shows the off icon; any other value,
     * including Integer.MAX_VALUE, shows the on icon. Exceptions such as a null icon are ignored.
     */
    private void updateEqSwitch() {
        try {
            boolean isSwitchOff = EffectSettings.getInstance(this).getSelectedEffectIndex() == -1;
            eqSwitchIcon.setImageDrawable(ResourceHelper.getDrawable(this,
                    isSwitchOff ? R.drawable.sidebar_icon03_switch_off
                            : R.drawable.sidebar_icon03_switch_on));

        } catch (Exception e) {
        }
    }

    /**
     * Adds the current track to the recent list; it is called through updateTrackInfoAsync on the
     * executor.
     */
    private void updateTrackInfo() {
        if (trackInfoHelper != null && MusicPlayer.getCurrentMusic() != null) {
            trackInfoHelper.addRecent(MusicPlayer.getCurrentMusic());
        }
    }

    /**
     * Sizes the drawer and binds its items. The drawer width is 80% of the display width,
     * truncated: a 1080 px display gives 864 px. An exception anywhere stops the rest of this
     * method and leaves later fields null, which is why bindClickListeners null-checks each of
     * them.
     */
    private void setupNavigation() {
        try {
            RelativeLayout navigationHead = (RelativeLayout) navigationView.getHeaderView(0);
            Display display = getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams layoutParams = this.navigationView.getLayoutParams();
            layoutParams.width = (int) (display.getWidth() * 0.8);
            this.navigationView.setLayoutParams(layoutParams);
            headImage = (ImageView) navigationHead.findViewById(R.id.head_image);
            headImage.setImageDrawable(
                    ResourceHelper.getDrawable(this, R.drawable.sidebar_appname));

            promotionPlayIconLayout = navigationHead.findViewById(R.id.promotion_play_icon_layout);
            promotionPlayIcon = (ImageView) navigationHead.findViewById(R.id.promotion_play_icon_layout_icon);
            promotionAppInfo = (TextView) navigationHead.findViewById(R.id.promotion_play_icon_layout_app_info);
            ImageView iv_ads = (ImageView) navigationHead.findViewById(R.id.iv_ads);
            iv_ads.setImageDrawable(ResourceHelper.getDrawable(AppUtils.getAppContext(),
                    R.drawable.ad_white));

            navEqualizer = (RelativeLayout) navigationHead.findViewById(R.id.nav_equalizer);
            navTheme = (RelativeLayout) navigationHead.findViewById(R.id.nav_theme);
            navWidget = (RelativeLayout) navigationHead.findViewById(R.id.nav_widget);
            navRemoveAds = (RelativeLayout) navigationHead.findViewById(R.id.nav_remove_ads);
            // adLayout is already bound in bindViews, and navRemoveAds was assigned just above, so
            // both can be hidden here.
            hideRemovedAdViews();
            navRateForUs = (RelativeLayout) navigationHead.findViewById(R.id.nav_rate_for_us);
            navShare = (RelativeLayout) navigationHead.findViewById(R.id.nav_share);
            navSetting = (RelativeLayout) navigationHead.findViewById(R.id.nav_setting);
            eqSwitchIcon = (ImageView) navigationHead.findViewById(R.id.sidebar_eq_switch);
            smallCircleImage = (SkinCompatImageView) navigationHead.findViewById(R.id.iv_small_circleView);
            updateMarqueeIcon();
            // The first-ever open toggles the equalizer through bindEqSwitch and clears the flag.
            // Later opens only draw the icon from the saved effect index.
            if (EffectSettings.getInstance(this).isEqualizerFirstOpen()) {
                bindEqSwitch();
                EffectSettings.getInstance(this).setEqualizerFirstOpen(false);
            } else {
                updateEqSwitch();
            }
            badgeText = (TextView) navigationHead.findViewById(R.id.tv_badge);
            navMarquee = (RelativeLayout) navigationHead.findViewById(R.id.nav_marquee);
            navFeedback = (RelativeLayout) navigationHead.findViewById(R.id.nav_feedback);
            navRecommend = (RelativeLayout) navigationHead.findViewById(R.id.nav_recommend);
            smallMarqueeView = (MarqueeSmallCircleView) navigationHead.findViewById(R.id.smallCircleView);
            MarqueeHelper.showSmallMarquee(this, smallMarqueeView);
            navCarMusic = (RelativeLayout) navigationHead.findViewById(R.id.nav_car_music);
            // The recommend entry and the sidebar ad block appear only when AdAvailability reports
            // ads are available.
            navRecommend.setVisibility(AdAvailability.isAvailable(this) ? View.VISIBLE : View.GONE);
            navigationHead.findViewById(R.id.sidebar_ad_root).setVisibility(AdAvailability.isAvailable(this) ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams promotionPlayIconLayoutLayoutParams = (RelativeLayout.LayoutParams) promotionPlayIconLayout.getLayoutParams();
            promotionPlayIconLayoutLayoutParams.topMargin = AppUtils.dpToPx(20);
            promotionPlayIconLayoutLayoutParams.height = AppUtils.dpToPx(50);
            promotionPlayIconLayout.setLayoutParams(promotionPlayIconLayoutLayoutParams);

            ConstraintLayout.LayoutParams promotionPlayIconLayoutParams = (ConstraintLayout.LayoutParams) promotionPlayIcon.getLayoutParams();
            // dp values are converted with the display density and truncated. At density 2.75, the
            // 25 dp icon becomes 68 px and the 17 dp margin 46 px.
            promotionPlayIcon.getLayoutParams().width = (int) (getResources().getDisplayMetrics().density * 25);
            promotionPlayIcon.getLayoutParams().height = (int) (getResources().getDisplayMetrics().density * 25);
            promotionPlayIconLayoutParams.setMargins((int) (getResources().getDisplayMetrics().density * 17), 0, 0, 0);
            promotionPlayIconLayoutParams.setMarginStart((int) (getResources().getDisplayMetrics().density * 17));
            promotionAppInfo.setTextSize(16);
            promotionAppInfo.setTextColor(ResourceHelper.getColor(this, R.color.side_promotion_text_color));
            ConstraintLayout.LayoutParams promotionAppInfoParams = (ConstraintLayout.LayoutParams) promotionAppInfo.getLayoutParams();
            promotionAppInfoParams.setMargins((int) (getResources().getDisplayMetrics().density * 30), 0, 0, 0);
            promotionAppInfoParams.setMarginStart((int) (getResources().getDisplayMetrics().density * 30));
            loadNavigationBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCarMode() {
        CarModeActivity.start(this);
    }

    /**
     * Reapplies the mode saved by setupMainScreen, but only when nothing is playing, so an active
     * session keeps its mode.
     */
    private void restorePlayModeIfNeeded() {
        if (!MusicPlayer.isPlaying()) {
            MusicPlayer.setPlayMode(savedPlayMode);
        }
    }

    /**
     * Creates the favorites playlist named from the string resource; failures are only logged.
     */
    private void createFavoritesPlaylist() {
        try {
            MediaUtils.createPlaylist(getApplicationContext(),
                    getResources().getString(R.string.favorites));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the cutter extra is handled; defaultTabIndex is not used.
     */
    private void handleIntent(Intent intent, int defaultTabIndex) {
        handleCutterIntent(intent);
    }

    /**
     * Drawer and bar click dispatch by view id; ids without a case are ignored.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_playpause:
                // Play/pause acts on the player's current index within trackList.
                MusicPlayer.togglePlayback(MusicPlayer.getCurrentIndex(), trackList);
                break;
            case R.id.iv_playlist:
                showPlaylistSheet();
                break;
            case R.id.nav_equalizer:
                openEqualizerDialog();
                break;
            case R.id.nav_theme:
                openThemeSelection();
                break;
            case R.id.nav_widget:
                checkAndOpenPrompt();
                break;
            case R.id.nav_remove_ads:
                onRemoveAds();
                break;
            case R.id.nav_rate_for_us:
                openRateUs();
                break;
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_setting:
                goToSettings();
                break;
            case R.id.sidebar_eq_switch:
                bindEqSwitch();
                break;
            case R.id.nav_marquee:
                // Records that the marquee entry was opened before redrawing the icon, so the dot
                // is replaced by the plain icon.
                MusicPlayer.markMarqueeOpened();
                updateMarqueeIcon();
                MarqueeHelper.openMarqueeSettings(this);
                break;
            case R.id.nav_feedback:
                FeedbackActivity.start(this, 1);
                break;
            case R.id.nav_recommend:
                // Request 122: the badge count is refreshed when this screen returns.
                startActivityForResult(new Intent(this, GiftWithGameActivity.class), 122);
                break;
            case R.id.nav_car_music:
                openCarModeScreen();
                break;
        }
    }

    private void applyPlayMode() {
        restorePlayModeIfNeeded();
    }

    /**
     * Runs on the main thread through onTracksReceived. It passes the list to the promotion SDK as
     * its gift list and then refreshes the title bar's gift badge.
     */
    private void onTracksLoaded(ArrayList tracks) {
        PromotionSdk.setGiftList(tracks);
        PromotionSdk.notifyGiftsLoaded(this);
        if (titleBar != null) {
            titleBar.refreshGiftBadge();
            titleBar.setUpGiftBadgeActionView(this);
        }
    }

    private void loadNavigationBackground() {
        BackgroundHelper.setBackground(this, navigationBg);
    }

    private void showExitPromotion() {
        PromotionSdk.onExit(this);
    }

    /**
     * Passing GONE also drops the reference, so later showPermissionDetail or VISIBLE calls do
     * nothing. After permission is granted, the prompt cannot be shown again by this activity.
     */
    private void setPermissionViewVisibility(int visible) {
        if (permissionView != null) {
            permissionView.setVisibility(visible);
        }
        if (visible == View.GONE) {
            permissionView = null;
        }
    }

    /**
     * Portrait leaves room for the system navigation bar height; any other orientation uses a 5 dp
     * gap.
     */
    private void adjustBottomBarHeight(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setBottomBarHeight(BaseApplication.navigationBarHeight);
        } else {
            setBottomBarHeight(AppUtils.dpToPx(5));
        }
    }

    /**
     * Hands the saved state and track list to the player queue and sets up the pager at item 0. A
     * tap on any page opens the play screen. updateNowPlaying then shows the current track and
     * adds it to recent.
     */
    private void initPlayerAndPager() {
        MusicPlayer.initQueue(playerHelper, trackList, true);
        if (albumArtPager != null) {
            MainActivity activity = this;
            albumArtPager.setup(0, (view, position) -> activity.onPagerClick(view, position));
        }
        updateNowPlaying(true, true);
    }

    /**
     * Called once the asynchronous inflation finishes. If the service connected earlier, set-up
     * continues here; otherwise onServiceConnected will do it, since contentViewReady is now true.
     */
    private void onLayoutInflated(View view, int layoutResID, ViewGroup parent) {
        contentViewReady = true;
        setContentView(view);

        bindViews();
        showPermissionDetail();
        if (serviceConnected) {
            MediaAccessHelper.check(this);
            setupTitleBar();
            checkPermissionsAndInit();
        }
        if (titleBar != null) {
            titleBar.setUpGiftBadgeActionViewResume(this);
        }
        MainActivity activity = this;
        // Adjusts the spacer under the bottom bar as the orientation or navigation bar changes.
        NavBarObserver.observe(this,
                (orientation) -> activity.adjustBottomBarHeight(orientation));
        MarqueeHelper.updateMarqueeVisibility(this, marqueeView);
        ActionHelper.getInstance().preloadInterstitial(this);
    }

    /**
     * Hides the remove-ads item and the banner only when the SDK reports that ads are removed;
     * errors are only logged.
     */
    private void hideRemovedAdViews() {
        try {
            if (PromotionSdk.isAdsRemoved(this)) {
                if (navRemoveAds != null) {
                    navRemoveAds.setVisibility(View.GONE);
                }
                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted 800 ms after onPlayerReady. It is static so the delayed runnable does not refer to
     * this activity.
     */
    private static void initPlayback() {
        MusicPlayer.playNext();
    }

    /**
     * Schedules a pager refresh 700 ms later for as long as the pager guide has not been marked
     * shown. A false argument (service status change) leaves the flag alone, so it can fire again.
     * A true argument (player ready or update ready) marks the guide shown in memory and in
     * settings, so it is the last one.
     */
    private void checkPromoDelay(boolean promoDelay) {
        if (!BaseApplication.pagerGuideShown) {
            if (promoDelay) {
                BaseApplication.pagerGuideShown = true;
                EffectSettings.getInstance(this).setPagerGuideShown(true);
            }
            if (viewPagerContainer != null) {
                MainActivity activity = this;
                new Handler().postDelayed(() -> activity.advancePager(), 700);

            }
        }
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
    }

    /**
     * Skips the next app-open ad before leaving for the system app-details page of this package.
     */
    private void onOpenAppSettings(DialogInterface dialog, int which) {
        ActionHelper.getInstance().skipNextAppOpenAd();
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Configures the title bar for the home screen and applies the themed backgrounds;
     * bottomPlayBar must already be bound.
     */
    private void setupTitleBar() {
        if (titleBar != null) {
            titleBar.setSearchTitleVisible(true);
            titleBar.setTitleTextVisible(false);
            titleBar.setHomeIcon(true);
            titleBar.setMutilIcon(false);
            titleBar.setSort(0);
            titleBar.setTitleText(
                    AppUtils.getString(R.string.music_app_name));
            titleBar.setMenuIcon(false);
            titleBar.setThemeIcon(true);
            titleBar.setTitleBackgroundColor(
                    AppUtils.getColor(R.color.library_title_backgroud_color));
            titleBar.showIcons(true, true);
        }
        BackgroundHelper.setBackground(this, libraryBg);
        bottomPlayBar.setBackground(ResourceHelper.getDrawable(this,
                R.drawable.bottom_play_bar_bg_shape));
    }

    /**
     * Same rule as adjustBottomBarHeight, registered again from onResume.
     */
    private void adjustBottomBarHeightOnResume(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setBottomBarHeight(BaseApplication.navigationBarHeight);
        } else {
            setBottomBarHeight(AppUtils.dpToPx(5));
        }
    }

    private void shareApp() {
        try {
            MediaUtils.shareText(this, "Music Player",
                    AppUtils.getString(R.string.share_txt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRecentPage(int requestWhat) {
        openRecentActivity(requestWhat);
    }

    /**
     * Opens the queue sheet only when a track is current; otherwise a no-track toast is shown.
     */
    private void showPlaylistSheet() {
        if (MusicPlayer.getCurrentMusic() != null) {
            bottomSheet.attach(this);
            bottomSheet.show();
        } else {
            Toast.makeText(this, AppUtils.getString(R.string.no_track), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPlayActivityNow() {
        openPlayActivity();
    }

    private void onRemoveAds() {

    }

    /**
     * The page position is not used; every page tap opens the play screen through runWithAd.
     */
    private void onPagerClick(View view, int position) {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openPlayActivityNow());
    }

    private void advancePager() {
        albumArtPager.refresh();
    }

    /**
     * Loads the current track's artwork at 70×70 dp into the bar thumbnail, with the album
     * placeholder. With no track, an empty path leaves just the placeholder.
     */
    private void updateAlbumArt() {
        Music track = MusicPlayer.getCurrentMusic();
        if (track != null) {
            ImageLoader.loadSized(SongLoader.getArtworkPath(this,
                    track.getId(),
                    MusicPlayer.getCoverMode(), 0), R.drawable.playbar_ic_album, albumArtImage,
                    AppUtils.dpToPx(70), AppUtils.dpToPx(70));
        } else {
            ImageLoader.loadSized("", R.drawable.playbar_ic_album, albumArtImage,
                    AppUtils.dpToPx(70), AppUtils.dpToPx(70));
        }
    }

    private void refreshPlayerUi() {
        onPlayerRefreshed();
    }

    private void refreshBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.reload();
            bottomSheet.notifyChanged();
        }
    }

    private void onPlayerRefreshed() {
    }

    /**
     * Runs after storage access is confirmed; it can run more than once (from the permission
     * recheck, onInitRequested, or result 12306). setupMainScreen and the listeners are rebuilt
     * each time, while the receiver is registered only once.
     */
    private void initAfterPermission() {
        setPermissionViewVisibility(View.GONE);
        setupMainScreen();
        bindClickListeners();
        if (actionReceiver == null) {
            registerReceivers();
        }
        showMainFragment();
    }

    // Installs an empty VM policy; detectFileUriExposure() runs after build() and has no effect on it.
    private void allowFileUriExposure() {
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        vmPolicyBuilder.detectFileUriExposure();
    }

    /**
     * Sets the pager's start position and arms one refresh pass for the next refreshPager.
     */
    private void setPagerPosition(int position) {
        if (albumArtPager != null) {
            albumArtPager.setStartPosition(position);
        }
        artworkPending = true;
    }

    /**
     * Any setPagerPosition call since the last refresh triggers one extra refresh() pass, which also
     * clears needsRefresh. setCurrentItem runs on every call either way.
     */
    private void refreshPager(boolean force) {
        if (artworkPending) {
            if (albumArtPager != null) {
                albumArtPager.refresh();
            }
            artworkPending = false;
            needsRefresh = false;
        }
        if (albumArtPager != null) {
            albumArtPager.setCurrentItem(force);
        }
    }

    /**
     * Clears the theme red dot in settings and on the title bar before opening the theme screen.
     */
    private void openThemeSelection() {
        EffectSettings.getInstance(this).setThemeRedPoint(false);
        if (titleBar != null) {
            titleBar.setThemeRedPoint(false);
        }
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openThemeActivity());
    }

    private void openEqualizer() {
        startActivity(new Intent(this, EQActivity.class));
    }

    /**
     * Request 1029, with the current effect index passed in; onActivityResult handles result codes
     * 1002 and 1003.
     */
    private void openSoundEffectPicker() {
        startActivityForResult(
                SoundEffectIntents.create(this, 0, EffectSettings.getInstance(this).getSelectedEffectIndex(),
                        true),
                1029);
    }

    private void openFavorites() {
        startActivityForResult(new Intent(this, FavoriteActivity.class), 124);
    }

    private void updateTrackInfoAsync() {
        MainActivity activity = this;
        ExecutorHolder.getExecutor().execute(() -> activity.updateTrackInfo());
    }

    private void openFolders() {
        startActivityForResult(new Intent(this, FolderActivity.class), 124);
    }

    private void openCarModeScreen() {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openCarMode());
    }

    /**
     * Refreshes the bottom bar for the current track. Because && binds tighter than ||, the reset
     * runs when (resetPager and the track changed) or needsReload. With resetPager=false and
     * needsReload=true it still resets; with resetPager=true and the same track id and no reload
     * it does not. lastTrackId is updated only after that comparison.
     */
    private void updateNowPlaying(boolean resetPager, boolean reloadList) {
        if (MusicPlayer.getCurrentMusic() != null) {
            ImageLoader.loadSized(SongLoader.getArtworkPath(this,
                    MusicPlayer.getCurrentMusic().getId(),
                    MusicPlayer.getCoverMode(), 0), R.drawable.playbar_ic_album, albumArtImage,
                    AppUtils.dpToPx(70), AppUtils.dpToPx(70));
            this.noTrackLayout.setVisibility(View.GONE);
            this.albumArtPager.setVisibility(View.VISIBLE);
            if (playPauseButton != null) {
                playPauseButton.setImageDrawable(ResourceHelper.getDrawable(this,
                        MusicPlayer.isPlaying() ? R.drawable.playbar_ic_pause : R.drawable.playbar_ic_play));
            }
            // An empty sheet list is reloaded from the player before it is redrawn.
            if (bottomSheet != null && bottomSheet.getMusicList().size() == 0) {
                refreshBottomSheet();
            }
            if (bottomSheet != null) {
                bottomSheet.notifyChanged();
            }
            if (resetPager && lastTrackId != MusicPlayer.getCurrentMusic().getId()
                    || needsReload) {
                resetPagerAfterChange(needsReload);
                needsReload = false;
            }
            // Adds the track to recent on the executor and tells the recent counter to update.
            if (reloadList) {
                updateTrackInfoAsync();
                sendBroadcast(new Intent("musicplayer.bass.equalizer.main_recent_number")
                        .setPackage(AppUtils.getAppContext().getPackageName()));
            }
            lastTrackId = MusicPlayer.getCurrentMusic().getId();
        } else {
            ImageLoader.loadSized("", R.drawable.playbar_ic_album, albumArtImage,
                    AppUtils.dpToPx(70), AppUtils.dpToPx(70));
        }
    }

    private void openLibrary() {
        startActivityForResult(new Intent(this, LibraryActivity.class), 124);
    }

    /**
     * Rewinds the pager to item 0 when the queue was rebuilt or a reload was requested.
     * updatePagerState then refreshes it, and the second refreshPager only re-applies
     * setCurrentItem, because the first one already cleared artworkPending.
     */
    private void resetPagerAfterChange(boolean resetFromSearch) {
        if (needsRefresh || resetFromSearch) {
            setPagerPosition(0);
        }
        updatePagerState();
        refreshPager(false);
    }

    /**
     * Reapplies the theme to the marquee, the bar, the backgrounds, the thumbnail, the pager, the
     * sheet and the drawer background; bottomSheet must already exist.
     */
    private void onThemeChanged() {
        MarqueeHelper.applyMarqueeTheme(this);
        bottomPlayBar.setBackground(ResourceHelper.getDrawable(this,
                R.drawable.bottom_play_bar_bg_shape));
        BackgroundHelper.setBackground(this, libraryBg);
        updateAlbumArt();
        if (albumArtPager != null) {
            albumArtPager.refresh();
        }
        bottomSheet.applyTheme();
        loadNavigationBackground();
    }

    private void openRecentActivity(int requestWhat) {
        RecentActivity.start(this, requestWhat);
    }

    /**
     * Shows the dotted marquee icon until the marquee entry has been opened once.
     */
    private void updateMarqueeIcon() {
        if (smallCircleImage != null) {
            if (!BaseApplication.marqueeOpened) {
                smallCircleImage.setImageResource(R.drawable.sidebar_ic_marquee_dot);
            } else {
                smallCircleImage.setImageResource(R.drawable.sidebar_ic_marquee);
            }
        }
    }

    private void onPlaybackStarted() {
        hideSearchTitle();
    }

    /**
     * Either continues straight to set-up or shows the permission prompt, whose allow button leads
     * back through the permission callbacks.
     */
    private void checkPermissionsAndInit() {
        if (PermissionHelper.hasPermissions(PermissionHelper.STORAGE_PERMISSIONS)) {
            initAfterPermission();
        } else {
            setPermissionViewVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the search view; its listener in setupMainScreen shows the title again when the search
     * closes.
     */
    private void hideSearchTitle() {
        titleBar.setVisibility(View.INVISIBLE);
        searchView.showSearch();
    }

    @Override
    public void onInitRequested() {
        initAfterPermission();
    }

    @Override
    public void onPlayerIdle() {

    }

    public void openEqualizerDialog() {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openSoundEffectPicker());
    }

    @Override
    public void onProgressStart() {

    }

    @Override
    public void onPermissionRecheck() {
        checkPermissionsAndInit();
    }

    @Override
    public void onAddRequested(ArrayList filepath) {
        openSoundEffectList(filepath);
    }

    /**
     * Starts the sound effect list with its own request code; the tracks argument is not used.
     */
    public void openSoundEffectList(ArrayList tracks) {
        Intent intent = SoundEffectIntents.createList(this);
        startActivityForResult(intent, SoundEffectListActivity.REQUEST_CODE);
    }

    /**
     * After removing from the queue, the pager is armed to return to item 0 and the stores are
     * rewritten.
     */
    @Override
    public void onRemoveRequested() {
        setPagerPosition(0);
        syncPlaybackUi();
    }

    /**
     * Moves the pager to the player's current item without forcing.
     */
    @Override
    public void onTrackSwitched() {
        super.onTrackSwitched();
        if (albumArtPager != null) {
            albumArtPager.setCurrentItem(false);
        }
    }

    @Override
    public void onPlayRequested() {

    }

    /**
     * Schedules playNext 800 ms later on this activity's handler. After onDestroy the handler is
     * null and the exception is swallowed.
     */
    @Override
    public void onPlayerReady() {
        try {
            handler.postDelayed(MainActivity::initPlayback, 800);
            checkPromoDelay(true);
        } catch (Exception e) {

        }
    }

    /**
     * Goes through the broadcast so that clearing runs in ActionReceiver like any other clean_list
     * request.
     */
    @Override
    public void onClearRequested() {
        sendBroadcast(new Intent("musicplayer.bass.equalizer.clean_list")
                .setPackage(AppUtils.getAppContext().getPackageName()));
    }

    /**
     * runOnUiThread runs onTracksLoaded at once on the main thread, or posts it from any other
     * thread. The method always returns true.
     */
    @Override
    public boolean onTracksReceived(ArrayList tracks) {
        MainActivity activity = this;
        runOnUiThread(() -> activity.onTracksLoaded(tracks));
        return true;
    }

    @Override
    public void onTracksPreviewed(ArrayList tracks) {

    }

    /**
     * Used by the pager callbacks to hide the bar buttons while dragging and show them again when
     * settled.
     */
    public void setButtonsAlpha(float alpha) {
        if (playPauseButton != null) {
            playPauseButton.setAlpha(alpha);
        }
        if (playlistButton != null) {
            playlistButton.setAlpha(alpha);
        }
    }

    /**
     * resetPager follows the enabled flag. The list, detail and recent screens are told to
     * refresh, and the marquee follows the playing state.
     */
    @Override
    public void onServiceStatusChanged(boolean enabled) {
        super.onServiceStatusChanged(enabled);
        refreshLayout();
        updateNowPlaying(enabled, true);
        sendBroadcast(new Intent("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action")
                .setPackage(AppUtils.getAppContext().getPackageName()));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.android.intent.action.ui.detail_list_notifiy.action")
                .setPackage(AppUtils.getAppContext().getPackageName()));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.add_to_recent_notify_action")
                .setPackage(AppUtils.getAppContext().getPackageName()));
        MarqueeHelper.setMarqueeVisible(this, MusicPlayer.isPlaying(),
                marqueeView);
        checkPromoDelay(false);
    }

    @Override
    public void onReturnToPager() {
        super.onReturnToPager();
        if (albumArtPager != null) {
            albumArtPager.setCurrentItem(false);
        }
    }

    @Override
    public void onMoreRequested() {

    }

    /**
     * Redraws the queue sheet and copies the player state into the stores.
     */
    @Override
    public void onPlayStateRefreshed() {
        super.onPlayStateRefreshed();
        refreshBottomSheet();
        syncPlaybackUi();
    }

    public void openDrawer() {
        try {
            if (drawerLayout != null) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like onPlayerReady, but moves to the previous track after 800 ms.
     */
    @Override
    public void onUpdateReady() {
        try {
            handler.postDelayed(MusicPlayer::playPrevious, 800);
            checkPromoDelay(true);
        } catch (Exception e) {

        }
    }

    /**
     * The permission request is sent only after the service connection; before that a please-wait
     * toast is shown.
     */
    @Override
    public void onCheckRequest() {
        if (serviceConnected) {
            PermissionHelper.request(this, this);
        } else {
            Toast.makeText(this, R.string.fenvaro_please_wait, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The value is applied as the window alpha, from 0 (transparent) to 1 (opaque).
     */
    @Override
    public void onVolumeChanged(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Clearing artworkPending has no lasting effect, because setPagerPosition sets it again;
     * refreshPager then makes exactly one refresh pass before the new mode is applied.
     */
    @Override
    public void onPlaybackModeChanged(int mode) {
        super.onPlaybackModeChanged(mode);
        if (artworkPending) {
            artworkPending = false;
        }
        setPagerPosition(0);
        refreshPager(false);
        MusicPlayer.setPlayMode(mode, null, 2);
    }

    /**
     * Reloads the sheet, arms a pager rewind and refreshes the bar; the argument decides whether
     * the track is also added to recent.
     */
    public void refreshAll(boolean notifyRecent) {
        refreshBottomSheet();
        setPagerPosition(0);
        updateNowPlaying(true, notifyRecent);
    }

    /**
     * Request codes: 12306 comes back from app settings, 1020 is the image pick, 1021 with 1022 is
     * an artwork intent, 1029 is the sound effect screens, 1013 the marquee, 122 the gift screen,
     * 123 the play screen and 124 favorites, folders or library. The steps after the chain run for
     * every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12306) {
            checkPermissionsAndInit();
        } else if (requestCode == 1020) {
            handlePickedArtwork(resultCode, data);
        } else if (requestCode == 1021 && resultCode == 1022) {
            handleArtworkIntent(data);
        } else if (requestCode == 1029
                && resultCode == 1002) {
            if (data != null) {
                boolean saveType = data.getBooleanExtra("save_sound_effect",
                        false);
                data.getIntExtra("pageType", -1);
                int soundEffect = data
                        .getIntExtra("addId", -1);
                boolean needStartWithSoundEffectAct = data.getBooleanExtra("sideBar", false);
                // The chosen effect index is stored only when save_sound_effect is true;
                // sideBar=true then opens the effect list.
                if (saveType) {
                    EffectSettings.getInstance(this).setSelectedEffectIndex(soundEffect);
                }
                if (needStartWithSoundEffectAct) {
                    openSoundEffectList(null);

                }
            }
            updateEqSwitch();
        } else if (requestCode == 1029
                && resultCode == 1003) {
            if (data != null) {
                boolean selectItem = data.getBooleanExtra("hadChange", false);
                if (selectItem) {
                    // Integer.MAX_VALUE is not -1, so updateEqSwitch draws the switch as on after
                    // a changed custom effect.
                    EffectSettings.getInstance(this).setSelectedEffectIndex(Integer.MAX_VALUE);
                }
            }
        } else if (requestCode == 1013) {
            MarqueeHelper.showSmallMarquee(this, smallMarqueeView);
            MarqueeHelper.postRefreshMarquee(this, marqueeView);
        } else if (requestCode == 122) {
            updateBadgeCount();
        } else if (requestCode == 123) {
            setPagerPosition(0);
            refreshPager(false);
        } else if (requestCode == 124) {
            setPagerPosition(0);
            refreshPager(false);
        }
        // When MediaAccessHelper recognises the request code as its access result and reports
        // success, the player reloads its library.
        if (MediaAccessHelper.onAccessResult(this, requestCode)) {
            MusicPlayer.reloadLibrary();
        }
        updateEqSwitch();
        PromotionSdk.onActivityResult(this, requestCode, resultCode);
        refreshPager(false);
    }

    /**
     * Back is consumed in this order: open drawer, then fragment back stack, then open search, and
     * finally the exit dialog, whose callback shows the exit promotion.
     */
    @Override
    public void onBackPressed() {
        if (drawerOpen) {
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (searchView != null && searchView.isSearchOpen()) {
                searchView.closeSearch();
                titleBar.setVisibility(View.VISIBLE);
            } else {
                MainActivity activity = this;
                ExitHelper.showExitDialog(this, () -> activity.showExitPromotion());
            }
        }
    }

    /**
     * Views are not available after this method returns, because the layout is inflated
     * asynchronously and only onLayoutInflated binds them. pendingFlag makes the first onResume
     * skip starting the service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTracker.attach(this);
        MarqueeHelper.applyMarqueeTheme(this);
        BaseApplication.statusBarHeight = AppUtils.getStatusBarHeight(this);
        StoragePaths.init(this);
        playerHelper = PlaybackStateStore.getInstance(this);
        preferences = EffectSettings.getInstance(this);
        handler = new Handler();
        BaseApplication.exited = false;

        pendingFlag = true;
        allowFileUriExposure();
        MainActivity activity = this;
        new AsyncInflater(this).inflate(R.layout.activity_main, null,
                (view, layoutResId, parent) -> activity.onLayoutInflated(view, layoutResId, parent));
        // Loads the promotion configuration before the SDK is initialised with this activity as
        // its gift listener.
        PromotionSdk.loadConfig(this, "/MediaAppList.xml");
        PromotionSdk.init(this, this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Unregisters the receiver, detaches the player's listeners, drops view references and resets
     * the static reload flag before the SDK and the ad helper are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        releasePlayer();
        playlistFragmentShown = false;
        if (titleBar != null) {
            titleBar.release();
            titleBar = null;
        }
        ImageLoader.clearView(libraryBg);
        if (fragmentContainer != null) {
            fragmentContainer = null;
        }
        if (searchView != null) {
            searchView = null;
        }
        if (bottomControl != null) {
            bottomControl = null;
        }
        if (handler != null) {
            // Cancels the delayed playNext or playPrevious runnables posted through this field;
            // runnables posted with new Handler() elsewhere are not affected.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (permissionView != null) {
            permissionView = null;
        }
        MarqueeHelper.stopMarquee(marqueeView, smallMarqueeView);
        needsReload = false;
        PromotionSdk.release(getApplication());
        ActionHelper.release();
        ActivityTracker.detach();
    }

    /**
     * Re-checks the cutter extra when the activity is brought back with a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent, 5);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager's SCROLL_STATE_DRAGGING: the bar buttons disappear while the user
        // drags the pager.
        if (state == 1) {
            setButtonsAlpha(0f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        // An offset of exactly 0 means a page is settled, so the buttons are shown again.
        if (positionOffset == 0f) {
            setButtonsAlpha(1f);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        isPaused = true;
    }

    /**
     * The shared helper sees every result first. For the video request: on denial, when the system
     * will no longer show a rationale, a dialog offers the app settings page; on grant, the
     * HomeFragment in the container is notified.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == videoPermissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_VIDEO)) {
                    MainActivity activity = this;
                    new AlertDialog.Builder(this).setTitle(R.string.video_permission_dialog_title)
                            .setMessage(R.string.video_permission)
                            .setNegativeButton(R.string.cancel,
                                    (dialog, which) -> MainActivity.onDialogCancel(dialog, which))
                            .setPositiveButton(R.string.ok,
                                    (dialog, which) -> activity.onOpenAppSettings(dialog, which))
                            .show();
                }
            } else {
                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
                if (homeFragment != null) {
                    homeFragment.onVideoPermissionGranted();
                }
            }
        }
    }

    /**
     * Restarts and rebinds the service whenever it is not running or the player has no service,
     * except on the first resume after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName())
                || MusicPlayer.getService() == null) {
            if (!pendingFlag) {
                MusicPlayer.startAndBind(this, trackList, this);
            }
            pendingFlag = false;
        }
        isResumed = true;
        isPaused = false;
        try {
            if (PromotionSdk.hasPendingUpdate()) {
                PromotionSdk.applyUpdate(this);
            }
        } catch (Exception ex) {
        }
        if (titleBar != null) {
            titleBar.setUpGiftBadgeActionViewResume(this);
        }
        MainActivity activity = this;
        NavBarObserver.observe(this,
                (orientation) -> activity.adjustBottomBarHeightOnResume(orientation));
        MarqueeHelper.updateMarqueeVisibility(this, marqueeView);
    }

    /**
     * Set by onServiceConnected and never cleared here; onLayoutInflated and onCheckRequest read
     * it.
     */
    private boolean serviceConnected = false;
    /**
     * Second gate of set-up: when the layout is already inflated, set-up continues here.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        serviceConnected = true;
        if (contentViewReady) {
            MediaAccessHelper.check(this);
            setupTitleBar();
            checkPermissionsAndInit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks the promotion SDK to preload ads on every focus change; both results are ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PromotionSdk.preloadAds(this, new com.fenvaro.promotion.ads.helper.AdLoadCallback() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    @Override
    public void schedule(Timer timer, TimerTask task) {

    }

    public void openFavoritesAsync() {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openFavorites());
    }

    /**
     * Rewinds the pager to item 0; force is passed to setCurrentItem.
     */
    @Override
    public void onProgressEnd(boolean force) {
        setPagerPosition(0);
        refreshPager(force);
    }

    /**
     * Arms the two-step pager move that updatePagerState performs.
     */
    @Override
    public void onSearchOpened() {
        super.onSearchOpened();
        pendingPagerChange = true;
    }

    /**
     * Copies the live playback state into the stores whenever the base class syncs.
     */
    @Override
    protected void onPlaybackSync() {
        super.onPlaybackSync();
        syncPlaybackUi();
    }

    public void openFoldersAsync() {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openFolders());
    }

    public void openLibraryAsync() {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openLibrary());
    }

    /**
     * If the system may still show a rationale, the check is simply repeated. Otherwise a dialog's
     * onDialogShown callback opens this app's details settings with request 12306, whose result
     * runs checkPermissionsAndInit again.
     */
    @Override
    public void onPermissionRequested() {
        if (PermissionHelper.shouldShowRationale(this, PermissionHelper.STORAGE_PERMISSIONS)) {
            checkPermissionsAndInit();
        } else {
            DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public void onDialogShown(DialogInterface dialog) {
                    ActionHelper.getInstance().skipNextAppOpenAd();
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 12306);
                }

                @Override
                public void onDialogDismissed(DialogInterface dialog) {
                    dialog.dismiss();
                }
            };
            PermissionDialogs.showSettingsDialog(this, dialogCallback);
        }
    }

    /**
     * Opens the recent screen with the given request value through runWithAd.
     */
    public void openRecentAsync(int requestWhat) {
        MainActivity activity = this;
        ActionHelper.getInstance().runWithAd(this, () -> activity.openRecentPage(requestWhat));
    }
}
