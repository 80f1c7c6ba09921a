/*
 * Shows the tracks of a recent, most-played or recently-played list, chosen by the "type"
 * argument, as a single-column list or a two-column grid. onCreateView reads the argument, binds
 * views, registers a broadcast receiver, reads the saved layout type and starts the first load.
 * LoadTracksTask queries MusicRepository in the background and hands the result to showTracks,
 * which fills the shared tracks list and builds or reuses the adapter. Tapping a row plays the
 * list from that track, or toggles selection in select mode, and a shuffle header plays from a
 * random track. App broadcasts trigger either a reload or a redraw.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;

import fenvaro.music.player.activity.LibraryActivity;
import fenvaro.music.player.activity.PlayActivity;
import fenvaro.music.player.activity.RecentActivity;
import fenvaro.music.player.adapter.TrackAdapter;
import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.OptionSheet2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ExecutorHolder;
import app.media2.MusicActions;

import app.fragment.BaseGridFragment;

import player.MusicPlayer;

import store.MusicRepository;

import listener.VisibilityListener;

import app.ui.dialog.TrackActionListener;

public class TrackListFragment extends BaseGridFragment implements TrackActionListener, VisibilityListener {
  public static final String TAG = "o0";
  /**
   * Shared by the adapter and the loader; once it exists, showTracks clears and refills it in
   * place, so an adapter built on it sees the new contents without being rebuilt.
   */
  public List tracks;
  public TrackAdapter adapter;
  RecyclerView recyclerView;
  ProgressBar progressBar;
  private View rootView;
  /**
   * Value 1 selects the linear list and any other value the grid; it is read from and saved to
   * EffectSettings.
   */
  private int layoutType = 0;
  /**
   * Set by onVisibilityChanged; while it is true, the shuffle header does not start playback.
   */
  private boolean editMode = false;
  private MusicRepository repository;
  private LoadTracksTask loadTask;
  private UpdateReceiver updateReceiver;
  /**
   * Compared in doInBackground with RecentActivity.TYPE_RECENT and TYPE_MOST_PLAYED; any other
   * value loads the recently played list.
   */
  private int listType = 0;
  private TextView countText;
  private EffectSettings prefs;
  private View headerView;
  private View emptyView;

  /**
   * Outside select mode the queue is a new ArrayList copied from tracks, and removeExcluded
   * returns the start index within that copy, which is what playList receives.
   */
  private final BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      if (!MusicPlayer.isSelectMode()) {
        MusicPlayer.setQueueChanged(true);
        ArrayList queue = new ArrayList(tracks);
        int adjustedPosition = removeExcluded(queue, position);
        MusicPlayer.playList(adjustedPosition, queue);
        openPlayerDelayed();
      } else {
        selectItem(position);
      }
    }
  };

  /**
   * Only a tap on the popup_menu child opens the option sheet; other child clicks are ignored.
   */
  private final BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      if (view.getId() == musicplayer.bass.equalizer.R.id.popup_menu) {
        showItemMenu(view, position);
      }
    }
  };

  /**
   * Does nothing until both the RecyclerView and the adapter exist. Otherwise it reattaches the
   * listeners and the adapter to the current RecyclerView, which matters after the view is
   * recreated, and then swaps the layout manager.
   */
  private void applyLayout(int type) {
    if (recyclerView == null || adapter == null) {
      return;
    }

    adapter.setOnItemClickListener(itemClickListener);
    adapter.setOnItemChildClickListener(itemChildClickListener);
    adapter.setListener(this);

    recyclerView.setAdapter(adapter);

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

    if (type == 1) {
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

      // The count check stops repeated switches to list mode from stacking extra dividers.
      if (recyclerView.getItemDecorationCount() == 0) {
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), 1));
      }

      // List mode uses no side margins; grid mode uses 8 dp on each side.
      params.setMarginStart(AppUtils.dpToPx(0));
      params.setMarginEnd(AppUtils.dpToPx(0));
    } else {
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
      setupGridLayout(getActivity(), recyclerView, tracks);

      params.setMarginStart(AppUtils.dpToPx(8));
      params.setMarginEnd(AppUtils.dpToPx(8));

      // Grid mode drops the decorations added for list mode; any exception here is printed and
      // ignored.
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
   * Runs only when the open-player setting is on. The activity is checked again inside the 500 ms
   * delayed runnable because the fragment may have detached by then.
   */
  private void openPlayerDelayed() {
    if (prefs.isOpenPlayerOnClick()) {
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

  private void selectItem(int position) {
    if (adapter != null) {
      adapter.toggleSelection(position);
      // Uses the same formula as the header count in showTracks. For example, with 20 tracks and
      // computeGroup returning 2, the selection total is 18.
      int count = tracks == null ? 0 : tracks.size() - computeGroup(tracks.size());
      adapter.updateSelection(false, count);
    }
  }

  private void readArguments() {
    Bundle args = getArguments();
    if (args != null) {
      // Falls back to 0 when the argument is missing.
      listType = args.getInt("type", 0);
    }
  }

  /**
   * Inflates against the RecyclerView's parent without attaching, so layout params resolve while
   * the adapter places the view. It also binds countText and returns null on failure, and then no
   * header is added.
   */
  private View createShuffleHeader() {
    try {
      LayoutInflater inflater = getLayoutInflater();
      View view = inflater.inflate(musicplayer.bass.equalizer.R.layout.head_view_shuffle, (ViewGroup) recyclerView.getParent(), false);

      countText = view.findViewById(musicplayer.bass.equalizer.R.id.tv_track_count);
      view.setOnClickListener(this::onShuffleClick);

      return view;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * dirty becomes true after the first load finishes. A recreated view then reuses the existing
   * adapter through applyLayout instead of reloading with a spinner.
   */
  private void loadOnFirstShow() {
    if (!dirty) {
      loadTracks(true);
    } else {
      applyLayout(layoutType);
    }
  }

  /**
   * Unregisters the receiver from an earlier view first, so a second onCreateView does not leave
   * two receivers. On API 33 and above the registration is marked not exported.
   */
  private void registerReceiver() {
    if (updateReceiver != null && getActivity() != null) {
      getActivity().unregisterReceiver(updateReceiver);
    }
    updateReceiver = new UpdateReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.recent.fragment.action");
    filter.addAction("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action");
    filter.addAction("musicplayer.bass.equalizer.recent_artwork_item_notify");
    filter.addAction("musicplayer.bass.equalizer.detail_update_page");
    filter.addAction("musicplayer.bass.equalizer.add_to_recent_notify_action");
    filter.addAction("musicplayer.bass.equalizer.recent_filter_notifiy");
    filter.addAction("musicplayer.bass.equalizer.clean_list");
    filter.addAction("musicplayer.bass.equalizer.artwork_update_page");

    FragmentActivity activity = getActivity();
    if (activity != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        activity.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        activity.registerReceiver(updateReceiver, filter);
      }
    }
  }

  private void bindViews() {
    if (rootView != null) {
      recyclerView = rootView.findViewById(musicplayer.bass.equalizer.R.id.recyclerView);
      emptyView = rootView.findViewById(musicplayer.bass.equalizer.R.id.empty_view);

      // With every animation duration at zero and change animations off, the frequent
      // notifyDataSetChanged refreshes redraw without animating.
      if (recyclerView != null && recyclerView.getItemAnimator() != null) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
      }

      progressBar = rootView.findViewById(musicplayer.bass.equalizer.R.id.progressbar);
      prefs = new EffectSettings(requireContext());
    }
  }

  /**
   * Shuffles only when not editing and the list is non-empty, which also keeps Random.nextInt from
   * getting a zero bound. Playback uses a copy of tracks.
   */
  private void onShuffleClick(View view) {
    refreshActivity();

    if (!editMode && tracks != null && tracks.size() > 0) {
      playShuffled(new ArrayList(tracks));
    }
  }

  private void createAdapter(int type) {
    adapter = null;

    // The grid item layout is the default; only type 1 uses the single-row item.
    int layoutId = musicplayer.bass.equalizer.R.layout.item_default_grid;
    if (type != 0 && type == 1) {
      layoutId = musicplayer.bass.equalizer.R.layout.item_default;
    }

    adapter = new TrackAdapter(layoutId, tracks, 2, 0, type, true, listType);
    adapter.isFirstOnly(false);
    // Stable ids are set before the adapter is attached; RecyclerView rejects this change once
    // observers are registered.
    adapter.setHasStableIds(true);

    // A view can have only one parent, so the header is detached from any earlier container before
    // it is added to the new adapter.
    ViewParent headerParent = headerView.getParent();
    if (headerParent != null) {
      ((ViewGroup) headerParent).removeAllViews();
    }

    // The header is added only when the new adapter has none and there are tracks; otherwise all
    // headers are cleared.
    if (adapter.getHeaderLayoutCount() == 0 && tracks != null && tracks.size() > 0) {
      if (headerView != null) {
        adapter.addHeaderView(headerView);
      }
    } else {
      adapter.removeAllHeaderView();
    }
  }

  /**
   * Stores the list type in the arguments, where readArguments picks it up in onCreateView.
   */
  public static TrackListFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    TrackListFragment fragment = new TrackListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void showItemMenu(View view, int position) {
    OptionSheet2 sheet = new OptionSheet2(requireActivity(), 0);
    sheet.setLayout(musicplayer.bass.equalizer.R.layout.bottom_sheet_option_list);
    sheet.setSongs(position, tracks);

    // The eight icons pair by index with the strings of track_item_option. The option callback
    // comes back to this fragment as the TrackActionListener.
    Integer[] icons = {
      musicplayer.bass.equalizer.R.drawable.home_ic_play_next,
      musicplayer.bass.equalizer.R.drawable.home_ic_enqueue,
      musicplayer.bass.equalizer.R.drawable.home_button09_add_to_list,
      musicplayer.bass.equalizer.R.drawable.library_more_icon04_edit_song,
      musicplayer.bass.equalizer.R.drawable.library_ic_album2,
      musicplayer.bass.equalizer.R.drawable.home_button11_details,
      musicplayer.bass.equalizer.R.drawable.library_more_icon08_share,
      musicplayer.bass.equalizer.R.drawable.library_more_icon03_delete
    };

    String[] options = AppUtils.getStringArray(musicplayer.bass.equalizer.R.array.track_item_option);
    sheet.setOptions(options, icons);
    sheet.setCallback(this);
    sheet.show();
  }

  private void playShuffled(List tracks) {
    if (tracks != null) {
      try {
        // The index falls in [0, size); play mode 5 is set before the queue is replaced.
        int randomIndex = new Random().nextInt(tracks.size());
        MusicPlayer.setPlayMode(5, null, 0);
        MusicPlayer.setQueueChanged(true);
        int adjustedIndex = removeExcluded(tracks, randomIndex);
        MusicPlayer.playList(adjustedIndex, tracks);
        ((LibraryActivity) getActivity()).onShufflePlay();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reuses the adapter when it exists. The header is re-added if showTracks removed it on an
   * earlier empty result.
   */
  private void refreshAdapter() {
    if (adapter == null) {
      createAdapter(layoutType);
    } else if (adapter.getHeaderLayoutCount() == 0 && headerView != null) {
      adapter.addHeaderView(headerView);
    }
    applyLayout(layoutType);
  }

  /**
   * Saves the choice and builds a new adapter, because the item layout id is fixed when the
   * adapter is constructed. With no tracks loaded yet, it loads instead.
   */
  private void setLayoutType(int type) {
    if (tracks != null) {
      layoutType = type;
      EffectSettings.getInstance(getActivity()).setTrackLayoutType(layoutType);
      createAdapter(layoutType);
      applyLayout(layoutType);
    } else {
      loadTracks(false);
    }
  }

  private void showTracks(List tracksList) {
    // A non-empty result is copied into the existing list, or adopted as the list on the first
    // load. An empty result clears the list, drops the header and shows the empty view.
    if (tracksList != null && tracksList.size() > 0) {
      if (tracks != null) {
        tracks.clear();
        tracks.addAll(tracksList);
      } else {
        tracks = tracksList;
      }

      refreshAdapter();

      if (countText != null) {
        // The header shows the track count less computeGroup(size), for example "(18)" for 20
        // tracks when computeGroup returns 2.
        int count = tracks.size() - computeGroup(tracks.size());
        countText.setText("(" + count + ")");
      }

      emptyView.setVisibility(View.GONE);
    } else {
      if (countText != null) {
        countText.setText("(0)");
      }

      if (tracks != null) {
        tracks.clear();
        if (adapter != null) {
          adapter.removeAllHeaderView();
          adapter.notifyDataSetChanged();
        }
      }

      emptyView.setVisibility(View.VISIBLE);
    }
  }

  public void loadTracks(boolean showProgress) {

    // A still-running task is cancelled, so only the newest load reaches showTracks.
    if( loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadTask.cancel(true);
      loadTask = null;
    }

    loadTask = new LoadTracksTask(showProgress);
    loadTask.executeOnExecutor(ExecutorHolder.getExecutor());
  }

  @Override
  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    if (getActivity() != null) {
      if (prefs == null) {
        prefs = new EffectSettings(getActivity());
      }

      // Only when the start tab is 4 are the repository fetched and onLoaded called this early.
      if (prefs.getStartTab() == 4) {
        repository = MusicRepository.getInstance(getActivity());
        onLoaded();
      }

    }

  }

  @Override
  public void onMusicChanged(Music music) {
    // The detail_update_page broadcast also reaches this fragment's receiver, which reloads the
    // list.
    MusicPlayer.updateMusic(getActivity(), music);
    if (getActivity() != null) {
      getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.detail_update_page").setPackage(AppUtils.getAppContext().getPackageName()));
    }
    // When the edited track is the one playing, the notification and widget are also told to
    // refresh. Every intent is limited to this app's package.
    if (music != null && MusicPlayer.getCurrentMusic() != null && music.getId() == MusicPlayer.getCurrentMusic().getId()) {
      if (getActivity() != null) {
        AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.notify_notification").setPackage(AppUtils.getAppContext().getPackageName()));
        AppUtils.getAppContext().sendBroadcast(new Intent("musicplayer.bass.equalizer.update_widget").setPackage(AppUtils.getAppContext().getPackageName()));
      }
    }
  }

  public void onLoaded() {
  }


  @Override
  public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    rootView = layoutInflater.inflate(musicplayer.bass.equalizer.R.layout.recyclerview, null);

    readArguments();
    bindViews();

    registerReceiver();

    layoutType = EffectSettings.getInstance(getActivity()).getTrackLayoutType();

    loadOnFirstShow();

    headerView = createShuffleHeader();

    return rootView;
  }

  @Override
  public void onProgress(long j, int i) {
    // Forwards to pickLocalArtwork with a fixed last argument of 1.
    MusicActions.pickLocalArtwork(getActivity(), j, i, 1);
  }

  @Override  public void onDestroy() {
    super.onDestroy();

    // Cancelling the task stops a late result from touching views after destruction.
    if (loadTask != null) {
      loadTask.cancel(true);
      loadTask = null;
    }

    if (adapter != null) {
      adapter = null;
    }

    if (updateReceiver != null) {
      // Receiver registration happens in onCreateView, which first unregisters any receiver from
      // an earlier view; the last one is unregistered here.
      getActivity().unregisterReceiver(updateReceiver);
      updateReceiver = null;
    }
  }

  @Override public void onTrackChanged(int position, long id, int group, String arg) {
    MusicActions.resetArtwork(getActivity(), position, id);
  }

  public void onEditModeChanged(boolean bl) {

  }

  @Override
  public void onPositionChanged(long trackId) {
    // Removes the track by id, then asks the main screen to refresh its counts.
    MusicPlayer.removeMusic(getActivity(), trackId);
    if (getActivity() != null) {
      getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.main_refresh_number").setPackage(AppUtils.getAppContext().getPackageName()));
    }
  }

  @Override
  public void onVisibilityChanged(boolean bl) {
    editMode = bl;
    // Stores the flag and passes its inverse to onEditModeChanged, which is empty here.
    onEditModeChanged(!bl);
  }

  @Override
  public void onTrackUpdated(int position, long id, int type, String arg) {
    MusicActions.searchArtwork(getActivity(), position, id, type, arg);
  }

  public void changeLayoutType(int type) {
    // Ignored until the adapter and view exist, and when the type is unchanged.
    if (adapter != null && recyclerView != null && type != layoutType) {
      setLayoutType(type);
    }
  }


  /**
   * The recent-fragment action always reloads, and the detail-update and filter actions reload
   * once an adapter exists. The list-notify, artwork-item, clean-list and artwork-update actions
   * only redraw the current rows.
   */
  private class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.recent.fragment.action")) {
        loadTracks(false);
      } else if (intent.getAction().equals("musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action")) {
        RecyclerView.Adapter item = adapter;
        if (item != null) {
          item.notifyDataSetChanged();
        }
      } else if (intent.getAction().equals("musicplayer.bass.equalizer.recent_artwork_item_notify")) {
        if (adapter !=null) {
          intent.getIntExtra("artwork_position", -1);
          adapter.notifyDataSetChanged();
        }
      } else if (intent.getAction().equals("musicplayer.bass.equalizer.detail_update_page")) {
        if (adapter != null) {
          loadTracks(false);
        }
      } else if (intent.getAction().equals("musicplayer.bass.equalizer.add_to_recent_notify_action")) {
        if (adapter != null) {
          FragmentActivity activity = getActivity();
          if (activity != null && activity instanceof LibraryActivity) {
            LibraryActivity libraryActivity = (LibraryActivity) activity;
            ViewPager vp = libraryActivity.viewPager;
            if (vp != null) {
              // Off page 4 it always reloads; while page 4 is showing, it reloads only when the
              // activity is not editing and the page is visible.
              if (vp.getCurrentItem() != 4) {
                loadTracks(false);
              } else {
                if (!libraryActivity.isEditing && libraryActivity.isPageVisible) {
                  loadTracks(false);
                }
              }
            }
          }
        }
      } else if (intent.getAction().equals("musicplayer.bass.equalizer.recent_filter_notifiy")) {
        if (adapter != null) {
          loadTracks(false);
        }
      } else if (intent.getAction().equals("musicplayer.bass.equalizer.clean_list")) {
        RecyclerView.Adapter item;
        item = adapter;
        if (item != null) {
          item.notifyDataSetChanged();
        }
      } else if (intent.getAction().equals("musicplayer.bass.equalizer.artwork_update_page")) {
        RecyclerView.Adapter myAdapter = adapter;
        if (myAdapter != null) {
          myAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  private final class LoadTracksTask extends AsyncTask<Void, Void, List> {
    
    private boolean showProgress;

    public LoadTracksTask(boolean show) {
      showProgress = show;
    }

    @Override
    protected List doInBackground(Void[] params) {
      List loaded;
      
      // The repository is fetched here if onCreate did not already fetch it.
      if (repository == null) {
        repository = MusicRepository.getInstance(getActivity());
      }

      if (listType == RecentActivity.TYPE_RECENT) {
        loaded = repository.getRecentListWithin(BaseApplication.filterSeconds,7);
      } else if (listType == RecentActivity.TYPE_MOST_PLAYED) {
        loaded = repository.getMostPlayed(BaseApplication.filterSeconds, false);
      } else {
        loaded = repository.getRecentlyPlayed(BaseApplication.filterSeconds);
      }

      // Called on the background thread before the result returns to the main thread.
      onDataUpdated(loaded);

      // Holds the result for 500 ms before onPostExecute runs.
      SystemClock.sleep(500);

      return loaded;
    }

    @Override
    protected void onPostExecute(List list) {
      super.onPostExecute(list);
      
      // A cancelled task leaves the spinner and the list untouched.
      if (isCancelled()) {
        return;
      }

      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }

      // Marks the data as loaded, so a later onCreateView reuses the adapter instead of reloading.
      dirty = true;
      showTracks(list);
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The spinner shows only for loads that ask for it; loadOnFirstShow passes true and the
      // other callers pass false.
      if (progressBar != null && showProgress) {
        progressBar.setVisibility(View.VISIBLE);
      }
    }
  }
}
