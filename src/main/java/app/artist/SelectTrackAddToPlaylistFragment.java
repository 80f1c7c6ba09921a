/*
 * Shows every song on the device so the user can tick several and add them to one playlist, whose
 * id and name arrive as fragment arguments. onCreateView binds the views, starts a background
 * load, wires the clicks, registers a broadcast receiver and hooks the back button, in that order.
 * The load task queries all songs and the playlist's songs and stores their intersection as
 * existingTracks. It marks songs already in MusicPlayer's selection and passes the list to
 * onTracksLoaded, which builds or refreshes the adapter. Confirming writes the selected ids
 * through SongLoader, broadcasts the change and finishes the activity; back, cancel and
 * onDestroyView clear the selection and leave select mode.
 */
package app.artist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import app.fragment.BaseGridFragment;
import app.media2.AnimationPrefs;
import app.media2.AppUtils;
import app.media2.ExecutorHolder;
import app.media2.ToastUtils;
import resource.ResourceHelper;
import player.MusicPlayer;
import listener.VisibilityListener;
import app.ui.dialog.TrackActionListener;
import musicplayer.bass.equalizer.R;

import fenvaro.music.player.activity.SelectTrackAddToPlaylistActivity;
import fenvaro.music.player.adapter.TrackAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The track and visibility listener callbacks are implemented with empty bodies; the fragment is
 * handed to the adapter as its listener.
 */
public class SelectTrackAddToPlaylistFragment extends BaseGridFragment implements TrackActionListener, VisibilityListener {

    private View rootView; //布局
    /**
     * Raw list of Music shared by reference with the adapter; onTracksLoaded refills it in place
     * once it exists, so the adapter keeps seeing the same list object.
     */
    public List tracks;                                     //歌曲集合
    public TrackAdapter trackAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;                                //进度
    /**
     * 1 gives a vertical list; any other value gives a two-column grid in setupRecyclerView.
     */
    private int layoutMode = 1;
    /**
     * Stays -1 when the argument is absent, because readArguments reads it with -1 as the default.
     */
    private long playlistId;                                //歌单id
    private String playlistName;                             //歌单名字


    private TextView titleView;         //标题
    private ImageView backButton;       //返回按钮
    private TextView confirmButton;      //确认按钮
    private ImageView selectAllButton;   //全部选中按钮

    private AddTrackReceiver receiver;     //项目监听广播
    private LoadTracksTask loadTask;       //音乐读取线程
    private LinearLayout emptyView;         //空视图
    /**
     * Songs present in both the full song list and the target playlist, set by LoadTracksTask from
     * its background thread; the confirm count leaves these out.
     */
    private List existingTracks;


    public SelectTrackAddToPlaylistFragment() {
    }


    //点击事件
    private final BaseQuickAdapter.OnItemChildClickListener childClickListener = (adapter, view, position) -> {
        this.onItemChildClick(adapter, view, position);
    };

    /**
     * Plays the tapped song immediately through MusicPlayer. The check only rejects a null or
     * empty list; the position itself is taken from the adapter as given.
     */
    private void playTrack(int position) {
        if (tracks != null && tracks.size() > 0) {
            MusicPlayer.selectMusic((Music) tracks.get(position), true);
        }
    }

