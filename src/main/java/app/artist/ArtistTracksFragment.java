/*
 * Shows one artist's tracks in a RecyclerView that switches between a list and a two-column grid,
 * with a shuffle header above the items. onCreateView reads the artist id, finds the views, starts
 * a background load and registers a broadcast receiver. LoadTracksTask queries SongLoader off the
 * main thread and hands the result to showTracks. showTracks refills the shared tracks list and
 * builds or reuses the adapter, then applyLayout wires the listeners and layout manager.
 * Broadcasts from the rest of the app either reload the list or only redraw the adapter, taps
 * drive playback through MusicPlayer, and onDestroyView cancels the load and unregisters the
 * receiver.
 */
package app.artist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import fenvaro.music.player.widget.bottomsheet.OptionSheet2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import musicplayer.bass.equalizer.R;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;
import app.media2.MusicActions;

import app.fragment.BaseGridFragment;

import app.ui.dialog.TrackActionListener;

import listener.VisibilityListener;

public class ArtistTracksFragment extends BaseGridFragment implements TrackActionListener, VisibilityListener {
    /**
     * Shared by showTracks, the adapter and the click handlers. Once set, showTracks refills it in
     * place with clear and addAll rather than replacing it, so every holder of this reference sees
     * the new contents. It stays null until the first non-empty load.
     */
    public List tracks;
    public TrackAdapter trackAdapter;
    private EffectSettings playerManager;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    private View emptyView;
    private View rootView;
    private LoadTracksTask loadTask;
    private ArtistTrackReceiver trackReceiver;
    private View headerView;
    private TextView countView;
    /**
     * Mode 1 selects the list layout and any other value selects the two-column grid. onCreateView
     * restores it from EffectSettings and changeLayoutMode saves it back.
     */
    private int layoutMode = 0;
    /**
     * Set by onVisibilityChanged; while true, a header click still calls refreshActivity but
     * starts no shuffle playback.
     */
    private boolean headerLocked = false;
    /**
     * Stays -1 until readArguments runs; LoadTracksTask passes it to SongLoader, so it must be
     * read before the first load starts.
     */
    private long artistId = -1L;

