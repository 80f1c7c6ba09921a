/*
 * Shows the songs of one playlist, or of the favorites list when the playlist id is 1000, as a
 * single-column list or a two-column grid. A TrackLoadTask loads the songs on a shared executor,
 * and showTracks pours them into the fragment's track list and a TrackAdapter that has a shuffle
 * header on top. onCreateView sets everything up in a fixed order: views and settings, title
 * listeners, title, the first load, leaving select mode, the broadcast receiver and the header.
 * The receiver turns app-wide broadcasts into silent reloads or adapter redraws. Row taps, the
 * header and the option sheet's callbacks hand playback and edits to MusicPlayer and MusicActions,
 * then send refresh broadcasts restricted to this app's package.
 */
package app.artist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.activity.LibraryActivity;
import fenvaro.music.player.activity.PlayActivity;
import fenvaro.music.player.activity.SelectTrackAddToPlaylistActivity;
import fenvaro.music.player.adapter.TopRateAdapter;
import fenvaro.music.player.adapter.TrackAdapter;
import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.OptionSheet2;

import app.media2.AnimationPrefs;
import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;
import app.media2.MusicActions;
import app.fragment.BaseGridFragment;
import app.ui.dialog.TrackActionListener;
import resource.ResourceHelper;
import theme.BackgroundHelper;
import listener.TitleClickListener;
import listener.VisibilityListener;

import player.MusicPlayer;

import data.MusicDataSource;

