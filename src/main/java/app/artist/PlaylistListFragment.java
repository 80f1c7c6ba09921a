/*
 * Shows the app's playlists in a RecyclerView for one of three page types: the playlist page, the
 * favorite page, and a picker that adds a given set of song ids to a chosen playlist. onCreateView
 * reads the arguments, finds the views, registers a broadcast receiver and starts a background
 * load. LoadPlaylistsTask queries SongLoader off the main thread and hands the list to
 * showPlaylists, which copies it into the shared playlists field, may broadcast a count, and
 * builds or rebinds the adapter. Most broadcasts the receiver catches start a new load, and each
 * new load cancels one that is still running. The adapter and layout manager are rebuilt through
 * createAdapter and bindAdapter whenever the grid/list mode in pageIndex changes.
 */
package app.artist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import player.ActionHelper;
import player.MusicPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.activity.PlaylistDetailActivity;
import fenvaro.music.player.adapter.PlaylistAdapter;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.PlaylistOptionsSheet;

import app.fragment.BaseGridFragment;
import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;

import musicplayer.bass.equalizer.R;

import app.library.PlaylistHostFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.TrackActionListener;

public class PlaylistListFragment extends BaseGridFragment implements TrackActionListener {

    public static final String LOG_TAG = "i0";

    /**
     * Page type values compared against pageType as 0, 1 and 2; they are plain static ints, not
     * constants.
     */
    public static int TYPE_PLAYLIST = 0;

    public static int TYPE_FAVORITE = 1;

    public static int TYPE_ADD_TO_PLAYLIST = 2;

    private View rootView;

    private ImageView addPlaylistIcon;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    /**
     * Song ids handed in through newInstance; only read when a playlist is picked in
     * TYPE_ADD_TO_PLAYLIST mode, and null otherwise or when arguments are missing.
     */
    private long[] addToPlaylistIds;

    /**
     * Create-playlist row, inflated once per view and reattached to each new adapter on
     * TYPE_PLAYLIST pages.
     */
    private View headerView;

    private PlaylistChangeReceiver changeReceiver;

    private EffectSettings playlistHelper;

    private BaseQuickAdapter adapter;

    /**
     * Loaded playlists; null until the first load finishes, after which showPlaylists refills the
     * same list object in place. Clicks, menus and detail launches all index into it by position.
     */
    private List playlists;

    /**
     * Display mode: 0 gives the grid item layout and a two-column grid on favorite pages, 1 gives
     * the list layout; restored from EffectSettings in onCreateView.
     */
    private int pageIndex = 0;

    /**
     * One of the TYPE_ values; stays TYPE_FAVORITE when the argument is absent.
     */
    private int pageType = 1;

    /**
     * The most recent load, kept so a newer load or onDestroyView can cancel it.
     */
    private LoadPlaylistsTask loadTask;

    public PlaylistListFragment() {
    }

