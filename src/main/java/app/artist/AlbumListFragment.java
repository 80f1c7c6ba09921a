/*
 * Shows the device's albums in a RecyclerView that switches between a two-column grid and a
 * single-column list, with a header showing the album count. Loading runs off the main thread in
 * LoadAlbumsTask: onCreateView binds views and starts a load, and the result then flows through
 * updateAlbumList into refreshAdapter, setupAdapter and updateRecyclerLayout, which all share the
 * albums, adapter, headerView and layoutMode fields. A broadcast receiver, registered in
 * onCreateView and unregistered in onDestroyView, triggers full reloads, single-row refreshes or
 * full redraws. Item clicks open the album after an ad step, and the popup menu opens an option
 * sheet whose choices come back through the TrackActionListener methods.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import com.fenvaro.music.base.data.entity.Album;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.adapter.AlbumAdapter;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.OptionBottomSheet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import musicplayer.bass.equalizer.R;

import app.ui.dialog.TrackActionListener;

public class AlbumListFragment extends BaseGridFragment implements TrackActionListener {

    /**
     * A value of 1 selects the list layout, and 0 or any other value selects the grid;
     * onCreateView reads it from EffectSettings and setLayoutMode writes it back.
     */
    private int layoutMode = 0;
    private AlbumListFragment.ArtworkReceiver artworkReceiver;
    private TextView countText;
    /**
     * Stays null until the first non-empty load; later loads replace its contents in place rather
     * than swapping the reference.
     */
    private List albums;
    private View rootView;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private View headerView;
    private View emptyView;
    private BaseQuickAdapter adapter;
    /**
     * The most recent load; loadData cancels it if it is still running, and onDestroyView cancels
     * it outright.
     */
    private LoadAlbumsTask loadTask;
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (a, v, position) -> onItemClicked(a, v, position);

    /**
     * Only the view with id popup_menu opens the option sheet; clicks on other child views are
     * ignored.
     */
    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.popup_menu) {
                showItemMenu(adapter, view, position);
            }
        }
    };

    /**
     * Holds the fragment only through a WeakReference so a pending load does not keep a destroyed
     * fragment reachable, which is why every callback checks for null first; showProgress controls
     * both the spinner and the extra delay.
     */
    private static class LoadAlbumsTask extends AsyncTask<Void, Void, List> {
        private final boolean showProgress;
        private final WeakReference activityRef;

        public LoadAlbumsTask(AlbumListFragment activity, boolean showProgress) {
            this.showProgress = showProgress;
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        protected List doInBackground(Void... params) {
            return queryAlbums(params);
        }

        @Override
        protected void onPostExecute(List albums) {
            onAlbumsLoaded(albums);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background query and shows the spinner only when
            // this load asked for it.
            AlbumListFragment activity = (AlbumListFragment) activityRef.get();
            if (activity != null) {
                View progressBar = activity.progressBar;
                if (progressBar != null && showProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * A cancelled task's result is dropped; otherwise the spinner is hidden and the list is
         * handed to updateAlbumList on the main thread.
         */
        protected void onAlbumsLoaded(List albums) {
            super.onPostExecute(albums);
            if (!isCancelled()) {
                AlbumListFragment activity = (AlbumListFragment) activityRef.get();
                if (activity != null) {
                    View progressBar = activity.progressBar;
                    if (progressBar != null && showProgress) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // Marks the inherited dirty flag as loaded; the ui-state broadcast clears it
                    // again before a reload.
                    activity.dirty = true;
                    activity.updateAlbumList(albums);
                }
            }
        }

        /**
         * If the fragment is already gone this returns an empty list without querying; otherwise
         * it fetches the albums and passes them to the inherited onDataUpdated before returning
         * them.
         */
        protected List queryAlbums(Void... params) {
            AlbumListFragment activity = (AlbumListFragment) activityRef.get();
            List<Album> albums = new ArrayList<>();
            if (activity != null) {
                albums = SongLoader.getAlbums(AppUtils.getAppContext());
                activity.onDataUpdated(albums);
            }
            if (showProgress) {
                // When the spinner is shown, the worker waits another 500 ms, so the spinner stays
                // visible at least that long after the query ends.
                SystemClock.sleep(500);
            }
            return albums;
        }
    }

    private class ArtworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                // The artwork of an album item has changed
                if (action.equals("musicplayer.bass.equalizer.album_artwork_item_notify")) {
                    if (adapter != null) {
                        // The extra is an index into the album data, so the header count is added
                        // to get the adapter row; with one header, album 0 is row 1. A missing
                        // extra gives -1 and is ignored.
                        final int position = intent.getIntExtra("artwork_position", -1);
                        if (position >= 0) {
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }
                    }
                } else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action")) {
                    if (adapter != null && recyclerView != null) {
                        // Clears the flag and starts a full reload with the spinner.
                        dirty = false;
                        loadData(true);
                    }
                } else if (action.equals(IntentActions.ACTION_THEME_COLOR_CHANGED)) {
                    if (adapter != null) {
                        // A theme colour change rebinds every row.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Returns early until both the RecyclerView and the adapter exist, then reattaches the
     * listeners and adapter on each call. Mode 1 uses a vertical list with a divider and no side
     * margins; any other mode uses a two-column grid with 8 dp side margins.
     */
    private void updateRecyclerLayout(int layoutMode) {
        if (recyclerView == null || adapter == null)
            return;
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(adapter);
        // The cast requires the RecyclerView's parent in the layout to be a RelativeLayout; any
        // other parent throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        if (layoutMode == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The divider is added only when no decoration exists, so repeated list-mode calls do
            // not stack dividers.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
            }

            params.setMarginStart(AppUtils.dpToPx(0));
            params.setMarginEnd(AppUtils.dpToPx(0));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            setupGridLayout(getActivity(), recyclerView, albums);
            params.setMarginStart(AppUtils.dpToPx(8));
            params.setMarginEnd(AppUtils.dpToPx(8));
            // Decoration removal in grid mode is wrapped so any exception is only logged.
            try {
                int cnt = recyclerView.getItemDecorationCount();
                for (int i=0; i <cnt; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Needs recyclerView to be bound first, because its parent supplies layout params without
     * attaching the header. The method keeps countText for updateCountText, retitles the header
     * and hides the shuffle button; on any exception it logs and returns null.
     */
    private View createHeaderView() {
        try {
            View  headerView = getLayoutInflater().inflate(R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(), false);
            countText = headerView.findViewById(R.id.tv_track_count);
            TextView title = headerView.findViewById(R.id.tv_play_all);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            layoutParams.setMarginStart(AppUtils.dpToPx(22));
            title.setText(R.string.music_eq_albums);

            View ivShuffle = headerView.findViewById(R.id.iv_shuffle_all);
            ivShuffle.setVisibility(View.GONE);
            return headerView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setupPlaceholder() {


    }

    private void loadAlbums() {
        loadData(true);
    }

    /**
     * On API 33 and above the receiver is registered as not exported, so only broadcasts from
     * inside the app arrive; it must be matched by the unregister in onDestroyView.
     */
    private void registerReceivers() {
        artworkReceiver = new AlbumListFragment.ArtworkReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("musicplayer.bass.equalizer.album_artwork_item_notify");
        iFilter.addAction(IntentActions.ACTION_THEME_COLOR_CHANGED);
        iFilter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");

        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(artworkReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(artworkReceiver, iFilter);
            }
        }
    }


    /**
     * Does nothing when rootView is null, which leaves the view fields null.
     */
    private void bindViews() {
        if (rootView != null) {
            recyclerView = rootView.findViewById(R.id.recyclerView);
            progressBar = rootView.findViewById(R.id.progressbar);
            emptyView = rootView.findViewById(R.id.empty_view);
        }
    }

    private void playAlbumAfterAd(int positon) {
        playAlbum(positon);
    }

    /**
     * The position is captured in the lambda, and playback runs only when ActionHelper invokes it
     * after its ad step.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        ActionHelper.getInstance().runWithAd(getActivity(), () -> playAlbumAfterAd(position));
    }

    /**
     * Builds a new adapter on the current albums list, using the list item layout for type 1 and
     * the grid layout for every other type, with stable ids.
     */
    private void setupAdapter(int layoutType) {
        adapter = null;
        int resource;
        switch (layoutType) {
            case 0:
                resource = R.layout.item_default_grid;
                break;
            case 1:
                resource = R.layout.item_default;
                break;
            default:
                resource = R.layout.item_default_grid;
                break;
        }

        adapter = new AlbumAdapter(resource, albums, layoutType);
        adapter.isFirstOnly(false);
        adapter.setHasStableIds(true);

        // A view can have only one parent, so the header is detached from any earlier adapter's
        // container before it can be added to the new one.
        ViewGroup parent = (ViewGroup) headerView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // The header is added only when the new adapter has none and at least one album exists;
        // otherwise it is kept off.
        if (adapter.getHeaderLayoutCount() == 0 && albums != null && albums.size() > 0) {
            adapter.addHeaderView(headerView);
        } else {
            adapter.removeHeaderView(headerView);
        }


    }

    /**
     * pos indexes albums directly, so it must be a data index that excludes header rows.
     */
    private void playAlbum(int pos) {
        ArtistNavigator.showAlbum(getActivity(), (Album) albums.get(pos), true);
    }

    /**
     * Looks up the album through the adapter, and shows nothing when that returns null. The sheet
     * reports the user's choice back to this fragment through the TrackActionListener callbacks.
     */
    private void showItemMenu(BaseQuickAdapter adapter, View view, int position) {
        Album album = (Album) adapter.getItem(position);
        if (album != null) {
            OptionBottomSheet bottomSheetDialog = new OptionBottomSheet(requireActivity(), 3);
            bottomSheetDialog.setLayout(R.layout.bottom_sheet_option_list);
            bottomSheetDialog.setItem(position, album);
            Integer[] iconsArr = new Integer[3];
            iconsArr[0] = R.drawable.home_ic_play;
            iconsArr[1] = R.drawable.library_ic_album2;
            iconsArr[2] = R.drawable.library_more_icon03_delete;
            bottomSheetDialog.setOptions(AppUtils.getStringArray(R.array.artist_item_option), iconsArr);
            bottomSheetDialog.setTrackModifyCallback(this);
            bottomSheetDialog.show();
        }
    }

    /**
     * The first call builds the adapter. Later calls only re-add the header if an empty load
     * removed it. Every call reapplies the layout.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            setupAdapter(layoutMode);
        } else if (adapter.getHeaderLayoutCount() == 0 && headerView != null) {
            adapter.addHeaderView(headerView);
        }
        updateRecyclerLayout(layoutMode);
    }

    private void updateCountText() {
        if (countText != null) {
            // The shown number is the list size minus computeGroup of that size; when albums is
            // null it shows (0).
            countText.setText("(" + (albums == null ? 0 : albums.size() - computeGroup(albums.size())) + ")");
        }
    }

    /**
     * The mode is saved and the views are rebuilt only when albums are loaded; otherwise a reload
     * runs instead and the requested mode is not saved.
     */
    private void setLayoutMode(int mode) {
        if (albums != null) {
            layoutMode = mode;
            EffectSettings.getInstance(getActivity()).setAlbumLayoutMode(layoutMode);
            setupAdapter(layoutMode);
            updateRecyclerLayout(layoutMode);
        } else {
            loadData(true);
        }
    }

    /**
     * A non-empty result is copied into the existing list, or adopted on the first load, and then
     * the count, adapter and layout are refreshed. A null or empty result clears the list, strips
     * the headers and shows the empty view. Both branches require emptyView to be bound.
     */
    private void updateAlbumList(List albums) {
        if (albums != null && albums.size() > 0) {
            if (this.albums != null) {
                this.albums.clear();
                this.albums.addAll(albums);
            } else {
                this.albums = albums;
            }
            updateCountText();
            refreshAdapter();
            emptyView.setVisibility(View.GONE);
        } else {
            if (this.albums != null) {
                this.albums.clear();
                if (adapter != null) {
                    adapter.removeAllHeaderView();
                    adapter.notifyDataSetChanged();
                }
            }
            updateCountText();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a task in the RUNNING state is cancelled, and its result is then dropped by the
     * isCancelled check; the new task runs on the shared executor from ExecutorHolder.
     */
    public void loadData(boolean showProgress) {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadAlbumsTask(this, showProgress);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onMusicChanged(Music track) {
        MusicPlayer.updateMusic(getActivity(), track);
        loadData(true);
        if (getActivity() != null) {
            Intent intent = new Intent("musicplayer.bass.equalizer.detail_update_page");
            intent.setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(intent);
        }
        if (track != null && MusicPlayer.getCurrentMusic() != null) {
            if (track.getId() == MusicPlayer.getCurrentMusic().getId()) {
                if (getActivity() != null) {
                    Intent intent = new Intent("musicplayer.bass.equalizer.notify_notification");
                    intent.setPackage(AppUtils.getAppContext().getPackageName());
                    AppUtils.getAppContext().sendBroadcast(intent);

                    Intent intent1 = new Intent("musicplayer.bass.equalizer.update_widget");
                    intent1.setPackage(AppUtils.getAppContext().getPackageName());
                    AppUtils.getAppContext().sendBroadcast(intent1);
                }
            }
        }

    }

    public void initViews() {
        bindViews();


        loadAlbums();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutMode = EffectSettings.getInstance(getActivity()).getAlbumLayoutMode();
        rootView = inflater.inflate(R.layout.recyclerview, null);
        initViews();

        setupPlaceholder();
        registerReceivers();
        headerView = createHeaderView();
        return rootView;
    }

    @Override
    public void onProgress(long id, int position) {
        MusicActions.pickLocalArtwork(getActivity(), id, position, 3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        try {
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }

            if (this.artworkReceiver != null && getActivity() != null) {
                getActivity().unregisterReceiver(this.artworkReceiver);
                this.artworkReceiver = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored until both the adapter and the RecyclerView exist, or when the requested mode is
     * already active.
     */
    public void changeLayoutMode(int mode) {
        if (adapter == null || recyclerView == null || mode == layoutMode) {
            return;
        }
        setLayoutMode(mode);
    }


    @Override
    public void onTrackChanged(int position, long id, int type, String name) {
        MusicActions.resetArtwork(getActivity(), position, id);
    }

    @Override
    public void onPositionChanged(long id) {
        if (getActivity() != null) {
            MusicPlayer.removeMusic(getActivity(), id);
            Intent intent2 = new Intent("musicplayer.bass.equalizer.main_refresh_number");
            intent2.setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(intent2);
        }
    }

    @Override
    public void onTrackUpdated(int option, long id, int position, String name) {
        MusicActions.searchArtwork(getActivity(), option, id, position, name);
    }
}
