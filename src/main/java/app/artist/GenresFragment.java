/*
 * Shows the device's genres in a RecyclerView that switches between a two-column grid and a
 * divided list, and stores the chosen mode through EffectSettings. onCreateView reads the mode,
 * finds views, starts a LoadGenresTask on a shared executor and registers a receiver. The task's
 * result goes through showGenres into refreshList, which builds the GenresAdapter and lays out the
 * RecyclerView. After the first non-empty load, that list object is kept and refilled in place, so
 * the adapter built around it sees new contents. Broadcasts trigger reloads or rebinds,
 * bottom-sheet actions return through the TrackActionListener methods, and onDestroyView cancels
 * the task and unregisters the receiver.
 */
package app.artist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseGridFragment;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;
import app.media2.MusicActions;

import player.ActionHelper;
import player.MusicPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Genres;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.adapter.GenresAdapter;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.BottomSheetMenu;

import java.util.List;

import app.ui.dialog.TrackActionListener;

import musicplayer.bass.equalizer.R;

public class GenresFragment extends BaseGridFragment implements TrackActionListener {
    private View rootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private BaseQuickAdapter adapter;
    /**
     * Set by the first non-empty load and then refilled in place, because the adapter is built
     * around this same list.
     */
    private List genres;
    private MusicUpdateReceiver updateReceiver;
    private LoadGenresTask loadTask;
    private View emptyView;
    private TextView countText;
    private View headerView;
    /**
     * 1 selects the list layout; 0 and any other value select the grid.
     */
    private int displayMode = 0;
    /**
     * Reattaches the listeners and adapter on every call, then swaps the layout manager and side
     * margins for the mode.
     */
    private void setupRecyclerView(int mode) {
        if (recyclerView == null || adapter == null) {
            return;
        }

        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(adapter);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        switch (mode) {
            case 1:
                RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(manager);
                // The count check keeps repeated switches into list mode from stacking dividers.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                }

                lp.setMarginStart((AppUtils.dpToPx(0)));
                lp.setMarginEnd((AppUtils.dpToPx(0)));
                break;
            default:
                // These 8dp margins replace the 15dp grid margins that findViews set.
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                setupGridLayout(getActivity(), recyclerView, genres);

                lp.setMarginStart((AppUtils.dpToPx(8)));
                lp.setMarginEnd((AppUtils.dpToPx(8)));
                // Strips the divider that list mode adds; any failure is logged and the grid still
                // shows.
                try {
                    int itemDecorationCount = recyclerView.getItemDecorationCount();
                    for (int i = 0; i < itemDecorationCount; i++) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Inflates the "play all" style header with the RecyclerView's parent for layout params but
     * unattached, relabels it with the genres title and hides the shuffle icon; returns null if
     * inflation fails.
     */
    private View createHeaderView() {
        try {
            // Needs recyclerView to be set already, which findViews does earlier in onCreateView.
            View view = getLayoutInflater().inflate(R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(), false);
            countText = (TextView) view.findViewById(R.id.tv_track_count);
            TextView playAllText = (TextView) view.findViewById(R.id.tv_play_all);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playAllText.getLayoutParams();
            lp.setMarginStart(AppUtils.dpToPx(22));
            playAllText.setText(R.string.music_eq_genres);
            View shuffleIcon = view.findViewById(R.id.iv_shuffle_all);
            shuffleIcon.setVisibility(View.GONE);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void initEmptyState() {

    }

    private void refreshGenres() {
        startLoadTask(true);
    }

    /**
     * Listens for artwork updates, UI state changes and data changes while the view exists;
     * onDestroyView unregisters it.
     */
    private void registerReceiver() {
        updateReceiver = new MusicUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.album_artwork_item_notify");
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");
        filter.addAction(IntentActions.DATA_CHANGED);
        Context context = getActivity();
        if (context != null) {
            // On Android 13 and later the receiver is registered as not exported, so broadcasts
            // from other apps don't reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(updateReceiver, filter);
            }
        }
    }

    /**
     * Does nothing before rootView is inflated.
     */
    private void findViews() {
        if (rootView == null) {
            return;
        }

        recyclerView = rootView.findViewById(R.id.recyclerView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Sets the initial margins from the stored mode; setupRecyclerView resets them once the
        // data is shown.
        if (displayMode == 0) {
            lp.setMarginStart((AppUtils.dpToPx(15)));
            lp.setMarginEnd((AppUtils.dpToPx(15)));
        } else if (displayMode == 1) {
            lp.setMarginStart((AppUtils.dpToPx(0)));
            lp.setMarginEnd((AppUtils.dpToPx(0)));
        }

        progressBar = rootView.findViewById(R.id.progressbar);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    private void playGenreAt(int position) {
        openGenre(position);
    }

    /**
     * A row tap goes through ActionHelper.runWithAd, which receives the genre-opening step as a
     * callback.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        ActionHelper.getInstance().runWithAd(getActivity(), () -> playGenreAt(position));
    };

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        if (view.getId() == R.id.popup_menu) {
            showPopupMenu(adapter, view, position);
        }
    };

    /**
     * Builds a fresh adapter around the shared genres list, with the grid row layout unless the
     * mode is 1.
     */
    private void setupAdapter(int mode) {
        adapter = null;
        int layoutRes = 0;
        if (mode == 0) {
            layoutRes = R.layout.item_default_grid;
        } else if (mode == 1) {
            layoutRes = R.layout.item_default;
        } else {
            layoutRes = R.layout.item_default_grid;
        }

        adapter = new GenresAdapter(layoutRes, genres, mode);
        adapter.isFirstOnly(false);
        adapter.setHasStableIds(true);
        // The header may still be attached to an earlier adapter's view, so it is detached first.
        // This relies on headerView being non-null: onCreateView creates it before any load result
        // arrives, since AsyncTask results are posted to the main thread after onCreateView
        // returns.
        ViewParent headerViewParent = headerView.getParent();
        if (headerViewParent != null) {
            ((ViewGroup) headerViewParent).removeAllViews();
        }
        // A new adapter starts with no header, so the header is added only when at least one genre
        // exists.
        if (adapter.getHeaderLayoutCount() == 0 && genres != null && genres.size() > 0) {
            adapter.addHeaderView(headerView);
        } else {
            adapter.removeHeaderView(headerView);
        }
    }

    private void openGenre(int position) {
        ArtistNavigator.showGenre(getActivity(), null, (Genres) genres.get(position));
    }

    private void showPopupMenu(BaseQuickAdapter adapter, View view, int position) {
        // The local name hides the genres field and holds only the tapped item.
        Genres genres = (Genres) adapter.getItem(position);
        if (genres != null) {
            // The sheet reports choices back through this fragment's TrackActionListener methods.
            BottomSheetMenu menu = new BottomSheetMenu(requireActivity(), 3);
            menu.setLayout(R.layout.bottom_sheet_option_list);
            menu.setGenre(position, genres);
            Integer[] icons = {
                    R.drawable.home_ic_play,
            };

            menu.setOptions(AppUtils.getStringArray(R.array.genres_item_option), icons);
            menu.setTrackModifyCallback(this);
            menu.show();
        }
    }

    /**
     * The first result creates the adapter. Later results re-add the header if the empty state
     * removed it. Both then rebind the RecyclerView.
     */
    private void refreshList() {
        if (adapter == null) {
            setupAdapter(displayMode);
        } else if (adapter.getHeaderLayoutCount() == 0 && headerView != null) {
            adapter.addHeaderView(headerView);
        }
        setupRecyclerView(displayMode);
    }

    private void updateCount() {
        if (countText != null) {
            // Shows the list size minus computeGroup(size) in parentheses, and "(0)" when nothing
            // is loaded; for example, 12 genres with computeGroup returning 2 give "(10)".
            countText.setText("(" + (genres == null ? 0 : genres.size() - computeGroup(genres.size())) + ")");
        }
    }

    /**
     * If nothing is loaded yet, this only starts a reload; the requested mode is not stored in
     * that case.
     */
    private void changeMode(int mode) {
        if (genres != null) {
            displayMode = mode;
            EffectSettings.getInstance(getActivity()).saveGenresMode(displayMode);
            setupAdapter(displayMode);
            setupRecyclerView(displayMode);
        } else {
            startLoadTask(true);
        }
    }

    /**
     * Called on the main thread with each load result; a non-empty result replaces the contents
     * and shows the list, an empty or null one clears it and shows the empty view.
     */
    private void showGenres(List genres) {
        if (genres != null && genres.size() > 0) {
            // Copying into the existing list keeps the adapter's reference valid instead of
            // handing it a new object.
            if (this.genres != null) {
                this.genres.clear();
                this.genres.addAll(genres);
            } else {
                this.genres = genres;
            }

            refreshList();
            updateCount();
            emptyView.setVisibility(View.GONE);
        } else {
            // If no list was ever loaded, genres stays null and only the empty view and the "(0)"
            // count change.
            if (this.genres != null) {
                this.genres.clear();
                if (adapter != null) {
                    adapter.removeAllHeaderView();
                    adapter.notifyDataSetChanged();
                }
            }

            updateCount();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads genres on the background executor and delivers them to showGenres on the main thread,
     * optionally with a progress bar.
     */
    private final class LoadGenresTask extends AsyncTask {
        private boolean showProgress;

        public LoadGenresTask(boolean showProgress) {
            this.showProgress = showProgress;
        }

        /**
         * Runs on the background thread, so onDataUpdated is called off the main thread as well.
         */
        protected List queryGenres(Void... params) {
            List genres = SongLoader.loadGenres(AppUtils.getAppContext());
            onDataUpdated(genres);
            // When the spinner is shown, the extra 500 ms keeps it visible before the result
            // replaces it.
            if (showProgress) {
                SystemClock.sleep(500L);
            }

            return genres;
        }

        protected void onGenresLoaded(List list) {
            super.onPostExecute(list);
            // A task cancelled by a newer load or by onDestroyView leaves the views untouched.
            if (isCancelled()) {
                return;
            }

            if (progressBar != null && showProgress) {
                progressBar.setVisibility(View.GONE);
            }
            // Marks that a load has completed; the UI-state receiver clears this flag before
            // reloading.
            dirty = true;
            showGenres(list);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return queryGenres((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onGenresLoaded((List) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null && showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels a task only while it is RUNNING, so at most one running load writes results; a
     * still-PENDING task is not cancelled.
     */
    public void startLoadTask(boolean showProgress) {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }

        loadTask = new LoadGenresTask(showProgress);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }

    private class MusicUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The extra is the genre's position in the data, so the header count is added to
                // reach the adapter position; for example, position 3 with one header refreshes
                // row 4. The default of -1 is ignored.
                if (intent.getAction().equals("musicplayer.bass.equalizer.album_artwork_item_notify")) {
                    if (adapter != null) {
                        int artworkPosition = intent.getIntExtra("artwork_position", -1);
                        if (artworkPosition >= 0)
                            adapter.notifyItemChanged(artworkPosition + adapter.getHeaderLayoutCount());
                    }
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action")) {
                    // Reloads only after the list has been built once.
                    if (adapter != null && recyclerView != null) {
                        dirty = false;
                        GenresFragment.this.startLoadTask(true);
                    }
                } else if (intent.getAction().equals(IntentActions.DATA_CHANGED)) {
                    // Rebinds the current rows without querying genres again.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onTrackUpdated(int params, long id, int type, String name) {
        MusicActions.searchArtwork(getActivity(), params, id, type, name);
    }

    @Override
    public void onTrackChanged(int position, long id, int type, String name) {
        // Resets the item's artwork to its default.
        MusicActions.resetArtwork(getActivity(), position, id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMusicChanged(Music music) {
        MusicPlayer.updateMusic(getActivity(), music);
        GenresFragment.this.startLoadTask(true);
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.detail_update_page").setPackage(AppUtils.getAppContext().getPackageName()));
        }
        if (music != null && MusicPlayer.getCurrentMusic() != null && music.getId() == MusicPlayer.getCurrentMusic().getId()) {
            if (getActivity() != null) {
                AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.notify_notification").setPackage(AppUtils.getAppContext().getPackageName()));
                AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(AppUtils.getAppContext().getPackageName()));
            }
        }
    }

    @Override
    public void onPositionChanged(long id) {
        MusicPlayer.removeMusic(getActivity(), id);
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.main_refresh_number").setPackage(AppUtils.getAppContext().getPackageName()));
        }
    }

    public void initView() {
        findViews();
        refreshGenres();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is read first so findViews can set margins that match it.
        displayMode = EffectSettings.getInstance(getActivity()).getGenresMode();
        // Inflated without a parent, so the RecyclerView's RelativeLayout params come from the
        // layout file itself.
        rootView = inflater.inflate(R.layout.recyclerview, null);
        initView();
        initEmptyState();
        registerReceiver();
        headerView = createHeaderView();
        return rootView;
    }

    @Override
    public void onProgress(long id, int menuId) {
        MusicActions.pickLocalArtwork(getActivity(), id, menuId, 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }

            if (updateReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before the adapter and RecyclerView exist, or when the mode is unchanged.
     */
    public void setGenresMode(int mode) {
        if (adapter == null || recyclerView == null) {
            return;
        }

        if (mode == displayMode) {
            return;
        }

        changeMode(mode);
    }
}
