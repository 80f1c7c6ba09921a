/*
 * Subclasses supply the current fragment and the selection title. Everything else reads the
 * selection from MusicPlayer's static state and reaches the list through the fragment's
 * R.id.recyclerView. Entering selection clears it, sets MusicPlayer's select mode, shows the
 * selection title and bottom bar and sends ACTION_LIST_NOTIFY. The bottom bar's buttons go through
 * the selection title's listener to the same play, queue, playlist, delete and remove methods as
 * the title's own buttons. Each action copies the selection, acts on it and, except add to
 * playlist, ends selection through updateFragmentSelection(0).
 */
package fenvaro.music.player.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.fenvaro.music.base.data.kit.MusicDeleter;

import java.util.ArrayList;
import java.util.List;

import app.media2.AppUtils;
import app.callback.TrackCallback;
import app.media2.EffectSettings;
import app.media2.MusicActions;
import fenvaro.music.player.adapter.TrackAdapter;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.DeepSelectTitle;
import listener.ActionListener;
import listener.TitleClickListener;
import listener.VisibilityListener;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/**
 * The multi-select base of the list screens (favourites, folders, playlists, top albums and
 * artists): the selection title bar (DeepSelectTitle) and the bottom selection bar over the
 * screen's current list fragment, and the actions on the selected songs (play, add to queue, add
 * to playlist, delete, remove from the playlist). The songs selected are MusicPlayer's selection;
 * the list fragments toggle it and redraw on the list broadcast.
 */
public abstract class MultipleActivity extends AnimationActivity implements ActionListener {
    /** The list redraws its rows (selection marks) on this broadcast. */
    public static final String ACTION_LIST_NOTIFY = "musicplayer.bass.equalizer.android.intent.action.ui.list_notifiy.action";

    /** The playlist whose songs are listed (0: none), so the bar offers "remove from playlist". */
    protected long playlistId;
    /** Set while "add to playlist" waits for the playlist screen; the playlist broadcast ends the selection. */
    protected boolean addingToPlaylist;

    /**
     * Null until bindBottomOptions runs, or when the layout lacks the view; every use checks for
     * null.
     */
    private View multiRoot;
    private View removeOption;
    private View deleteOption;

    /** The fragment that lists the songs being selected. */
    public abstract Fragment getCurrentFragment();

    protected abstract DeepSelectTitle getSelectTitle();

    /** Finds the selection title and sets its listener (once). */
    protected abstract void prepareSelectTitle();

    /** The sort menu of the screen, which its sort settings are kept under. */
    protected int getSortType() {
        // 0 unless a screen overrides it; sortCurrentFragment stores this value as the sort type.
        return 0;
    }

    /** The search view's play dismiss: nothing to do by default. */
    @Override
    public void onAction() {
    }

    /** BaseGridFragment calls this when its list changed: the selection count follows. */
    public void refreshContent() {
        // Outside select mode there is no count to keep up to date.
        if (MusicPlayer.isSelectMode()) {
            updateSelectedTitle(false, getCurrentSongs().size());
        }
    }

    // ---------------------------------------------------------------- the bottom selection bar

    /** Binds the bottom selection bar (R.id.multi_root); inPlaylist shows "remove" for "delete". */
    protected void bindBottomOptions(boolean inPlaylist) {
        multiRoot = findViewById(R.id.multi_root);
        removeOption = findViewById(R.id.multi_remove);
        deleteOption = findViewById(R.id.multi_delete);
        // -1 is non-zero, so the bars offer remove instead of delete. removeSelectedFromPlaylist
        // acts only on a positive id, which enterFragmentMultiSelect takes from a TrackAdapter.
        if (inPlaylist && playlistId == 0) {
            playlistId = -1;
        }
        initBottomViews();
    }

