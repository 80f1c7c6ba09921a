/*
 * Shows the device's music folders in a RecyclerView that switches between a two-column grid and a
 * single-column list. FolderLoadTask queries the folders on a shared executor and hands them to
 * showFolders on the main thread. showFolders fills the shared folders list, updates the header
 * count and builds or reuses the adapter, and then applyLayout attaches the layout manager,
 * decorations and margins. A broadcast receiver registered in onCreateView triggers reloads and is
 * unregistered in onDestroyView, along with cancelling any pending load. Tapping a folder opens
 * its detail screen, and the popup-menu icon opens a bottom sheet whose callbacks update or remove
 * music.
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

import player.ActionHelper;
import player.MusicPlayer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Folder;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.activity.FolderDetailActivity;
import fenvaro.music.player.adapter.FolderAdapter;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.FolderBottomSheet;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;

import app.fragment.BaseGridFragment;

import app.ui.dialog.TrackActionListener;

import musicplayer.bass.equalizer.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements TrackActionListener so the folder bottom sheet can report changes back to this
 * fragment.
 */
public class FolderListFragment extends BaseGridFragment implements TrackActionListener {

    public static final String TAG = "u";
    private View rootView;

    private View emptyView;
    private ProgressBar progressBar;
    RecyclerView recyclerView;
    private View headerView;
    private BaseQuickAdapter adapter;
    /**
     * List handed to each new FolderAdapter and indexed by click position in openFolderDetail.
     * After the first non-empty load, showFolders refills it in place rather than replacing it.
     */
    private List folders;

    /**
     * 1 selects the list layout and any other value the grid. It starts at 0 and is overwritten
     * from EffectSettings in onCreateView.
     */
    private int viewMode = 0;
    private EffectSettings settings;

    private TextView trackCountView;

    private UiStateReceiver stateReceiver;

    private FolderLoadTask loadTask;

