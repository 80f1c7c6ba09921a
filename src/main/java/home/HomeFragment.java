/*
 * Runs a home screen of tiles that open music and video sections, each tile showing a count.
 * onCreateView binds the views, tints the icons, wires one click listener and registers a
 * broadcast receiver, then calls onSwitch, which puts a playlist list in the child container and
 * starts the count loaders. Each loader is an AsyncTask on ExecutorHolder's executor that queries
 * in the background and writes one TextView on the main thread, so results arrive independently
 * and in no fixed order. The receiver maps app broadcasts to a single reload, a full refresh or an
 * icon retint, and onDestroyView unregisters it. Most taps that open other screens go through
 * MainActivity or through ActionHelper.runWithAd.
 */
package home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvaro.music.base.data.entity.Album;
import com.fenvaro.music.base.data.entity.Artist;
import com.fenvaro.music.base.data.entity.Playlist;
import permission.PermissionHelper;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.fenvaro.videolibrary.ui.ToggleActivity;

import fenvaro.music.player.activity.FolderActivity;
import fenvaro.music.player.activity.FolderDetailActivity;
import fenvaro.music.player.activity.MainActivity;
import fenvaro.music.player.activity.PlaylistDetailActivity;
import fenvaro.music.player.activity.RecentActivity;
import fenvaro.music.player.activity.TopAlbumActivity;
import fenvaro.music.player.activity.TopArtistActivity;
import fenvaro.music.player.activity.playlistselect.PlaylistSelectorActivity;
import fenvaro.music.player.base.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.List;

import player.ActionHelper;
import app.callback.SwitchCallback;
import app.callback.ToggleCallback;
import dialog.CreatePlaylistDialog;
import dialog.CreatePlaylistCallback;
import app.artist.PlaylistListFragment;
import app.library.PlaylistHostFragment;
import store.MusicRepository;
import helper.StoragePaths;
import resource.ResourceHelper;
import app.media2.AppUtils;
import app.media2.ExecutorHolder;
import app.media2.IntentActions;

/**
 * The overrides onSwitch, onToggle and createNewPlaylist below implement these interfaces. Every
 * view field is null until bindViews runs in onCreateView, which is why loadRecentCount,
 * loadFavoriteCount and loadLibraryCount check their TextView first.
 */
public class HomeFragment extends Fragment implements SwitchCallback, ToggleCallback, PlaylistHostFragment {
    /**
     * Set only from the extra of the main_playlist_number broadcast; none of the loaders in
     * refreshAllCounts writes it.
     */
    private TextView playlistTrackNumber;
    private TextView libraryTrackNumber;
    private TextView favoriteTrackNumber;
    private TextView mostPlayTrackNumber;
    private TextView topArtistTrackNumber;
    private TextView topAlbumTrackNumber;
    private TextView videoTrackNumber;
    private TextView folderTrackNumber;
    private RelativeLayout libraryLayout;
    private RelativeLayout recentLayout;
    private RelativeLayout favoriteLayout;
    private RelativeLayout folderLayout;
    private RelativeLayout videoLayout;
    private RelativeLayout equalizerLayout;
    private ImageView createPlaylistIcon;
    private ImageView gotoPlaylistIcon;
    private ImageView libraryIcon;
    private ImageView favoriteIcon;
    private ImageView videoIcon;
    private ImageView folderIcon;
    private AppCompatImageView recentIcon;
    private AppCompatImageView mostPlayIcon;
    private AppCompatImageView topArtistIcon;
    private AppCompatImageView topAlbumIcon;
    private TextView recentTrackNumber;
    /**
     * Created and registered in registerMainReceiver, then unregistered and set back to null in
     * onDestroyView, so a repeated onDestroyView skips the unregister call.
     */
    private MainBroadcastReceiver receiver;
    /**
     * Top artist from the last ArtistCountTask run; null before that task finishes or whenever it
     * yields null.
     */
    private Artist artist;