    /**
     * When no play request is flagged, a tap flags one and starts playback of a copy of the list
     * at the tapped position. While a request is already flagged, the tap goes to playTrackAt,
     * which only toggles the selection.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            if (!MusicPlayer.isPlayRequested()) {
                MusicPlayer.setPlayRequested(true);
                // The copy is what removeExcluded and playList receive, so whatever they do to
                // their list leaves the displayed tracks untouched.
                ArrayList grouped = new ArrayList(tracks);
                // playList gets the index that removeExcluded returns, not the raw adapter
                // position.
                int adjustedPos = removeExcluded(grouped, position);
                MusicPlayer.playList(adjustedPos, grouped);
                openPlayerDelayed();
            } else {
                playTrackAt(position);
            }
        }
    };

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener =
            new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // Only the row's popup_menu child opens the option sheet; clicks on other
                    // child views are ignored.
                    if (view.getId() == R.id.popup_menu) {
                        showTrackOptions(view, position);
                    }
                }
            };

    /**
     * The id is stored in the arguments Bundle so it survives fragment recreation; readArguments
     * reads it back with -1 as the fallback.
     */
    public static Fragment newInstance(long artistId) {
        Fragment fragment = new ArtistTracksFragment();
        Bundle args = new Bundle();
        args.putLong("artist_id", artistId);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        // Relies on the fragment having been built through newInstance; otherwise getArguments
        // returns null.
        artistId = getArguments().getLong("artist_id", -1);
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_view);
        // Zero durations, together with turning off change animations, make notifyItemChanged and
        // full reloads redraw rows at once instead of animating them.
        recyclerView.getItemAnimator().setAddDuration(0L);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.getItemAnimator().setMoveDuration(0L);
        recyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        progressBar = rootView.findViewById(R.id.progressbar);
        playerManager = new EffectSettings(getActivity());
        // The header is created last because createHeaderView inflates against recyclerView's
        // parent, so recyclerView must already be found.
        headerView = createHeaderView();
    }

    private void setUpEmptyState() {
    }

    /**
     * Loads only while the base class's dirty flag is false. LoadTracksTask sets the flag to true
     * after a completed load, so later calls do nothing.
     */
    private void loadIfNeeded() {
        if (!dirty) {
            loadTracks(true);
        }
    }

    /**
     * Every action added to this filter has a matching branch in ArtistTrackReceiver.onReceive. On
     * API 33 and above the receiver is registered as not exported, so only broadcasts from this
     * app reach it; the intents sent below also target this package through setPackage.
     */
    private void registerReceiver() {
        trackReceiver = new ArtistTrackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.recent.fragment.action");
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action");
        filter.addAction("musicplayer.bass.equalizer.artwork_item_notify");
        filter.addAction(getActivity().getPackageName() + IntentActions.PACKAGE_ACTION_SUFFIX);
        filter.addAction("musicplayer.bass.equalizer.artist_track_artwork_item_notify");
        filter.addAction("musicplayer.bass.equalizer.artist_track_detail_delete_notify_action");
        filter.addAction("musicplayer.bass.equalizer.clean_list");
        filter.addAction(IntentActions.ACTION_UPDATE);
        filter.addAction("musicplayer.bass.equalizer.artwork_update_page");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(trackReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(trackReceiver, filter);
            }
        }
    }

    public void loadInitialTracks() {
        loadIfNeeded();
    }

    /**
     * A running load is cancelled before the new one starts, so only the newest task delivers
     * results. Passing true makes the task wait 200 ms before querying.
     */
    public void loadTracks(boolean isLoading) {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadTracksTask(this, isLoading);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }

    private void playTrackAt(int position) {
        if (trackAdapter != null) {
            trackAdapter.toggleSelection(position);
            // The count passed here uses the same tracks.size() minus computeGroup formula as the
            // header label, and falls back to 0 when tracks is null.
            trackAdapter.updateSelection(false, tracks == null ? 0 : tracks.size() - computeGroup(tracks.size()));
        }
    }

    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Ignored until the adapter and views exist, and when the mode is unchanged, so repeated
     * selections don't rebuild the adapter.
     */
    public void onLayoutModeSelected(int mode) {
        if (trackAdapter == null || recyclerView == null || mode == layoutMode) {
            return;
        }
        changeLayoutMode(mode);
    }

    @Override
    public void onTrackChanged(int index, long trackId, int widgetId, String action) {
        MusicActions.resetArtwork(getActivity(), index, trackId);
    }

    @Override
    public void onTrackUpdated(int index, long trackId, int widgetId, String action) {
        MusicActions.searchArtwork(getActivity(), index, trackId, widgetId, action);
    }

    @Override
    public void onProgress(long trackId, int widgetId) {
        // The fixed request code 10 is passed to pickLocalArtwork along with the track and widget
        // ids.
        int requestCode = 10;
        MusicActions.pickLocalArtwork(getActivity(), trackId, widgetId, requestCode);
    }

    /**
     * Removes the track, reloads without the loading delay, and tells the detail pages to refresh.
     * When the removed track is the one currently playing, it also broadcasts notification and
     * widget updates. Every intent is limited to this app's package.
     */
    @Override
    public void onMusicChanged(Music track) {
        MusicPlayer.removeMusic(getActivity(), track);
        loadTracks(false);
        if (getActivity() != null) {
            Intent detailUpdate = new Intent("musicplayer.bass.equalizer.detail_update_page")
                    .setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(detailUpdate);
        }
        if (getActivity() != null) {
            Intent detailUpdate = new Intent("musicplayer.bass.equalizer.artist_album_detail_delete_notify_action")
                    .setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(detailUpdate);
        }
        if (track != null && MusicPlayer.getCurrentMusic() != null
                && track.getId() == MusicPlayer.getCurrentMusic().getId() && getActivity() != null) {
            Intent notifyIntent = new Intent("musicplayer.bass.equalizer.notify_notification")
                    .setPackage(AppUtils.getAppContext().getPackageName());
            AppUtils.getAppContext().sendBroadcast(notifyIntent);
            Intent widgetIntent = new Intent("musicplayer.bass.equalizer.update_widget")
                    .setPackage(AppUtils.getAppContext().getPackageName());
            AppUtils.getAppContext().sendBroadcast(widgetIntent);
        }
    }

    @Override
    public void onPositionChanged(long trackId) {
        // Removes by id and only asks the main screen to refresh its numbers; unlike
        // onMusicChanged, it does not reload this list.
        MusicPlayer.removeMusic(getActivity(), trackId);
        if (getActivity() != null) {
            Intent playlistChanged = new Intent("musicplayer.bass.equalizer.main_refresh_number")
                    .setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(playlistChanged);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isLocked) {
        headerLocked = isLocked;
        // Passes the inverse value, so a locked header reports not loading.
        onLoadingChanged(!isLocked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // readArguments must run before loadInitialTracks because the task reads artistId.
        // layoutMode is read after the load starts, which still works: onPostExecute runs on the
        // main thread and cannot run until this method returns.
        rootView = inflater.inflate(R.layout.fragment_artist_tracks, null);
        readArguments();
        initViews();
        loadInitialTracks();
        setUpEmptyState();
        registerReceiver();
        layoutMode = EffectSettings.getInstance(getActivity()).getLayoutMode();
        return rootView;
    }

    /**
     * Reattaches the listeners and the adapter on every call. Mode 1 uses a linear manager with a
     * single divider, added only when no decoration exists so repeated calls don't stack dividers.
     * Every other mode uses a two-column grid with 8dp side margins.
     */
    private void applyLayout(int mode) {
        if (recyclerView == null || trackAdapter == null) {
            return;
        }
        trackAdapter.setOnItemClickListener(itemClickListener);
        trackAdapter.setOnItemChildClickListener(itemChildClickListener);
        trackAdapter.setListener(this);
        recyclerView.setAdapter(trackAdapter);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        if (mode == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
            }
            layoutParams.setMarginStart(AppUtils.dpToPx(0));
            layoutParams.setMarginEnd(AppUtils.dpToPx(0));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            setupGridLayout(getActivity(), recyclerView, tracks);
            layoutParams.setMarginStart(AppUtils.dpToPx(8));
            layoutParams.setMarginEnd(AppUtils.dpToPx(8));
            try {
                int count = recyclerView.getItemDecorationCount();
                for (int i = 0; i < count; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens PlayActivity 500 ms after a tap, and only when the open-on-click setting is on. The
     * activity is checked again when the delay ends because the fragment may have been detached by
     * then.
     */
    private void openPlayerDelayed() {
        if (playerManager.isOpenPlayerOnClick()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() != null) {
                            Intent playIntent = new Intent(getActivity(), PlayActivity.class);
                            startActivity(playIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Builds a fresh adapter over tracks for the given mode, using a list row layout for mode 1
     * and a grid row layout otherwise.
     */
    private void rebuildAdapter(int mode) {
        trackAdapter = null;
        // Mode 1 is the list layout; every other mode uses the grid layout.
        int layoutId = R.layout.item_default_grid;
        if (mode == 1) {
            layoutId = R.layout.item_default;
        }
        int showIcon = 1;
        trackAdapter = new TrackAdapter(layoutId, tracks, showIcon, 0L, mode, true, -1);
        trackAdapter.isFirstOnly(false);
        trackAdapter.setHasStableIds(true);
        // A view can have only one parent, so headerView is detached from the adapter that held it
        // before it is added to the new one.
        ViewParent parent = headerView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }
        // The header is added only when there are tracks to show; an empty list leaves the adapter
        // without one.
        boolean shouldAddHeader = trackAdapter.getHeaderLayoutCount() == 0
                && tracks != null
                && tracks.size() > 0;
        if (shouldAddHeader) {
            trackAdapter.addHeaderView(headerView);
        } else {
            trackAdapter.removeAllHeaderView();
        }
    }

    /**
     * Builds the adapter on the first load only. On later loads it puts the header back if an
     * earlier empty load had removed it, then applies the layout.
     */
    private void refreshLayout() {
        if (trackAdapter == null) {
            rebuildAdapter(layoutMode);
        } else if (trackAdapter.getHeaderLayoutCount() == 0 && headerView != null) {
            trackAdapter.addHeaderView(headerView);
        }
        applyLayout(layoutMode);
    }

    /**
     * Saves the mode and rebuilds only when data exists. With no data yet, it just starts a reload
     * and leaves layoutMode as it was.
     */
    private void changeLayoutMode(int mode) {
        if (tracks != null) {
            layoutMode = mode;
            EffectSettings.getInstance(getActivity()).setLayoutMode(layoutMode);
            rebuildAdapter(layoutMode);
            applyLayout(layoutMode);
        } else {
            loadTracks(false);
        }
    }

    private View createHeaderView() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with the parent only for its layout params and not attached (false), because
        // the adapter adds it as a header.
        View header = inflater.inflate(R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(), false);
        countView = header.findViewById(R.id.tv_track_count);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshActivity();
                if (!headerLocked) {
                    if (tracks != null && tracks.size() > 0) {
                        ArrayList shuffled = new ArrayList(tracks);
                        playShuffled(shuffled);
                    }
                }
            }
        });
        return header;
    }

    /**
     * The icon order must match the entries of the track_item_option array one for one. The
     * fragment is registered as the sheet's callback.
     */
    private void showTrackOptions(View anchorView, int position) {
        OptionSheet2 optionSheet = new OptionSheet2(requireActivity(), 0);
        optionSheet.setLayout(R.layout.bottom_sheet_option_list);
        optionSheet.setSongs(position, tracks);
        Integer[] icons = {
                R.drawable.home_ic_play_next,
                R.drawable.home_ic_enqueue,
                R.drawable.home_button09_add_to_list,
                R.drawable.library_more_icon04_edit_song,
                R.drawable.library_ic_album2,
                R.drawable.home_button11_details,
                R.drawable.library_more_icon08_share,
                R.drawable.library_more_icon03_delete
        };
        optionSheet.setOptions(AppUtils.getStringArray(R.array.track_item_option), icons);
        optionSheet.setCallback(this);
        optionSheet.show();
    }

    /**
     * Sets play mode 5, flags a play request and starts the given list at a random index. For 12
     * tracks, nextInt(12) gives a start between 0 and 11 before removeExcluded adjusts it.
     */
    private void playShuffled(List tracks) {
        if (tracks == null) {
            return;
        }
        try {
            // An empty list would make nextInt throw, and a host that is not a LibraryActivity
            // would fail the cast below; the catch block handles both, and the header click only
            // calls this method with a non-empty list.
            int random = new Random().nextInt(tracks.size());
            int shuffleMode = 5;
            MusicPlayer.setPlayMode(shuffleMode, null, 0);
            MusicPlayer.setPlayRequested(true);
            int adjustedPos = removeExcluded(tracks, random);
            MusicPlayer.playList(adjustedPos, tracks);
            ((LibraryActivity) getActivity()).onShufflePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty result refills tracks, refreshes the layout, updates the count and hides the
     * empty view. An empty or null result clears the list, drops the header, shows "(0)" and the
     * empty view. If the first load is empty, no adapter is created.
     */
    private void showTracks(List tracks) {
        if (tracks != null && tracks.size() > 0) {
            if (this.tracks != null) {
                this.tracks.clear();
                this.tracks.addAll(tracks);
            } else {
                this.tracks = tracks;
            }
            refreshLayout();
            if (countView != null) {
                // Uses the same count formula as playTrackAt, so the header label matches the size
                // passed to updateSelection.
                int size = this.tracks.size() - computeGroup(this.tracks.size());
                countView.setText("(" + size + ")");
            }
            emptyView.setVisibility(View.GONE);
            return;
        }
        if (this.tracks != null) {
            this.tracks.clear();
            if (trackAdapter != null) {
                trackAdapter.removeAllHeaderView();
                trackAdapter.notifyDataSetChanged();
            }
        }
        if (countView != null) {
            countView.setText("(0)");
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes onTracksLoaded skip its work, so a late result never touches views that
        // are being destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (trackAdapter != null) {
            // Clearing the adapter makes refreshLayout build a new one after the next
            // onCreateView.
            trackAdapter = null;
        }
        if (trackReceiver != null) {
            // The receiver is registered in every onCreateView, so it is unregistered here to pair
            // with that registration.
            getActivity().unregisterReceiver(trackReceiver);
            trackReceiver = null;
        }
    }

    // Loads the artist's tracks off the main thread and hands them back to the fragment.
    private static class LoadTracksTask extends AsyncTask {
        /**
         * When true, the background step waits 200 ms before querying.
         */
        private final boolean showLoading;
        /**
         * A weak reference, so a pending task does not keep the fragment alive; if the reference
         * is cleared, the background step returns null.
         */
        private final WeakReference activityRef;

        public LoadTracksTask(ArtistTracksFragment fragment, boolean showLoading) {
            this.showLoading = showLoading;
            activityRef = new WeakReference(fragment);
        }

        /**
         * Runs on the executor thread: it queries SongLoader with the fragment's artistId and
         * passes the list to onDataUpdated before returning it.
         */
        protected List loadInBackground(Void... params) {
            ArtistTracksFragment fragment = (ArtistTracksFragment) activityRef.get();
            if (fragment == null) {
                return null;
            }
            if (showLoading) {
                SystemClock.sleep(200L);
            }
            List tracks = SongLoader.getArtistTracks(AppUtils.getAppContext(), fragment.artistId);
            fragment.onDataUpdated(tracks);
            return tracks;
        }

        /**
         * Runs on the main thread. It does nothing when the task was cancelled or the fragment is
         * gone; otherwise it hides the progress bar, sets dirty so loadIfNeeded won't reload, and
         * shows the result.
         */
        protected void onTracksLoaded(List result) {
            super.onPostExecute(result);
            if (!isCancelled()) {
                ArtistTracksFragment fragment = (ArtistTracksFragment) activityRef.get();
                if (fragment != null) {
                    if (fragment.progressBar != null) {
                        fragment.progressBar.setVisibility(View.GONE);
                    }
                    fragment.dirty = true;
                    fragment.showTracks(result);
                }
            }
        }

        /**
         * The raw AsyncTask overrides only forward to the typed helpers above.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return loadInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onTracksLoaded((List) result);
        }
    }

    /**
     * Reloads the list for the recent-fragment action, and for the package and detail-delete
     * actions once an adapter exists. The list-notify, clean-list and artwork-page actions only
     * redraw the adapter.
     */
    private class ArtistTrackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.recent.fragment.action")) {
                loadTracks(false);
            } else if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action")) {
                if (trackAdapter != null) {
                    trackAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("musicplayer.bass.equalizer.artist_track_artwork_item_notify")) {
                if (trackAdapter != null) {
                    int artworkPos = intent.getIntExtra("artwork_position", -1);
                    if (artworkPos >= 0) {
                        // Positions in the intent exclude the header, so the header count is
                        // added: artwork_position 3 with one header redraws adapter position 4.
                        // Missing or negative positions are ignored.
                        trackAdapter.notifyItemChanged(artworkPos + trackAdapter.getHeaderLayoutCount());
                    }
                }
            } else if (intent.getAction().equals(getActivity().getPackageName() + IntentActions.PACKAGE_ACTION_SUFFIX)) {
                if (trackAdapter != null) {
                    loadTracks(false);
                }
            } else if (intent.getAction().equals("musicplayer.bass.equalizer.artist_track_detail_delete_notify_action")) {
                if (trackAdapter != null) {
                    loadTracks(false);
                }
            } else if (intent.getAction().equals("musicplayer.bass.equalizer.clean_list")) {
                if (trackAdapter != null) {
                    trackAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("musicplayer.bass.equalizer.artwork_update_page")) {
                if (trackAdapter != null) {
                    trackAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
