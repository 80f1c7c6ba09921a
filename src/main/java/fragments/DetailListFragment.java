/*
 * Loads and lists the songs of a single album, artist, genre or folder. The arguments Bundle built
 * by arguments() chooses the query, and onCreateView sets up the list and starts loadSongs.
 * loadSongs reads the arguments on the main thread, runs querySongs on the shared executor and
 * posts the result to showSongs. showSongs swaps the contents of songs, the list the adapter was
 * built over, only while the fragment still has its view. The option sheet's callbacks change the
 * player or the artwork, and the ones that alter songs call loadSongs again.
 */
package fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.ArrayList;
import java.util.List;

import app.media2.AppUtils;
import app.media2.ExecutorHolder;
import app.ui.dialog.TrackActionListener;
import fenvaro.music.player.adapter.TrackAdapter;
import fenvaro.music.player.widget.DividerDecoration;
import fenvaro.music.player.widget.bottomsheet.OptionSheet2;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/**
 * The songs of one album, artist, genre or folder (the arguments name which, see the keys
 * below): tapping a song plays the list from it, its options button opens the song sheet, and
 * while MusicPlayer is in select mode a tap selects it. The song sheet's results
 * (TrackActionListener) reload or redraw the list.
 */
public class DetailListFragment extends Fragment implements TrackActionListener {
    public static final String TAG = "DetailListFragment";

    /**
     * Keys for arguments(); detailType, detailId and detailPath read them back with album, -1 and
     * null as the values when absent.
     */
    public static final String ARG_TYPE = "detail_type";
    public static final String ARG_ID = "detail_id";
    public static final String ARG_PATH = "detail_path";

    public static final int TYPE_ALBUM = 0;
    public static final int TYPE_ARTIST = 1;
    public static final int TYPE_GENRE = 2;
    public static final int TYPE_FOLDER = 3;

    /**
     * The adapter is built over this very list, so it is refilled in place and never replaced.
     */
    protected final List<Music> songs = new ArrayList<>();
    protected TrackAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private View progressBar;

