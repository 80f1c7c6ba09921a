/*
 * Shows the device's artists in a two-column grid or a single-column list, loading them off the
 * main thread and refreshing when app broadcasts arrive. onCreateView reads the saved layout mode,
 * binds the views, starts a load through loadData, registers MediaReceiver and builds the header.
 * The load task hands its result to showArtists, which fills the shared artists list, updates the
 * header count and creates or refreshes the adapter before applying the layout manager.
 * onLayoutModeChanged rebuilds the adapter over the same list and saves the mode. The
 * TrackActionListener callbacks, reached from the per-item option sheet, delegate to MusicActions
 * or MusicPlayer and send refresh broadcasts limited to this app's package.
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
import com.fenvaro.music.base.data.entity.Artist;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.adapter.ArtistAdapter2;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.OptionBottomSheet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import musicplayer.bass.equalizer.R;

import app.ui.dialog.TrackActionListener;

public class ArtistListFragment extends BaseGridFragment implements TrackActionListener {
    /**
     * 1 selects the linear list and every other value the two-column grid, both in createAdapter
     * and in applyLayoutManager.
     */
    private int layoutMode = 0;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private View emptyView;
    private ArtistLoadTask loadTask;
    private View rootView;
    private TextView countView;
    //复用选项菜单
    private int sourceType = -1;
    private ArtistAdapter2 adapter;
    /**
     * After the first non-empty load, showArtists refills this list in place instead of replacing
     * the reference.
     */
    private List artists;
    /**
     * Built once per onCreateView and moved between adapters; createAdapter detaches it from any
     * previous parent before it is added again.
     */
    private View headerView;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only lives as long as
     * the view.
     */
    private MediaReceiver mediaReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before any adapter exists, so the first load is shown in the saved mode.
        layoutMode = EffectSettings.getInstance(getActivity()).getArtistLayoutMode();
        rootView = inflater.inflate(R.layout.recyclerview,
                null);
        initPlaceholder();
        // Starts the first asynchronous load before headerView is built; the result is posted to
        // the main thread, which cannot run until onCreateView returns, so headerView is set
        // before createAdapter reads it.
        rebindViews();
        registerReceiver();
        headerView=createHeaderView();
        return rootView;
    }

    private View createHeaderView() {
        Context mContext=getContext();
        // Inflated against the recycler's parent for layout params but not attached, because the
        // adapter adds it as a header later.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(), false );
        countView=headerView.findViewById(R.id.tv_track_count);
        TextView tv_play_all=headerView.findViewById(R.id.tv_play_all);
        // The cast requires tv_play_all's parent in head_view_shuffle to be a RelativeLayout; any
        // other parent type throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_play_all.getLayoutParams();
        params.setMarginStart(AppUtils.dpToPx(22));
        tv_play_all.setText(R.string.music_eq_artists);
        headerView.findViewById(R.id.iv_shuffle_all).setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Does nothing until onCreateView has inflated rootView; otherwise it rebinds the views and
     * starts a load with the progress bar shown.
     */
    public void rebindViews() {
        if (rootView != null) {
            bindViews();
            reloadData();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the task makes onLoadFinished skip its work, so a late result never touches
        // views of a destroyed layout.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        unregisterNotifyReceiver();
    }

    @Override
    public void onProgress(long duration, int index) {
        MusicActions.pickLocalArtwork(getActivity(), duration, index,  sourceType);
    }

    @Override
    public void onMusicChanged(Music music) {
        MusicPlayer.updateMusic(getActivity(), music);
        // Reloads with the progress bar so the edited music's changes show up in the artist list.
        loadData(true);
        if (getActivity() != null) {
            Intent main_eq = new Intent("musicplayer.bass.equalizer.detail_update_page");
            main_eq.setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(main_eq);
        }

        // The notification and widget broadcasts are sent only when the edited music has the same
        // id as the one currently playing.
        if (music != null && MusicPlayer.getCurrentMusic() != null) {
            if (music.getId() == MusicPlayer.getCurrentMusic().getId()) {
                if (getActivity() != null) {
                    Intent main_eq = new Intent("musicplayer.bass.equalizer.notify_notification");
                    main_eq.setPackage(AppUtils.getAppContext().getPackageName());
                    AppUtils.getAppContext().sendBroadcast(main_eq);

                    Intent main_eq_1 = new Intent("musicplayer.bass.equalizer.update_widget");
                    main_eq_1.setPackage(AppUtils.getAppContext().getPackageName());
                    AppUtils.getAppContext().sendBroadcast(main_eq_1);
                }
            }
        }
    }

    @Override
    public void onTrackChanged(int type, long id, int pos, String extras) {
        MusicActions.resetArtwork(getActivity(), type, id);
    }

    private class MediaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("musicplayer.bass.equalizer.artist_artwork_item_notify")
                    || intent.getAction().equals("musicplayer.bass.equalizer.album_artwork_item_notify")) {
                if (adapter == null) {
                    return;
                }
                // The extra is a data index, so the header count is added to reach the adapter
                // row; with one header, artwork_position 3 refreshes row 4, and -1 (missing extra)
                // does nothing.
                int position = intent.getIntExtra("artwork_position", -1);
                if (position >= 0) {
                    adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                }
            } else if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action")) {
                if (adapter != null && recyclerView != null) {
                    // Clears dirty before reloading; onLoadFinished sets it back to true when the
                    // new result arrives.
                    dirty = false;
                    loadData(true);
                }
            } else if (intent.getAction().equals(IntentActions.ACTION_REFRESH)) {
                // Redraws the existing rows only, without querying the artists again.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPositionChanged(long size) {
        MusicPlayer.removeMusic(getActivity(), size);
        if (getActivity() != null) {
            Intent main_eq = new Intent("musicplayer.bass.equalizer.main_refresh_number");
            main_eq.setPackage(AppUtils.getAppContext().getPackageName());
            // The broadcast is restricted to this app's package by setPackage.
            getActivity().sendBroadcast(main_eq);
        }
    }

    @Override
    public void onTrackUpdated(int type, long playQueueId, int playPos, String extras) {
        MusicActions.searchArtwork(getActivity(), type, playQueueId, playPos, extras);
    }


    private void registerReceiver() {
        mediaReceiver = new MediaReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.artist_artwork_item_notify");
        filter.addAction("musicplayer.bass.equalizer.album_artwork_item_notify");
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");
        filter.addAction(IntentActions.ACTION_REFRESH);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // On API 33 and above the receiver is registered as not exported, so broadcasts sent
            // by other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(mediaReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(mediaReceiver, filter);
            }
        }
    }

    private void unregisterNotifyReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when getActivity was null at registration; the catch absorbs it.
        try {
            if (mediaReceiver != null) {
                Context c = getActivity();
                if (c != null)
                    c.unregisterReceiver(mediaReceiver);
                mediaReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlaceholder() {
    }

    /**
     * Ignored until the first adapter exists, and when the requested mode already matches the
     * current one.
     */
    public void onLayoutModeChanged(int mode) {
        if (adapter == null||recyclerView==null) {
            return;
        }
        if (mode != layoutMode) {
            saveAndApplyLayout(mode);
        }
    }

    private void saveAndApplyLayout(int mode) {
        // With artists loaded, the new mode is saved, then a fresh adapter is created and the
        // matching layout manager applied; otherwise the mode is not stored and a plain reload is
        // started.
        if (artists != null) {
            layoutMode= mode;
            EffectSettings.getInstance(getActivity()).setArtistLayoutMode(layoutMode);
            createAdapter(layoutMode);
            applyLayoutManager(layoutMode);
        } else {
            loadData(false);
        }
    }

    public void loadData(boolean showProgress) {
        // Only a RUNNING task is cancelled; a task that is still pending is just replaced by the
        // new one.
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }
        loadTask = new ArtistLoadTask(this, showProgress);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor());
    }

    private void reloadData() {
        loadData(true);
    }

    /**
     * A null or empty result empties the list, drops the header and shows the empty view; a
     * non-empty result refills the list, updates the count and rebuilds or refreshes the adapter.
     */
    private void showArtists(List result) {
        if (result != null && result.size() > 0) {
            if (artists != null) {
                artists.clear();
                artists.addAll(result);
            } else {
                artists = result;
            }
            updateCount();
            refreshAdapter();
            emptyView.setVisibility(View.GONE);
        } else {
            if (artists != null) {
                artists.clear();
                if (adapter != null) {
                    // The header is removed so the empty view is not topped by a "(0)" header;
                    // refreshAdapter adds it back on the next non-empty load.
                    adapter.removeAllHeaderView();
                    adapter.notifyDataSetChanged();
                }
            }
            updateCount();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void createAdapter(int mode) {
        adapter = null;
        int id;
        // Example: mode 1 uses item_default, while mode 0 or an unknown value such as 5 uses
        // item_default_grid.
        switch (mode) {
            case 0:
                id = R.layout.item_default_grid;
                break;
            case 1:
                id = R.layout.item_default;
                break;
            default:
                id = R.layout.item_default_grid;
                break;
        }
        adapter = new ArtistAdapter2(id, artists,mode);
        // False is passed to the library's flag that limits item animations to the first time a
        // row is shown.
        adapter.isFirstOnly(false);
        adapter.setHasStableIds(true);

        // After a layout switch the header is still inside the old adapter's header container;
        // removing it there avoids the "child already has a parent" IllegalStateException when it
        // is added to the new adapter.
        ViewParent parent = headerView.getParent();
        if (parent!=null){
            ((ViewGroup)parent).removeAllViews();
        }
        // A newly built adapter has no header, so in practice the header is added whenever artists
        // is non-empty.
        if (adapter.getHeaderLayoutCount() == 0
                && artists != null && artists.size() > 0 ) {
            adapter.addHeaderView(headerView);
        } else {
            adapter.removeHeaderView(headerView);
        }
    }

    private void applyLayoutManager(int mode) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        // Listeners are attached on every call because createAdapter may have just replaced the
        // adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> ArtistListFragment.this.onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener(itemChildClickListener);
        recyclerView.setAdapter(adapter);

        // The cast requires the recycler's parent in R.layout.recyclerview to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        if (mode == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The count check keeps repeated calls in list mode from stacking several dividers.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
            }
            params.setMarginStart(AppUtils.dpToPx(0));
            params.setMarginEnd(AppUtils.dpToPx(0));

        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            setupGridLayout(getActivity(), recyclerView, artists);
            // Grid mode uses 8 dp margins on both sides; list mode resets them to 0.
            int offset = AppUtils.dpToPx(8);
            params.setMarginStart(offset);
            params.setMarginEnd(offset);
            try {
                int count = recyclerView.getItemDecorationCount();
                //循环移除所有ItemDecoration
                for (int i = 0; i < count; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void openArtistAt(int position) {
        // Indexes artists directly, so position must be a data index and not an adapter row that
        // counts the header.
        openArtist((Artist) artists.get(position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opening the artist is passed as a callback to ActionHelper.runWithAd, with the position
        // captured at click time.
        ActionHelper.getInstance().runWithAd(getActivity(), () -> openArtistAt(position));
    }

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the popup_menu child opens the option sheet; other child clicks are ignored.
            if (view.getId() == R.id.popup_menu) {
                showItemMenu(adapter, view, position);
            }
        }
    };

    private void openArtist(Artist artist) {
        if (artist != null) {
            ArtistNavigator.showArtist(getActivity(), artist, true);
        }
    }

    private void showItemMenu(BaseQuickAdapter adapter, View view, int position) {
        if (artists != null && artists.size() > 0) {
            // Set before the sheet is built; onProgress later reads the same value when the sheet
            // calls back.
            sourceType = 2;
            Artist m = (Artist) adapter.getItem(position);
            OptionBottomSheet sheet = new OptionBottomSheet(requireActivity(), sourceType);
            sheet.setLayout(R.layout.bottom_sheet_option_list);
            sheet.setItem(position, m);
            // The three icons are paired by index with the entries of R.array.artist_item_option,
            // so both must keep the same order.
            Integer[] icons = new Integer[]{
                    R.drawable.home_ic_play,
                    R.drawable.library_ic_album2,
                    R.drawable.library_more_icon03_delete};
            sheet.setOptions(AppUtils.getStringArray(R.array.artist_item_option), icons);
            // The sheet calls back into this fragment's TrackActionListener methods.
            sheet.setTrackModifyCallback(this);
            sheet.show();
        }
    }


    /**
     * Static, and holding the fragment only through a WeakReference, so a running task does not
     * keep a destroyed fragment alive; a cleared reference turns every step into a no-op.
     */
    private static class ArtistLoadTask extends AsyncTask<Void, Void, List> {
        private final boolean showProgress;
        private final WeakReference activityRef;

        public ArtistLoadTask(ArtistListFragment activity, boolean showProgress) {
            this.showProgress = showProgress;
            activityRef = new WeakReference(activity);
        }

        /**
         * Runs on the executor thread. An empty list comes back when the fragment is gone; with
         * showProgress the worker sleeps a fixed 500 ms after loading, so the progress bar stays
         * visible at least that long.
         */
        protected List loadArtists(Void... params) {
            ArtistListFragment activity = (ArtistListFragment) activityRef.get();
            List list = new ArrayList();
            if (activity != null) {
                list = SongLoader.getArtists(AppUtils.getAppContext());
                if (showProgress) {
                    SystemClock.sleep(500L);
                }
            }
            return list;
        }

        /**
         * Runs on the main thread. It does nothing once cancelled; otherwise it hides the progress
         * bar if this load showed it, marks the fragment dirty and hands the result to
         * showArtists.
         */
        protected void onLoadFinished(List result) {
            super.onPostExecute(result);
            if (!isCancelled()) {
                ArtistListFragment activity = (ArtistListFragment) activityRef.get();
                if (activity != null) {

                    if (activity.progressBar != null && showProgress) {
                        activity.progressBar.setVisibility(View.GONE);
                    }
                    activity.dirty = true;
                    activity.showArtists(result);
                }
            }
        }

        /**
         * AsyncTask's background hook delegates to loadArtists.
         */
        protected List doInBackground(Void... params) {
            return loadArtists(params);
        }

        /**
         * AsyncTask's main-thread completion hook delegates to onLoadFinished.
         */
        protected void onPostExecute(List result) {
            onLoadFinished(result);
        }

        /**
         * Runs on the main thread before the background work and shows the progress bar only for
         * loads that asked for it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            ArtistListFragment activity = (ArtistListFragment) activityRef.get();
            if (activity != null) {
                if (activity.progressBar != null && showProgress) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The three ids must exist in R.layout.recyclerview; lookups are redone on every rebindViews
     * call.
     */
    private void bindViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressbar);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    private void refreshAdapter() {
        // The first non-empty load creates the adapter. Later loads reuse it and only add the
        // header back if an empty result removed it; for example, 0 artists followed by 5 leaves a
        // header count of 0, so the header is added again.
        if (adapter == null) {
            createAdapter(layoutMode);
        } else if (adapter.getHeaderLayoutCount() == 0 && headerView != null) {
            adapter.addHeaderView(headerView);
        }
        applyLayoutManager(layoutMode);
    }

    private void updateCount() {
        if (countView != null) {
            // Shows the list size minus computeGroup of that size in parentheses, and "(0)" while
            // artists is still null.
            countView.setText("(" + (artists == null ? 0 : (artists.size() - computeGroup(artists.size()))) + ")");
        }
    }
}
