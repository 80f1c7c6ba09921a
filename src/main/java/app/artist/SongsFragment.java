/*
 * Shows every song returned by SongLoader in a RecyclerView, either as a two-column grid or as a
 * list, with a header row that shuffles the whole list. onCreateView reads the saved view mode,
 * binds the views, starts a LoadTracksTask and registers a broadcast receiver. The task loads
 * songs on a shared executor and hands them to updateTracks on the main thread, which refills the
 * shared tracks list, updates the header count and builds or reuses the adapter through
 * refreshList and setupRecyclerView. Tapping a row plays the list or, in select mode, toggles the
 * row's selection. The row's menu button opens an option sheet that gets this fragment as its
 * callback. onDestroyView cancels the task, drops the adapter and unregisters the receiver.
 */
package app.artist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import player.MusicPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.activity.LibraryActivity;
import fenvaro.music.player.activity.PlayActivity;
import fenvaro.music.player.adapter.TrackAdapter;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.PositionImageView;
import fenvaro.music.player.widget.bottomsheet.OptionSheet2;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;
import app.media2.MusicActions;

import resource.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.fragment.BaseGridFragment;

import app.ui.dialog.TrackActionListener;

import listener.VisibilityListener;

/**
 * Passed as the listener to both the adapter and the option sheet, so the TrackActionListener
 * methods below receive their callbacks; VisibilityListener delivers the lock flag.
 */