    /**
     * Adds addToPlaylistIds to the playlist at index and reports the SongLoader result: zero or
     * more shows success and finishes the host activity, -1 shows the name-exists message,
     * anything else shows a failure message. The favorite broadcast and the delayed change notice
     * below still run in every case.
     */
    private void onPlaylistChosen(int index) {
        int res = SongLoader.addSongsToPlaylist(AppUtils.getAppContext(), addToPlaylistIds, ((Playlist) playlists.get(index)).getId());
        if (res >= 0) {
            Toast.makeText(getActivity(), R.string.music_eq_msg_add_songs_to_playlist_ok, 0).show();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (res == -1) {
            Toast.makeText(getActivity(), R.string.music_eq_msg_playlist_name_exist, 0).show();
        } else {
            Toast.makeText(getActivity(), R.string.fenvaro_msgs_operation_failure, 0).show();
        }

        // Picking the playlist whose name equals the localized favorites string also asks
        // listeners to refresh the favorite count.
        if (((Playlist) playlists.get(index)).getName().equals(AppUtils.getAppContext().getResources().getString(R.string.favorites))) {
            Context context = getContext();
            if (context != null) {
                Intent intent = (new Intent("musicplayer.bass.equalizer.main_favorite_number")).setPackage(AppUtils.getAppContext().getPackageName());
                context.sendBroadcast(intent);
            }
        }
        // notify the other playlist screens after a short delay
        new Handler().postDelayed(() -> notifyPlaylistChanged(index), 100L);
    }

    /**
     * Row taps go to onItemClick, which decides between opening and adding.
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener =
        (adapter, view, position) -> onItemClick(adapter, view, position);

    /**
     * Child clicks are ignored unless they come from the popup_menu view.
     */
    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener =
        new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.popup_menu) {
                    showItemMenu(view, position);
                }
            }
        };

    /**
     * Attaches the adapter and chooses the layout manager. A two-column grid with decorations
     * dropped is used only when pageType is neither TYPE_PLAYLIST nor TYPE_ADD_TO_PLAYLIST and
     * type is not 1; every other case gets a vertical list with one divider, added only if none
     * exists so repeated binds don't stack dividers. Example: favorite page with type 0 gives a
     * grid, with type 1 a list. Does nothing until recyclerView and adapter both exist.
     */
    private void bindAdapter(int type) {
        if (this.recyclerView != null) {
            if (this.adapter != null) {
                this.adapter.setOnItemClickListener(this.itemClickListener);
                this.adapter.setOnItemChildClickListener(this.itemChildClickListener);
                this.recyclerView.setAdapter(this.adapter);
                if (type != 1 && pageType != TYPE_PLAYLIST && pageType != TYPE_ADD_TO_PLAYLIST) {
                    this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

                    try {
                        int count = this.recyclerView.getItemDecorationCount();

                        for (int i = 0; i < count; ++i) {
                            recyclerView.removeItemDecorationAt(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if (this.recyclerView.getItemDecorationCount() == 0) {
                        this.recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
                    }
                }

            }
        }
    }

    /**
     * Reads page type and song ids from the arguments; with no arguments the exception is caught
     * and the field defaults (TYPE_FAVORITE, no ids) stay.
     */
    private void readArguments() {
        try {
            Bundle args = getArguments();
            this.pageType = args.getInt("type", 1);
            this.addToPlaylistIds = args.getLongArray("addToPlaylistIds");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the RecyclerView's parent only for layout params without attaching, so recyclerView
     * must already be found. A tap on the header asks the parent PlaylistHostFragment to create a
     * playlist.
     */
    private View createHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.create_playlist_header_view, (ViewGroup) this.recyclerView.getParent(),
            false);
        this.addPlaylistIcon = header.findViewById(R.id.iv_add_new_playlist);
        header.setOnClickListener(v -> onAddPlaylistClick(v));

        return header;
    }

    private void setupViews() {
    }

    /**
     * initViews clears dirty just before this runs, so each new view starts a load with the
     * progress bar allowed; showPlaylists sets dirty once data is shown.
     */
    private void loadIfNeeded() {
        if (!dirty) {
            this.loadPlaylists(true);
        }

    }

    /**
     * Registered each time the view is created, and unregistered in onDestroyView together with cancelling
     * any pending load.
     */
    private void registerPlaylistReceiver() {
        this.changeReceiver = new PlaylistChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.playlist_detail_remove_notify");
        filter.addAction("musicplayer.bass.equalizer.play_rename_notify");
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");
        filter.addAction("musicplayer.bass.equalizer.add_to_favorite_notifiy");
        filter.addAction("musicplayer.bass.equalizer.create_playlist_success");
        filter.addAction("musicplayer.bass.equalizer.sort_playlist_success");
        filter.addAction("musicplayer.bass.equalizer.filter_notify_list");
        filter.addAction("musicplayer.bass.equalizer.add_to_playlist");
        filter.addAction("musicplayer.bass.equalizer.delete_playlist_success");
        filter.addAction(IntentActions.ACTION_REFRESH_ITEMS);
        Activity activity = getActivity();
        if (activity != null) {
            // From API 33 the receiver is registered as not exported, so only this app's
            // broadcasts reach it; the broadcasts this class sends are all restricted to its own
            // package.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(this.changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(this.changeReceiver, filter);
            }
        }

    }

    /**
     * Order matters: createHeaderView needs recyclerView found first. The receiver is registered
     * here once per view and unregistered in onDestroyView.
     */
    private void initViews() {
        if (this.rootView != null) {
            this.recyclerView = this.rootView.findViewById(R.id.recyclerView);
            this.progressBar = this.rootView.findViewById(R.id.progressbar);
            this.registerPlaylistReceiver();
            this.dirty = false;
            this.headerView = this.createHeaderView();
        }

    }

    /**
     * Broadcasts a playlist-fragment change, flagged with favorite_opption when position 0 holds
     * the favorites playlist, then an add-to-favorite notice; this fragment's own receiver also
     * listens for that second action and reloads.
     */
    private void notifyPlaylistChanged(int position) {
        Intent intent = new Intent("musicplayer.bass.equalizer.android.intent.action.ui.playlist.fragment.action");
        if (position == 0 && ((Playlist) this.playlists.get(0)).getName()
            .equals(AppUtils.getAppContext().getResources().getString(R.string.favorites))) {
            intent.putExtra("favorite_opption", true);
        }

        AppUtils.getAppContext().sendBroadcast(intent.setPackage(AppUtils.getAppContext().getPackageName()));
        AppUtils.getAppContext().sendBroadcast(
            (new Intent("musicplayer.bass.equalizer.add_to_favorite_notifiy")).setPackage(AppUtils.getAppContext().getPackageName()));
    }

    /**
     * Does nothing unless the parent fragment is a PlaylistHostFragment.
     */
    private void onAddPlaylistClick(View v) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof PlaylistHostFragment) {
            ((PlaylistHostFragment) fragment).createNewPlaylist();
        }

    }

    private void openPlaylistDetail(int index) {
        this.startPlaylistDetailActivity(index);
    }

    /**
     * Outside add-to-playlist mode the detail screen opens through ActionHelper.runWithAd, which
     * receives the open step as a callback; in add-to-playlist mode the tap adds the songs right
     * away.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (pageType != TYPE_ADD_TO_PLAYLIST) {
            ActionHelper.getInstance().runWithAd(getActivity(), () -> {
                this.openPlaylistDetail(position);
            });
        } else {
            this.onPlaylistChosen(position);
        }
    }

    /**
     * Builds a new PlaylistAdapter over the current playlists. TYPE_PLAYLIST and
     * TYPE_ADD_TO_PLAYLIST pages use item_main_playlist; other pages use item_default_grid for
     * type 0 and item_default otherwise.
     */
    private void createAdapter(int type) {
        this.adapter = null;
        int itemLayoutRes;
        if (pageType != TYPE_PLAYLIST && pageType != TYPE_ADD_TO_PLAYLIST) {
            if (type == 0) {
                itemLayoutRes = R.layout.item_default_grid;
            } else {
                itemLayoutRes = R.layout.item_default;
            }
        } else {
            itemLayoutRes = R.layout.item_main_playlist;
        }

        this.adapter = new PlaylistAdapter(itemLayoutRes, this.playlists, false, type, pageType);
        this.adapter.isFirstOnly(false);
        this.adapter.setHasStableIds(true);
        // The header view is reused across adapters and a view can have only one parent, so its
        // previous container is emptied before it is added again.
        ViewParent parent = this.headerView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }

        // Only the TYPE_PLAYLIST page shows the header; favorite and add-to-playlist pages have it
        // removed.
        if (this.adapter.getHeaderLayoutCount() == 0 && (pageType != TYPE_ADD_TO_PLAYLIST
            && pageType != TYPE_FAVORITE)) {
            this.adapter.addHeaderView(this.headerView);
        } else {
            this.adapter.removeHeaderView(this.headerView);
        }

    }

    /**
     * Creates a page with no song ids, used for browsing rather than adding.
     */
    public static PlaylistListFragment newInstance(int pageType) {
        return newInstance(pageType, (long[]) null);
    }

    /**
     * songsId may be null. It is needed only for TYPE_ADD_TO_PLAYLIST, where onPlaylistChosen
     * passes it to SongLoader.addSongsToPlaylist.
     */
    public static PlaylistListFragment newInstance(int pageType, long[] songsId) {
        // The argument keys must match the ones readArguments reads back.
        PlaylistListFragment fragment = new PlaylistListFragment();
        Bundle args = new Bundle();
        args.putInt("type", pageType);
        args.putLongArray("addToPlaylistIds", songsId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes the chosen playlist's id and name. The activity starts it, so the result for request
     * code 124 goes to the activity's onActivityResult; nothing happens once the fragment is
     * detached.
     */
    private void startPlaylistDetailActivity(int position) {
        Intent intent = new Intent(getActivity(), PlaylistDetailActivity.class);
        intent.putExtra("playlist_id", ((Playlist) this.playlists.get(position)).getId());
        intent.putExtra("playlist_name", ((Playlist) this.playlists.get(position)).getName());
        intent.putExtra("add_to_back_stack", false);
        intent.putExtra("playlist_animation", true);
        intent.putExtra("show_fragment_title", false);
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, 124);
        }

    }

    /**
     * Opens the options sheet for the playlist at position id, with play, edit and delete icons
     * beside the strings of playlist_item_option_2, and passes this fragment as the
     * TrackActionListener, so the callbacks below are what the sheet can call.
     */
    private void showItemMenu(View view, int id) {
        Playlist playlist = (Playlist) this.playlists.get(id);
        if (playlist != null) {
            PlaylistOptionsSheet dialog = new PlaylistOptionsSheet(requireActivity());
            dialog.setLayout(R.layout.bottom_sheet_option_list);
            dialog.setPlaylistData(id, playlist);
            Integer[] ints = new Integer[] {R.drawable.home_ic_play, R.drawable.library_more_ic_edit,
                R.drawable.library_more_icon03_delete};
            String[] text = AppUtils.getStringArray(R.array.playlist_item_option_2);
            dialog.setOptions(text, ints);
            dialog.setTrackModifyCallback(this);
            dialog.show();
        }
    }

    /**
     * Creates the adapter only when none exists; later loads reuse it and just rebind, which
     * resets listeners and the layout manager.
     */
    private void refreshAdapter() {
        if (this.adapter == null) {
            this.createAdapter(pageIndex);
        }

        this.bindAdapter(pageIndex);
    }

    /**
     * With data loaded, records the new mode through EffectSettings, which onCreateView reads
     * back, and rebuilds the adapter; before the first load it only starts a load and leaves
     * pageIndex unchanged.
     */
    private void applyPageType(int type) {
        if (this.playlists != null) {
            this.pageIndex = type;
            EffectSettings.getInstance(getActivity()).setPlaylistMode(pageIndex);
            this.createAdapter(pageIndex);
            this.bindAdapter(pageIndex);
        } else {
            this.loadPlaylists(false);
        }

    }

    /**
     * Sends the count to this app only; any failure is printed and ignored.
     */
    private void sendPlaylistCountBroadcast(int number) {
        try {
            Intent intent = new Intent("musicplayer.bass.equalizer.main_playlist_number");
            intent.putExtra("track_number", number);
            AppUtils.getAppContext().sendBroadcast(intent.setPackage(AppUtils.getAppContext().getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies data into the existing playlists list when there is one, so it stays the object
     * passed to the adapter; the first load adopts data directly. A null result is ignored.
     */
    private void showPlaylists(List data) {
        if (data != null && data.size() >= 0) {
            if (this.playlists != null) {
                this.playlists.clear();
                this.playlists.addAll(data);
            } else {
                this.playlists = data;
            }

            Log.d(LOG_TAG, "m_pageType= " + pageType + "setupList: " + this.playlists.size());
            // Playlist and favorite pages broadcast the size minus computeGroup(size), or 0 for an
            // empty list; the add-to-playlist page sends no count.
            if (this.pageType == TYPE_PLAYLIST) {
                this.sendPlaylistCountBroadcast(

                        this.playlists.size() > 0 ? this.playlists.size() - this.computeGroup(
                                this.playlists.size())
                                :
                                0);
            } else if (this.pageType == TYPE_FAVORITE) {

                this.sendPlaylistCountBroadcast(

                    this.playlists.size() > 0 ? this.playlists.size() - this.computeGroup(
                        this.playlists.size())
                        :
                        0);
            }

            refreshAdapter();
            // Marks data as shown, so loadIfNeeded skips loading until initViews or a ui-state
            // broadcast clears the flag.
            this.dirty = true;
        }

    }

    /**
     * A still-running load is cancelled with interruption before the next starts, so a burst of
     * broadcasts ends with the last query's result; loadTask is then replaced by the new task.
     */
    public void loadPlaylists(boolean showProgrress) {
        if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        (this.loadTask = new LoadPlaylistsTask(this, showProgrress)).executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Creates and initializes this fragment's own EffectSettings object once, only while
        // attached; the mode reads and writes elsewhere go through EffectSettings.getInstance
        // instead.
        super.onCreate(bundle);
        if (getActivity() != null) {
            if (this.playlistHelper == null) {
                this.playlistHelper = new EffectSettings(getActivity());
            }

            playlistHelper.init();
        }

    }

    @Override
    public void onMusicChanged(Music track) {
        Log.d(LOG_TAG, "onModifySuccess: ");
        MusicPlayer.updateMusic(getActivity(), track);
        this.loadPlaylists(false);
        AppUtils.getAppContext().sendBroadcast((new Intent("musicplayer.bass.equalizer.delete_playlist_success")).setPackage(AppUtils.getAppContext().getPackageName()));
    }

    public List getPlaylists() {
        return this.playlists;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own XML layout params are not applied.
        this.rootView = inflater.inflate(R.layout.recyclerview, (ViewGroup) null);
        this.readArguments();
        this.initViews();
        this.setupViews();
        // Read before loadIfNeeded so the first adapter built after loading uses the saved display
        // mode.
        pageIndex = EffectSettings.getInstance(getActivity()).getPlaylistMode();
        this.loadIfNeeded();
        return this.rootView;
    }

    @Override
    public void onProgress(long id, int duration) {
        Log.e("onCallNativeArtWork", "onCallNativeArtWork");
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending load so it cannot deliver to a dead view, and unregisters the
        // receiver from the activity so the next onCreateView can register a fresh one.
        super.onDestroyView();
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }

        if (this.changeReceiver != null) {
            getActivity().unregisterReceiver(this.changeReceiver);
            this.changeReceiver = null;
        }

    }

    @Override
    public void onTrackChanged(int index, long itemId, int value, String text) {
    }

    /**
     * Removes the track with this id from the player; the list itself is not reloaded here.
     */
    @Override
    public void onPositionChanged(long id) {
        Log.d(LOG_TAG, "onDeteleSuccess: ");
        MusicPlayer.removeMusic(getActivity(), id);
    }

    @Override
    public void onTrackUpdated(int index, long itemId, int value, String text) {
    }

    /**
     * Ignored until the first load has created the adapter and the view exists, and when type
     * equals the current mode.
     */
    public void changePageIndex(int type) {
        if (this.adapter != null) {
            if (this.recyclerView != null) {
                if (type != this.pageIndex) {
                    this.applyPageType(type);
                }

            }
        }
    }

    /**
     * Inner, non-static class so it can read and reload the owning fragment's state; registered
     * without a handler, it runs on the main thread.
     */
    private class PlaylistChangeReceiver extends BroadcastReceiver {
        private PlaylistChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("musicplayer.bass.equalizer.playlist_detail_remove_notify")) {
                    loadPlaylists(false);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.play_rename_notify")) {
                    loadPlaylists(false);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action")) {
                    // The ui-state action clears dirty and reloads, but only once the adapter and
                    // view exist.
                    if (adapter != null && recyclerView != null) {
                        dirty = false;
                        loadPlaylists(false);
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.add_to_favorite_notifiy")) {
                    PlaylistListFragment.this.loadPlaylists(false);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.create_playlist_success")) {
                    PlaylistListFragment.this.loadPlaylists(false);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.sort_playlist_success")) {
                    // Sort results only matter to the TYPE_PLAYLIST page.
                    if (PlaylistListFragment.this.pageType == TYPE_PLAYLIST) {
                        PlaylistListFragment.this.loadPlaylists(false);
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.filter_notify_list")) {
                    PlaylistListFragment.this.loadPlaylists(false);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.add_to_playlist")) {
                    PlaylistListFragment.this.loadPlaylists(false);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.delete_playlist_success")) {
                    PlaylistListFragment.this.loadPlaylists(false);
                } else if (intent.getAction().equals(IntentActions.ACTION_REFRESH_ITEMS)) {
                    // Refresh-items only redraws the rows from the current list; nothing is
                    // queried.
                    try {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Static with a WeakReference so a queued or running query does not keep a destroyed fragment
     * alive; each step re-reads the reference and does nothing once it is cleared.
     */
    private static class LoadPlaylistsTask extends AsyncTask {
        private final boolean showProgress;
        private final WeakReference fragmentRef;

        public LoadPlaylistsTask(PlaylistListFragment fragment, boolean showProgress) {
            this.showProgress = showProgress;
            this.fragmentRef = new WeakReference(fragment);
        }

        /**
         * Runs on the executor thread. The add-to-playlist page queries only user playlists; other
         * pages load all playlists and pass them to onDataUpdated from this background thread. An
         * empty list comes back when the fragment is gone.
         */
        protected List queryPlaylists(Void... params) {
            PlaylistListFragment fragment = (PlaylistListFragment) this.fragmentRef.get();
            List data = new ArrayList();
            if (fragment != null) {
                if (fragment.pageType != PlaylistListFragment.TYPE_ADD_TO_PLAYLIST) {
                    data = SongLoader.getPlaylists(AppUtils.getAppContext());
                    fragment.onDataUpdated(data);
                } else {
                    data = SongLoader.getUserPlaylists(AppUtils.getAppContext());
                }
            }

            return (List) data;
        }

        /**
         * Runs on the main thread after the query and skips delivery when cancelled or the
         * fragment is gone. The progress bar is hidden (8 is GONE) only on favorite pages,
         * matching onPreExecute.
         */
        protected void deliverPlaylists(List playlists) {
            super.onPostExecute(playlists);
            if (!this.isCancelled()) {
                PlaylistListFragment fragment = (PlaylistListFragment) this.fragmentRef.get();
                if (fragment != null) {
                    if (fragment.progressBar != null) {
                        if (fragment.pageType == PlaylistListFragment.TYPE_FAVORITE) {
                            fragment.progressBar.setVisibility(8);
                        }
                    }

                    fragment.showPlaylists(playlists);
                }
            }
        }

        /**
         * doInBackground and onPostExecute only forward to the typed helpers, since the task is
         * declared without type parameters.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return this.queryPlaylists((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object playlists) {
            this.deliverPlaylists((List) playlists);
        }

        /**
         * Runs on the thread that called executeOnExecutor before the query starts; shows the
         * progress bar (0 is VISIBLE) only when showProgress was requested and the page is
         * TYPE_FAVORITE.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PlaylistListFragment fragment = (PlaylistListFragment) this.fragmentRef.get();
            if (fragment != null && fragment.progressBar != null && this.showProgress) {
                if (fragment.pageType == PlaylistListFragment.TYPE_FAVORITE) {
                    fragment.progressBar.setVisibility(0);
                }
            }

        }
    }
}
