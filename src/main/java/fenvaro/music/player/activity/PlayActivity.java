/*
 * Runs the now-playing screen, connecting the control buttons, seek bar, tab pager and bottom
 * sheets to MusicPlayer's static API and drawing the player's state back into the views. onCreate
 * finds the views, then setupPlayback restores the saved queue, mode and position from
 * PlaybackStateStore and PlayQueueStore, binds listeners and registers UiReceiver for the app's
 * own broadcasts. While the progress timer runs, ProgressHandler messages update the bar, time
 * labels and lyric page, and refreshPlayerUi redraws the page for the current track. Callbacks set
 * the refresh flags (pendingRefresh, suspendUpdates, pendingPlayState, playStateFlag), and the
 * refresh helpers clear them. Results from the effect, artwork and file-pick screens come back
 * through onActivityResult, and onDestroy saves state before it releases listeners, dialogs and
 * view references.
 */
package fenvaro.music.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvaro.lyriclibrary.utils.LyricActions;
import com.fenvaro.marquee.view.MarqueeView;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.ArtworkLoader;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.theme.activity.ThemeActivity;
import fenvaro.music.player.widget.MainViewPager;
import fenvaro.music.player.widget.NoScrollTabLayout;
import fenvaro.music.player.widget.bottomsheet.AddToPlaylistDialog;
import fenvaro.music.player.widget.bottomsheet.MusicOptionsSheet;
import fenvaro.music.player.widget.bottomsheet.PlaylistBottomSheet;

import app.callback.MediaCallback;
import app.callback.ToggleCallback;
import app.callback.TrackCallback;
import common.PlaybackStateStore;
import common.SleepTimerListener;
import common.TimeFormatter;
import ui.WindowHelper;
import dialog2.MusicDetailDialog;
import dialog.SleepTimerDialog;
import dialog2.TipDialog;
import app.player.fragment.LyricFragment;
import theme.BackgroundHelper;
import listener.ControlListener;
import listener.PlaybackListener;
import listener.PlaylistListener;
import listener.ProgressListener;
import listener.SimpleListener;
import listener.TimerScheduler;
import app.res2.LyricSdk;
import musicplayer.bass.equalizer.R;
import player.ActionHelper;
import player.MusicPlayer;
import playback.StateNotifier;
import dialog.SimpleRatePopup;
import dialog.TempoPopup;
import resource.ResourceHelper;
import store.MusicRepository;
import store.PlayQueueStore;
import kotlin.Pair;
import kotlin.Unit;
import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import util.ExtraIds;
import app.media2.ImageLoader;
import app.media2.IntentActions;
import media.SoundEffectIntents;
import app.media2.MarqueeHelper;
import app.media2.MusicActions;
import app.media2.ToastUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.fenvaro.android.xmlparser.AdConfig;
import net.fenvaro.android.xmlparser.PromotionListener;

/**
 * MusicPlayer (addControlListener), the service (setUiCallback), the playlist sheet (setListener)
 * and the option sheet (setTrackModifyCallBack) are all handed this page as their callback through
 * these interfaces.
 */