import musicplayer.bass.equalizer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TrackListFragment2 extends BaseGridFragment implements TrackActionListener , VisibilityListener {
    public static final String TAG = "m0";


    /**
     * Set from the layout in initViews and cleared in onDestroyView, so each use checks for null
     * first.
     */
    RecyclerView recyclerView;
    ProgressBar progressBar;


    /**
     * Setting this to null makes the next refreshAdapter build a fresh adapter; the
     * add_to_playlist broadcast and onDestroyView both do this.
     */
    public BaseQuickAdapter adapter;

    private View rootView;

    private boolean showTitle = true;

    private TextView trackCountView;



    private View emptyView;
    private EffectSettings settings;

    /**
     * Stays -1 until readArguments runs. The value 1000 marks the favorites list: it loads from
     * MusicDataSource, hides the multi-select icon, ignores taps in select mode and passes a
     * different code to pickLocalArtwork.
     */
    private long playlistId = -1;
    /**
     * Given to each new TrackAdapter and refilled in place by showTracks (clear then addAll), so
     * anything holding this reference sees the new songs.
     */
    private List tracks;
    /**
     * Set from onVisibilityChanged; while true, the shuffle header ignores taps.
     */
    private boolean multiSelect = false;
    /**
     * Read from EffectSettings in initViews; only the favorites query uses these two values.
     */
    private int sortType = 0;
    private int sortOrder = 0;
    /**
     * Mode 1 means a linear list; any other value gives the two-column grid. The value is saved to
     * EffectSettings and read back in onCreateView.
     */
    private int viewMode = 0;

    /**
     * AnimationPrefs returns 0 when no custom animation is chosen; in that case the fragment's
     * default transition is used.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        int animId = 0;
        if (enter) {
            animId = AnimationPrefs.getEnterAnimation();
            if (animId == 0) {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            return AnimationUtils.loadAnimation(getActivity(), animId);
        } else {
            animId = AnimationPrefs.getExitAnimation();
            if (animId == 0) {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
            return AnimationUtils.loadAnimation(getActivity(), animId);
        }
    }
    /**
     * Every result is also forwarded to SongLoader.handleActivityResult, whatever the request
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SongLoader.handleActivityResult(requireActivity(), requestCode, resultCode, data);
    }







    /**
     * In normal mode a tap plays the whole list through MusicPlayer and may open the player. In
     * select mode it toggles the row, except in favorites, where it does nothing.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
            if(!MusicPlayer.isSelectMode()){
                MusicPlayer.setPlayRequested(true);
                // Copying here means a later in-place refill of tracks cannot change the list
                // already handed to the player.
                ArrayList list = new ArrayList(tracks);
                MusicPlayer.playList(removeExcluded(list, position), list);
                openPlayActivityDelayed();
            } else if(MusicPlayer.isSelectMode() && playlistId != 1000L){
                selectItem(position);
            }
        }
    };

    private MusicDataSource musicDataSource;
    /**
     * Forwards child-view clicks, such as the row's popup menu button, to onItemChildClick.
     */
    private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener =
            (adapter, view, position) -> onItemChildClick(adapter, view, position);

    /**
     * Left empty; onVisibilityChanged calls it with the negated multi-select flag.
     */
    public void onMultiSelectChanged(boolean isMutilChanged) {}

    /**
     * Ignored before the adapter and RecyclerView exist, and when the mode is unchanged, so the
     * adapter is not rebuilt for nothing.
     */
    public void onViewModeChanged(int viewMode) {
        if(this.adapter == null || this.recyclerView == null) return;
        if(viewMode != this.viewMode) {
            setViewMode(viewMode);
        }
    }

    /**
     * Returns true when setup should stop. Bundle.getLong gives 0 for a missing key and the field
     * stays -1 without arguments, so either case fails the check, shows the error toast and
     * aborts.
     */
    private boolean readArguments() {
        if(getArguments() != null) {
            playlistId = getArguments().getLong("playlist_id");
            playlistName = getArguments().getString("playlist_name");
            playAnimation = getArguments().getBoolean("playlist_animation");
            showTitle = getArguments().getBoolean("show_fragment_title");
        }
        if(playlistId <= 0) {
            AppUtils.showToast(R.string.error);
            return true;
        }
        return false;
    }

    private DeepDefaultTitle titleBar;

    private String playlistName;



    private boolean playAnimation;




    private TextView addTrackView;
    private View headerView;
    private ImageView bgImage;


    private ChangeReceiver changeReceiver;


    private TrackLoadTask loadTask;




    /**
     * Cancels only a task that is already RUNNING before it starts a new one, so a newer load
     * replaces an older one.
     */
    public void loadTracks(boolean showProgress){
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new TrackLoadTask(showProgress);
        loadTask.executeOnExecutor(ExecutorHolder.getExecutor(), new Void[0]);
    }

    /**
     * Saves the edited song through MusicPlayer, reloads with the spinner and asks detail pages to
     * refresh. If the edited song is the one playing now, the notification and the widget are
     * refreshed as well.
     */
    @Override
    public void onMusicChanged(Music music) {
        MusicPlayer.updateMusic(getActivity(), music);
        loadTracks(true);

        // setPackage limits delivery to receivers in this app's own package.
        if (getActivity() != null) {
            Intent refresh_intent = new Intent("musicplayer.bass.equalizer" + ".detail_update_page")
                    .setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(refresh_intent);
        }

        if (music != null && MusicPlayer.getCurrentMusic() != null && music.getId() == MusicPlayer.getCurrentMusic().getId()) {
            if (getActivity() != null) {
                Intent intent = new Intent("musicplayer.bass.equalizer" + ".notify_notification")
                        .setPackage(AppUtils.getAppContext().getPackageName());
                AppUtils.getAppContext().sendBroadcast(intent);

                intent = new Intent("musicplayer.bass.equalizer" + ".update_widget")
                        .setPackage(AppUtils.getAppContext().getPackageName());
                AppUtils.getAppContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * Leaves select mode and empties the selection. It runs on create and on view destroy, so a
     * selection never carries over to another screen.
     */
    private void resetPlayback() {
        MusicPlayer.setSelectMode(false);
        MusicPlayer.clearSelectedMusic();
    }

    /**
     * Only delegates to MusicActions.resetArtwork, passing the host activity and the two numeric
     * arguments.
     */
    @Override
    public void onTrackChanged(int nCurrentTrack, long geinBefore, int errorCode, String nullString) {
        MusicActions.resetArtwork(getActivity(), nCurrentTrack, geinBefore);
    }

    /**
     * Toggles the row, then reports the new selection state along with the same total that the
     * header shows: tracks.size() minus computeGroup(tracks.size()).
     */
    private void selectItem(int pos){
        if (adapter != null && adapter instanceof TrackAdapter ){
            ((TrackAdapter)adapter).toggleSelection(pos);
            ((TrackAdapter)adapter).updateSelection(
                    false,
                    tracks == null ? 0 : tracks.size() - computeGroup(tracks.size())
            );
        }
    }


    /*
     * 加载数据
     */
    public void initialLoad() {
        // Loads with the spinner shown; the result arrives on the main thread after onCreateView
        // has finished.
        reloadTracks();
    }

    /**
     * Inflates the shuffle header against the RecyclerView's parent so it gets the right layout
     * params, but does not attach it. The adapter adds it later.
     */
    private View createHeaderView(){
        try {
            View headView=getLayoutInflater().inflate(
                    R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(),false
            );

            trackCountView = headView.findViewById(R.id.tv_track_count);
            // Tapping anywhere on the header shuffles the whole list through onHeaderClick.
            headView.setOnClickListener(v -> onHeaderClick(v));


            return headView;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null when inflation fails; every later use of headerView checks for null.
        return null;
    }


    private void reloadTracks() {
        loadTracks(true);
    }

    /**
     * Only delegates to MusicActions.searchArtwork, passing the host activity and all four
     * arguments unchanged.
     */
    @Override
    public void onTrackUpdated(int event, long longArg,
                               int intArg, String stringArg) {
        MusicActions.searchArtwork(getActivity(), event, longArg, intArg, stringArg);
    }

    /**
     * Asks MusicActions for local artwork, passing 8 for the favorites list (id 1000) and 7 for
     * any other playlist.
     */
    @Override
    public void onProgress(long songId, int durationInMillis) {
        MusicActions.pickLocalArtwork(getActivity(), songId, durationInMillis,
                playlistId == 1000L ? 8 : 7
        );
    }

    /**
     * Removes the song through MusicPlayer, then broadcasts so the main screen can refresh its
     * counts.
     */
    @Override
    public void onPositionChanged(long time) {
        MusicPlayer.removeMusic(getActivity(), time);

        if (getActivity() != null) {
            Intent intent = new Intent("musicplayer.bass.equalizer" + ".main_refresh_number")
                    .setPackage(AppUtils.getAppContext().getPackageName());
            getActivity().sendBroadcast(intent);
        }
    }

    /*
     * 列表多选
     */
    @Override
    public void onVisibilityChanged(boolean isMutilSelected) {
        // Stores the new multi-select state, which onHeaderClick checks before shuffling.
        multiSelect = isMutilSelected;
        onMultiSelectChanged(!isMutilSelected);
    }

    /**
     * Unregisters an earlier receiver first so that a repeated call does not leave two registered.
     * The IllegalArgumentException thrown for a receiver that is not registered is logged and
     * ignored.
     */
    private void registerChangeReceiver() {
        if (changeReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(changeReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Each action added here is handled by ChangeReceiver.onReceive, which checks every action
        // on its own.
        changeReceiver = new ChangeReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.bass.equalizer" + ".playlist_detail_remove_notify");
        filter.addAction("musicplayer.bass.equalizer" + ".android.intent.action.ui.recent.fragment.action");
        filter.addAction("musicplayer.bass.equalizer" + ".playlist_track_artwork_item_notify");
        filter.addAction("musicplayer.bass.equalizer" + ".toprate_track_artwork_item_notify");
        filter.addAction(IntentActions.ACTION_REFRESH);
        filter.addAction("musicplayer.bass.equalizer" + ".android.intent.action.ui.detail_list_notifiy.action");
        filter.addAction("musicplayer.bass.equalizer" + ".add_to_playlist");
        filter.addAction("musicplayer.bass.equalizer" + ".clean_list");
        filter.addAction("musicplayer.bass.equalizer" + ".artwork_update_page");
        final FragmentActivity i = getActivity();
        if (i == null) {
            return;
        }
        // From Android 13 (TIRAMISU) the receiver is registered as not exported, so broadcasts
        // from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            i.registerReceiver(changeReceiver, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            i.registerReceiver(changeReceiver, filter);
        }
    }

    /**
     * Must run before any load, because it creates settings, musicDataSource and the empty tracks
     * list that the load task and showTracks use.
     */
    private void initViews() {
        if (rootView == null) return;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.addTrackView =rootView.findViewById(R.id.tv_add_track);

        // Index 0 of getCompoundDrawables is the start drawable, which is tinted with the accent
        // color; the same drawable is then set back.
        final Drawable drawable = addTrackView.getCompoundDrawables()[0];
        drawable.setTintList(
                ColorStateList.valueOf(
                        ResourceHelper.getColor(
                                getContext(),
                                R.color.colorAccent
                        )
                )
        );
        addTrackView.setCompoundDrawables(drawable, null, null, null);

        // Builds a pill-shaped outline with a 2dp accent stroke and a 50dp corner radius for the
        // add-songs button.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(AppUtils.dpToPx(2), ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent));
        shape.setCornerRadius(AppUtils.dpToPx(50));

        addTrackView.setBackground(shape);

        // With item animations off, notifyItemChanged after an artwork update redraws the row at
        // once, without a crossfade.
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            // 关闭默认动画
            recyclerView.getItemAnimator().setAddDuration(0);
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.getItemAnimator().setMoveDuration(0);
            recyclerView.getItemAnimator().setRemoveDuration(0);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        this.progressBar= rootView.findViewById(R.id.progressbar);
        this.titleBar = rootView.findViewById(R.id.defualt_title);
        View bgCover =  rootView.findViewById(R.id.bg_cover);
        if (bgCover != null) bgCover.setVisibility(View.GONE);
        bgImage = rootView.findViewById(R.id.iv_bg);
        if (bgImage != null) bgImage.setVisibility(View.GONE);
        // These are set before readArguments, so they exist even when setup stops early because of
        // a bad playlist id.
        musicDataSource = MusicDataSource.getInstance(getContext());
        settings = new EffectSettings(requireContext());
        sortType = settings.getSortType();
        sortOrder = settings.getSortOrder();
        tracks = new ArrayList();

        // On failure only the title icon setup below is skipped; onCreateView still goes on to
        // load and register the receiver.
        if(readArguments()) return;

        // The favorites list (id 1000) gets no multi-select icon, which matches itemClickListener
        // ignoring select-mode taps there.
        if(titleBar != null) {
            titleBar.setMutilIcon(playlistId != 1000L);
            titleBar.setEqIcon(false);
            titleBar.setSearchIcon(false);
        }
    }

    private void setViewMode(int mode) {
        // Without a track list it only starts a load, and the mode is not changed.
        if(tracks == null) {
           loadTracks(false);
            return;
        }
        viewMode = mode;
        // Saved so that a new instance of this fragment opens in the same mode, since onCreateView
        // reads it back.
        EffectSettings.getInstance(getActivity()).setViewMode(viewMode);
        createAdapter(viewMode);
        setupRecyclerView(viewMode);
    }

    /**
     * refreshActivity runs on every tap. Shuffling is skipped in multi-select mode and when there
     * are no songs, which also keeps Random.nextInt from getting a size of 0.
     */
    private void onHeaderClick(View view) {
        refreshActivity();
        if(multiSelect) return;
        if(tracks == null || tracks.size() <= 0) return;
        playShuffled(new ArrayList(tracks));
    }


    /**
     * Only the popup_menu child opens the option sheet; other child views are ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.popup_menu) {
            showTrackOptions(view, position);
        }
    }
    private void onAddTrackClick(View view) {
        openAddToPlaylist(playlistName);
    }

    /**
     * Mode 1 uses the list row layout and any other value the grid cell layout, to match
     * setupRecyclerView.
     */
    private void createAdapter(int mode) {
        int layoutId;
        adapter = null;

        if(mode == 1) {
            layoutId = R.layout.item_default;
        } else {
            // 默认网格布局
            layoutId = R.layout.item_default_grid;
        }
        adapter = new TrackAdapter(layoutId, this.tracks , 0, playlistId, mode , true , -1);
        adapter.isFirstOnly(false);
        adapter.setHasStableIds(true);

        // A View can have only one parent, so the header is detached from the old adapter's
        // container before a new adapter adds it.
        if(headerView != null) {
            final  ViewParent parent = headerView.getParent();
            if(parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }

            // The header is shown only when there are songs; with an empty list it is removed so
            // the empty view stands alone.
            if(adapter.getHeaderLayoutCount() == 0 && tracks != null && tracks.size() > 0) {
                if(headerView != null) {
                    adapter.addHeaderView(headerView);
                }
            } else {
                // 清空HeaderView
                adapter.removeAllHeaderView();
            }
        }
    }

    /**
     * The option sheet receives the row position and the whole track list. This fragment is its
     * callback, so the chosen actions come back through the TrackActionListener methods above.
     */
    private void showTrackOptions(View target, int position) {
        final OptionSheet2 optionSheet = new OptionSheet2(requireActivity() , 0);
        optionSheet.setLayout(R.layout.bottom_sheet_option_list);
        optionSheet.setSongs(position, tracks);
        // The eight icons are listed in the same order as the entries of the track_item_option
        // string array they are shown beside.
        final Integer[] icons = new Integer[]{
                R.drawable.home_ic_play_next,
                R.drawable.home_ic_enqueue,
                R.drawable.home_button09_add_to_list,
                R.drawable.library_more_icon04_edit_song,
                R.drawable.library_ic_album2,
                R.drawable.home_button11_details,
                R.drawable.library_more_icon08_share,
                R.drawable.library_more_icon03_delete,
        };

        optionSheet.setOptions(AppUtils.getStringArray(R.array.track_item_option), icons);
        optionSheet.setCallback(this);
        optionSheet.show();
    }

    /**
     * A non-empty result refills the list, makes sure the adapter and header exist and hides the
     * empty view and add button. A null or empty result empties the list, removes the header and
     * shows them.
     */
    private void showTracks(List list) {
        if (list != null && list.size() > 0) {
            if (tracks != null) {
                tracks.clear();
                tracks.addAll(list);
            } else {
                tracks = list;
            }

            refreshAdapter();

            if (trackCountView != null) {
                // With 12 tracks and computeGroup(12) returning 2, the header shows "(10)".
                int totalCount = tracks.size() - computeGroup(tracks.size());
                trackCountView.setText("(" + totalCount + ")");
            }

            if(emptyView != null){
                emptyView.setVisibility(View.GONE);
            }
            addTrackView.setVisibility(View.GONE);
        } else {
            // Everything in this empty-list branch is wrapped in a try; any exception is only
            // logged.
            try{
                if (trackCountView != null) {
                    trackCountView.setText("(0)");
                }
                if (tracks != null) {
                    tracks.clear();
                    if (list != null) {
                        tracks.addAll(list);
                    }
                    if (adapter != null) {
                        adapter.removeAllHeaderView();
                        adapter.notifyDataSetChanged();
                    }
                }

                if(emptyView != null){
                    emptyView.setVisibility(View.VISIBLE);
                }

                addTrackView.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the adapter when there is none (the first load, or after add_to_playlist cleared it).
     * Otherwise it puts back a header that an earlier empty result removed. Either way it
     * reattaches the adapter and layout.
     */
    private void refreshAdapter() {
        if(adapter == null) {
            createAdapter(viewMode);
        } else if (adapter.getHeaderLayoutCount() == 0 && headerView != null) {
            adapter.addHeaderView(headerView);
        }
        setupRecyclerView(viewMode);
    }

    /**
     * Returns the live list, which later loads clear and refill.
     */
    public List getTracks() {
        return this.tracks;
    }



    /**
     * Each action is tested separately, not with else-if. Removals and refresh broadcasts trigger
     * silent reloads, artwork broadcasts redraw rows, and add_to_playlist forces a fresh adapter.
     */
    private class ChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("musicplayer.bass.equalizer" + ".playlist_detail_remove_notify")) {
                loadTracks(false);
                try{
                    Intent refresh_intent = new Intent("musicplayer.bass.equalizer" + ".main_refresh_number")
                            .setPackage(AppUtils.getAppContext().getPackageName());
                    // getActivity() can be null once detached; the resulting exception is caught
                    // and logged.
                    getActivity().sendBroadcast(refresh_intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(intent.getAction().equals("musicplayer.bass.equalizer" + ".android.intent.action.ui.recent.fragment.action")){
                loadTracks(false);
            }
            if(intent.getAction().equals("musicplayer.bass.equalizer" + ".playlist_track_artwork_item_notify") ||
                    intent.getAction().equals("musicplayer.bass.equalizer" + ".toprate_track_artwork_item_notify")){
                if(adapter != null){
                    // The broadcast's position does not count header rows, so the header count is
                    // added. For example, position 3 with one header becomes adapter position 4. A
                    // missing extra gives -1, and nothing is redrawn.
                    int position = intent.getIntExtra("artwork_position", -1);
                    if(position >= 0){
                        if(adapter instanceof TopRateAdapter) {
                            adapter.notifyDataSetChanged();
                        } else if(adapter instanceof TrackAdapter){
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
            if(intent.getAction().equals(IntentActions.ACTION_REFRESH)){
                loadTracks(false);
            }
            if(intent.getAction().equals("musicplayer.bass.equalizer" + ".android.intent.action.ui.detail_list_notifiy.action")){
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
            // Clearing the adapter makes refreshAdapter build a new one when this reload finishes.
            if(intent.getAction().equals("musicplayer.bass.equalizer" + ".add_to_playlist")){
                adapter = null;
                loadTracks(false);
            }
            if(intent.getAction().equals("musicplayer.bass.equalizer" + ".clean_list")) {
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
            if(intent.getAction().equals("musicplayer.bass.equalizer" + ".artwork_update_page")) {
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Raw AsyncTask. doInBackground and onPostExecute only cast and forward to the typed helpers
     * loadInBackground and onLoaded.
     */
    private final class TrackLoadTask  extends AsyncTask {
        private boolean showProgress;

        public TrackLoadTask(boolean showProgress) {
            this.showProgress = showProgress;
        }
        /**
         * Runs on the executor thread. Playlist -1 returns null, which showTracks treats as an
         * empty list.
         */
        protected List loadInBackground(Void... params) {
            List songs = null;
            // Favorites are queried with the saved sort settings and
            // BaseApplication.filterSeconds.
            if(playlistId == 1000L) {
                songs = musicDataSource.getFavorites(sortType, sortOrder,
                        BaseApplication.filterSeconds);
            } else if(playlistId != -1) {
                songs = SongLoader.getPlaylistSongs(AppUtils.getAppContext(), playlistId);
                // onDataUpdated is called only when the playlist has songs, and it runs on this
                // background thread.
                if(songs.size() > 0) {
                    onDataUpdated(songs);
                }
            }
            // When the spinner is shown, the result is held back for 500 ms so the spinner does
            // not just flicker.
            if(showProgress) {
                SystemClock.sleep(500);
            }
            return songs;
        }
        /**
         * Hides the spinner whether or not it was shown, then shows the songs unless the task was
         * cancelled.
         */
        protected void onLoaded(List tracks) {
            super.onPostExecute(tracks);
            if(!isCancelled()) {
                if(progressBar != null) {
                    progressBar.setVisibility(View.GONE);

                }
                showTracks(tracks);
            }
        }


        @Override
        protected Object doInBackground(Object[] objects) {
            return loadInBackground((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object tracks) {
            onLoaded((List) tracks);
        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(progressBar != null){
                if(showProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }






    /**
     * Cancels a pending load and unregisters the receiver that registerChangeReceiver set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if(changeReceiver != null) {
            getActivity().unregisterReceiver(changeReceiver);
        }
    }

    /**
     * Leaves select mode and drops the adapter and RecyclerView, so the next onCreateView builds
     * them from scratch.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetPlayback();
        if(adapter != null) {
            adapter = null;
        }
        if(recyclerView != null) {
            recyclerView = null;
        }
    }

    /**
     * Keeps the name for later rename clicks and opens the song picker for this playlist id.
     */
    public void openAddToPlaylist(String playlistName){
        this.playlistName = playlistName;
        SelectTrackAddToPlaylistActivity.launch(
                getContext(),
                playlistId,
                playlistName
        );
    }

    /**
     * Only acts when the open-player-on-tap setting is on. The 500 ms delay lets playback start
     * first, and the activity is checked again because the fragment may be detached by then.
     */
    private void openPlayActivityDelayed(){
        if (settings.isOpenPlayerOnClick()){
            new Handler().postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    try{
                        if(getActivity() != null){
                            startActivity(new Intent(getActivity(), PlayActivity.class));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * Starts at a random index in [0, size). The host is cast to LibraryActivity; a failed cast or
     * an empty list throws an exception that is caught and logged.
     */
    private void playShuffled(List list) {
        if(list != null) {
            try {
                Random random = new Random();
                int position = random.nextInt(list.size());
                // Sets play mode 5 before playback starts, so the list plays in that mode.
                MusicPlayer.setPlayMode(5,
                        null, 0);
                MusicPlayer.setPlayRequested(true);
                MusicPlayer.playList(removeExcluded(list, position), list);
                ((LibraryActivity) getActivity()).onShufflePlay();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Each page and icon callback forwards to LibraryActivity, and a failed cast is only logged.
     * Title clicks pop the back stack when the playlist_animation argument was true, and otherwise
     * finish the host activity.
     */
    private void initTitleListeners() {
        TitleClickListener titleListener = new TitleClickListener(){
            @Override
            public void onTitleClick() {
                if(playAnimation) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onMultiSelectClick() {
                super.onMultiSelectClick();
                // Unlike selectItem, the count reported here is the full list size, with no
                // computeGroup adjustment.
                if(adapter != null && adapter instanceof TrackAdapter){
                    ((TrackAdapter)adapter).setEditMode(true, playlistId);
                }

                if(getActivity() != null){
                    if(getActivity() instanceof LibraryActivity){
                        ((LibraryActivity)getActivity()).updateEditMode(
                                false,
                                tracks == null ? 0 : tracks.size()
                        );
                    }
                }
            }


            @Override
            public void onPage2Selected() {
                super.onPage2Selected();
                try{
                    ((LibraryActivity)getActivity()).switchPage(2);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPage3Selected() {
                super.onPage3Selected();
                try{
                    ((LibraryActivity)getActivity()).switchPage(3);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPage4Selected() {
                super.onPage4Selected();
                try{
                    ((LibraryActivity)getActivity()).switchPage(4);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPage5Selected() {
                super.onPage5Selected();
                try{
                    ((LibraryActivity)getActivity()).switchPage(5);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPage0Selected() {
                super.onPage0Selected();
                try{
                    ((LibraryActivity)getActivity()).switchPage(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPage1Selected() {
                super.onPage1Selected();
                try{
                    ((LibraryActivity)getActivity()).switchPage(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The menu icon opens LibraryActivity's sort options.
            @Override
            public void onMenuIconClick() {
                super.onMenuIconClick();
                try{
                    ((LibraryActivity)getActivity()).showSort();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSearchIconClick() {
                super.onSearchIconClick();
                try{
                    ((LibraryActivity)getActivity()).showFilter();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenameClick() {
                super.onRenameClick();
                openAddToPlaylist(playlistName);
            }
        };

        // Both listeners are attached only to views that exist; initViews may have returned early.
        if(titleBar != null) titleBar.setTitleOnClickListener(titleListener);
        if(addTrackView != null) addTrackView.setOnClickListener(v -> onAddTrackClick(v));
    }

    /**
     * With showTitle, the title shows the playlist name and its icon set; without it the title bar
     * is hidden. The background image is applied in both cases.
     */
    private void updateTitle() {
        if(titleBar != null) {
            if(showTitle) {
                titleBar.setTitleText(playlistName);
                titleBar.setHomeIcon(false);
                titleBar.setMenuIcon(true);
                titleBar.setEqIcon(false);
                titleBar.showIcons(true, true);
                // Passes the fixed value 10 to setSort.
                titleBar.setSort(10);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
        BackgroundHelper.setBackground(requireContext(), bgImage);
    }

    /**
     * The order matters: initViews must come before the loads and title setup. headerView is
     * assigned after initialLoad, yet before the load result arrives, because that result is
     * posted to the main thread, which is busy running this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.title_recyclerview, null);

        viewMode = EffectSettings.getInstance(getActivity()).getViewMode();

        initViews();
        initTitleListeners();
        updateTitle();
        initialLoad();
        resetPlayback();
        registerChangeReceiver();
        headerView = createHeaderView();
        return this.rootView;
    }

    /**
     * Listeners are set again on every call because the adapter may be new. Mode 1 gives a linear
     * list with one divider and no side margins; any other mode gives a two-column grid with 8dp
     * margins.
     */
    private void setupRecyclerView(int dimension) {
        if(recyclerView != null && this.adapter != null) {
            this.adapter.setOnItemClickListener(itemClickListener);
            this.adapter.setOnItemChildClickListener(itemChildClickListener);
            if(this.adapter instanceof TrackAdapter){
                ((TrackAdapter)this.adapter).setListener(this);
            }

            recyclerView.setAdapter(this.adapter);


            if(dimension == 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // 添加ItemDecoration
                if(recyclerView.getItemDecorationCount() == 0) {
                    // The count check keeps repeated calls from stacking more dividers.
                    recyclerView.addItemDecoration(
                            new DividerDecoration(getActivity(),
                                    LinearLayoutManager.VERTICAL)
                    );
                }

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.setMarginStart(AppUtils.dpToPx(0));
                layoutParams.setMarginEnd(AppUtils.dpToPx(0));
            } else {
                // 默认网格布局
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 2));
                // Grid spacing for the current track list is handled by setupGridLayout from the
                // base class.
                setupGridLayout(getActivity(), recyclerView, this.tracks);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.setMarginStart(AppUtils.dpToPx(8));
                layoutParams.setMarginEnd(AppUtils.dpToPx(8));

                // Item decorations are removed here so the list divider does not carry into the
                // grid; any exception in the loop is only logged.
                try{
                    int count = recyclerView.getItemDecorationCount();
                    for(int i = 0 ; i < count ; i ++){
                        recyclerView.removeItemDecorationAt(i);
                    }
                }catch (Exception e){
                    e.printStackTrace();;
                }
            }
        }
    }
}