public class SongsFragment extends BaseGridFragment implements TrackActionListener, VisibilityListener {
    private PositionImageView positionImage;
    public TrackAdapter adapter;
    /**
     * Raw list shared with the adapter and the click handlers. After the first load it is cleared
     * and refilled in place rather than replaced, so code holding this same reference sees the new
     * songs.
     */
    public List tracks;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private LoadTracksTask loadTask;
    private RefreshReceiver refreshReceiver;
    /**
     * 1 selects the list layout; 0 and any other value fall back to the grid in both createAdapter
     * and setupRecyclerView.
     */
    private int layoutMode = 0;
    private View headerView;
    private View emptyView;
    private TextView trackCountView;
    /**
     * Set by onVisibilityChanged. While true, the position button is hidden and not shown on drag,
     * and the header does not start shuffle play.
     */
    private boolean isLocked = false;
    private EffectSettings playerSettings;
    private View rootView;
    /**
     * Outside select mode, a tap queues a copy of the whole list, starting at the index
     * removeExcluded returns for the tapped position, and may then open the player. In select mode
     * it only toggles that row's selection.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!MusicPlayer.isSelectMode()) {
                MusicPlayer.setQueueChanged(true);
                // A separate copy, so a later clear-and-refill of tracks by a reload cannot change
                // the list handed to the player.
                ArrayList sharedTracks = new ArrayList<>(tracks);
                MusicPlayer.playList(removeExcluded(sharedTracks, position), sharedTracks);
                openPlayerDelayed();
            } else {
                playTrack(position);
            }
        }
    };

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the row's menu button reacts; other clickable children are ignored.
            if (view.getId() == musicplayer.bass.equalizer.R.id.popup_menu) {
                showOptionsMenu(view, position);
            }
        }
    };

    private void applyAccentTint() {
        PositionImageView positionImageView = this.positionImage;
        positionImageView.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), musicplayer.bass.equalizer.R.color.colorAccent)));
    }

    /**
     * Picks the row layout from the mode (1 gives the list, anything else the grid) and builds a
     * fresh adapter over the shared tracks list, then attaches the header only when there are
     * songs.
     */
    private void createAdapter(int layoutMode) {
        int layoutRes;
        switch (layoutMode) {
            case 0:
                layoutRes = musicplayer.bass.equalizer.R.layout.item_default_grid;
                break;
            case 1:
                layoutRes = musicplayer.bass.equalizer.R.layout.item_default;
                break;
            default:
                layoutRes = musicplayer.bass.equalizer.R.layout.item_default_grid;
                break;
        }
        adapter = new TrackAdapter(layoutRes, tracks, 1, 0L, layoutMode, true, -1);
        adapter.isFirstOnly(false);
        adapter.setHasStableIds(true);
        // A view can have only one parent, so a header left in an earlier adapter's container is
        // detached before it is attached again.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeAllViews();
        }
        // A new adapter starts with zero headers, so this adds the header whenever the list is
        // non-empty; an empty or missing list gets no header.
        if (adapter.getHeaderLayoutCount() == 0 && tracks != null && tracks.size() > 0) {
            if (headerView != null) {
                adapter.addHeaderView(headerView);
            }
        } else {
            adapter.removeAllHeaderView();
        }
    }

    /**
     * Called on a worker thread from onPositionChanged. It removes the track, then sends a refresh
     * broadcast limited to this app's package.
     */
    private void deleteTrackAndNotify(long id) {
        MusicPlayer.removeMusic(getActivity(), id);
        if (getActivity() != null) {
            Intent intent = new Intent("musicplayer.bass.equalizer.main_refresh_number");
            intent.setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(intent);
        }
    }

    private void onHeaderClick(View view) {
        refreshActivity();
        // Shuffle play needs an unlocked screen and at least one song; it receives a copy, so
        // later reloads do not alter the queue.
        if (!isLocked && tracks != null && tracks.size() > 0) {
            playRandomly(new ArrayList<>(tracks));
        }
    }

    /**
     * Receives the lock flag from onVisibilityChanged; it does nothing here.
     */
    public void onLayoutChanged(boolean isPortrait) {
    }

    @Override
    public void onVisibilityChanged(boolean locked) {
        this.isLocked = locked;
        if (locked && positionImage != null) {
            positionImage.hide();
        }
        onLayoutChanged(isLocked);
    }

    /**
     * After saving the edited track, broadcasts the detail-update action, which this fragment's
     * own receiver answers by reloading the list when an adapter exists.
     */
    @Override
    public void onMusicChanged(Music track) {
        MusicPlayer.updateMusic(getActivity(), track);
        if (getActivity() != null) {
            Intent intent = new Intent("musicplayer.bass.equalizer.detail_update_page");
            intent.setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(intent);
        }
        // Only when the edited track is the one now playing (same id) are the notification and the
        // widget told to refresh.
        if (track != null && MusicPlayer.getCurrentMusic() != null && track.getId() == MusicPlayer.getCurrentMusic().getId() && getActivity() != null) {
            Intent notifyIntent = new Intent("musicplayer.bass.equalizer.notify_notification");
            notifyIntent.setPackage(AppUtils.getAppContext().getPackageName());
            AppUtils.getAppContext().sendBroadcast(notifyIntent);
            Intent widgetIntent = new Intent("musicplayer.bass.equalizer.update_widget");
            widgetIntent.setPackage(AppUtils.getAppContext().getPackageName());
            AppUtils.getAppContext().sendBroadcast(widgetIntent);
        }
    }

    /**
     * Forwards to MusicActions with the host activity, which is null once the fragment is
     * detached.
     */
    @Override
    public void onProgress(long current, int total) {
        MusicActions.pickLocalArtwork(getActivity(), current, total, 0);
    }

    @Override
    public void onTrackUpdated(int action, long playlistId, int position, String path) {
        MusicActions.searchArtwork(getActivity(), action, playlistId, position, path);
    }

    @Override
    public void onTrackChanged(int position, long positionId, int shuffleMode, String path) {
        MusicActions.resetArtwork(getActivity(), position, positionId);
    }

    /**
     * Runs only when the open-player-on-click setting is on. It waits 500 ms, then checks the
     * activity again inside the runnable because the fragment may have been detached in the
     * meantime.
     */
    private void openPlayerDelayed() {
        if (playerSettings.isOpenPlayerOnClick()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null) {
                            startActivity(new Intent(getActivity(), PlayActivity.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * In select mode, toggles the row and tells the adapter the selectable total, size minus
     * computeGroup(size), which is the same figure the header shows; with no list it passes 0.
     */
    private void playTrack(int position) {
        if (adapter != null) {
            adapter.toggleSelection(position);
            adapter.updateSelection(false, tracks == null ? 0 : tracks.size() - computeGroup(tracks.size()));
        }
    }

    /**
     * Picks an index in [0, size), for example 0 to 9 for ten songs, sets play mode 5 and starts
     * the queue there. An empty list makes nextInt throw IllegalArgumentException, and a host that
     * is not a LibraryActivity makes the cast throw; both are caught and printed.
     */
    private void playRandomly(List items) {
        int playPosition;
        if (items != null) {
            try {
                Random random = new Random();
                playPosition = random.nextInt(items.size());
                MusicPlayer.setPlayMode(5, null, 0);
                MusicPlayer.setQueueChanged(true);
                MusicPlayer.playList(removeExcluded(items, playPosition), items);
                ((LibraryActivity) getActivity()).onShufflePlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first load creates the adapter. Later loads reuse it and only restore the header that
     * updateTracks removes when the list went empty. The recycler setup runs again each time.
     */
    private void refreshList() {
        if (adapter == null) {
            createAdapter(layoutMode);
        } else if (adapter.getHeaderLayoutCount() == 0 && headerView != null) {
            adapter.addHeaderView(headerView);
        }
        setupRecyclerView(layoutMode);
    }

    /**
     * Builds the filter for this fragment's refresh actions. From API 33 on, RECEIVER_NOT_EXPORTED
     * keeps other apps' broadcasts out; older versions use the two-argument form.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.recent.fragment.action");
        intentFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action");
        intentFilter.addAction("musicplayer.bass.equalizer.artwork_item_notify");
        intentFilter.addAction("musicplayer.bass.equalizer.track_artwork_item_notify");
        // This action is built from the package name, and the receiver compares against the same
        // expression.
        intentFilter.addAction(getActivity().getPackageName() + IntentActions.REFRESH_SUFFIX);
        intentFilter.addAction("musicplayer.bass.equalizer.detail_update_page");
        intentFilter.addAction("musicplayer.bass.equalizer.track_filter_notifiy");
        intentFilter.addAction("musicplayer.bass.equalizer.clean_list");
        intentFilter.addAction(IntentActions.ACTION_THEME_CHANGED);
        intentFilter.addAction("musicplayer.bass.equalizer.artwork_update_page");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(refreshReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(refreshReceiver, intentFilter);
        }
    }

    private void refreshTint() {
        applyAccentTint();
    }

    /**
     * With songs loaded, stores the mode in settings and rebuilds the adapter and layout manager.
     * Before the first load it only starts a load and leaves layoutMode unchanged.
     */
    private void setLayoutMode(int mode) {
        if (tracks != null) {
            layoutMode = mode;
            EffectSettings.getInstance(getActivity()).setTrackViewMode(layoutMode);
            createAdapter(layoutMode);
            setupRecyclerView(layoutMode);
        } else {
            loadTracks(false);
        }
    }

    private void setupListeners() {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The position button appears when the user starts dragging, unless the screen is
                // locked; scrollToPosition and locking hide it again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && positionImage != null && !isLocked) {
                    positionImage.show();
                }
            }
        };
        View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == musicplayer.bass.equalizer.R.id.iv_position) {
                    scrollToCurrentTrack();
                }
            }
        };
        if (positionImage != null) {
            positionImage.setOnClickListener(imageClickListener);
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Inflated against the recycler's parent only for layout params, with attachToRoot false, so
     * the adapter attaches it later. On failure it returns null, leaving trackCountView null so
     * count updates are skipped.
     */
    private View createHeaderView() {
        try {
            View headerView = getLayoutInflater().inflate(musicplayer.bass.equalizer.R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(),false);
            trackCountView = headerView.findViewById(musicplayer.bass.equalizer.R.id.tv_track_count);
            headerView.setOnClickListener(v -> onHeaderClick(v));
            return headerView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets the field to null after unregistering, so a second call does nothing.
     */
    private void unregisterRefreshReceiver() {
        try {
            if (refreshReceiver != null) {
                Context context = getActivity();
                if (context != null){
                    context.unregisterReceiver(refreshReceiver);
                }
                refreshReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans linearly for the playing song, and the first matching row wins. For example, a copy of
     * the playing song stored under another id still matches by equal title, artist and album. Any
     * exception, such as one from a null title, is swallowed.
     */
    private void scrollToCurrentTrack() {
        try {
            if (recyclerView != null) {
                Music currentTrack = MusicPlayer.getCurrentMusic();
                if (tracks != null && tracks.size() > 0 && currentTrack != null) {
                    int position = -1;
                    int index = 0;
                    // A track matches by id, or by title, artist and album together
                    while (index < tracks.size()) {
                        Music track = (Music) tracks.get(index);
                        if (currentTrack.getId() == track.getId() || (currentTrack.getTitle().equals(track.getTitle()) && currentTrack.getArtist().equals(track.getArtist()) && currentTrack.getAlbum().equals(track.getAlbum()))) {
                            position = index;
                            break;
                        }
                        index++;
                    }
                    if (position >= 0) {
                        // GridLayoutManager extends LinearLayoutManager, so this cast holds in
                        // both grid and list mode.
                        scrollToPosition((LinearLayoutManager) recyclerView.getLayoutManager(), position, false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the click listeners and this fragment as the adapter listener on every call, because
     * createAdapter may have produced a new adapter. The cast below needs the recycler's parent to
     * be a RelativeLayout.
     */
    private void setupRecyclerView(int mode) {
        if (recyclerView != null && adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setOnItemChildClickListener(itemChildClickListener);

            adapter.setListener(this);
            recyclerView.setAdapter(adapter);

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            if (mode == 1) { // List
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Guarded so that repeated calls in list mode do not stack divider decorations.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
                }
                layoutParams.setMarginStart(AppUtils.dpToPx(0));
                layoutParams.setMarginEnd(AppUtils.dpToPx(0));
            } else { // Grid
                // Grid mode uses two columns with 8 dp side margins, while list mode uses no
                // margin and a divider; setupGridLayout also receives tracks.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                setupGridLayout(getActivity(), recyclerView, tracks);
                layoutParams.setMarginStart(AppUtils.dpToPx(8));
                layoutParams.setMarginEnd(AppUtils.dpToPx(8));
                try {
                    for (int i = 0, n = recyclerView.getItemDecorationCount(); i < n; i++) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only hides the position button; scrollToPosition schedules it 500 ms after jumping.
     */
    private void startArtworkAnimation() {
        if (positionImage != null) {
            positionImage.hide();
        }
    }

    private void showOptionsMenu(View view, int position) {
        OptionSheet2 addToPlaylistBottomSheet = new OptionSheet2(requireActivity(), 0);
        addToPlaylistBottomSheet.setLayout(musicplayer.bass.equalizer.R.layout.bottom_sheet_option_list);
        addToPlaylistBottomSheet.setSongs(position, tracks);

        // Eight icons are passed together with the label array, so their order has to follow that
        // array's entries.
        Integer[] iconRes = {
                musicplayer.bass.equalizer.R.drawable.home_ic_play_next,
                musicplayer.bass.equalizer.R.drawable.home_ic_enqueue,
                musicplayer.bass.equalizer.R.drawable.home_button09_add_to_list,
                musicplayer.bass.equalizer.R.drawable.library_more_icon04_edit_song,
                musicplayer.bass.equalizer.R.drawable.library_ic_album2,
                musicplayer.bass.equalizer.R.drawable.home_button11_details,
                musicplayer.bass.equalizer.R.drawable.library_more_icon08_share,
                musicplayer.bass.equalizer.R.drawable.library_more_icon03_delete,
        };
        addToPlaylistBottomSheet.setOptions(AppUtils.getStringArray(musicplayer.bass.equalizer.R.array.track_item_option), iconRes);
        addToPlaylistBottomSheet.setCallback(this);
        addToPlaylistBottomSheet.show();
    }

    /**
     * Ignored before the adapter and recycler exist, or when the requested mode is already active.
     */
    public void setViewMode(int mode) {
        if (adapter != null && recyclerView != null && mode != layoutMode) {
            setLayoutMode(mode);
        }
    }

    /**
     * Cancels a running load so that only the newest task's result is applied, since onLoaded
     * skips the results of cancelled tasks. Runs on the executor from ExecutorHolder rather than
     * AsyncTask's default one.
     */
    public void loadTracks(boolean withProgress) {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadTracksTask(withProgress);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }

    /**
     * A non-empty result fills tracks, shows "(n)" with n equal to size minus computeGroup(size),
     * rebuilds the list via refreshList and hides the empty view. A null or empty result clears
     * tracks, drops the header, redraws, and shows "(0)" and the empty view.
     */
    private void updateTracks(List items) {
        try {
            if (items != null && items.size() > 0) {
                if (tracks != null) {
                    tracks.clear();
                    tracks.addAll(items);
                } else {
                    // The first result list itself becomes tracks; later results are copied into
                    // it.
                    tracks = items;
                }
                
                if (trackCountView != null) {
                    int displayCount = tracks.size() - computeGroup(tracks.size());
                    trackCountView.setText("(" + displayCount + ")");
                }
                
                refreshList();
                emptyView.setVisibility(View.GONE);
            } else {
                if (tracks != null) {
                    tracks.clear();
                    if (adapter != null) {
                        adapter.removeAllHeaderView();
                        adapter.notifyDataSetChanged();
                    }
                }
                if (trackCountView != null) {
                    trackCountView.setText("(0)");
                }
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. The mode is read before any adapter is built, and views are bound before
     * the load because the task's onPreExecute runs inside executeOnExecutor on this thread and
     * uses progressBar. The receiver is registered last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        layoutMode = EffectSettings.getInstance(getActivity()).getTrackViewMode();
        rootView = inflater.inflate(
                musicplayer.bass.equalizer.R.layout.recyclerview, null
        );
        bindViews();
        refreshTint();
        loadTracksNow();
        setupListeners();
        registerRefreshReceiver();
        return rootView;
    }

    private void bindViews() {
        if (rootView == null) {
            return;
        }
        recyclerView = rootView.findViewById(musicplayer.bass.equalizer.R.id.recyclerView);
        emptyView = rootView.findViewById(musicplayer.bass.equalizer.R.id.empty_view);
        // Zero durations and no change animations make the frequent notifyDataSetChanged calls
        // redraw rows without animation.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        progressBar = rootView.findViewById(musicplayer.bass.equalizer.R.id.progressbar);
        positionImage = rootView.findViewById(musicplayer.bass.equalizer.R.id.iv_position);
        playerSettings = new EffectSettings(requireContext());
        // Created after recyclerView is bound, because inflating the header uses the recycler's
        // parent.
        headerView = createHeaderView();
    }

    /**
     * Cancels the load so that a late result is not applied, drops the adapter so the next view
     * gets a new one from refreshList, and undoes the receiver registered in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        unregisterRefreshReceiver();
        if (positionImage != null) {
            positionImage.release();
            positionImage = null;
        }
    }

    public void loadTracksNow() {
        startInitialLoad();
    }

    private void startInitialLoad() {
        loadTracks(true);
    }

    @Override
    public void onPositionChanged(long id) {
        // The deletion runs off the main thread, so deleteTrackAndNotify calls getActivity from
        // that worker thread.
        new Thread(() -> deleteTrackAndNotify(id)).start();
    }

    /**
     * The animate flag shows the progress bar before loading and adds a 500 ms sleep after it.
     */
    private final class LoadTracksTask extends AsyncTask<Void, Void, List<Music>> {
        private boolean animate;

        public LoadTracksTask(boolean animate) {
            this.animate = animate;
        }

        protected List<Music> loadTracksInBackground(Void... voids) {
            List<Music> musicList = SongLoader.getAllSongs(AppUtils.getAppContext());
            // Receives the loaded list on the worker thread, before the result reaches the main
            // thread.
            onDataUpdated(musicList);
            if (animate) {
                SystemClock.sleep(500);
            }
            return musicList;
        }

        protected void onLoaded(List<Music> musicList) {
            super.onPostExecute(musicList);
            // A cancelled task leaves the progress bar and the list untouched; otherwise the
            // inherited dirty flag is set before the list is replaced.
            if (!isCancelled()) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                dirty = true;
                updateTracks(musicList);
            }
        }

        @Override
        protected List<Music> doInBackground(Void... voids) {
            return loadTracksInBackground(voids);
        }

        @Override
        protected void onPostExecute(List<Music> musicList) {
            onLoaded(musicList);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null && animate) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Places the item at the top edge with zero offset, and the flag only sets smooth scrollbar
     * mode. The position button is hidden 500 ms later.
     */
    public void scrollToPosition(LinearLayoutManager llm, int position, boolean isSmoothScroll) {
        try {
            llm.scrollToPositionWithOffset(position, 0);
            if (isSmoothScroll) {
                llm.setSmoothScrollbarEnabled(true);
            } else {
                llm.setSmoothScrollbarEnabled(false);
            }

            new Handler().postDelayed(this::startArtworkAnimation, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. The recent-list action always reloads, while the refresh,
     * detail-update and filter actions reload only when an adapter exists. The other actions
     * redraw the adapter, and the theme action also re-tints the position button.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.recent.fragment.action")) {
                    loadTracks(false);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action")) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.track_artwork_item_notify")) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (intent.getAction().equals(getActivity().getPackageName() + IntentActions.REFRESH_SUFFIX)) {
                    if (adapter != null) {
                        loadTracks(false);
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.detail_update_page")) {
                    if (adapter != null) {
                        loadTracks(false);
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.track_filter_notifiy")) {
                    if (adapter != null) {
                        loadTracks(false);
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.clean_list")) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (intent.getAction().equals(IntentActions.ACTION_THEME_CHANGED)) {
                    applyAccentTint();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.artwork_update_page")) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