public class PlayActivity extends AnimationActivity implements TimerScheduler, PlaylistListener, ProgressListener, PromotionListener, PlaybackListener, ControlListener, ToggleCallback, TrackCallback, SleepTimerListener, MediaCallback {
    private PlaylistBottomSheet playlistSheet;
    private PlayQueueStore playQueue;
    private MusicRepository historyManager;
    private SeekBar playProgressBar;
    private TextView startTimeText, endTimeText;
    /**
     * Only schedule() writes timer and timerTask; updateTimer and onDestroy pass whatever was last
     * handed over when stopping the progress timer.
     */
    private Timer timer;
    private TimerTask timerTask;
    private SleepTimerDialog sleepTimerDialog;
    private Handler handler;
    /**
     * Set when the queue had to be rebuilt from the library or the player was reset;
     * refreshIfNeeded and clearRefreshPending turn it back off.
     */
    private boolean pendingRefresh = false;
    /**
     * markRefreshPending raises it and clearRefreshPending lowers it, dropping pendingRefresh only
     * while it is raised; most callers raise and lower it back to back.
     */
    private boolean suspendUpdates = false;
    /**
     * onProgressStart sets this; updateFlags moves it into playStateFlag, and the next updateFlags
     * call without a new start clears playStateFlag again.
     */
    private boolean pendingPlayState = false;
    private boolean playStateFlag = false;
    /**
     * Id of the track drawn by the last refreshPlayerUi; it starts at 0, so the first refresh that
     * finds a track counts as a track change.
     */
    private long lastMusicId = 0L;
    /**
     * Set by resetPlayer; it forces refreshIfNeeded on the next refreshPlayerUi that finds a
     * current track, and is cleared there.
     */
    private boolean needsReload;
    /**
     * True while the user drags the seek bar; ProgressHandler skips setProgress while it is set,
     * so timer ticks don't snap the thumb back.
     */
    private boolean userSeeking = false;
    /**
     * Queue loaded in initServices, from PlayQueueStore or, when that is empty, from the whole
     * library; togglePlayback receives it.
     */
    private List playList;
    private ProgressHandler progressHandler;
    private ImageView sleepTimerIcon, artworkImage, playPauseButton, nextButton, previousButton, playlistButton,
            effectButton, addToPlaylistButton, optionButton, infoButton, shuffleButton, sampleRateButton, tempoButton,
            backgroundImage, backButton, skinButton;
    private TextView songTitleText, songArtistText, sleepTimerText;
    private ViewGroup topContainer, bottomContainer;
    private RelativeLayout adLayout, seekBarLayout, searchLayout, sleepTimerLayout, tabViewPagerRoot;
    private ViewGroup bottomControlRoot, bottomControl;
    RelativeLayout adContainer;
    private View bannerView;
    private UiReceiver uiReceiver;
    private NoScrollTabLayout tabLayout;
    private MainViewPager viewPager;
    private SimpleRatePopup sampleRateDialog;
    private TempoPopup tempoDialog;
    private MaterialSearchView searchView;
    private PlaybackStateStore settingsStore;
    private EffectSettings prefs;
    /**
     * Position read from PlaybackStateStore in initServices; restoreProgress passes it unchanged
     * to both setProgress and seekTo.
     */
    private int savedProgress;
    private MarqueeView marqueeView;
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags count here; setProgress calls from ProgressHandler also arrive, with
            // fromUser false.
            if (fromUser) userSeeking = true;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            userSeeking = false;
            MusicPlayer.seekTo(seekBar.getProgress());
            // The seek happens once, on release, rather than for every drag step; onSeekFinished
            // follows 200 ms later on this thread's looper.
            new Handler().postDelayed(MusicPlayer::onSeekFinished, 200);
        }
    };
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int index) {
            // Saves the selected page index in EffectSettings, then repaints every tab so that
            // only the selected one carries the accent color.
            EffectSettings.getInstance(PlayActivity.this).setPlayPageIndex(index);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                updateTabColor(index, i);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Registered with StateNotifier in bindListeners and removed in onDestroy; reset and stop go
     * to onPlayerIdle, and start goes to onRefreshSkipped.
     */
    private final SimpleListener playbackListener = new SimpleListener() {
        @Override
        public void onReset() {
            super.onReset();
            onPlayerIdle();
        }

        @Override
        public void onStart() {
            super.onStart();
            onRefreshSkipped();
        }

        @Override
        public void onStop() {
            super.onStop();
            onPlayerIdle();
        }
    };
    private TextView ivTempoValText;

    /**
     * Called once from setupPlayback after initServices: hides the ad area if ads were removed,
     * shows the tempo label and pads the top bar for the translucent theme.
     */
    private void applyLayoutState() {
        hideAdIfRemoved();
        updateTempoText();
        applyTopPadding();
    }

    private void onPlayerIdle() {
    }

    private void addSearchView() {
        searchView = new MaterialSearchView(this);
        searchLayout.addView(searchView);
    }

    private void attachSeekBar(View holder) {
        // A view can have only one parent, so the bar is detached from the inflated play_seekbar
        // holder before it is added to seekBarLayout; adding it while still attached would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) playProgressBar.getParent();
        parent.removeAllViews();
        seekBarLayout.addView(playProgressBar);
        // These params are read after addView, so they belong to seekBarLayout; the width fills
        // the parent and the height wraps the bar.
        ViewGroup.LayoutParams progressParams = playProgressBar.getLayoutParams();
        progressParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        progressParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        playProgressBar.setLayoutParams(progressParams);
    }

    private void markRefreshPending() {
        suspendUpdates = true;
    }

    /**
     * Drops pendingRefresh only while suspendUpdates is raised; if suspendUpdates is already
     * false, nothing changes.
     */
    private void clearRefreshPending() {
        if (suspendUpdates) {
            suspendUpdates = false;
            pendingRefresh = false;
        }
    }

    /**
     * A two-step handoff. Example: onProgressStart sets pendingPlayState; the next call moves it
     * into playStateFlag; a later call with no new start clears playStateFlag. Either branch
     * raises suspendUpdates, and the final clearRefreshPending lowers it and drops pendingRefresh.
     */
    private void updateFlags() {
        if (playStateFlag && !pendingPlayState) {
            playStateFlag = false;
            markRefreshPending();
        }
        if (pendingPlayState) {
            markRefreshPending();
            pendingPlayState = false;
            playStateFlag = true;
        }
        clearRefreshPending();
    }

    private void applyTopPadding() {
        // The top container is padded only under the translucent theme, by the action bar height
        // plus the status bar height.
        if (BaseApplication.currentTheme == BaseApplication.translucentTheme) {
            if (topContainer != null) {
                int actionBarHeight = (int) getResources()
                        .getDimension(R.dimen.abc_action_bar_default_height_material);
                topContainer.setPadding(0, actionBarHeight + AppUtils.getStatusBarHeight(), 0, 0);
            }
        }
    }

    /**
     * Callback from SleepTimerDialog. It stores the choice and the dialog's Boolean
     * (result.getFirst()) in EffectSettings, which showSleepTimer reads to reopen with the same
     * selection, and passes that Boolean to MusicPlayer. It returns null in place of Unit for the
     * Kotlin lambda.
     */
    private Unit handleSleepTimer(Integer choice, Long customMillis, Pair result) {
        // Choice 0 cancels the timer, 6 uses the custom duration, the others are steps of 15 minutes.
        if (choice == 0) {
            MusicPlayer.cancelSleepTimer();
            onSleepTimerFinished();
        } else if (choice == 6) {
            MusicPlayer.startSleepTimer(customMillis);
        } else {
            // Example: choice 3 gives 45 minutes, 45 × 60 × 1000 = 2,700,000 ms; the long literals
            // keep the product in long arithmetic.
            int minutes = choice * 15;
            MusicPlayer.startSleepTimer(minutes * 60L * 1000L);
        }
        EffectSettings.getInstance(AppUtils.getAppContext()).setSleepTimerChoice(choice);
        EffectSettings.getInstance(AppUtils.getAppContext()).setSleepTimerChecked((Boolean) result.getFirst());
        MusicPlayer.setSleepTimerOption((Boolean) result.getFirst());
        return null;
    }

    /**
     * Only the current track is offered. A type 7 track gets a toast instead, and with no current
     * track nothing happens.
     */
    private void showAddToPlaylist() {
        Music currentTrack = MusicPlayer.getCurrentMusic();
        if (currentTrack != null) {
            if (currentTrack.getType() == 7) {
                Toast.makeText(AppUtils.getAppContext(), R.string.video_style_can_not_option, Toast.LENGTH_SHORT).show();
            } else {
                AddToPlaylistDialog dialog = new AddToPlaylistDialog(this);
                dialog.initViews(R.layout.bottom_sheet_option_list);
                List<Music> musics = new ArrayList<>();
                musics.add(MusicPlayer.getCurrentMusic());
                dialog.setData(musics);
                dialog.show();
            }
        }
    }

    /**
     * restart forces the progress timer on even when playback is paused, so the bar and labels
     * redraw; without it, a paused player stops the timer.
     */
    private void updateTimer(boolean restart) {
        if (MusicPlayer.isPlaying() || restart) {
            MusicPlayer.startProgressTimer(timer, timerTask, progressHandler, this);
        } else {
            MusicPlayer.stopProgressTimer(timer, timerTask);
        }
    }

    /**
     * Restores the saved position: the bar always, the player only when paused, so a track already
     * playing is not moved. Any exception is printed and ignored.
     */
    private void restoreProgress() {
        try {
            if (playProgressBar != null) {
                playProgressBar.setProgress(savedProgress);
            }
            if (!MusicPlayer.isPlaying()) {
                MusicPlayer.seekTo(savedProgress);
            }
            updateTimer(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getLayoutId() {
        return R.layout.activity_play;
    }

    private void applyWindowInsets() {
        // Keeps the control bar above the navigation bar by setting its bottom margin to that
        // inset; returning CONSUMED stops the insets from reaching its children.
        ViewCompat.setOnApplyWindowInsetsListener(bottomControl, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(final View v, final WindowInsetsCompat windowInsetsCompat) {
                Insets insets = windowInsetsCompat
                        .getInsets(WindowInsetsCompat.Type.navigationBars());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                lp.bottomMargin = insets.bottom;
                v.setLayoutParams(lp);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * UiReceiver.onReceive matches these actions one by one; an action added here needs a branch
     * there before it does anything.
     */
    private void registerUiReceiver() {
        uiReceiver = new UiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");
        filter.addAction("fenvaro.musiclibrary.music.utils.LyricUtils_UPDATE_REPLACE_LYRIC");
        filter.addAction("musicplayer.bass.equalizer.notify_ui");
        filter.addAction("musicplayer.bass.equalizer.clean_list");
        filter.addAction("musicplayer.bass.equalizer.auto_ad_cancel");
        filter.addAction("musicplayer.bass.equalizer.auto_ad_start");
        filter.addAction("musicplayer.bass.equalizer.update_page");
        filter.addAction("musicplayer.bass.equalizer.artwork_update_page");
        filter.addAction("musicplayer.bass.equalizer.detail_update_page");
        filter.addAction("musicplayer.bass.equalizer.remove_ad");
        filter.addAction("musicplayer.bass.equalizer.filter_notify_list");
        filter.addAction(IntentActions.ACTION_THEME_CHANGED);
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");
        filter.addAction("musicplayer.bass.equalizer.sound_effect_notify");
        filter.addAction("musicplayer.bass.equalizer.sound_effect_notify_select");
        filter.addAction(IntentActions.PLAY_STATE_CHANGED);
        filter.addAction("musicplayer.bass.equalizer.main_page_tempo_val");
        filter.addAction("musicplayer.bass.equalizer.call_artwork");
        filter.addAction("musicplayer.bass.equalizer.WAKEUP.EXIT");
        filter.addAction("musicplayer.bass.equalizer.add_to_favorite_notifiy");
        filter.addAction(LyricActions.getUpdateAction(this));
        filter.addAction(LyricActions.getLoadedAction(this));
        // From API 33 a receiver can be registered with an export flag; RECEIVER_NOT_EXPORTED
        // limits delivery to this app, which matches the setPackage calls on the app's own sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uiReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uiReceiver, filter);
        }
    }

    /**
     * Must run after setContentView. applyTintToControls dereferences the previous, play and next
     * buttons, so it is called only after those three are found. The pager and the marquee view
     * are built in code and added to their containers here.
     */
    private void initViews() {
        sleepTimerIcon = findViewById(R.id.iv_sleep_timer);
        sleepTimerText = findViewById(R.id.tv_time);
        sleepTimerLayout = findViewById(R.id.rl_sleep_timer);

        artworkImage = findViewById(R.id.ivmianbg);
        playPauseButton = findViewById(R.id.ivplaypause);
        nextButton = findViewById(R.id.ivnext);
        previousButton = findViewById(R.id.ivprevious);
        applyTintToControls();
        playlistButton = findViewById(R.id.ivplaylist);
        songTitleText = findViewById(R.id.tvsongtitle);
        songArtistText = findViewById(R.id.tvsongartist);
        startTimeText = findViewById(R.id.tvstarttime);
        endTimeText = findViewById(R.id.tvendtime);
        sampleRateButton = findViewById(R.id.iv_samplerate);
        tempoButton = findViewById(R.id.iv_tempo);
        ivTempoValText = findViewById(R.id.tvtempoval);

        bottomControl = findViewById(R.id.bottomcontrol);
        adLayout = findViewById(R.id.ad_layout);
        backgroundImage = findViewById(R.id.ivhomgbg);
        tabLayout = findViewById(R.id.tab);
        RelativeLayout viewPagerContainer = findViewById(R.id.rltabviewpager);
        viewPager = new MainViewPager(this);
        viewPager.init(this);
        viewPagerContainer.addView(viewPager);
        // setupWithViewPager creates a tab for each adapter page; the loop then gives each
        // existing tab a custom view with the matching title and skips indexes that have no tab.
        tabLayout.setupWithViewPager(viewPager);
        String[] pageTitles = AppUtils.getStringArray(R.array.play_page_title);
        for (int i = 0; i < pageTitles.length; i++) {
            View tabHolder = View.inflate(this, R.layout.play_tablayout_item, null);
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            if (tabItem != null) {
                TextView itemText = (TextView) tabHolder.findViewById(R.id.item_text);
                itemText.setText(pageTitles[i]);
                // Fill-and-stroke with a 1 px stroke thickens the tab text.
                itemText.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                itemText.getPaint().setStrokeWidth(1.0F);
                tabItem.setCustomView(tabHolder);
            }
        }
        // Only tab 0 is colored here; the other tabs keep the color from the item layout until a
        // page change repaints them.
        updateTabColor(0, 0);

        effectButton = findViewById(R.id.iv_effect);
        seekBarLayout = findViewById(R.id.varlseekbarlayout);
        searchLayout = findViewById(R.id.rl_search);
        addSearchView();
        // The seek bar is tinted while it is still in the inflated holder, and then moved into
        // seekBarLayout.
        View seekBarHolder = View.inflate(this, R.layout.play_seekbar, null);
        playProgressBar = seekBarHolder.findViewById(R.id.progress);
        applyTintColors();
        attachSeekBar(seekBarHolder);
        bottomControlRoot = findViewById(R.id.rl_bottom_control);
        // The control row stays left-to-right in every locale, so under RTL onControlClick swaps
        // what next and previous do instead.
        bottomControlRoot.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        addToPlaylistButton = findViewById(R.id.iv_add_to_playlist);
        optionButton = findViewById(R.id.iv_option);
        infoButton = findViewById(R.id.iv_info);
        shuffleButton = findViewById(R.id.iv_mode_shuffle);
        RelativeLayout playRoot = findViewById(R.id.play_view_root);
        marqueeView = new MarqueeView(this);
        playRoot.addView(marqueeView);

        topContainer = findViewById(R.id.rltopcontain);
        bottomContainer = findViewById(R.id.llbottomcontain);

        tabViewPagerRoot = findViewById(R.id.rltabviewpagerroot);
        backButton = findViewById(R.id.iv_back);
        skinButton = findViewById(R.id.iv_skin);
    }

    private void onFavoriteClicked() {
    }

    public void onOptionSelected(int action) {
    }

    @Override
    public void onPlaybackChanged(boolean shouldResume) {
    }

    @Override
    public void onPlayRequested() {
        // Raises suspendUpdates without lowering it, then saves the mode, index, track, position
        // and queue.
        markRefreshPending();
        saveState();
    }

    @Override
    public void onRemoveRequested() {
        // After a removal, reloads and redraws the playlist sheet before the queue is saved.
        hideBottomSheet();
        saveState();
    }

    public boolean onFilesSelected(final ArrayList paths) {
        return true;
    }

    @Override
    public void onAddRequested(final ArrayList ids) {

    }

    public void onPlaylistOpened() {

    }

    /**
     * Resets the suspend and pending flags before the new mode goes to the player along with the
     * shuffle button.
     */
    @Override
    public void onRepeatModeChanged(final int mode) {
        if (suspendUpdates) {
            suspendUpdates = false;
        }
        markRefreshPending();
        clearRefreshPending();
        MusicPlayer.setPlayMode(mode, shuffleButton, 2);
    }

    public void onPlaylistClosed() {

    }

    public void onLyricRequested() {
        requestLyricParse();
    }

    @Override
    public void schedule(final Timer timerTask, final TimerTask task) {
        this.timer = timerTask;
        this.timerTask = task;
    }

    @Override
    public void onMoreRequested() {
        showLyricShareDialog();
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onClearRequested() {
        // Sent only to this app; this page's own UiReceiver handles clean_list by calling
        // resetPlayer.
        sendBroadcast(new Intent("musicplayer.bass.equalizer.clean_list").setPackage(AppUtils.getAppContext().getPackageName()));
    }

    @Override
    public void onSleepTimerTick(long millis) {
        if (sleepTimerDialog != null) {
            // Milliseconds are cut to whole seconds, so 90,999 ms shows as 90 s in both the dialog
            // and the label.
            sleepTimerDialog.updateRemaining(millis / 1000L);
        }
        if (sleepTimerText != null) {
            sleepTimerText.setVisibility(View.VISIBLE);
            sleepTimerText.setText(TimeFormatter.INSTANCE.format(millis / 1000L));
        }
        if (sleepTimerIcon != null) {
            sleepTimerIcon.setImageResource(R.drawable.playpage_ic_clock_on);
        }
    }

    @Override
    public void onSleepTimerFinished() {
        if (sleepTimerText != null) {
            sleepTimerText.setVisibility(View.INVISIBLE);
            sleepTimerText.setText("");
        }
        if (sleepTimerIcon != null) {
            sleepTimerIcon.setImageResource(R.drawable.playpage_ic_clock);
        }
    }

    @Override
    public void onToggle(boolean bound) {
        if (bound) {
            sendBroadcast(new Intent("musicplayer.bass.equalizer.parser_lyric").setPackage(AppUtils.getAppContext().getPackageName()));
        }
    }

    @Override
    public void onTrackInfo(boolean selected, long id, String url, int type, int position) {
        if (selected) {
            saveArtwork(url, type, id, position);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Uses no enter animation (0) and R.anim.exit for the closing page; this applies to every
        // finish, including the back, error and exit-broadcast paths.
        overridePendingTransition(0, R.anim.exit);
    }

    private void handlePickedFile(int resultCode, Intent data) {
        // Reads the picked file's path from the "_data" column of the first row and saves it as
        // type 0 artwork for the current track. A null Intent, an empty result or any other
        // failure along the way is only printed.
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            try {
                Uri uri = data.getData();
                String filePathColumn = "_data";
                String[] columns = {filePathColumn};
                cursor = getContentResolver().query(uri, columns, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(columns[0]);
                String imagePath = cursor.getString(columnIndex);
                cursor.close();
                if (MusicPlayer.getCurrentMusic() != null) {
                    saveArtwork(imagePath, 0, MusicPlayer.getCurrentMusic().getId(), MusicPlayer.getCurrentIndex());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor may already be closed above; this block covers the paths that threw
                // before that point.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    private void onFavoriteChanged() {

    }

    private void showOptionMenu() {
        // Seven icons go with the option strings, and the sheet reports the user's choice through
        // this page's track-modify callback.
        MusicOptionsSheet optionSheet = new MusicOptionsSheet(this);
        optionSheet.setLayout(R.layout.bottom_sheet_option_list);
        Integer[] menuIcons = {R.drawable.library_ic_album2, R.drawable.library_more_icon04_edit_song,
                R.drawable.library_more_ic_speed, R.drawable.library_more_ic_sampleate,
                R.drawable.home_button11_details, R.drawable.library_more_icon08_share,
                R.drawable.library_more_icon03_delete};
        optionSheet.setOptions(AppUtils.getStringArray(R.array.option), menuIcons);
        optionSheet.setTrackModifyCallBack(this);
        optionSheet.show();
    }

    /**
     * Handler for the ui.state broadcast: refreshes the playlist sheet, raises suspendUpdates and
     * redraws with a track-change check.
     */
    public void onUiStateAction() {
        hideBottomSheet();
        markRefreshPending();
        refreshPlayerUi(true);
    }

    /**
     * Nothing is hidden here: when a sheet exists it reloads its list and redraws, and with no
     * sheet nothing happens.
     */
    private void hideBottomSheet() {
        if (playlistSheet != null) {
            playlistSheet.reload();
            playlistSheet.notifyChanged();
        }
    }

    private void updatePlayPauseIcon() {
        if (playPauseButton != null) {
            MusicPlayer.isPlaying();
            // Shows the pause icon while playing and the play icon otherwise.
            playPauseButton.setImageDrawable(MusicPlayer.isPlaying() ? ResourceHelper.getDrawable(PlayActivity.this,
                    R.drawable.playpage_ic_pause) : ResourceHelper.getDrawable(PlayActivity.this, R.drawable.playpage_ic_play));
        }
    }

    @Override
    public void onTrackChanged(boolean isInit) {
        // A track change ends any drag state, so progress ticks for the new track update the bar
        // again.
        userSeeking = false;
        refreshPlayerUi(isInit);
        MarqueeHelper.setMarqueeVisible(PlayActivity.this, MusicPlayer.isPlaying(), marqueeView);
    }

    private void applyTintColors() {
        playProgressBar.setProgressTintList(ColorStateList.valueOf(ResourceHelper.getColor(PlayActivity.this, R.color.colorAccent)));
        playProgressBar.setThumbTintList(ColorStateList.valueOf(ResourceHelper.getColor(PlayActivity.this, R.color.colorAccent)));
    }

    /**
     * Tab 1 carries the lyric indicator icon, which is tinted to the accent color and then shown
     * or set to GONE according to the flag.
     */
    private void updateLyricTabIcon(boolean isVisible) {
        TabLayout.Tab tabItem = tabLayout.getTabAt(1);
        if (tabItem != null) {
            View holder = tabItem.getCustomView();
            if (holder != null) {
                ImageView iconView = (ImageView) holder.findViewById(R.id.item_icon);
                iconView.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(this, R.color.colorAccent)));
                if (isVisible) {
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing without a current track. Otherwise it hides the title and artist text, sets the
     * play icon, sets the bar's max to the rounded duration, and starts or stops the progress
     * timer according to play state. resetTimer asks for a track-change check against lastMusicId.
     */
    private void refreshPlayerUi(boolean resetTimer) {
        if (MusicPlayer.getCurrentMusic() != null) {
            if (songTitleText != null) {
                songTitleText.setVisibility(View.GONE);
            }
            if (songArtistText != null) {
                songArtistText.setVisibility(View.GONE);
            }
            if (playPauseButton != null) {
                playPauseButton.setImageDrawable(MusicPlayer.isPlaying() ? ResourceHelper.getDrawable(PlayActivity.this,
                        R.drawable.playpage_ic_pause) : ResourceHelper.getDrawable(PlayActivity.this, R.drawable.playpage_ic_play));
            }
            onDetailRefresh();
            if (playProgressBar != null) {
                playProgressBar.setMax((int) Math.round(MusicPlayer.getDuration()));
            }
            updateTimer(false);
            // An empty sheet list is reloaded first; the sheet is redrawn in every case.
            if (playlistSheet != null && playlistSheet.getMusicList().size() == 0) {
                hideBottomSheet();
            }
            if (playlistSheet != null) {
                playlistSheet.notifyChanged();
            }
            // Example: with lastMusicId 12, the player now on track 15 and resetTimer true,
            // refreshIfNeeded runs; a second call for track 15 skips it unless resetPlayer has set
            // needsReload.
            if ((resetTimer && lastMusicId != MusicPlayer.getCurrentMusic().getId()) || needsReload) {
                refreshIfNeeded();
                needsReload = false;
            }
            onFavoriteChanged();
            // Recorded last, so the check above always compares against the previously drawn
            // track.
            lastMusicId = MusicPlayer.getCurrentMusic().getId();
        }
    }

    /**
     * When the view is missing, shows an error toast, finishes the page and returns true; callers
     * must stop right away on true.
     */
    private boolean checkViewOrFinish(View target) {
        if (target == null) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Order matters here: initServices reads settingsStore from onCreate and the views from
     * initViews, and the receiver is registered last, so broadcasts sent during setup don't reach
     * this page.
     */
    private void setupPlayback() {
        if (checkViewOrFinish(artworkImage)) return;
        if (searchView == null) {
            searchView = new MaterialSearchView(PlayActivity.this);
        }
        searchView.setVoiceSearch(true);
        sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(AppUtils.getAppContext().getPackageName()));
        showAdIfPresent();
        initServices();
        applyLayoutState();
        bindListeners();
        loadFavoriteData();
        registerUiReceiver();
        applyWindowInsets();
    }

    /**
     * Afterwards pendingRefresh and suspendUpdates are both false: a pending refresh raises
     * suspendUpdates, and the clearRefreshPending inside updateFlags drops both.
     */
    private void refreshIfNeeded() {
        if (pendingRefresh) {
            markRefreshPending();
        }
        updateFlags();
        clearRefreshPending();
    }

    private void hideAdIfRemoved() {
        if (AdConfig.isAdRemoved(this)) {
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    private void requestLyricParse() {
        // Nothing is requested when there is no current track.
        if (MusicPlayer.getCurrentMusic() != null) {
            sendBroadcast(new Intent("musicplayer.bass.equalizer.parser_lyric").setPackage(AppUtils.getAppContext().getPackageName()));
        }
    }

    /**
     * Stops playback, zeroes the bar and time labels, empties the player's queue and ids, and
     * clears the current track. The final refreshPlayerUi returns at once because no track is
     * left, so needsReload and pendingRefresh stay set until a track appears.
     */
    private void resetPlayer() {
        onPlaybackReset();
        MusicPlayer.stopPlayback();
        onResetUi();
        playProgressBar.setProgress(0);
        endTimeText.setText("0:00");
        startTimeText.setText("0:00");
        playPauseButton.setImageDrawable(ResourceHelper.getDrawable(PlayActivity.this, R.drawable.playpage_ic_play));
        MusicPlayer.clearPlayList();
        MusicPlayer.setCurrentMusic(null);
        MusicPlayer.setCurrentIndex(0);
        MusicPlayer.setPlayIds(new long[0]);
        needsReload = true;
        pendingRefresh = true;
        if (marqueeView != null) {
            MarqueeHelper.setMarqueeVisible(PlayActivity.this, false, marqueeView);
        }
        refreshPlayerUi(true);
    }

    private void onPlaybackReset() {

    }

    private void onResetUi() {

    }

    public void showTempoDialog() {
        // The popup is built on first use and then anchored to the tempo button.
        initTempoDialog();
        tempoDialog.showAt(this, tempoButton);
    }

    private void showSampleRateMenu() {
        if (sampleRateDialog == null) {
            sampleRateDialog = new SimpleRatePopup(this);
        }
        sampleRateDialog.showAt(this, sampleRateButton);
    }

    /**
     * Observes ArtworkLoader's LiveData. The Pair's second item is the image to blur into
     * artworkImage, with playpage_disc as the placeholder; a null Pair or a null second item
     * changes nothing, and with no current track an empty string is passed instead.
     */
    public void updateLyricArtwork(Pair result) {
        try {
            if (result != null) {
                if (result.getSecond() != null) {
                    if (MusicPlayer.getCurrentMusic() != null) {
                        String imageUrl = (String) result.getSecond();
                        ImageLoader.loadBlurredSized(imageUrl, R.drawable.playpage_disc, artworkImage, 21, 1);
                    } else {
                        ImageLoader.loadBlurredSized("", R.drawable.playpage_disc, artworkImage, 21, 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSimpleRateDialog() {
        showSampleRateMenu();
    }

    /**
     * Runs on the ExecutorHolder executor from loadFavoriteData and creates a playlist named by
     * R.string.favorites; any failure is printed.
     */
    private void addToFavorites() {
        try {
            SongLoader.createPlaylist(getApplicationContext(), getResources().getString(R.string.favorites));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSoundEffectChanged() {

    }

    /**
     * index is the selected page and i is the tab to paint: the tab gets the accent color when
     * they match and the sub-text color otherwise.
     */
    private void updateTabColor(int index, int i) {
        TabLayout.Tab tabItem = tabLayout.getTabAt(i);
        if (tabItem != null) {
            View holder = tabItem.getCustomView();
            if (holder != null) {
                TextView itemText = (TextView) holder.findViewById(R.id.item_text);
                if (index == i) {
                    itemText.setTextColor(ResourceHelper.getColor(this, R.color.colorAccent));
                } else {
                    itemText.setTextColor(AppUtils.getColor(R.color.default_text_sub_color));
                }
            }
        }
    }

    private void showSleepTimer() {
        // Opens with the saved choice and checkbox state; the background and mask views are styled
        // after show().
        sleepTimerDialog = SleepTimerDialog.create(this, EffectSettings.getInstance(AppUtils.getAppContext()).getSleepTimerChoice(),
                EffectSettings.getInstance(AppUtils.getAppContext()).isSleepTimerChecked(),
                (choice, customMillis, result) -> handleSleepTimer((Integer) choice, (Long) customMillis, (Pair) result),
                ResourceHelper.getColor(this, R.color.colorAccent));
        sleepTimerDialog.show();
        ImageView artworkView = sleepTimerDialog.getBackgroundView();
        ImageView maskView = sleepTimerDialog.getMaskView();
        BackgroundHelper.setBackground(this, artworkView);
        maskView.setVisibility(View.VISIBLE);
    }

    private void onDetailRefresh() {

    }

    private void onExtraAction() {
    }

    /**
     * Runs on ACTION_THEME_CHANGED: reloads the current artwork, re-tints the controls, seek bar
     * and playlist sheet, and repaints every tab, with the accent color on the current page.
     */
    private void onCurrentMusicChanged() {
        Music currentTrack = MusicPlayer.getCurrentMusic();
        if (currentTrack != null) {
            ArtworkLoader.loadArtwork(this, currentTrack);
        }
        applyTintToControls();
        applyTintColors();
        if (playlistSheet != null) {
            playlistSheet.applyTheme();
        }
        int currentPage = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View holder = tab.getCustomView();
                if (holder != null) {
                    ImageView iconView = (ImageView) holder.findViewById(R.id.item_icon);
                    iconView.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(this, R.color.colorAccent)));
                    TextView itemText = (TextView) holder.findViewById(R.id.item_text);
                    if (currentPage == i) {
                        itemText.setTextColor(ResourceHelper.getColor(this, R.color.colorAccent));
                    } else {
                        itemText.setTextColor(ResourceHelper.getColor(this, R.color.default_text_sub_color));
                    }
                }
            }
        }
    }

    /**
     * The tempo comes from the saved progress when the preset is -1, otherwise from the custom
     * value plus 30. The speed is tempo × 2 / 60, rounded half-up to one decimal, with a floor of
     * 0.1. For example, 30 gives 1.0x, 45 gives 1.5x, and 0 gives 0.0, raised to 0.1x.
     */
    private void updateTempoText() {
        int tempo = EffectSettings.getInstance(this).getTempoPreset() == -1 ? EffectSettings.getInstance(this).getTempoProgress() :
                (int) (EffectSettings.getInstance(this).getCustomTempo() + 30.0F);
        BigDecimal bigDecimal = new BigDecimal(tempo * 2f / 60);
        float parsedTempo = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        if (parsedTempo <= 0.1f) {
            parsedTempo = 0.1f;
        }
        if (ivTempoValText != null) {
            ivTempoValText.setText(parsedTempo + "x");
        }
    }

    /**
     * Settings are written only when both the store and a current track exist; the queue is
     * rewritten whole (clear, then saveAll) whenever playQueue exists, even with no current track.
     */
    private void saveState() {
        if (settingsStore != null && MusicPlayer.getCurrentMusic() != null) {
            settingsStore.setPlayMode(MusicPlayer.getPlayMode());
            settingsStore.setPosition(MusicPlayer.getCurrentIndex());
            settingsStore.setMusicId(MusicPlayer.getCurrentMusic().getId());
            settingsStore.setProgress(MusicPlayer.getPosition());
            settingsStore.setDuration(MusicPlayer.getDuration());
        }
        if (playQueue != null) {
            playQueue.clear();
            playQueue.saveAll(MusicPlayer.getPlayList());
        }
    }

    private void applyTintToControls() {
        previousButton.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(PlayActivity.this, R.color.colorAccent)));
        playPauseButton.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(PlayActivity.this, R.color.colorAccent)));
        nextButton.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(PlayActivity.this, R.color.colorAccent)));
        playPauseButton.invalidate();
        // The play icon is set again 200 ms later on this thread, after the tint has been applied.
        new Handler().postDelayed(() -> updatePlayPauseIcon(), 200);
    }

    private void filterPlaylist() {
        // Re-queues songs that now pass the minimum duration, or drops queued songs that no longer do.
        try {
            // A lower threshold than the one last applied adds library songs that are missing from
            // the queue and long enough; a higher one drops queued songs that are too short. Equal
            // thresholds change nothing.
            if (BaseApplication.filterSeconds < MusicPlayer.getAppliedMinDuration() && MusicPlayer.getPlayList() != null) {
                List unfiltered = SongLoader.getAllSongs(this);
                List filtered = MusicPlayer.getPlayList();
                // Each library song is checked against the whole queue, so the cost is library
                // size times queue size.
                for (int i = 0; i < unfiltered.size(); i++) {
                    // Ends true only when the inner loop runs to the end with no id match; with an
                    // empty queue the loop never runs and nothing is added.
                    boolean notQueued = false;
                    for (int j = 0; j < filtered.size(); j++) {
                        if (((Music) filtered.get(j)).getId() == ((Music) unfiltered.get(i)).getId()) {
                            notQueued = false;
                            break;
                        }
                        notQueued = true;
                    }
                    // getDuration() / 1000 is compared with filterSeconds: with filterSeconds 30,
                    // a 29,900 song gives 29 and is skipped, while 45,000 gives 45 and is added.
                    if (notQueued && ((Music) unfiltered.get(i)).getDuration() / 1000 >= BaseApplication.filterSeconds) {
                        MusicPlayer.addToQueue((Music) unfiltered.get(i), false);
                    }
                }
            } else if (BaseApplication.filterSeconds > MusicPlayer.getAppliedMinDuration() && MusicPlayer.getPlayList() != null) {
                // Songs are removed through the playlist sheet, so without a sheet nothing is
                // dropped.
                if (playlistSheet != null && MusicPlayer.getPlayList() != null) {
                    playlistSheet.reload();
                    List playlist = MusicPlayer.getPlayList();
                    // Indexes are visited from the end, so removing item i leaves every lower
                    // index that is still to be checked in place.
                    for (int i = playlist.size() - 1; i >= 0; i--) {
                        if (playlist.get(i) != null && ((Music) playlist.get(i)).getDuration() / 1000 < BaseApplication.filterSeconds) {
                            playlistSheet.removeItem(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure shows a generic error toast, and the queue may be left partly updated.
            ToastUtils.show(this, R.string.error);
        }
    }

    private void onRefreshSkipped() {
    }

    private void onLyricStateChanged() {
    }

    private void onLyricUpdated() {

    }

    /**
     * One click handler serves every control wired in bindListeners and dispatches on the view id.
     */
    private void onControlClick(final View v) {
        if (v.getId() == R.id.ivplaypause) {
            MusicPlayer.togglePlayback(MusicPlayer.getCurrentIndex(), playList);
        } else if (v.getId() == R.id.ivnext) {
            // Under RTL the next arrow plays the previous track and the previous arrow the next,
            // because the row itself stays left-to-right.
            if (AppUtils.isRtl()) {
                MusicPlayer.playPrevious();
            } else {
                MusicPlayer.playNext();
            }
        } else if (v.getId() == R.id.ivprevious) {
            if (AppUtils.isRtl()) {
                MusicPlayer.playNext();
            } else {
                MusicPlayer.playPrevious();
            }
        } else if (v.getId() == R.id.ivplaylist) {
            showPlaylistSheet();
        } else if (v.getId() == R.id.iv_effect) {
            openEffect();
        } else if (v.getId() == R.id.iv_favorite) {
            onFavoriteClicked();
        } else if (v.getId() == R.id.iv_add_to_playlist) {
            showAddToPlaylist();
        } else if (v.getId() == R.id.iv_option) {
            showOptionMenu();
        } else if (v.getId() == R.id.iv_info) {
            showTrackDetail();
        } else if (v.getId() == R.id.iv_mode_shuffle) {
            MusicPlayer.switchPlayMode(MusicPlayer.getService(), shuffleButton);
        } else if (v.getId() == R.id.iv_samplerate) {
            showSampleRateMenu();
        } else if (v.getId() == R.id.iv_tempo) {
            showTempoDialog();
        } else if (v.getId() == R.id.ivpoint1) {
            // ivpoint1 switches to page 1 and ivpoint2 to page 0.
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }
        } else if (v.getId() == R.id.ivpoint2) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        } else if (v.getId() == R.id.lrc) {
            showBindLyricDialog();
        } else if (v.getId() == ExtraIds.ACTION_BUTTON) {
            onExtraAction();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_skin) {
            ThemeActivity.start(PlayActivity.this);
        } else if (v.getId() == R.id.rl_sleep_timer) {
            showSleepTimer();
        }
    }

    private void initTempoDialog() {
        if (tempoDialog == null) {
            tempoDialog = new TempoPopup(this);
        }
    }

    private void onPlaylistFragmentAction(Intent intent) {

    }

    /**
     * Offers three choices for the current track, each passing its id to LyricSdk; the negative
     * button also passes the title and artist.
     */
    private void showBindLyricDialog() {
        if (MusicPlayer.getCurrentMusic() != null) {
            final Music music = MusicPlayer.getCurrentMusic();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.bind_lyric);
            builder.setMessage(R.string.related_lyr_tip);
            builder.setPositiveButton(R.string.local, (dialogInterface, i) -> {
                LyricSdk.openAllLyrics(this, music.getId());
            });
            builder.setNegativeButton(R.string.button2, (dialogInterface, i) -> {
                LyricSdk.openAllLyricsFor(this, music.getId(), music.getTitle(), music.getArtist());
            });
            builder.setNeutralButton(R.string.button1, (dialogInterface, i) -> {
                LyricSdk.showFloatingLyric(this, music.getId());
            });
            builder.create().show();
        }
    }

    private void openEffect() {
        // ActionHelper decides when the runnable runs; the effect list opens only at that point.
        ActionHelper.getInstance().runWithAd(PlayActivity.this, () -> openEqualizer());
    }

    private void openEqualizer() {
        // The list's result returns to onActivityResult under
        // SoundEffectListActivity.REQUEST_CODE.
        startActivityForResult(SoundEffectIntents.createList(this), SoundEffectListActivity.REQUEST_CODE);
    }

    public void openEqualizerFromList(final ArrayList eqPresets) {
        openEqualizer();
    }

    /**
     * Routes results by request and result code: 1020 to the file pick, 1021 with 1022 to the
     * artwork choice, and 1029 with 1002 or 1003 to the sound effect handling. Every result is
     * also passed to SongLoader, and any exception is printed.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1020) {
                handlePickedFile(resultCode, data);
            } else if (requestCode == 1021) {
                if (resultCode == 1022) {
                    handleArtworkIntent(data);
                }
            }
            if (requestCode == 1029 && resultCode == 1002) {
                if (data != null) {
                    boolean isSaved = data.getBooleanExtra("save_sound_effect", false);
                    // addId defaults to -1 and is stored as the selected effect only when
                    // save_sound_effect is true.
                    int i = data.getIntExtra("addId", -1);
                    boolean toggleSound = data.getBooleanExtra("sideBar", false);
                    if (isSaved) {
                        EffectSettings.getInstance(PlayActivity.this).setSelectedEffectIndex(i);
                    }
                    updateTempoText();
                    if (toggleSound) {
                        // When sideBar is true, the effect list opens again through openEffect.
                        openEffect();
                    }
                }
            } else if (requestCode == 1029 && resultCode == 1003) {
                if (data != null) {
                    boolean reset = data.getBooleanExtra("hadChange", false);
                    // No index is stored when hadChange is false, but the tempo label is redrawn
                    // either way.
                    if (reset) {
                        EffectSettings.getInstance(PlayActivity.this).setSelectedEffectIndex(Integer.MAX_VALUE);
                    }
                    updateTempoText();
                }
            }
            SongLoader.handleActivityResult(PlayActivity.this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops when updated is false. Otherwise a Music holding only the id, title, album and artist
     * goes to MusicPlayer.updateMusic, and if that id is the current track, the page, notification
     * and widget are each told to refresh.
     */
    @Override
    public void onMediaInfo(final boolean updated, final long id, final String title, final String album, final String artist) {
        if (!updated) return;
        Music music = new Music();
        music.setId(id);
        music.setTitle(title);
        music.setAlbum(album);
        music.setArtist(artist);
        MusicPlayer.updateMusic(this, music);
        if (MusicPlayer.getCurrentMusic() != null) {
            if (music.getId() == MusicPlayer.getCurrentMusic().getId()) {
                sendBroadcast(new Intent("musicplayer.bass.equalizer.detail_update_page").setPackage(AppUtils.getAppContext().getPackageName()));
                AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.notify_notification").setPackage(AppUtils.getAppContext().getPackageName()));
                AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(AppUtils.getAppContext().getPackageName()));
            }
        }
    }

    @Override
    public void onVolumeChanged(final float alpha) {
        // Sets the whole window's alpha to the value passed in, where 1.0 is opaque and 0.0 is
        // invisible.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onProgressStart() {
        // updateFlags reads this and turns it into playStateFlag.
        pendingPlayState = true;
    }

    /**
     * The detail dialog gets the track's title, artist, album, duration and path; after show() its
     * buttons are tinted, and TrackDetailListener handles cancel and edit.
     */
    private void showTrackDetail() {
        if (MusicPlayer.getCurrentMusic() != null) {
            final Music music = MusicPlayer.getCurrentMusic();
            if (music != null) {
                MusicDetailDialog dialog = new MusicDetailDialog(this, music.getTitle(), music.getArtist(), music.getAlbum(), music.getDuration(), music.getPath(), 0, -1, -1, false);
                dialog.show(getSupportFragmentManager(), "detail");
                BackgroundHelper.setBackground(AppUtils.getAppContext(), dialog.getBackgroundView());
                dialog.getCancelButton().setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.white)));
                dialog.getEditButton().setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent)));
                dialog.getCancelButton().setTextColor(Color.BLACK);
                dialog.getEditButton().setTextColor(Color.WHITE);
                dialog.setListener(new TrackDetailListener(this, music, dialog));
            }
        }
    }

    private void handleArtworkIntent(Intent data) {
        if (data != null) {
            String url = data.getStringExtra("artwork_url");
            int type = data.getIntExtra("artwork_type", -1);
            long id = data.getLongExtra("artwork_id", -1L);
            int position = data.getIntExtra("artwork_position", -1);
            // All four extras must be present: a non-empty url, and a type, id and position other
            // than -1. Anything less shows page_error, and a null Intent does nothing.
            if (url != null && !url.isEmpty() && type != -1 && id != -1 && position != -1) {
                saveArtwork(url, type, id, position);
            } else {
                ToastUtils.show(PlayActivity.this, R.string.page_error);
            }
        }
    }

    /**
     * Example: type 0 for the current track writes the type-0 key, sends no type-specific
     * broadcast, sends the two item-notify broadcasts, and then sends artwork_update_page and
     * update_widget. Types 0 and 1 never send the type-specific broadcast.
     */
    private void saveArtwork(String url, int type, long id, int position) {
        EffectSettings prefs = new EffectSettings(PlayActivity.this);
        if (type == 0) {
            prefs.setArtworkPath(IntentActions.getArtworkKey(0), id, url);
        }
        // For type 0 this repeats the write above with the same key argument.
        prefs.setArtworkPath(IntentActions.getArtworkKey(type), id, url);
        if (type != 0 && type != 1) {
            Intent intent = new Intent(IntentActions.getArtworkAction(type));
            intent.putExtra("artwork_position", position);
            sendBroadcast(intent.setPackage(AppUtils.getAppContext().getPackageName()));
        }
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_artwork_item_notify").setPackage(AppUtils.getAppContext().getPackageName()));
        sendBroadcast(new Intent("musicplayer.bass.equalizer.recent_artwork_item_notify").setPackage(AppUtils.getAppContext().getPackageName()));
        if (MusicPlayer.getCurrentMusic() != null) {
            if (id == MusicPlayer.getCurrentMusic().getId()) {
                sendBroadcast(new Intent("musicplayer.bass.equalizer.artwork_update_page").setPackage(AppUtils.getAppContext().getPackageName()));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(AppUtils.getAppContext().getPackageName()));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishes when MusicService is not running or MusicPlayer has no service; the marquee
        // update below still runs afterwards, since finish() does not end this method.
        if (!MusicPlayer.isServiceRunning(this, MusicService.class.getName()) || MusicPlayer.getService() == null) {
            finish();
        }
        MarqueeHelper.updateMarqueeVisibility(this, marqueeView);
    }

    /**
     * The artwork observer is tied to this page's lifecycle, and every click goes to
     * onControlClick. An exception while binding stops at that point and leaves the remaining
     * views unbound; only previousButton and effectButton are null-checked.
     */
    private void bindListeners() {
        ArtworkLoader.getArtworkData().observe(PlayActivity.this, result -> updateLyricArtwork((Pair) result));
        MusicPlayer.addControlListener(PlayActivity.this);
        View.OnClickListener controlListener = PlayActivity.this::onControlClick;
        try {
            playPauseButton.setOnClickListener(controlListener);
            nextButton.setOnClickListener(controlListener);
            if (previousButton != null) {
                previousButton.setOnClickListener(controlListener);
            }
            playlistButton.setOnClickListener(controlListener);
            if (effectButton != null) {
                effectButton.setOnClickListener(controlListener);
            }
            addToPlaylistButton.setOnClickListener(controlListener);
            optionButton.setOnClickListener(controlListener);
            infoButton.setOnClickListener(controlListener);
            shuffleButton.setOnClickListener(controlListener);
            sampleRateButton.setOnClickListener(controlListener);
            tempoButton.setOnClickListener(controlListener);
            backButton.setOnClickListener(controlListener);
            skinButton.setOnClickListener(controlListener);
            sleepTimerLayout.setOnClickListener(controlListener);
            playProgressBar.setOnSeekBarChangeListener(seekBarListener);
            StateNotifier.getInstance().addListener(playbackListener);
            viewPager.setOnPageChangeListener(pageChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads progress and mode from PlaybackStateStore, builds the playlist sheet once, then loads
     * the queue; if the stored queue is empty, it falls back to the library filtered by
     * filterSeconds and sets pendingRefresh. ProgressHandler is built after initViews so it can
     * reach the pager, and before restoreProgress restarts the timer.
     */
    private void initServices() {
        savedProgress = settingsStore.getProgress();
        MusicPlayer.setPlayMode(settingsStore.getPlayMode(), shuffleButton, 2);
        if (playlistSheet == null) {
            playlistSheet = new PlaylistBottomSheet(this, PlaylistBottomSheet.TYPE_PLAY);
            playlistSheet.setListener(this);
        }
        playQueue = PlayQueueStore.getInstance(this);
        historyManager = MusicRepository.getInstance(this);
        playList = playQueue.loadAll();
        if (playList.size() <= 0) {
            pendingRefresh = true;
            playList = SongLoader.loadSongs(this, BaseApplication.filterSeconds);
        }
        onLyricUpdated();
        refreshAfterSetup();
        progressHandler = new ProgressHandler(PlayActivity.this);
        restoreProgress();
        // Reached only when both the stored queue and the library load came back empty.
        if (playList.size() <= 0) {
            resetPlayer();
        }
    }

    private void refreshAfterSetup() {
        // Draws the current track with a track-change check, then requests its lyrics.
        refreshPlayerUi(true);
        requestLyricParse();
    }

    private void loadFavoriteData() {
        ExecutorHolder.getExecutor().execute(() -> addToFavorites());
    }

    private void showPlaylistSheet() {
        // Needs a current track; otherwise the no_track toast appears.
        if (MusicPlayer.getCurrentMusic() != null) {
            playlistSheet.attach(PlayActivity.this);
            playlistSheet.show();
        } else {
            Toast.makeText(PlayActivity.this,
                    AppUtils.getString(R.string.no_track), Toast.LENGTH_SHORT).show();
        }
    }

    private void showAdIfPresent() {
        // A missing ad layout finishes the page, and setupPlayback stops there.
        if (checkViewOrFinish(adLayout)) {
            return;
        }
        showAdBanner();
    }

    private void showAdBanner() {
        if (adLayout != null) {
            ActionHelper.getInstance().loadBanner(this, adLayout);
        }
    }

    /**
     * Offered only for the current track. The primary and secondary actions go through
     * ActionHelper.runWithAd, picking a local image or searching for artwork; the tertiary action
     * resets the track's artwork. Each action closes the dialog.
     */
    private void showLyricShareDialog() {
        if (MusicPlayer.getCurrentMusic() != null) {
            int textColor = AppUtils.getColor(R.color.white);
            AppUtils.getColor(R.color.white);
            TipDialog tipDialog = new TipDialog(this, getResources().getString(R.string.button1), getResources().getString(R.string.local), getResources().getString(R.string.button2),
                    getResources().getString(R.string.bind_lyric), getResources().getString(R.string.related_lyr_tip),
                    ResourcesCompat.getColor(getResources(), R.color.colorAccent, null), textColor, 0, false, true, ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null));
            tipDialog.show(getSupportFragmentManager(), "request");
            BackgroundHelper.setBackground(AppUtils.getAppContext(), tipDialog.getBackgroundView());
            tipDialog.getPrimaryButton().setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent)));
            tipDialog.getPrimaryButton().setTextColor(Color.WHITE);
            tipDialog.getSecondaryButton().setTextColor(Color.BLACK);
            tipDialog.getThirdButton().setTextColor(Color.WHITE);
            tipDialog.setListener(new TipDialog.OnTipActionListener() {
                @Override
                public void onPrimaryClick() {
                    ActionHelper.getInstance().runWithAd(PlayActivity.this, () -> pickLocal());
                    tipDialog.dismiss();
                }

                @Override
                public void onSecondaryClick() {
                    ActionHelper.getInstance().runWithAd(PlayActivity.this, () -> searchOnline());
                    tipDialog.dismiss();
                }

                @Override
                public void onTertiaryClick() {
                    MusicActions.resetArtwork(null, 0, MusicPlayer.getCurrentMusic().getId());
                    tipDialog.dismiss();
                }

                private void pickLocal() {
                    MusicActions.pickLocalArtwork(PlayActivity.this, MusicPlayer.getCurrentMusic().getId(), MusicPlayer.getCurrentIndex(), 0);
                }

                private void searchOnline() {
                    // The search query is the current title and artist joined by a single space.
                    MusicActions.searchArtwork(PlayActivity.this, 0, MusicPlayer.getCurrentMusic().getId(), MusicPlayer.getCurrentIndex(), MusicPlayer.getCurrentTitle() + " " + MusicPlayer.getCurrentArtist());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // An open search view closes first, so only a second back press leaves the page.
        if (searchView != null && searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this page with the service before any views exist, then sets up the window,
        // stores, layout, views and playback, in that order.
        super.onCreate(savedInstanceState);
        if (MusicPlayer.getService() != null) {
            MusicPlayer.getService().setUiCallback(PlayActivity.this);
        }
        WindowHelper.setup(this);
        // settingsStore must exist before setupPlayback, because initServices reads it.
        settingsStore = PlaybackStateStore.getInstance(this);
        prefs = new EffectSettings(this);

        handler = new Handler();
        setContentView(getLayoutId());
        initViews();
        setupPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // State is saved before the listeners and stores below are released.
        saveState();
        if (uiReceiver != null) {
            unregisterReceiver(uiReceiver);
            uiReceiver = null;
        }
        // The listeners added in bindListeners go, so the player no longer calls this page.
        if (MusicPlayer.getService() != null) {
            MusicPlayer.getService().removeListener(this);
        }
        StateNotifier.getInstance().removeListener(playbackListener);
        ImageLoader.clearView(artworkImage);
        ImageLoader.clearView(backgroundImage);
        ImageLoader.clearView(addToPlaylistButton);
        ImageLoader.clearView(optionButton);
        ImageLoader.clearView(infoButton);
        ImageLoader.clearView(shuffleButton);
        ImageLoader.clearView(playlistButton);
        ImageLoader.clearView(effectButton);
        ImageLoader.clearView(playPauseButton);
        ImageLoader.clearView(nextButton);
        ImageLoader.clearView(previousButton);
        ImageLoader.clearView(bannerView);
        ImageLoader.clearView(adContainer);
        if (playlistSheet != null) {
            playlistSheet.release();
            playlistSheet = null;
        }
        if (viewPager != null) {
            viewPager = null;
        }
        if (songTitleText != null) {
            songTitleText.setText("");
            songTitleText = null;
        }
        if (songArtistText != null) {
            songArtistText.setText("");
            songArtistText = null;
        }
        if (startTimeText != null) {
            startTimeText.setText("");
            startTimeText = null;
        }
        if (endTimeText != null) {
            endTimeText.setText("");
            endTimeText = null;
        }
        if (playProgressBar != null) {
            playProgressBar = null;
        }
        if (playQueue != null) {
            playQueue = null;
        }
        if (historyManager != null) {
            historyManager = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // Remove all pending tasks
            handler = null; // Nullify the handler
        }
        if (searchView != null) {
            searchView = null;
        }
        if (bottomControl != null) {
            bottomControl = null;
        }
        if (bannerView != null) {
            bannerView = null;
        }
        if (adContainer != null) {
            adContainer = null;
        }
        if (seekBarLayout != null) {
            seekBarLayout = null;
        }
        if (bottomControlRoot != null) {
            bottomControlRoot = null;
        }
        ImageLoader.clearView(backgroundImage);
        if (searchLayout != null) {
            searchLayout = null;
        }
        ImageLoader.clearView(sampleRateButton);
        if (sampleRateDialog != null) {
            sampleRateDialog.release();
            sampleRateDialog = null;
        }
        if (tempoDialog != null) {
            tempoDialog.release();
            tempoDialog = null;
        }
        ImageLoader.clearView(tempoButton);
        // Stops the progress timer using the last timer and task given to schedule(), then drops
        // both.
        MusicPlayer.stopProgressTimer(timer, timerTask);
        if (timer != null) {
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // Pending progress messages are removed so that none arrive after the views have been
        // nulled.
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        MarqueeHelper.stopMarquee(marqueeView, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onProgressEnd(final boolean permissionType) {
        // Lowers suspendUpdates and drops pendingRefresh.
        markRefreshPending();
        clearRefreshPending();
    }

    /**
     * Receives the app's own UI broadcasts on the main thread and maps each action to a page
     * method; actions that have no branch are ignored.
     */
    private class UiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action")) {
                    onUiStateAction();
                } else if ("fenvaro.musiclibrary.music.utils.LyricUtils_UPDATE_REPLACE_LYRIC".equals(action)) {
                    onLyricUpdated();
                } else if ("musicplayer.bass.equalizer.notify_ui".equals(action)) {
                    updateTimer(true);
                } else if ("musicplayer.bass.equalizer.clean_list".equals(action)) {
                    resetPlayer();
                    LyricSdk.dismissFloatingLyric(PlayActivity.this);
                } else if ("musicplayer.bass.equalizer.update_page".equals(action)) {
                    markRefreshPending();
                    clearRefreshPending();
                    hideBottomSheet();
                } else if ("musicplayer.bass.equalizer.remove_ad".equals(action)) {
                    hideAdIfRemoved();
                } else if ("musicplayer.bass.equalizer.artwork_update_page".equals(action)) {
                    // Nothing to refresh here for artwork updates.
                } else if ("musicplayer.bass.equalizer.detail_update_page".equals(action)) {
                    markRefreshPending();
                    clearRefreshPending();
                    hideBottomSheet();
                    onDetailRefresh();
                } else if ("musicplayer.bass.equalizer.filter_notify_list".equals(action)) {
                    filterPlaylist();
                } else if (IntentActions.ACTION_THEME_CHANGED.equals(action)) {
                    onCurrentMusicChanged();
                } else if ("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action".equals(action)) {
                    onPlaylistFragmentAction(intent);
                } else if ("musicplayer.bass.equalizer.sound_effect_notify".equals(action)) {
                    onSoundEffectChanged();
                } else if (IntentActions.PLAY_STATE_CHANGED.equals(action)) {
                    // The 800 ms delayed icon update and the dirty flag on settingsStore both
                    // happen only when the play button exists.
                    if (playPauseButton != null) {
                        new Handler().postDelayed(() -> updatePlayState(), 800);
                        settingsStore.setDirty(true);
                    }
                } else if ("musicplayer.bass.equalizer.main_page_tempo_val".equals(action)) {
                    updateTempoText();
                } else if ("musicplayer.bass.equalizer.call_artwork".equals(action)) {
                    showLyricShareDialog();
                } else if (action.equals("musicplayer.bass.equalizer.WAKEUP.EXIT")) {
                    PlayActivity.this.finish();
                } else if (action.equals("musicplayer.bass.equalizer.add_to_favorite_notifiy")) {
                    onFavoriteChanged();
                } else if (LyricActions.getUpdateAction(context).equals(action)) {
                    onLyricStateChanged();
                } else if (LyricActions.getLoadedAction(context).equals(action)) {
                    // The tab icon is shown only when LyricSdk has at least one lyric item.
                    boolean hasLyrics = LyricSdk.getLyricItems() != null && !LyricSdk.getLyricItems().isEmpty();
                    onLyricUpdated();
                    updateLyricTabIcon(hasLyrics);
                }
            }
        }


        private void updatePlayState() {
            if (marqueeView != null) {
                MarqueeHelper.setMarqueeVisible(PlayActivity.this, MusicPlayer.isPlaying(), marqueeView);
            }
            playPauseButton.setImageDrawable(MusicPlayer.isPlaying() ? ResourceHelper.getDrawable(PlayActivity.this, R.drawable.playpage_ic_pause) :
                    ResourceHelper.getDrawable(PlayActivity.this, R.drawable.playpage_ic_play));
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages don't keep a destroyed page
     * alive; each message reaches the page's views through that reference and does nothing once
     * the page is gone.
     */
    public static class ProgressHandler extends Handler {
        private final WeakReference activityRef;
        private LyricFragment lyricFragment;

        public ProgressHandler(PlayActivity activity) {
            activityRef = new WeakReference(activity);
            try {
                PlayActivity pageInstance = (PlayActivity) activityRef.get();
                if (pageInstance != null && pageInstance.viewPager != null) {
                    PagerAdapter adapter = pageInstance.viewPager.getAdapter();
                    if (adapter != null) {
                        // Page 1 of the pager is fetched once, when the handler is built. If no
                        // adapter exists yet, it stays null and every lyric update below fails
                        // into the catch. The update brackets commit the page, so the pager
                        // shows this instance instead of adding a second one.
                        adapter.startUpdate(pageInstance.viewPager);
                        lyricFragment = (LyricFragment) adapter.instantiateItem(pageInstance.viewPager, 1);
                        adapter.finishUpdate(pageInstance.viewPager);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message message) {
            PlayActivity activity = (PlayActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            if ((PlayActivity) activityRef.get() == null) {
                return;
            }
            // Message 1 carries a Bundle with the "total" and "currentProgress" texts and an int
            // "progress". A negative progress leaves the views alone, but the lyric update below
            // still runs; with no current track the labels show 0:00 and the bar 0.
            if (message.what == 1) {
                Bundle data = message.getData();
                if (data != null) {
                    String totalTime = data.getString("total");
                    String elapsedTime = data.getString("currentProgress");
                    int progress = data.getInt("progress");

                    if (progress >= 0) {
                        if (MusicPlayer.getCurrentMusic() != null) {
                            if (activity.endTimeText != null) {
                                activity.endTimeText.setText(totalTime);
                            }
                            if (activity.startTimeText != null) {
                                activity.startTimeText.setText(elapsedTime);
                            }
                            // Skipped during a drag so the thumb stays under the finger.
                            if (activity.playProgressBar != null && !activity.userSeeking) {
                                activity.playProgressBar.setProgress(progress);
                            }
                        } else {
                            if (activity.endTimeText != null) {
                                activity.endTimeText.setText("0:00");
                            }
                            if (activity.startTimeText != null) {
                                activity.startTimeText.setText("0:00");
                            }
                            if (activity.playProgressBar != null && !activity.userSeeking) {
                                activity.playProgressBar.setProgress(0);
                            }
                        }
                    }
                    try {
                        lyricFragment.updateLyricProgress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
