/*
 * Shows the albums of one artist, whose id comes from the fragment arguments, as a linear list or
 * a two-column grid topped by a count header. onCreateView reads the id, registers a broadcast
 * receiver, reads the saved layout mode, finds the views and starts a background load unless the
 * data is already marked loaded, and then builds the header. LoadAlbumsTask holds the fragment
 * weakly and loads the albums off the main thread. When it finishes, it marks the data loaded and
 * passes the list to showAlbums, which builds the adapter on first use and configures the
 * RecyclerView. Broadcasts trigger artwork refreshes or reloads, and the option sheet calls back
 * through the TrackActionListener methods.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

import app.ui.dialog.TrackActionListener;

import musicplayer.bass.equalizer.R;

public class ArtistAlbumsFragment extends BaseGridFragment implements TrackActionListener {

    /**
     * 1 selects the linear list and any other value selects the two-column grid. The value is read
     * from and saved to EffectSettings.
     */
    private int layoutMode = 0;

    private View rootView;
    RecyclerView recyclerView;
    /**
     * Stays null until the first non-empty load or a layout change builds it, and is set back to
     * null in onDestroyView.
     */
    public BaseQuickAdapter adapter;
    private View emptyView;
    ProgressBar progressBar;

    private TextView trackCountView;
    /**
     * Inflated once per view creation and reused by every adapter built for that view.
     */
    private View headerView;

    private UpdateReceiver receiver;
    private LoadAlbumsTask loadTask;
    /**
     * The adapter is built on this same list instance, so showAlbums refills it in place rather
     * than replacing it once it exists.
     */
    private List<Album> albums;

    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> ArtistAlbumsFragment.this.onAlbumItemClick(adapter, view, position);

    private final BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the popup_menu child opens the option sheet, and clicks on other child ids are
            // ignored.
            switch (view.getId()) {
                case R.id.popup_menu:
                    showOptionsMenu(adapter, view, position);
                    break;
            }
        }
    };
    private long artistId = -1;

    /**
     * Re-attaches both listeners and the adapter on every call, because setupAdapter may have
     * replaced the adapter. Does nothing until both the RecyclerView and the adapter exist. The
     * cast below needs the RecyclerView's parent to be a RelativeLayout.
     */
    private void setupRecyclerView(int layoutMode) {
        if (recyclerView == null || adapter == null) return;
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnItemChildClickListener(onItemChildClickListener);
        recyclerView.setAdapter(adapter);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        switch (layoutMode) {
            case 1:
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Adds the divider only when no decoration is present, so switching to list mode
                // repeatedly does not stack dividers.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
                }
                layoutParams.setMarginStart(AppUtils.dpToPx(0));
                layoutParams.setMarginEnd(AppUtils.dpToPx(0));
                break;

            default:
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                setupGridLayout(getActivity(), recyclerView, albums);
                // The grid gets 8dp side margins, while the list uses 0dp.
                layoutParams.setMarginStart(AppUtils.dpToPx(8));
                layoutParams.setMarginEnd(AppUtils.dpToPx(8));
                // A failure while removing decorations is printed and ignored, so the grid setup
                // still returns normally.
                try {
                    // Remove individual decorations
                    int decorationCount = recyclerView.getItemDecorationCount();
                    for (int i = 0; i<decorationCount; i++) {
                        recyclerView.removeItemDecorationAt(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Inflates against the RecyclerView's parent for layout params without attaching it, keeps
     * trackCountView for updateTrackCount, relabels the play-all text and hides the shuffle icon.
     * Any exception, such as a null recyclerView, leaves the result null.
     */
    private View createHeaderView() {
        View headView = null;
        try {
            View headContainer = getLayoutInflater().inflate(R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(), false);
            trackCountView = (TextView) headContainer.findViewById(R.id.tv_track_count);
            TextView tvPlayAll = (TextView) headContainer.findViewById(R.id.tv_play_all);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvPlayAll.getLayoutParams();
            params.setMarginStart(AppUtils.dpToPx(22));
            tvPlayAll.setText(R.string.music_eq_albums);
            View ivShuffle = headContainer.findViewById(R.id.iv_shuffle_all);
            ivShuffle.setVisibility(View.GONE);
            headView = headContainer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headView;
    }

    private void readArguments() {
        final Bundle args = getArguments();
        // Falls back to -1 when the key is absent.
        artistId = args.getLong("artist_id", -1);
    }

    private void prepareState() {
    }

    private void loadIfNeeded() {
        // Loads only while the data is not yet marked loaded. The mark is cleared when the view is
        // destroyed, so a re-created view loads again and gets a new adapter and header.
        if (!dirty) {
            loadAlbums(false);
        }
    }

    /**
     * Listens for four actions on the host activity. On API 33 and above it registers with
     * RECEIVER_NOT_EXPORTED, so other apps cannot deliver to it. Nothing is registered when the
     * fragment has no activity, and onDestroyView unregisters it.
     */
    private void registerReceiver() {
        receiver = new UpdateReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.album_artwork_item_notify");
        filter.addAction("musicplayer.bass.equalizer.artist_album_detail_delete_notify_action");
        filter.addAction(IntentActions.ACTION_REFRESH_DATA);
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.state.action");
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
        }
    }

    private void findViews() {
        // Needs rootView to be inflated already, so this must run after the inflate in
        // onCreateView.
        if (rootView != null) {
            recyclerView = rootView.findViewById(R.id.recyclerView);
            emptyView = rootView.findViewById(R.id.empty_view);
            progressBar = rootView.findViewById(R.id.progressbar);
        }
    }

    private void onAlbumItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The play request is handed to ActionHelper.runWithAd as a callback instead of running
        // directly. The position is captured as final for that callback.
        ActionHelper.getInstance().runWithAd(getActivity(), () -> ArtistAlbumsFragment.this.onPlayRequested(position));
    }

    private void onPlayRequested(int position) {
        playAlbum(position);
    }

    private void playAlbum(int position) {
        // The position indexes albums directly, so it must match the adapter's data index, not a
        // position that counts the header.
        ArtistNavigator.showAlbum(getActivity(), albums.get(position), true);
    }

    /**
     * Returns quietly when the adapter has no item at the position. The icon array order must
     * match the order of the artist_item_option strings, and this fragment receives the sheet's
     * callbacks.
     */
    private void showOptionsMenu(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Album album = (Album) adapter.getItem(position);
        if (album == null) return;
        OptionBottomSheet optionBottomSheet = new OptionBottomSheet(requireActivity(), 3);
        optionBottomSheet.setLayout(R.layout.bottom_sheet_option_list);
        optionBottomSheet.setItem(position, album);
        Integer[] iconIds = {R.drawable.home_ic_play, R.drawable.library_ic_album2, R.drawable.library_more_icon03_delete};
        optionBottomSheet.setOptions(AppUtils.getStringArray(R.array.artist_item_option), iconIds);
        optionBottomSheet.setTrackModifyCallback(this);
        optionBottomSheet.show();
    }

    /**
     * Builds a fresh adapter on the shared albums list, with the row or grid item layout chosen by
     * mode. It needs headerView to be set, which onCreateView does before any load result reaches
     * the main thread.
     */
    private void setupAdapter(int layoutMode) {
        adapter = null;
        int resId = layoutMode == 1 ? R.layout.item_default : R.layout.item_default_grid;
        adapter = new AlbumAdapter(resId, albums, layoutMode);
        adapter.isFirstOnly(false);
        adapter.setHasStableIds(true);
        ViewParent viewParent = headerView.getParent();
        // A view can have only one parent, and Android throws when adding a view that is still
        // attached, so the header is detached from the previous adapter's container first.
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeAllViews();
        }
        // A new adapter starts with no header, so the header is added only when there is at least
        // one album. For an empty list it stays out.
        if (adapter.getHeaderLayoutCount() == 0 && albums != null && albums.size() > 0) {
            adapter.addHeaderView(headerView);
        } else {
            adapter.removeHeaderView(headerView);
        }
    }

    /**
     * The first call builds the adapter. Later calls put the header back when showAlbums removed
     * it for an empty result, then reconfigure the RecyclerView.
     */
    private void refreshLayout() {
        if (adapter == null) {
            setupAdapter(layoutMode);
        } else if (adapter.getHeaderLayoutCount() == 0 && headerView != null) {
            adapter.addHeaderView(headerView);
        }
        setupRecyclerView(layoutMode);
    }

    private void updateTrackCount() {
        if (trackCountView != null) {
            // Shows the count in parentheses. A null list shows "(0)", and otherwise the value is
            // the list size minus computeGroup of that size.
            trackCountView.setText("(" + (albums == null ? 0 : (albums.size() - computeGroup(albums.size()))) + ")");
        }
    }

    /**
     * With data present, saves the mode and rebuilds the adapter and layout. Without data it only
     * reloads and leaves the mode field unchanged.
     */
    private void setLayoutMode(int layoutMode) {
        if (albums != null) {
            this.layoutMode = layoutMode;
            EffectSettings settings = EffectSettings.getInstance(getActivity());
            settings.setLayoutMode(this.layoutMode);
            setupAdapter(this.layoutMode);
            setupRecyclerView(this.layoutMode);
        } else {
            loadAlbums(false);
        }
    }

    /**
     * Example: a load of 5 albums fills the list and shows the header. A later load of 0 clears
     * the list, removes the header and shows the empty view. A following load of 3 refills the
     * same list, and refreshLayout re-adds the header because the adapter's header count is 0.
     */
    private void showAlbums(List<Album> list) {
        if (list != null && list.size() > 0) {
            if (albums != null) {
                albums.clear();
                albums.addAll(list);
            } else {
                albums = list;
            }
            updateTrackCount();
            refreshLayout();
            emptyView.setVisibility(View.GONE);
        } else {
            // When the list was never set, an empty result touches no adapter and only updates the
            // count and shows the empty view.
            if (albums != null) {
                albums.clear();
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
     * Only a task in RUNNING status is cancelled. A cancelled AsyncTask calls onCancelled instead
     * of onPostExecute, so its stale result is never shown. The animate flag decides whether the
     * progress bar is shown.
     */
    public void loadAlbums(boolean animate) {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadAlbumsTask(this, animate);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor());
    }

    public void changeLayoutMode(int layoutMode) {
        // Ignored until the adapter and RecyclerView exist, and also when the mode is unchanged.
        if (adapter != null && recyclerView != null) {
            if (layoutMode != this.layoutMode) {
                setLayoutMode(layoutMode);
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference so a pending load does not keep a discarded
     * fragment in memory. Every callback checks that the fragment is still alive.
     */
    private static class LoadAlbumsTask extends AsyncTask<Void, Object, List<Album>> {
        private final WeakReference<ArtistAlbumsFragment> fragmentRef;

        private final boolean showProgress;

        public LoadAlbumsTask(ArtistAlbumsFragment frag, boolean showProgressBar) {
            showProgress = showProgressBar;
            fragmentRef = new WeakReference<>(frag);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ArtistAlbumsFragment activity = fragmentRef.get();
            if (activity != null && activity.progressBar != null && showProgress) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<Album> doInBackground(Void... params) {
            return loadInBackground(params);
        }

        /**
         * Runs on the executor thread. Returns an empty list when the fragment is gone, and pauses
         * 200 ms after loading when the progress bar is shown.
         */
        protected List<Album> loadInBackground(Void... params) {
            final ArtistAlbumsFragment activity = fragmentRef.get();
            List<Album> albums = new ArrayList<>();
            if (activity != null) {
                albums = SongLoader.loadAlbumsByArtist(AppUtils.getAppContext(), activity.artistId);
                activity.onDataUpdated(albums);
                if (showProgress) {
                    SystemClock.sleep(200);
                }
            }
            return albums;
        }

        /**
         * Runs on the main thread. Setting dirty to true makes loadIfNeeded skip further loads
         * until a broadcast clears it.
         */
        protected void onLoadFinished(List<Album> albums) {
            super.onPostExecute(albums);
            if (isCancelled()) {
                return;
            }
            ArtistAlbumsFragment activity = fragmentRef.get();
            if (activity != null) {
                if (activity.progressBar != null && showProgress) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                activity.dirty = true;
                activity.showAlbums(albums);
            }
        }

        @Override
        protected void onPostExecute(List<Album> albums) {
            onLoadFinished(albums);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a pending result from reaching views that no longer exist. Clearing the
        // adapter makes the next view creation build a new one with the new header.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        adapter = null;

        // Pairs with the registration in onCreateView so each created view registers one receiver
        // and removes it again.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Handles the four registered actions. The two reload actions clear dirty and reload, and only
     * while the adapter and RecyclerView exist.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if (action.equals("musicplayer.bass.equalizer.album_artwork_item_notify")) {
                    // Update artwork
                    if (adapter != null) {
                        final int startPosition = intent.getIntExtra("artwork_position", -1);
                        if (startPosition >= 0) {
                            // Adapter positions count header views. Example: artwork_position 2
                            // with one header notifies adapter position 3, and a missing or
                            // negative extra does nothing.
                            int position = startPosition + adapter.getHeaderLayoutCount();
                            adapter.notifyItemChanged(position);
                        }
                    }
                } else if (action.equals("musicplayer.bass.equalizer.android.intent.action.ui.state.action")) {
                    if (adapter != null && recyclerView != null) {
                        dirty = false;
                        loadAlbums(false);
                    }
                } else if (action.equals("musicplayer.bass.equalizer.artist_album_detail_delete_notify_action")) {
                    if (adapter != null && recyclerView != null) {
                        dirty = false;
                        loadAlbums(false);
                    }
                } else if (action.equals(IntentActions.ACTION_REFRESH_DATA)) {
                    // Rebinds every visible row without reloading data.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onTrackUpdated(int position, long id, int type, String artworkUri) {
        // Called back from the option sheet and forwards the sheet's values to MusicActions.
        MusicActions.searchArtwork(getActivity(), position, id, type, artworkUri);
    }

    @Override
    public void onTrackChanged(int action, long id, int type, String artworkUri) {
        MusicActions.resetArtwork(getActivity(), action, id);
    }

    /**
     * Removes through MusicPlayer by the given id, then sends a refresh broadcast. setPackage
     * limits its delivery to this app's own package.
     */
    @Override
    public void onPositionChanged(long albumId) {
        MusicPlayer.removeMusic(getActivity(), albumId);
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.main_refresh_number").setPackage(AppUtils.getAppContext().getPackageName()));
        }
    }

    @Override
    public void onProgress(long albumId, int action) {
        // The final argument 3 matches the value given to OptionBottomSheet in showOptionsMenu.
        MusicActions.pickLocalArtwork(getActivity(), albumId, action, 3);
    }

    /**
     * Removes the music, reloads this list and tells other screens through package-scoped
     * broadcasts.
     */
    @Override
    public void onMusicChanged(@Nullable Music music) {
        MusicPlayer.removeMusic(getActivity(), music);
        loadAlbums(false);
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.detail_update_page").setPackage(AppUtils.getAppContext().getPackageName()));
        }
        if (getActivity() != null) {
            getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.artist_track_detail_delete_notify_action").setPackage(AppUtils.getAppContext().getPackageName()));
        }

        // Only when the removed track is the one currently playing are the notification and widget
        // updates also sent, through the application context.
        if (music != null && MusicPlayer.getCurrentMusic() != null && music.getId() == MusicPlayer.getCurrentMusic().getId()) {
            if (getActivity() != null) {
                AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.notify_notification").setPackage(AppUtils.getAppContext().getPackageName()));
                AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(AppUtils.getAppContext().getPackageName()));
            }
        }
    }

    /**
     * Stores the id under the key that readArguments reads back.
     */
    public static Fragment newInstance(long ArtistId) {
        Fragment frag = new ArtistAlbumsFragment();
        Bundle args = new Bundle();
        args.putLong("artist_id", ArtistId);
        frag.setArguments(args);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_artist_albums, null);
        readArguments();
        prepareState();
        registerReceiver();
        EffectSettings settings = EffectSettings.getInstance(getActivity());

        // Read before initViews so that an adapter built from the first load uses the saved mode.
        layoutMode = settings.getLayoutMode();

        initViews();
        // Built after initViews starts the load. The load result is delivered on the main thread
        // only after onCreateView returns, so headerView is set by the time setupAdapter uses it.
        headerView = createHeaderView();
        return rootView;
    }

    /**
     * Public so the views can be looked up again and a load triggered once rootView exists.
     */
    public void initViews() {
        findViews();
        loadIfNeeded();
    }
}