    /**
     * On the first non-empty load this builds the adapter. Later loads only re-attach the header,
     * because an empty result in showFolders strips it. The layout is reapplied in both cases.
     */
    private void refreshList() {
        if (adapter == null)
            updateAdapter(viewMode);
        else if (adapter.getHeaderLayoutCount() == 0 && headerView != null)
            adapter.addHeaderView(headerView);
        applyLayout(viewMode);
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            if (settings == null) {
                settings = new EffectSettings(getActivity());
            }
            // onPlayerReady is called only when the stored state type is 5, and its body is empty
            // here.
            if (settings.getStateType() == 5) {
                onPlayerReady();
            }
        }
    }

    public void onPlayerReady() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview, null);
        // bindViews runs before loadInitialData so that onPreExecute can find the progress bar.
        // headerView is created last: the load result arrives through onPostExecute on the main
        // thread, which cannot run until this method returns, so the header exists by the time
        // updateAdapter uses it.
        initEmptyState();
        registerStateReceiver();
        viewMode = EffectSettings.getInstance(getActivity()).getViewMode();
        bindViews();
        loadInitialData();
        headerView = createHeaderView();
        return rootView;
    }

    private void initEmptyState() {
    }

    private void registerStateReceiver() {
        stateReceiver = new UiStateReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for two actions: the refresh action prefixed with this package name, and a fixed
        // UI-state action.
        filter.addAction(getActivity().getPackageName() + IntentActions.REFRESH_ACTION);
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // From Android 13, registerReceiver accepts an export flag, and RECEIVER_NOT_EXPORTED
            // keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(stateReceiver, filter);
            }
        }
    }

    private void bindViews() {
        if (rootView != null) {
            recyclerView = rootView.findViewById(R.id.recyclerView);
            emptyView = rootView.findViewById(R.id.empty_view);
            progressBar = rootView.findViewById(R.id.progressbar);
        }
    }

    private void loadInitialData() {
        // dirty is inherited and set true by each delivered load, so a recreated view skips the
        // initial load. The UI-state broadcast clears the flag again.
        if (!dirty) {
            loadFolders(true);
        }
    }

    public void loadFolders(boolean showIndicator) {
        // Only a task still running is cancelled; a finished or pending one is simply replaced.
        // The cancelled task's result is then not delivered to the views.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new FolderLoadTask(this, showIndicator);
        // Runs on the executor from ExecutorHolder instead of AsyncTask's default serial executor.
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor());
    }

    private void showFolders(List folderList) {
        // A null or empty result clears the list, removes the header and shows the empty view. A
        // non-empty one hides the empty view and refreshes the list.
        if (folderList != null && folderList.size() > 0) {
            if (folders != null) {
                folders.clear();
                folders.addAll(folderList);
            } else
                folders = folderList;

            updateTrackCount();
            refreshList();
            emptyView.setVisibility(View.GONE);
        } else {
            if (folders != null) {
                folders.clear();
                if (adapter != null) {
                    adapter.removeAllHeaderView();
                    adapter.notifyDataSetChanged();
                }
            }
            updateTrackCount();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, and holds the fragment only through a WeakReference, so a query in progress does not
     * keep a destroyed fragment alive. Every step checks that the reference is still set.
     */
    private static class FolderLoadTask extends AsyncTask<Void, Void, List> {

        WeakReference fragmentRef;
        boolean showLoading;

        public FolderLoadTask(FolderListFragment listFragment, boolean show) {
            showLoading = show;
            fragmentRef = new WeakReference(listFragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FolderListFragment listFragment = (FolderListFragment) fragmentRef.get();
            if (listFragment != null) {
                // The spinner appears only when showLoading is true, as for the initial load and
                // after onMusicChanged. Broadcast reloads and the view-mode fallback pass false.
                if (listFragment.progressBar != null && showLoading) {
                    listFragment.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected List doInBackground(Void... voids) {
            return queryFolders(voids);
        }

        protected List queryFolders(Void... voids) {
            FolderListFragment listFragment = (FolderListFragment) fragmentRef.get();
            List result = null;
            if (listFragment != null) {
                try {
                    // Runs on the background thread. If getFolders throws, result stays null and
                    // showFolders shows the empty view.
                    result = SongLoader.getFolders(AppUtils.getAppContext());
                    listFragment.onDataUpdated(result);
                    if (showLoading) {
                        // Keep the loading indicator visible briefly
                        SystemClock.sleep(500);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(List result) {
            deliverResult(result);
        }

        protected void deliverResult(List result) {
            super.onPostExecute(result);
            // Even after onPostExecute runs, a cancelled task leaves the fragment untouched.
            if (!isCancelled()) {
                FolderListFragment listFragment = (FolderListFragment) fragmentRef.get();
                if (listFragment != null) {
                    if (listFragment.progressBar != null && showLoading) {
                        listFragment.progressBar.setVisibility(View.GONE);
                    }
                    // Set before showFolders so a later onCreateView knows data has already been
                    // loaded.
                    listFragment.dirty = true;
                    listFragment.showFolders(result);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // View mode (grid / list)
    // -------------------------------------------------------------------------

    public void changeViewMode(int newMode) {
        // Ignored until the view and adapter exist, and when the mode is already active.
        if (adapter == null || recyclerView == null) {
            return;
        }
        if (newMode == viewMode) {
            return;
        }
        setViewMode(newMode);
    }

    /**
     * With folders loaded, the new mode is saved and a fresh adapter and layout are built.
     * Switching from 0 to 1, for example, stores 1, builds the adapter with item_default and uses
     * a LinearLayoutManager. Without folders, nothing is saved and a reload runs instead.
     */
    private void setViewMode(int newViewMode) {
        if (folders != null) {
            viewMode = newViewMode;
            EffectSettings.getInstance(getActivity()).setViewMode(viewMode);
            updateAdapter(viewMode);
            applyLayout(viewMode);
        } else {
            loadFolders(false);
        }
    }

    private void applyLayout(int viewMode) {
        if (recyclerView != null && adapter != null) {
            // The listeners are set on every call because updateAdapter may have replaced the
            // adapter.
            adapter.setOnItemClickListener(itemClickListener);
            adapter.setOnItemChildClickListener(itemChildClickListener);
            recyclerView.setAdapter(adapter);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // List mode uses one column with a divider and no side margins. Grid mode uses two
            // columns, 8dp side margins and no item decorations.
            if (viewMode == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The count check keeps repeated calls from stacking dividers.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
                }
                layoutParams.setMarginStart(AppUtils.dpToPx(0));
                layoutParams.setMarginEnd(AppUtils.dpToPx(0));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                setupGridLayout(getActivity(), recyclerView, folders);
                layoutParams.setMarginStart(AppUtils.dpToPx(8));
                layoutParams.setMarginEnd(AppUtils.dpToPx(8));
                try {
                    int itemDecorationCount = recyclerView.getItemDecorationCount();
                    for (int i = 0; i < itemDecorationCount; i++) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateAdapter(int viewMode) {
        adapter = null;
        // Picks the grid item layout unless viewMode is 1, which picks the list row layout.
        int layoutId = R.layout.item_default_grid;
        if (viewMode == 1) {
            layoutId = R.layout.item_default;
        }
        adapter = new FolderAdapter(layoutId, folders, viewMode);
        // In BaseQuickAdapter this replays the item animation every time an item appears, not only
        // on first display.
        adapter.isFirstOnly(false);
        adapter.setHasStableIds(true);
        // A View can belong to only one parent. The header is therefore taken out of the previous
        // adapter's header container before a new adapter adopts it.
        ViewParent parent = headerView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }
        // The header is shown only when there is at least one folder.
        if (adapter.getHeaderLayoutCount() == 0 && folders != null && folders.size() > 0) {
            adapter.addHeaderView(headerView);
        } else {
            adapter.removeHeaderView(headerView);
        }
    }

    // -------------------------------------------------------------------------
    // Adapter listeners
    // -------------------------------------------------------------------------

    private final BaseQuickAdapter.OnItemClickListener itemClickListener = (adapter, view, position) -> {
        FolderListFragment.this.onItemClick(adapter, view, position);
    };

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The folder is opened from the callback passed to runWithAd, not directly in the click
        // handler.
        ActionHelper.getInstance().runWithAd(getActivity(), () -> openFolderAt(position));
    }

    private void openFolderAt(int position) {
        openFolderDetail(position);
    }

    private void openFolderDetail(int position) {
        Intent intent = new Intent(getActivity(), FolderDetailActivity.class);
        // The detail screen receives the folder's path and name under these extra keys, looked up
        // by the clicked position.
        intent.putExtra("folder_detail_path", ((Folder) folders.get(position)).getPath());
        intent.putExtra("folder_detail_title", ((Folder) folders.get(position)).getName());
        startActivity(new Intent(intent));
    }

    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on the popup_menu child open the options sheet.
            if (view.getId() == R.id.popup_menu) {
                showOptionsSheet(adapter, view, position);
            }
        }
    };

    private void showOptionsSheet(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data, which is why the result is
        // null-checked.
        Folder folder = (Folder) adapter.getItem(position);
        if (folder != null) {
            FolderBottomSheet sheet = new FolderBottomSheet(requireActivity());
            sheet.setLayout(R.layout.bottom_sheet_option_list);
            sheet.bindFolder(position, folder);
            // One icon array is passed alongside the option labels from genres_item_option.
            Integer[] icons = new Integer[1];
            icons[0] = R.drawable.home_ic_play;
            sheet.setOptions(AppUtils.getStringArray(R.array.genres_item_option), icons);
            // The sheet's changes come back through onMusicChanged and onPositionChanged.
            sheet.setTrackModifyCallback(this);
            sheet.show();
        }
    }

    // -------------------------------------------------------------------------
    // TrackActionListener
    // -------------------------------------------------------------------------

    @Override
    public void onTrackChanged(int type, long musicId, int position, String trackTitle) {
    }

    @Override
    public void onProgress(long current, int duration) {
    }

    @Override
    public void onTrackUpdated(int changed, long currentId, int totalCount, String songPath) {
    }

    @Override
    public void onMusicChanged(Music music) {
        // After the music is updated, the folders are reloaded with the spinner showing.
        MusicPlayer.updateMusic(getActivity(), music);
        loadFolders(true);
    }

    @Override
    public void onPositionChanged(long target) {
        // The music is removed by id with no reload of the folder list.
        MusicPlayer.removeMusic(getActivity(), target);
    }

    // -------------------------------------------------------------------------
    // Header helpers
    // -------------------------------------------------------------------------

    private View createHeaderView() {
        try {
            // Inflated against the RecyclerView's parent so it gets matching layout params without
            // being attached. This needs bindViews to have run first; any failure returns null.
            View header = getLayoutInflater().inflate(R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(), false);
            trackCountView = header.findViewById(R.id.tv_track_count);

            TextView title = header.findViewById(R.id.tv_play_all);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            titleParams.setMarginStart(AppUtils.dpToPx(22));
            title.setText(R.string.music_eq_folder);

            View shuffleView = header.findViewById(R.id.iv_shuffle_all);
            // The shuffle icon is hidden, and the title is shifted 22dp from the start.
            shuffleView.setVisibility(View.GONE);

            return header;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateTrackCount() {
        if (trackCountView != null) {
            // Shows 0 when folders is null. Otherwise it shows the folder count minus computeGroup
            // applied to that count, in parentheses.
            trackCountView.setText("(" + (folders == null ? 0 : folders.size() - computeGroup(folders.size())) + ")");
        }
    }

    // -------------------------------------------------------------------------
    // State receiver
    // -------------------------------------------------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The load is cancelled before the views go away so it cannot write into destroyed views.
        // The receiver registered in onCreateView is then released.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (stateReceiver != null) {
            getActivity().unregisterReceiver(stateReceiver);
        }
    }

    /**
     * Non-static so it can read and reload this fragment's state. The refresh action just reloads
     * without a spinner. The UI-state action, once the adapter and view exist, clears dirty first
     * and then reloads.
     */
    private class UiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getActivity().getPackageName() + IntentActions.REFRESH_ACTION)) {
                loadFolders(false);
            } else if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action") && adapter != null && recyclerView != null) {
                dirty = false;
                loadFolders(false);
            }
        }
    }
}