    /**
     * The count travels in the track_number extra; a broadcast without that extra shows 0.
     */
    private void onPlaylistNumberChanged(Intent intent) {
        playlistTrackNumber.setText(String.valueOf(intent.getIntExtra("track_number", 0)));
    }

    /**
     * Starts ToggleActivity only while attached, but runs loadPlaylistCount either way; that call
     * starts VideoCountTask and rewrites the video tile's count.
     */
    private void openVideoLibrary() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) ToggleActivity.start(fragmentActivity);
        loadPlaylistCount();
    }

    /**
     * Hands openVideoLibrary to ActionHelper.runWithAd as the action to run, passing the current
     * activity, which is null if the fragment is detached.
     */
    private void runVideoAction() {
        ActionHelper.getInstance().runWithAd(getActivity(), this::openVideoLibrary);
    }

    /**
     * skipNextAppOpenAd() runs before the permission check. Granted and denied both open the
     * video screen.
     * If the media query later fails, the video count falls back to 0.
     */
    private void openVideoLibraryWithCheck() {
        ActionHelper.getInstance().skipNextAppOpenAd();
        PermissionHelper.check(getContext(), new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                runVideoAction();
            }

            @Override
            public void onDenied() {
                runVideoAction();
            }
        });
    }

    /**
     * The cast assumes the host is MainActivity; any other host throws ClassCastException, which
     * the empty catch drops, so the tap does nothing.
     */
    private void openLibraryFromMain() {
        try {
            if (getActivity() != null) ((MainActivity) getActivity()).openLibraryAsync();
        } catch (Exception ignored) {
        }
    }

    private void onPlaylistDeleted() {
    }

    /**
     * Reads the playlists held by the child PlaylistListFragment that showPlaylistFragment put in
     * R.id.fragment. A missing or different fragment there and an empty list both show the
     * no_more_playlist toast. The selector starts only when at least one playlist exists and the
     * activity is attached.
     */
    private void openPlaylistSelector() {
        Fragment fragment = getChildFragmentManager().findFragmentById(musicplayer.bass.equalizer.R.id.fragment);
        if (!(fragment instanceof PlaylistListFragment)) {
            Toast.makeText(getContext(), musicplayer.bass.equalizer.R.string.no_more_playlist, Toast.LENGTH_SHORT).show();
            return;
        }
        List<Playlist> list = ((PlaylistListFragment) fragment).getPlaylists();
        if (list.size() > 0) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null) PlaylistSelectorActivity.start(fragmentActivity);
        } else
            Toast.makeText(getContext(), musicplayer.bass.equalizer.R.string.no_more_playlist, Toast.LENGTH_SHORT).show();

    }

    /**
     * Same pattern as openLibraryFromMain: the host is cast to MainActivity and any failure is
     * dropped without a trace.
     */
    private void openEqualizerFromMain() {
        try {
            if (getActivity() != null) ((MainActivity) getActivity()).openEqualizerDialog();
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the library and equalizer helpers, a failure here is printed instead of being dropped
     * silently.
     */
    private void openFolderFromMain() {
        try {
            if (getActivity() != null) ((MainActivity) getActivity()).openFoldersAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens the folder list with the cutter output folder stacked on top of it.
    private void openFolderDetail(Context context) {
        Intent intent = new Intent(context, FolderActivity.class);
        Intent intent1 = new Intent(context, FolderDetailActivity.class);
        // The path extra is CUTTER_DIR without its last character: for a value of n characters,
        // substring(0, n - 1) keeps the first n - 1.
        intent1.putExtra("folder_detail_path",
                StoragePaths.CUTTER_DIR.substring(0, StoragePaths.CUTTER_DIR.length() - 1));
        intent1.putExtra("folder_detail_title", "Music Cutter");
        // startActivities launches the array in order, so FolderDetailActivity is shown with
        // FolderActivity beneath it, and back from the detail returns to the folder list.
        context.startActivities(new Intent[]{intent, intent1});
    }

    private void clearPending() {
    }

    /**
     * Called from onItemClick only once ActionHelper.runWithAd runs it.
     */
    private void openFavoritesFromMain() {
        try {
            if (getActivity() != null) ((MainActivity) getActivity()).openFavoritesAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type picks the list MainActivity opens: TYPE_MOST_PLAYED from the most-played icon,
     * TYPE_RECENTLY_PLAYED from the recent icon and the recent row.
     */
    private void openRecentList(int type) {
        try {
            if (getActivity() != null) ((MainActivity) getActivity()).openRecentAsync(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requireActivity throws IllegalStateException when detached, and there is no catch here, so
     * this must only be called while attached.
     */
    private void openTopAlbums() {
        TopAlbumActivity.launch(requireActivity());
    }

    /**
     * Builds a playlist-type PlaylistListFragment as a child in this screen's R.id.fragment
     * container, which openPlaylistSelector reads back. Any exception is printed and ignored.
     */
    private void showPlaylistFragment() {
        try {
            // replace removes whatever already sits in the container, so each onSwitch call leaves
            // a single PlaylistListFragment there.
            PlaylistListFragment fragment = PlaylistListFragment.newInstance(PlaylistListFragment.TYPE_PLAYLIST);
            // commit is asynchronous, so openPlaylistSelector may not find the new fragment until
            // the transaction runs. A commit after the state is saved throws
            // IllegalStateException, which the catch prints.
            getChildFragmentManager().beginTransaction()
                    .replace(musicplayer.bass.equalizer.R.id.fragment, fragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for nine app actions. The cutter action is the package name plus the
     * IntentActions.CUTTER_SAVED suffix, and MainBroadcastReceiver builds the same string to match
     * it. The filter is registered on the activity and not on the app context. Any exception while
     * building or registering is printed, and onCreateView carries on.
     */
    private void registerMainReceiver() {
        try {
            receiver = new MainBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("musicplayer.bass.equalizer.main_playlist_number");
            intentFilter.addAction("musicplayer.bass.equalizer.main_refresh_number");
            intentFilter.addAction("musicplayer.bass.equalizer.main_favorite_number");
            intentFilter.addAction("musicplayer.bass.equalizer.main_library_track_number");
            intentFilter.addAction("musicplayer.bass.equalizer.main_recent_number");
            intentFilter.addAction("musicplayer.bass.equalizer.filter_notify_list");
            intentFilter.addAction(IntentActions.ACTION_THEME_CHANGED);
            intentFilter.addAction(getActivity().getPackageName() + IntentActions.CUTTER_SAVED);
            intentFilter.addAction("musicplayer.bass.equalizer.delete_playlist_success");

            FragmentActivity activity = getActivity();
            if (activity != null) {
                // From API 33 the flag form is used. RECEIVER_NOT_EXPORTED keeps broadcasts sent
                // from outside the app away from this receiver.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(receiver, intentFilter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All twelve clickable views share one listener that dispatches on the view id in onItemClick;
     * bindViews must run first or these calls throw NullPointerException.
     */
    private void setupClickListeners() {
        View.OnClickListener listener = this::onItemClick;
        libraryLayout.setOnClickListener(listener);
        recentLayout.setOnClickListener(listener);
        favoriteLayout.setOnClickListener(listener);
        folderLayout.setOnClickListener(listener);
        videoLayout.setOnClickListener(listener);
        equalizerLayout.setOnClickListener(listener);
        createPlaylistIcon.setOnClickListener(listener);
        gotoPlaylistIcon.setOnClickListener(listener);
        recentIcon.setOnClickListener(listener);
        mostPlayIcon.setOnClickListener(listener);
        topArtistIcon.setOnClickListener(listener);
        topAlbumIcon.setOnClickListener(listener);
    }

    /**
     * Applies colorAccent as a tint to the four tile icons; the receiver runs it again on
     * ACTION_THEME_CHANGED.
     */
    private void tintIcons() {
        libraryIcon.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), musicplayer.bass.equalizer.R.color.colorAccent)));
        favoriteIcon.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), musicplayer.bass.equalizer.R.color.colorAccent)));
        videoIcon.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), musicplayer.bass.equalizer.R.color.colorAccent)));
        folderIcon.setImageTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), musicplayer.bass.equalizer.R.color.colorAccent)));
    }

    private void openTopArtists() {
        TopArtistActivity.launch(requireActivity());
    }

    /**
     * Opens the newly created playlist with its id and name plus fixed display flags. It is
     * started from the activity with request code 124, so the result goes to the activity's
     * onActivityResult and not to this fragment's. Nothing starts when detached.
     */
    private void openPlaylistDetail(long playlistId, String playlistName) {
        Intent intent = new Intent(getActivity(), PlaylistDetailActivity.class);
        intent.putExtra("playlist_id", playlistId);
        intent.putExtra("playlist_name", playlistName);
        intent.putExtra("add_to_back_stack", false);
        intent.putExtra("playlist_animation", true);
        intent.putExtra("show_fragment_title", false);
        ComponentActivity baseActivity = getActivity();
        if (baseActivity != null) {
            baseActivity.startActivityForResult(intent, 124);
        }
    }

    /**
     * The recent icon and the recent row share one case. Favorites, folders, the playlist
     * selector, top artists and top albums go through ActionHelper.runWithAd. The remaining taps
     * run directly. Ids with no case do nothing.
     */
    private void onItemClick(View view) {
        switch (view.getId()) {
            case musicplayer.bass.equalizer.R.id.rl_library -> openLibraryFromMain();
            case musicplayer.bass.equalizer.R.id.home_most_play_icon -> openRecentList(RecentActivity.TYPE_MOST_PLAYED);
            case musicplayer.bass.equalizer.R.id.home_recent_icon, musicplayer.bass.equalizer.R.id.rl_recent ->
                    openRecentList(RecentActivity.TYPE_RECENTLY_PLAYED);
            case musicplayer.bass.equalizer.R.id.rl_favorite ->
                    ActionHelper.getInstance().runWithAd(getActivity(), this::openFavoritesFromMain);
            case musicplayer.bass.equalizer.R.id.rl_folder -> ActionHelper.getInstance().runWithAd(getActivity(), this::openFolderFromMain);
            case musicplayer.bass.equalizer.R.id.rl_equalizer -> openEqualizerFromMain();
            case musicplayer.bass.equalizer.R.id.iv_goto_playlist -> ActionHelper.getInstance().runWithAd(getActivity(), this::openPlaylistSelector);
            case musicplayer.bass.equalizer.R.id.iv_create_playlist -> showCreatePlaylistDialog();
            case musicplayer.bass.equalizer.R.id.home_top_artist_icon -> ActionHelper.getInstance().runWithAd(getActivity(), this::openTopArtists);
            case musicplayer.bass.equalizer.R.id.home_top_album_icon -> ActionHelper.getInstance().runWithAd(getActivity(), this::openTopAlbums);
            case musicplayer.bass.equalizer.R.id.rl_video -> openVideoLibraryWithCheck();
        }
    }

    /**
     * Starts eight independent loaders; their results land in whatever order the tasks finish.
     * loadPlaylistCount here recounts videos, and the playlist tile is not reloaded by this
     * method; only its broadcast changes it.
     */
    private void refreshAllCounts() {
        loadLibraryCount();
        loadRecentCount();
        loadFavoriteCount();
        loadAlbumCount();
        loadMostPlayCount();
        loadArtistCount();
        loadPlaylistCount();
        loadFolderCount();
    }

    /**
     * Runs on the shared executor, like every loader in this class.
     */
    private void loadFolderCount() {
        new FolderCountTask(this).executeOnExecutor(ExecutorHolder.getExecutor());
    }

    /**
     * Static, with only a WeakReference to the fragment, so a pending task does not keep a
     * destroyed fragment reachable; both steps check the reference again.
     */
    private static final class FolderCountTask extends AsyncTask<Void, Void, Integer> {

        private final WeakReference<HomeFragment> activityRef;

        public FolderCountTask(HomeFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            HomeFragment activity = activityRef.get();
            int count = 0;
            // The count stays 0 when the fragment is already gone or SongLoader throws; the
            // exception is printed.
            if (activity != null) {
                try {
                    count = SongLoader.getFolders(AppUtils.getAppContext()).size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            HomeFragment activity = activityRef.get();
            if (activity != null) {
                activity.folderTrackNumber.setText(String.valueOf(count));
            }
        }
    }

    private void loadMostPlayCount() {
        new MostPlayCountTask(this).executeOnExecutor(ExecutorHolder.getExecutor());
    }

    /**
     * Shows how many songs the most-played query returns, with a singular or plural unit.
     */
    private static final class MostPlayCountTask extends AsyncTask<Void, Void, List<?>> {

        private final WeakReference<HomeFragment> activityRef;

        public MostPlayCountTask(HomeFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected List<?> doInBackground(Void... params) {
            // Unlike the folder task, this query runs even when the fragment is already gone; only
            // the UI write in onPostExecute is guarded.
            return MusicRepository.getInstance(AppUtils.getAppContext()).getMostPlayed(BaseApplication.filterSeconds, false);
        }

        @Override
        protected void onPostExecute(List<?> mostPlays) {
            super.onPostExecute(mostPlays);
            HomeFragment activity = activityRef.get();
            if (activity != null) {
                // Default for a null list: "0 " followed by the singular counttrack string.
                String s = "0 " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttrack);
                if (mostPlays != null) {
                    int size = mostPlays.size();
                    // Only sizes above 1 take counttracks: 3 becomes "3 " plus counttracks, while
                    // 0 and 1 keep counttrack.
                    s = size > 1 ? mostPlays.size() + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttracks) : mostPlays.size() + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttrack);
                }
                activity.mostPlayTrackNumber.setText(s);
            }
        }
    }

    private void loadAlbumCount() {
        new AlbumTrackCountTask(this).executeOnExecutor(ExecutorHolder.getExecutor());
    }

    /**
     * Puts the song count of SongLoader's top album in the top-album tile.
     */
    private static final class AlbumTrackCountTask extends AsyncTask<Void, Void, Album> {
        private final WeakReference<HomeFragment> activityRef;

        public AlbumTrackCountTask(HomeFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Album doInBackground(Void... params) {
            try {
                // If the fragment was collected, activity is null and the next call throws
                // NullPointerException. If it is detached, requireActivity throws
                // IllegalStateException. The catch turns both, and any loader failure, into null,
                // which onPostExecute shows as "0 " plus counttrack.
                HomeFragment activity = activityRef.get();
                return SongLoader.getTopAlbum(activity.requireActivity());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Album a) {
            super.onPostExecute(a);
            HomeFragment activity = activityRef.get();
            if (activity != null) {
                String s = "0 " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttrack);
                if (a != null) {
                    int size = a.getSongCount();
                    // Same plural rule as MostPlayCountTask: an album with 1 song reads "1 " plus
                    // counttrack, and one with 12 songs reads "12 " plus counttracks.
                    s = size > 1 ? a.getSongCount() + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttracks) : a.getSongCount() + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttrack);
                }
                activity.topAlbumTrackNumber.setText(s);
            }
        }
    }

    private void loadArtistCount() {
        new ArtistCountTask(this).executeOnExecutor(ExecutorHolder.getExecutor());
    }

    /**
     * Same flow as AlbumTrackCountTask, but for the top artist. It also stores the result in the
     * fragment's artist field.
     */
    private static final class ArtistCountTask extends AsyncTask<Void, Void, Artist> {
        private final WeakReference<HomeFragment> activityRef;

        public ArtistCountTask(HomeFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Artist doInBackground(Void... params) {
            try {
                HomeFragment activity = activityRef.get();
                return SongLoader.getTopArtist(activity.requireActivity());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Artist a) {
            super.onPostExecute(a);
            HomeFragment activity = activityRef.get();
            if (activity != null) {
                // Stored before the text is formatted, so a null result also replaces a previously
                // loaded artist.
                activity.artist = a;
                String s = "0 " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttrack);
                if (a != null) {
                    int size = a.getSongCount();
                    s = size > 1 ? a.getSongCount() + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttracks) : a.getSongCount() + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttrack);
                }
                activity.topArtistTrackNumber.setText(s);
            }
        }
    }

    /**
     * Counts device videos through MediaStore for the video tile; loadPlaylistCount starts it.
     */
    private static final class VideoCountTask extends AsyncTask<Void, Void, Integer> {

        private final WeakReference<HomeFragment> activityRef;

        public VideoCountTask(HomeFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            HomeFragment activity = activityRef.get();
            int count = 0;
            if (activity != null) {
                try {
                    ContentResolver resolver = AppUtils.getAppContext().getContentResolver();
                    // Only _ID is projected because just the number of rows is used.
                    String[] proj = {MediaStore.Video.Media._ID};
                    // A null cursor leaves the count at 0. A thrown exception, such as a
                    // SecurityException without media read permission, is printed and also gives
                    // 0.
                    Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
                    if (cursor != null) {
                        count = cursor.getCount();
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            HomeFragment activity = activityRef.get();
            if (activity != null) {
                activity.videoTrackNumber.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Starts VideoCountTask, so it refreshes the video tile's count; openVideoLibrary and
     * onVideoPermissionGranted call it for that.
     */
    public void loadPlaylistCount() {
        new VideoCountTask(this).executeOnExecutor(ExecutorHolder.getExecutor());
    }

    /**
     * Public, and guarded on the TextView, so a caller does nothing before bindViews.
     * RecentCountTask is an inner class and reaches the fragment directly.
     */
    public void loadRecentCount() {
        try {
            if (recentTrackNumber != null) {
                new RecentCountTask().executeOnExecutor(ExecutorHolder.getExecutor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FavoriteCountTask receives this fragment through a WeakReference, unlike the inner library
     * and recent tasks.
     */
    public void loadFavoriteCount() {
        try {
            if (favoriteTrackNumber != null) {
                new FavoriteCountTask(this).executeOnExecutor(ExecutorHolder.getExecutor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LibraryCountTask writes libraryTrackNumber in onPostExecute without its own check, so this
     * null check is the only guard on that field.
     */
    public void loadLibraryCount() {
        try {
            if (libraryTrackNumber != null) {
                new LibraryCountTask().executeOnExecutor(ExecutorHolder.getExecutor());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing id leaves its field null. For the layouts and icons, that makes
     * setupClickListeners or tintIcons throw NullPointerException.
     */
    private void bindViews(View view) {
        libraryLayout = view.findViewById(musicplayer.bass.equalizer.R.id.rl_library);
        recentLayout = view.findViewById(musicplayer.bass.equalizer.R.id.rl_recent);
        recentIcon = view.findViewById(musicplayer.bass.equalizer.R.id.home_recent_icon);
        mostPlayIcon = view.findViewById(musicplayer.bass.equalizer.R.id.home_most_play_icon);
        topArtistIcon = view.findViewById(musicplayer.bass.equalizer.R.id.home_top_artist_icon);
        topAlbumIcon = view.findViewById(musicplayer.bass.equalizer.R.id.home_top_album_icon);
        favoriteLayout = view.findViewById(musicplayer.bass.equalizer.R.id.rl_favorite);
        folderLayout = view.findViewById(musicplayer.bass.equalizer.R.id.rl_folder);
        videoLayout = view.findViewById(musicplayer.bass.equalizer.R.id.rl_video);
        equalizerLayout = view.findViewById(musicplayer.bass.equalizer.R.id.rl_equalizer);
        playlistTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_playlist_track_number);
        createPlaylistIcon = view.findViewById(musicplayer.bass.equalizer.R.id.iv_create_playlist);
        gotoPlaylistIcon = view.findViewById(musicplayer.bass.equalizer.R.id.iv_goto_playlist);
        libraryTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_library_track_number);
        recentTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_recently_track_number);
        favoriteTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_favorite_track_number);
        mostPlayTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_most_play_track_number);
        topArtistTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_top_artist_track_number);
        topAlbumTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_top_album_track_number);
        videoTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_video_track_number);
        folderTrackNumber = view.findViewById(musicplayer.bass.equalizer.R.id.tv_folder_track_number);
        libraryIcon = view.findViewById(musicplayer.bass.equalizer.R.id.iv_library);
        favoriteIcon = view.findViewById(musicplayer.bass.equalizer.R.id.iv_favorite);
        videoIcon = view.findViewById(musicplayer.bass.equalizer.R.id.iv_video);
        folderIcon = view.findViewById(musicplayer.bass.equalizer.R.id.iv_folder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(musicplayer.bass.equalizer.R.layout.fragment_main, null);
        bindViews(view);
        tintIcons();
        clearPending();
        setupClickListeners();
        // Registration is paired with the unregister in onDestroyView, so each newly created view
        // gets a fresh receiver.
        registerMainReceiver();
        Context ctx = getContext();
        if (ctx != null) SongLoader.addListener(ctx, this);
        // The playlist list and the tiles' counts load once the views are bound; the receiver and
        // the listener above reload them when the library changes.
        onSwitch(false);
        return view;
    }

    /**
     * Inner class that reaches the fragment through its implicit outer reference. getContext()
     * returns null once the fragment is detached, which gives a count of 0.
     */
    private final class LibraryCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int count = 0;
            Context context = getContext();
            if (context != null) {
                // The count is the size of SongLoader's full song list.
                count = SongLoader.getAllSongs(context).size();
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            libraryTrackNumber.setText(String.valueOf(count));
        }
    }

    /**
     * Counts recently played entries for BaseApplication.filterSeconds and labels them like the
     * other track counts.
     */
    public final class RecentCountTask extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            int count = 0;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                List<?> recentlyPlays = MusicRepository.getInstance(activity).getRecentlyPlayed(BaseApplication.filterSeconds);
                // A null list counts as 0, and so does a detached fragment (null activity).
                return recentlyPlays != null ? recentlyPlays.size() : count;
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // integer > 1 picks counttracks: 5 reads "5 " plus counttracks, and 1 or 0 read with
            // counttrack.
            recentTrackNumber.setText(integer > 1 ? integer + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttracks) : integer + " " + AppUtils.getAppContext().getResources().getString(musicplayer.bass.equalizer.R.string.counttrack));
        }
    }

    /**
     * Puts the favorites playlist's song count in the favorites tile, as a bare number with no
     * unit.
     */
    private static final class FavoriteCountTask extends AsyncTask<Void, Void, Integer> {

        private final WeakReference<HomeFragment> activityRef;

        private FavoriteCountTask(HomeFragment context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            HomeFragment activity = activityRef.get();
            Playlist playlist = null;
            // A collected fragment, or a detached one with a null context, skips the lookup and
            // returns 0.
            Context context = activity != null ? activity.getContext() : null;
            if (context != null) {
                playlist = SongLoader.getFavoritePlaylist(context);
            }
            return playlist == null ? 0 : playlist.getSongCount();
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            HomeFragment activity = activityRef.get();
            if (activity != null) {
                // Negative counts are clamped, so the tile never shows a value below 0.
                if (count < 0) {
                    count = 0;
                }
                activity.favoriteTrackNumber.setText(String.valueOf(count));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** The video permission was just granted (MainActivity): the video tile is counted again. */
    public void onVideoPermissionGranted() {
        loadPlaylistCount();
    }

    /**
     * Sends an implicit broadcast through the application context with the create_playlist_success
     * action. That action is not in this fragment's filter, so MainBroadcastReceiver does not
     * react to it. Failures are printed.
     */
    public void sendPlaylistCreatedBroadcast() {
        try {
            Intent intent = new Intent("musicplayer.bass.equalizer.create_playlist_success");
            AppUtils.getAppContext().sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onToggle(boolean isVideoType) {

    }

    /** The playlist list's "create playlist" header. */
    @Override
    public void createNewPlaylist() {
        showCreatePlaylistDialog();
    }

    /**
     * Colours are read through getContext(). Cancel dismisses the dialog. On creation the success
     * broadcast goes out first, and then the new playlist opens in PlaylistDetailActivity through
     * openPlaylistDetail.
     */
    public void showCreatePlaylistDialog() {
        new CreatePlaylistDialog.Builder(getContext())
                .setAccentColor(ResourceHelper.getColor(getContext(), musicplayer.bass.equalizer.R.color.colorAccent))
                .setBackgroundColor(ResourceHelper.getColor(getContext(), musicplayer.bass.equalizer.R.color.white))
                .setTextColor(ResourceHelper.getColor(getContext(), musicplayer.bass.equalizer.R.color.black))
                .setButtonColor(ResourceHelper.getColor(getContext(), musicplayer.bass.equalizer.R.color.colorAccent))
                .setCallback(new CreatePlaylistCallback() {
                    @Override
                    public void onCancel(Dialog dialog) {

                        dialog.dismiss();
                    }

                    @Override
                    public void onCreated(Dialog dialog, long playlistId, String playlistName) {
                        sendPlaylistCreatedBroadcast();
                        openPlaylistDetail(playlistId, playlistName);
                    }
                }).build()
                .show();
    }

    /**
     * Inner class, so its handlers call the fragment's methods and touch its views; it receives
     * broadcasts only between registerMainReceiver and onDestroyView.
     */
    private class MainBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // main_refresh_number and filter_notify_list both trigger a full refresh. Each other
            // action reloads one tile or retints the icons. A saved cutter file reloads the
            // library count and opens the cutter folder.
            if (intent != null && intent.getAction() != null) {
                Log.d(HomeFragment.class.getSimpleName(), "onReceive: " + intent.getAction());
                if (intent.getAction().equals("musicplayer.bass.equalizer.main_playlist_number")) {
                    onPlaylistNumberChanged(intent);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.main_refresh_number")) {
                    refreshAllCounts();
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.main_favorite_number")) {
                    loadFavoriteCount();
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.main_library_track_number")) {
                    loadLibraryCount();
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.main_recent_number")) {
                    loadRecentCount();
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.filter_notify_list")) {
                    refreshAllCounts();
                } else if (intent.getAction().equals(IntentActions.ACTION_THEME_CHANGED)) {
                    tintIcons();
                } else if (intent.getAction().equals(getActivity().getPackageName() + IntentActions.CUTTER_SAVED)) {
                    loadLibraryCount();
                    openFolderDetail(context);
                } else if (intent.getAction().equals("musicplayer.bass.equalizer.delete_playlist_success")) {
                    onPlaylistDeleted();
                }
            }
        }
    }

    @Override
    public void onSwitch(boolean isVideoType) {
        showPlaylistFragment();
        refreshAllCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so broadcasts stop once this view's
        // TextViews are released; any exception while unregistering is printed.
        try {
            if (receiver != null) {
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