    /** Shows the options that fit the list: remove from a playlist, else delete. */
    protected void initBottomViews() {
        // Any non-zero id, -1 included, counts as a playlist here.
        boolean inPlaylist = playlistId != 0;
        if (removeOption != null) removeOption.setVisibility(inPlaylist ? View.VISIBLE : View.GONE);
        if (deleteOption != null) deleteOption.setVisibility(inPlaylist ? View.GONE : View.VISIBLE);
    }

    /** The bottom bar's buttons go to the selection title's listener. */
    protected void setBottomOptionListeners() {
        // These option numbers are bindOption's switch cases; any number past 3 falls to remove.
        bindOption(R.id.multi_play, 0);
        bindOption(R.id.multi_add_queue, 1);
        bindOption(R.id.multi_add_playlist, 2);
        bindOption(R.id.multi_delete, 3);
        bindOption(R.id.multi_remove, 4);
    }

    private void bindOption(int id, int option) {
        View view = findViewById(id);
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            // The title is looked up on every click, since it may not be bound yet when the
            // listener is set; with no title or listener the click is dropped.
            prepareSelectTitle();
            DeepSelectTitle title = getSelectTitle();
            TitleClickListener listener = title == null ? null : title.getSelectTitleOnClickListener();
            if (listener == null) {
                return;
            }
            switch (option) {
                case 0: listener.onPlayClick(); break;
                case 1: listener.onAddToQueueClick(); break;
                case 2: listener.onAddToPlaylistClick(); break;
                case 3: listener.onDeleteClick(); break;
                default: listener.onRemoveFromPlaylistClick(); break;
            }
        });
    }

    /** The bottom options act on the selection, so they are enabled only while songs are selected. */
    protected void updateBottomOptionsEnabled() {
        // With nothing selected all five buttons are disabled and dimmed to 40% opacity; one
        // selected song enables all of them, including whichever of delete or remove is hidden.
        boolean any = !MusicPlayer.getSelectedMusic().isEmpty();
        for (int id : new int[]{R.id.multi_play, R.id.multi_add_queue, R.id.multi_add_playlist,
                R.id.multi_delete, R.id.multi_remove}) {
            View view = findViewById(id);
            if (view != null) {
                view.setEnabled(any);
                view.setAlpha(any ? 1f : 0.4f);
            }
        }
    }

    protected void setMultiRootVisible(boolean visible) {
        if (multiRoot != null) {
            multiRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ---------------------------------------------------------------- the list hosts' bars

    private DeepSelectTitle listSelectTitle;

    /**
     * Binds the title bar (R.id.defualt_title) of a list host with title: back, multi-select,
     * the sort menu under "more" (sorts by getSortType), and the bottom selection bar.
     */
    protected DeepDefaultTitle bindListTitle(CharSequence title) {
        DeepDefaultTitle defaultTitle = findViewById(R.id.defualt_title);
        defaultTitle.setHomeIcon(false);
        defaultTitle.setMutilIcon(true);
        defaultTitle.setMenuIcon(true);
        // The sort menu offers the choices for this screen's sort type.
        defaultTitle.setSort(getSortType());
        defaultTitle.setTitleText(title);
        defaultTitle.setTitleBackgroundColor(AppUtils.getColor(R.color.library_title_backgroud_color));
        defaultTitle.setTitleOnClickListener(new TitleClickListener() {
            @Override
            public void onTitleClick() {
                finish();
            }

            @Override
            public void onMultiSelectClick() {
                enterFragmentMultiSelect();
            }

            @Override
            public void onMenuIconClick() {
                showTitleMenu();
            }

            @Override
            public void onSortItem0Click() {
                sortCurrentFragment(0);
            }

            @Override
            public void onSortItem1Click() {
                sortCurrentFragment(1);
            }

            @Override
            public void onSortItem2Click() {
                sortCurrentFragment(2);
            }

            @Override
            public void onSortItem3Click() {
                sortCurrentFragment(3);
            }

            @Override
            public void onSortItem4Click() {
                sortCurrentFragment(4);
            }

            @Override
            public void onSortItem5Click() {
                sortCurrentFragment(5);
            }

            @Override
            public void onSortItem6Click() {
                sortCurrentFragment(6);
            }

            @Override
            public void onSortItem7Click() {
                sortCurrentFragment(7);
            }
        });
        // With false, playlistId is left as it is, so delete shows unless a playlist id was
        // already set.
        bindBottomOptions(false);
        setBottomOptionListeners();
        return defaultTitle;
    }

    /** The list hosts' selection title (R.id.select_title) with the actions on the selection. */
    protected DeepSelectTitle prepareListSelectTitle() {
        // Bound and given its listener only once; later calls return the same view. When the
        // layout has no R.id.select_title this returns null, and the lookup is tried again on the
        // next call.
        if (listSelectTitle == null) {
            listSelectTitle = findViewById(R.id.select_title);
            if (listSelectTitle == null) {
                return null;
            }
            listSelectTitle.setAddStatusHeight(true);
            listSelectTitle.setSelectTitleOnClickListener(new TitleClickListener() {
                @Override
                public void onBackClick() {
                    updateFragmentSelection(0);
                }

                @Override
                public void onSelectAllClick() {
                    updateFragmentSelection(1);
                }

                @Override
                public void onPlayClick() {
                    playSelected();
                }

                @Override
                public void onAddToQueueClick() {
                    addSelectedToQueue();
                }

                @Override
                public void onAddToPlaylistClick() {
                    addSelectedToPlaylist();
                }

                @Override
                public void onDeleteClick() {
                    deleteSelectedTracks();
                }

                @Override
                public void onRemoveFromPlaylistClick() {
                    removeSelectedFromPlaylist();
                }
            });
        }
        return listSelectTitle;
    }

    // ---------------------------------------------------------------- selection

    /** The adapter of the current fragment's list. */
    private RecyclerView.Adapter<?> currentAdapter() {
        // A null at any step (no fragment, no view yet, no recyclerView in it) gives null.
        Fragment fragment = getCurrentFragment();
        View root = fragment == null ? null : fragment.getView();
        RecyclerView list = root == null ? null : root.findViewById(R.id.recyclerView);
        return list == null ? null : list.getAdapter();
    }

    /** The songs the current fragment lists (its RecyclerView's adapter data). */
    protected List<Music> getCurrentSongs() {
        List<Music> songs = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = currentAdapter();
        // Only a BaseQuickAdapter's data is read, and only its Music items. Other adapters give an
        // empty list, and 12 items of which 2 are not Music count as 10 songs.
        if (adapter instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter<?, ?>) adapter).getData()) {
                if (item instanceof Music) {
                    songs.add((Music) item);
                }
            }
        }
        return songs;
    }

    private void notifyLists() {
        // The current list is told whether it is being selected (its header and shuffle lock).
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof VisibilityListener) {
            ((VisibilityListener) fragment).onVisibilityChanged(MusicPlayer.isSelectMode());
        }
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent(ACTION_LIST_NOTIFY).setPackage(getPackageName()));
    }

    /** Enters selection: the selection bars show over the list, nothing selected yet. */
    protected void enterFragmentMultiSelect() {
        // A playlist's songs are taken out of the playlist rather than deleted.
        RecyclerView.Adapter<?> adapter = currentAdapter();
        // Only a positive adapter playlist id is taken. Otherwise playlistId keeps its value, so a
        // -1 from bindBottomOptions(true) stays.
        if (adapter instanceof TrackAdapter && ((TrackAdapter) adapter).getPlaylistId() > 0) {
            playlistId = ((TrackAdapter) adapter).getPlaylistId();
        }
        // Selection always starts empty, even when it is entered again.
        MusicPlayer.clearSelectedMusic();
        MusicPlayer.setSelectMode(true);
        prepareSelectTitle();
        DeepSelectTitle title = getSelectTitle();
        if (title != null) {
            title.showSelectTitle(true, playlistId != 0);
        }
        initBottomViews();
        setMultiRootVisible(true);
        // The title starts at 0 of the list's song count, which also leaves the bottom options
        // disabled.
        updateSelectedTitle(false, getCurrentSongs().size());
        // Sent last, so the lists redraw with select mode already on.
        notifyLists();
    }

    protected void exitFragmentMultiSelect() {
        updateFragmentSelection(0);
    }

    /** 0: leaves selection; 1: selects all the list's songs, or clears them when all were selected. */
    protected void updateFragmentSelection(int state) {
        if (state == 0) {
            MusicPlayer.clearSelectedMusic();
            // The lists learn of both the cleared selection and the mode change from the single
            // notify at the end.
            MusicPlayer.setSelectMode(false);
            DeepSelectTitle title = getSelectTitle();
            if (title != null) {
                title.showSelectTitle(false, playlistId != 0);
            }
            setMultiRootVisible(false);
        } else {
            // Select all from outside selection enters it first, which clears any earlier
            // selection.
            if (!MusicPlayer.isSelectMode()) {
                enterFragmentMultiSelect();
            }
            List<Music> songs = getCurrentSongs();
            // Everything counts as selected when the selection holds at least as many songs as the
            // list. With 10 songs, 10 selected clears to none, while 3 selected becomes all 10. An
            // empty list never counts as all, and filling it selects nothing.
            boolean all = !songs.isEmpty() && MusicPlayer.getSelectedMusic().size() >= songs.size();
            MusicPlayer.clearSelectedMusic();
            if (!all) {
                for (Music music : songs) {
                    MusicPlayer.selectMusic(music, true);
                }
            }
            updateSelectedTitle(true, songs.size());
        }
        notifyLists();
    }

    /** The selection title's count: the songs selected of listSize. */
    protected void updateSelectedTitle(boolean clickSelectAll, int listSize) {
        // prepareSelectTitle runs first, so the count shows even if the title was not bound yet.
        prepareSelectTitle();
        DeepSelectTitle title = getSelectTitle();
        if (title != null) {
            title.setSelectedCount(MusicPlayer.getSelectedMusic().size(), listSize);
        }
        updateBottomOptionsEnabled();
    }

    /** Keeps the sort order chosen in the title's sort menu and reloads the list in it. */
    protected void sortCurrentFragment(int sort) {
        EffectSettings settings = EffectSettings.getInstance(this);
        // The screen's sort type and the chosen order are stored in the shared EffectSettings; the
        // track filter broadcast then asks the lists to reload in that order.
        settings.setSortType(getSortType());
        settings.setSortOrder(sort);
        sendBroadcast(new Intent("musicplayer.bass.equalizer.track_filter_notifiy").setPackage(getPackageName()));
    }

    /** The sort menu under the title's "more" button. */
    protected void showTitleMenu() {
        DeepDefaultTitle title = findViewById(R.id.defualt_title);
        if (title != null) {
            title.showSortMenu();
        }
    }

    private List<Music> selectedSongs() {
        // A copy, so the songs being acted on survive updateFragmentSelection(0) clearing
        // MusicPlayer's selection.
        return new ArrayList<>(MusicPlayer.getSelectedMusic());
    }

    private static long[] idsOf(List<Music> songs) {
        // Ids keep the selection order: songs with ids 5 and 9 give {5, 9}.
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = songs.get(i).getId();
        }
        return ids;
    }

    // ---------------------------------------------------------------- actions on the selection

    /** Plays the selected songs as the queue. */
    protected void playSelected() {
        List<Music> songs = selectedSongs();
        if (songs.isEmpty()) {
            return;
        }
        // The selection replaces the queue and plays from its first song, then selection ends.
        MusicPlayer.setQueueChanged(true);
        MusicPlayer.playList(0, songs);
        updateFragmentSelection(0);
    }

    protected void addSelectedToQueue() {
        List<Music> songs = selectedSongs();
        if (songs.isEmpty()) {
            return;
        }
        for (Music music : songs) {
            // Songs are queued one call each in selection order; the toast shows the count, such
            // as 3 for three songs.
            MusicPlayer.addToQueue(music, false);
        }
        Toast.makeText(this, getString(R.string.added_to_queue_count, songs.size()), Toast.LENGTH_SHORT).show();
        updateFragmentSelection(0);
    }

    /** The playlist screen takes the selected songs; the playlist broadcast ends the selection. */
    protected void addSelectedToPlaylist() {
        if (MusicPlayer.getSelectedMusic().isEmpty()) {
            return;
        }
        // Selection stays on while the playlist screen is open; only the ids travel in the intent.
        addingToPlaylist = true;
        startActivity(new Intent(this, SelectPlaylistActivity.class).putExtra("addToPlaylistIds", idsOf(selectedSongs())));
    }

    /** Deletes the selected songs' files and rows; an empty selection does nothing. */
    protected void deleteSelectedTracks() {
        List<Music> songs = selectedSongs();
        if (songs.isEmpty()) {
            return;
        }
        // Nothing changes in the player or the selection until onSuccess; a failure only shows a
        // toast and leaves the songs selected.
        SongLoader.deleteSongs(this, idsOf(songs), new MusicDeleter.DeleteListener() {
            @Override
            public void onFailed() {
                Toast.makeText(AppUtils.getAppContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<Long> musicIds) {
                // Only the ids reported as deleted are taken out of MusicPlayer; then selection
                // ends and the library refresh and main count broadcasts go out.
                for (Long id : musicIds) {
                    MusicPlayer.removeMusic(MultipleActivity.this, id);
                }
                updateFragmentSelection(0);
                sendBroadcast(new Intent(getPackageName() + app.media2.IntentActions.REFRESH_SUFFIX).setPackage(getPackageName()));
                sendBroadcast(new Intent("musicplayer.bass.equalizer.main_refresh_number").setPackage(getPackageName()));
            }

            @Override
            public void onProgress(int index, int total, long musicId) {
            }
        });
    }

    /** Takes the selected songs out of the listed playlist (the songs themselves stay). */
    protected void removeSelectedFromPlaylist() {
        List<Music> songs = selectedSongs();
        // Nothing happens unless the listed playlist id is positive, so a -1 set by
        // bindBottomOptions(true) never removes anything.
        if (songs.isEmpty() || playlistId <= 0) {
            return;
        }
        // Selection ends and the playlist detail broadcast goes out straight after the call
        // returns.
        SongLoader.removeSongsFromPlaylist(this, playlistId, idsOf(songs));
        updateFragmentSelection(0);
        sendBroadcast(new Intent("musicplayer.bass.equalizer.playlist_detail_remove_notify").setPackage(getPackageName()));
    }

    /** The options sheet of the selection (add to playlist, delete or remove). */
    protected void showSelectedMore() {
        addSelectedToPlaylist();
    }

    /** A gallery pick of the option sheets' artwork choice goes to the screen's TrackCallback. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MusicActions.REQUEST_PICK_ARTWORK && this instanceof TrackCallback) {
            // The pending entry is taken on any result of this request. Only an OK result with a
            // URI and a non-negative first entry reaches onTrackInfo, which gets the entries in
            // the order shown, with the first and last narrowed to int.
            long[] pending = MusicActions.takePending();
            if (resultCode == RESULT_OK && data != null && data.getData() != null && pending[0] >= 0) {
                ((TrackCallback) this).onTrackInfo(true, pending[1], data.getData().toString(),
                        (int) pending[0], (int) pending[2]);
            }
        }
    }

    /** Closes the play panel shown over the list. */
    protected void closePlayPanel() {
        MusicPlayer.setPlayPanelShowing(false);
    }

    @Override
    protected void onDestroy() {
        // Select mode lives in MusicPlayer, not in this screen, so without this it would stay on
        // after the screen is gone.
        if (MusicPlayer.isSelectMode()) {
            MusicPlayer.clearSelectedMusic();
            MusicPlayer.setSelectMode(false);
        }
        super.onDestroy();
    }
}