    /**
     * 选中
     */
    private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The first tap starts selection mode through MusicPlayer. Every tap toggles the tapped
            // item and updates the confirm count.
            if (!MusicPlayer.isSelectStarted()) {
                MusicPlayer.setSelectStarted(true);
            }
            toggleSelection(position);
        }
    };

    /**
     * Reattaches the listeners and the adapter on every call. Returns silently if the views are
     * not bound yet or no adapter has been created.
     */
    private void setupRecyclerView(int layoutMode) {
        if (recyclerView == null || trackAdapter == null)
            return;

        trackAdapter.setOnItemClickListener(itemClickListener);
        trackAdapter.setOnItemChildClickListener(childClickListener);
        trackAdapter.setListener(this);
        recyclerView.setAdapter(trackAdapter);

        if (layoutMode == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            // In grid mode the existing item decorations are removed; any exception from that loop
            // is printed and the grid stays in place.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            try {
                int itemCount = recyclerView.getItemDecorationCount();
                for (int i = 0; i < itemCount; i++) {
                    recyclerView.removeItemDecorationAt(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs for both the on-screen back icon and the system back. It sends the same
     * package-restricted add_to_playlist broadcast as a successful add, then closes the host
     * activity.
     */
    private void finishAndNotify() {
        MusicPlayer.clearSelectedMusic();
        MusicPlayer.setSelectMode(false);

        AppUtils.getAppContext().sendBroadcast(new android.content.Intent("musicplayer.bass.equalizer.add_to_playlist").setPackage(AppUtils.getAppContext().getPackageName()));

        // The cast assumes the host is SelectTrackAddToPlaylistActivity; any other host would
        // throw ClassCastException.
        SelectTrackAddToPlaylistActivity activity = (SelectTrackAddToPlaylistActivity) getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void observeFinishRequest() {
        // Bound to the view lifecycle owner so the callback is dropped together with the view; it
        // is created enabled, so system back always goes through finishAndNotify.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishAndNotify();
            }
        });
    }

    //选中对应的歌曲
    private void toggleSelection(int position) {
        // The adapter toggles the row, then gets the total track count (0 when tracks is null) so
        // it can recompute its selection state.
        if (trackAdapter != null) {
            trackAdapter.toggleSelection(position);
            trackAdapter.updateSelection(false, tracks == null ? 0 : tracks.size());
        }
    }

    /**
     * 获取传递过来的歌单id和歌单名字
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            playlistId = args.getLong("playlistId", -1);
            playlistName = args.getString("playlistName");
        }
    }


    private void refreshTracks() {
        loadTracks();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Only the two app-defined actions are accepted. On API 33 and later registration must
        // state exportedness, and RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        receiver = new AddTrackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer.select_track_to_updata_num");
        filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
        }
    }


    /**
     * readArguments must run first because the title uses playlistName. The confirm button starts
     * disabled, and updateConfirmButton then reflects any selection MusicPlayer already holds.
     */
    private void bindViews() {
        readArguments();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        selectAllButton = rootView.findViewById(R.id.iv_select_all);
        selectAllButton.setImageDrawable(AppUtils.getTintedDrawable(R.drawable.library_ic_selectall, ResourceHelper.getColor(AppUtils.getAppContext(), R.color.default_text_color)));
        confirmButton = rootView.findViewById(R.id.comfirm_add_track);
        confirmButton.setEnabled(false);
        updateConfirmButton();
        titleView = rootView.findViewById(R.id.title);
        titleView.setText(AppUtils.getString(R.string.music_eq_add_to_playlist) + " " + playlistName);
        emptyView = rootView.findViewById(R.id.empty_view);
        // Sizes the placeholder view to the status bar height so the header sits below it.
        rootView.findViewById(R.id.statusView).getLayoutParams().height = AppUtils.getStatusBarHeight();
        // All animator durations are set to zero and change animations are switched off, so
        // toggling a row redraws it at once without a cross-fade. The cast below assumes the
        // default animator is a SimpleItemAnimator.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        backButton = rootView.findViewById(R.id.ico_back);
        backButton.setImageDrawable(AppUtils.getTintedDrawable(R.drawable.ic_cancel, ResourceHelper.getColor(AppUtils.getAppContext(), R.color.default_text_color)));
        progressBar = rootView.findViewById(R.id.progressbar);
    }

    /**
     * Only the play icon inside a row reacts; taps on other child views do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.iv_add_to_playlist) {
            playTrack(position);
        }
    }

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.comfirm_add_track) {
            addSelectedToPlaylist();
        } else if (id == R.id.ico_back) {
            finishAndNotify();
        } else if (id == R.id.iv_select_all) {
            if (trackAdapter != null) {
                trackAdapter.toggleSelectAll();
            }
        }
    }


    /**
     * The adapter receives the tracks list itself rather than a copy, so later in-place refills
     * show up after notifyDataSetChanged. Stable ids are turned on.
     */
    private void createAdapter(int layoutMode) {
        trackAdapter = null;
        trackAdapter = new TrackAdapter(R.layout.item_default, tracks, 0, 0, layoutMode, false, -1);
        trackAdapter.isFirstOnly(false);
        trackAdapter.setHasStableIds(true);
    }

    public static SelectTrackAddToPlaylistFragment newInstance(long playlistId, String playlistName) {
        Bundle args = new Bundle();
        args.putLong("playlistId", playlistId);
        args.putString("playlistName", playlistName);
        SelectTrackAddToPlaylistFragment fragment = new SelectTrackAddToPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the selection from MusicPlayer and stops with a toast when it is empty. For example,
     * three selected songs with ids 5, 8 and 9 become {5, 8, 9} and are written to playlistId. A
     * result above 0 counts as success; -1 shows the already-exists toast. Any other result leaves
     * the screen open with no message, and any exception prints and shows the error toast.
     */
    private void addSelectedToPlaylist() {
        try {
            List<Music> selectMusic = MusicPlayer.getSelectedMusic();
            //如果没有选中歌曲
            if (selectMusic == null || selectMusic.size() == 0) {
                ToastUtils.show(AppUtils.getAppContext(), R.string.not_select_file);
                return;
            }
            //将选中的歌曲添加到歌单
            long[] listIds = new long[selectMusic.size()];
            for (int i = 0; i < selectMusic.size(); i++) {
                listIds[i] = (long) selectMusic.get(i).getId();
            }

            int len = SongLoader.addSongsToPlaylist(AppUtils.getAppContext(), listIds, playlistId);
            if (len > 0) {
                ToastUtils.show(AppUtils.getAppContext(), R.string.music_eq_msg_add_songs_to_playlist_ok);
                AppUtils.getAppContext().sendBroadcast(new android.content.Intent("musicplayer.bass.equalizer.add_to_playlist").setPackage(AppUtils.getAppContext().getPackageName()));
                // A favorites playlist is detected only by comparing its name with the two
                // favorite strings; a match also sends the favorite-count broadcast.
                if (playlistName.equals(AppUtils.getString(R.string.favorite)) || playlistName.equals(AppUtils.getString(R.string.favorites))) {
                    AppUtils.getAppContext().sendBroadcast(new android.content.Intent("musicplayer.bass.equalizer.main_favorite_number").setPackage(AppUtils.getAppContext().getPackageName()));
                }
                SelectTrackAddToPlaylistActivity activity = (SelectTrackAddToPlaylistActivity) getActivity();
                if (activity != null) {
                    // The selection is cleared and select mode is left only when an activity is
                    // still attached.
                    MusicPlayer.clearSelectedMusic();
                    MusicPlayer.setSelectMode(false);
                    activity.finish();
                }
            } else if (len == -1) {
                ToastUtils.show(AppUtils.getAppContext(), R.string.already_exists);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(AppUtils.getAppContext(), R.string.error);
        }
    }

    /**
     * The adapter is created only once per view. existingTracks is passed to it only when
     * non-empty, so an empty intersection leaves whatever the adapter already held.
     */
    private void updateAdapter() {
        if (trackAdapter == null) {
            createAdapter(layoutMode);
        }

        if (existingTracks != null && existingTracks.size() > 0) {
            trackAdapter.setExistingTracks(existingTracks);
        }

        setupRecyclerView(layoutMode);
    }

    private void setExistingTracks(List list) {
        existingTracks = list;
    }

    /**
     * The count leaves out selected songs already in the playlist, matched through List.contains
     * and so through Music equality. For example, 5 selected with 2 already present shows "(3)".
     * The select-all icon turns accent-coloured when the count equals tracks minus existing: with
     * 20 tracks, 4 existing and 16 new ones selected, it lights up.
     */
    private void updateConfirmButton() {
        List selectedMusic = MusicPlayer.getSelectedMusic();


        if (selectedMusic != null && selectedMusic.size() > 0) {
            int count = 0;
            for (int i = 0; i < selectedMusic.size(); i++) {
                if (existingTracks == null || !existingTracks.contains(selectedMusic.get(i))) {
                    count++;
                }
            }

            Drawable drawable = ResourceHelper.getDrawable(getContext(), R.drawable.button_shape);
            drawable.setTintList(ColorStateList.valueOf(ResourceHelper.getColor(getContext(), R.color.colorAccent)));
            confirmButton.setBackground(drawable);
            confirmButton.setText(AppUtils.getString(R.string.comfirm_add_track) + "(" + count + ")");
            if (confirmButton != null) {
                confirmButton.setEnabled(true);
            }

            Drawable drawable3 = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.library_ic_selectedall, null);
            if (drawable3 != null) {
                drawable3.setTintList(ColorStateList.valueOf(ResourceHelper.getColor(getContext(), R.color.colorAccent)));
            }
            selectAllButton.setImageDrawable(count == (tracks == null ? 0 : tracks.size()) - (existingTracks == null ? 0 : existingTracks.size()) ? drawable3 : ResourceHelper.getDrawable(getContext(), R.drawable.library_ic_selectall));
        } else {
            confirmButton.setBackground(ResourcesCompat.getDrawable(AppUtils.getAppContext().getResources(), R.drawable.button_off_shape, null));
            confirmButton.setText(AppUtils.getString(R.string.comfirm_add_track) + "(0)");
            if (confirmButton != null) {
                confirmButton.setEnabled(false);
            }
            selectAllButton.setImageDrawable(ResourceHelper.getDrawable(getContext(), R.drawable.library_ic_selectall));
        }
    }

    /**
     * A single listener is shared by all three header views; handleClick tells them apart by view
     * id.
     */
    private void bindClickListeners() {
        View.OnClickListener listener = v -> handleClick(v);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
        if (selectAllButton != null) {
            selectAllButton.setOnClickListener(listener);
        }
    }

    public void setEmptyViewVisible(boolean visista) {
        if (emptyView != null) {
            emptyView.setVisibility(visista ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null or empty result clears the shared list, refreshes the adapter if one exists and shows
     * the empty view. A non-empty result fills the list, makes sure the adapter is built and
     * attached, hides the empty view and enables selection. Exceptions are only printed.
     */
    private void onTracksLoaded(List list) {
        try {
            if (list == null || list.size() < 0) {
                if (tracks != null) {
                    tracks.clear();
                    if (trackAdapter != null) {
                        trackAdapter.notifyDataSetChanged();
                    }
                }
                setEmptyViewVisible(true);
            } else if (list.size() > 0) {
                // Refilling in place keeps the adapter's reference valid; the list is adopted
                // directly only on the first load.
                if (tracks != null) {
                    tracks.clear();
                    tracks.addAll(list);
                } else {
                    tracks = list;
                }
                updateAdapter();
                setEmptyViewVisible(false);
                trackAdapter.setSelectable(true);
            } else {
                if (tracks != null) {
                    tracks.clear();
                    if (trackAdapter != null) {
                        trackAdapter.notifyDataSetChanged();
                    }
                }
                setEmptyViewVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A running task is cancelled before a new one starts. Its late result is dropped because
     * deliverResult checks isCancelled, so only the newest load reaches onTracksLoaded. Tasks run
     * on the shared executor from ExecutorHolder.
     */
    public void loadTracks() {
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadTracksTask(this);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }


    /**
     * Inner, so it can reach the adapter and updateConfirmButton directly. It is registered in
     * registerReceiver and unregistered in onDestroyView.
     */
    private class AddTrackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The first action only recounts the confirm button; the second redraws every row
                // without reloading data.
                if ("musicplayer.bass.equalizer.select_track_to_updata_num".equals(intent.getAction())) {
                    updateConfirmButton();
                } else if ("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action".equals(intent.getAction())) {
                    if (trackAdapter != null) {
                        trackAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * A stored animation resource of 0 means no custom transition was chosen, so the framework
     * default from super is used.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            int res = AnimationPrefs.getEnterAnimation();
            if (res == 0) {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            return AnimationUtils.loadAnimation(getActivity(), res);
        } else {
            int res = AnimationPrefs.getExitAnimation();
            if (res == 0) {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            return AnimationUtils.loadAnimation(getActivity(), res);
        }
    }

    //交集
    public List intersect(List listOne, List listTwo) {
        // Collections.copy needs a destination at least as long as the source, so a list of that
        // many nulls is made first. retainAll then keeps the elements that equal something in
        // listTwo, in listOne's order. For example, [A, B, C] with [C, A] gives [A, C]. listOne
        // must not be null.
        List list = new ArrayList<>(Arrays.asList(new Object[listOne.size()]));
        Collections.copy(list, listOne);
        list.retainAll(listTwo);
        return list;
    }


    /**
     * Static and holding the fragment only weakly, so a pending load does not keep a destroyed
     * fragment reachable.
     */
    private static class LoadTracksTask extends AsyncTask {

        private final WeakReference fragmentRef;

        public LoadTracksTask(SelectTrackAddToPlaylistFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        /**
         * Runs off the main thread. If the fragment is already gone it returns an empty list,
         * which onTracksLoaded treats as no songs. existingTracks is written on the fragment here,
         * before the result is posted.
         */
        protected List queryTracks(Void... params) {
            SelectTrackAddToPlaylistFragment fragment = (SelectTrackAddToPlaylistFragment) fragmentRef.get();
            List tracks = new ArrayList<>();
            List playlistTracks = new ArrayList<>();
            if (fragment != null) {
                tracks = SongLoader.getAllSongs(AppUtils.getAppContext());
                playlistTracks = SongLoader.getPlaylistSongs(AppUtils.getAppContext(), fragment.playlistId);
                List existingTracks = fragment.intersect(tracks, playlistTracks);
                fragment.setExistingTracks(existingTracks);

                List music = MusicPlayer.getSelectedMusic();

                // 标记已选中的歌曲
                if (music != null) {
                    // Marks each loaded song whose id matches any selected song, checking every
                    // selected song against every track, so a reload keeps ticks made earlier.
                    for (int i = 0; i < music.size(); i++) {
                        for (int j = 0; j < tracks.size(); j++) {
                            if (((Music) tracks.get(j)).getId() == (long) ((Music) music.get(i)).getId()) {
                                ((Music) tracks.get(j)).setSelected(true);
                            }
                        }
                    }
                }
            }
            return tracks;
        }

        /**
         * Results from a cancelled task or for a collected fragment are discarded; otherwise the
         * base class's dirty flag is set before the list is applied.
         */
        protected void deliverResult(List list) {
            super.onPostExecute(list);
            if (!isCancelled()) {
                SelectTrackAddToPlaylistFragment fragment = (SelectTrackAddToPlaylistFragment) fragmentRef.get();
                if (fragment != null) {
                    fragment.dirty = true;
                    fragment.onTracksLoaded(list);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return queryTracks((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((List) result);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_select_track_add_to_playlist, null);

        // The views must be bound before loading, because onTracksLoaded uses the RecyclerView and
        // empty view. Click listeners and the back callback come after the views exist.
        bindViews();
        loadInitialData();
        bindClickListeners();
        registerReceiver();
        observeFinishRequest();
        return rootView;
    }

    /**
     * The listener callbacks that follow do nothing on this screen.
     */
    @Override
    public void onTrackChanged(int id, long queueTime, int length, String sourceName) {

    }

    @Override
    public void onTrackUpdated(int action, long value, int size, String queueType) {

    }

    @Override
    public void onPositionChanged(long selectTrackId) {

    }

    @Override
    public void onVisibilityChanged(boolean playState) {

    }

    public void loadInitialData() {
        refreshTracks();
    }

    @Override
    public void onMusicChanged(Music music) {

    }


    @Override
    public void onProgress(long id, int action) {

    }

    /**
     * Cancels any load so no result arrives for a dead view. It drops the adapter so the next load
     * builds a new one, and unregisters the receiver. Finally it leaves select mode and clears
     * MusicPlayer's selection, which ends every exit path from this screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (trackAdapter != null) {
            trackAdapter = null;
        }

        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        MusicPlayer.setSelectMode(false);
        MusicPlayer.clearSelectedMusic();
    }

}