    public static Bundle arguments(int type, long id, String path) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        bundle.putLong(ARG_ID, id);
        bundle.putString(ARG_PATH, path);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recyclerview, container, false);
        // Opaque and clickable: the page lies over the host's lists.
        root.setBackgroundColor(AppUtils.getColor(R.color.library_title_backgroud_color));
        root.setClickable(true);
        recyclerView = root.findViewById(R.id.recyclerView);
        emptyView = root.findViewById(R.id.empty_view);
        progressBar = root.findViewById(R.id.progressbar);
        // createAdapter lets a subclass supply a different TrackAdapter while the loading, clicks
        // and options stay here.
        adapter = createAdapter(songs);
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        adapter.setOnItemClickListener((a, view, position) -> onSongClick(position));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only the popup_menu child opens the sheet; clicks on other child views are ignored.
            if (view.getId() == R.id.popup_menu) {
                showOptions(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerDecoration(getActivity(), RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The first load starts as soon as the view exists, and its result is dropped by showSongs
        // if the view is gone by then.
        loadSongs();
        return root;
    }

    protected TrackAdapter createAdapter(List<Music> data) {
        return new TrackAdapter(R.layout.item_default, data, 0, 0L, 1, true, -1);
    }

    protected int detailType() {
        Bundle args = getArguments();
        // Without arguments the fragment falls back to an album query with id -1.
        return args == null ? TYPE_ALBUM : args.getInt(ARG_TYPE, TYPE_ALBUM);
    }

    protected long detailId() {
        Bundle args = getArguments();
        return args == null ? -1 : args.getLong(ARG_ID, -1);
    }

    protected String detailPath() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(ARG_PATH);
    }

    /** The songs of the item, read off the main thread. */
    protected static List<? extends Music> querySongs(Context context, int type, long id, String path) {
        // Any type other than artist, genre or folder, including an unknown one, falls to the
        // album branch.
        switch (type) {
            case TYPE_ARTIST:
                return SongLoader.getArtistTracks(context, id);
            case TYPE_GENRE:
                return SongLoader.getGenreSongs(context, id);
            case TYPE_FOLDER:
                // A folder's own list holds all its songs, short ones (ringtone cuts) too.
                List<Music> inFolder = new ArrayList<>();
                for (Music music : SongLoader.loadSongs(context, 0)) {
                    // Only songs directly in the folder match: for path "/music/a",
                    // "/music/a/x.mp3" has parent "/music/a" and is listed, while
                    // "/music/a/sub/y.mp3" has parent "/music/a/sub" and is not.
                    if (path != null && music.getPath() != null && path.equals(parentOf(music.getPath()))) {
                        inFolder.add(music);
                    }
                }
                return inFolder;
            default:
                List<Music> inAlbum = new ArrayList<>();
                for (Music music : SongLoader.getAllSongs(context)) {
                    // Albums are found by scanning every song and keeping those whose album id
                    // equals id; with the fallback id -1 the list is normally empty.
                    if (music.getAlbumId() == id) {
                        inAlbum.add(music);
                    }
                }
                return inAlbum;
        }
    }

    private static String parentOf(String path) {
        int slash = path.lastIndexOf('/');
        // "/music/a.mp3" gives "/music"; a path whose only slash is first, such as "/a.mp3", or
        // with no slash gives "".
        return slash > 0 ? path.substring(0, slash) : "";
    }

    public void loadSongs() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // The application context and the argument values are taken here, on the main thread, so
        // the background task holds neither the fragment nor its Bundle.
        Context context = AppUtils.getAppContext();
        int type = detailType();
        long id = detailId();
        String path = detailPath();
        // The handler brings the result back to the main thread, where the adapter and views may
        // be touched.
        Handler main = new Handler(Looper.getMainLooper());
        ExecutorHolder.getExecutor().execute(() -> {
            List<? extends Music> loaded = querySongs(context, type, id, path);
            main.post(() -> showSongs(loaded));
        });
    }

    protected void showSongs(List<? extends Music> loaded) {
        // A result that arrives after onDestroyView (adapter set to null) or after the fragment
        // left its activity is dropped.
        if (adapter == null || !isAdded()) {
            return;
        }
        songs.clear();
        songs.addAll(loaded);
        adapter.notifyDataSetChanged();
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        // The empty view reflects only the latest result, so a reload that finds songs hides it
        // again.
        if (emptyView != null) emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public List<Music> getSongs() {
        return songs;
    }

    private void onSongClick(int position) {
        // In select mode a tap only toggles the row and refreshes the selection state; nothing
        // plays.
        if (MusicPlayer.isSelectMode()) {
            adapter.toggleSelection(position);
            adapter.updateSelection(false, songs.size());
            return;
        }
        // The queue is marked as changed before playing; the player gets a copy so a later reload
        // of songs cannot alter what it plays.
        MusicPlayer.setQueueChanged(true);
        MusicPlayer.playList(position, new ArrayList<>(songs));
    }

    /** The song sheet: play next, queue, playlist, cutter, artwork, details, share, delete. */
    private void showOptions(int position) {
        // The sheet is built on the activity, so a click that lands after the fragment detached is
        // ignored.
        if (getActivity() == null) {
            return;
        }
        OptionSheet2 sheet = new OptionSheet2(getActivity(), 0);
        sheet.setLayout(R.layout.bottom_sheet_option_list);
        sheet.setSongs(position, songs);
        // One icon per entry of the track_item_option string array, in the same order; adding an
        // option means adding to both.
        Integer[] icons = {
                R.drawable.home_ic_play_next,
                R.drawable.home_ic_enqueue,
                R.drawable.home_button09_add_to_list,
                R.drawable.library_more_icon04_edit_song,
                R.drawable.library_ic_album2,
                R.drawable.home_button11_details,
                R.drawable.library_more_icon08_share,
                R.drawable.library_more_icon03_delete,
        };
        sheet.setOptions(AppUtils.getStringArray(R.array.track_item_option), icons);
        sheet.setCallback(this);
        sheet.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null adapter is what tells showSongs that the view is gone.
        adapter = null;
    }

    // ---- the song sheet's results

    @Override
    public void onMusicChanged(Music music) {
        MusicPlayer.updateMusic(getActivity(), music);
        // The song was changed in the player first, then the list is read again so the row shows
        // the new data.
        loadSongs();
    }

    @Override
    public void onProgress(long id, int position) {
        // Hands the song id and row position to MusicActions to pick a local picture as artwork.
        app.media2.MusicActions.pickLocalArtwork(getActivity(), id, position, 0);
    }

    @Override
    public void onTrackChanged(int type, long id, int position, String label) {
        // Artwork reset goes through MusicActions with the type and id from the sheet; the list is
        // not reloaded.
        app.media2.MusicActions.resetArtwork(getActivity(), type, id);
    }

    @Override
    public void onPositionChanged(long id) {
        // The song is taken out of the player by id and the list reloaded; the row disappears only
        // when the query no longer returns it.
        MusicPlayer.removeMusic(getActivity(), id);
        loadSongs();
    }

    @Override
    public void onTrackUpdated(int type, long id, int position, String label) {
        // Artwork search is passed to MusicActions with the label from the sheet.
        app.media2.MusicActions.searchArtwork(getActivity(), type, id, position, label);
    }
}
