/*
 * Binds song rows and works with the selection state that the library screens share. The selection
 * itself lives in MusicPlayer as its select mode and selected songs, so every adapter reads the
 * same picks. This adapter adds the picker state (existingIds and selectable) and reports changes
 * through two broadcasts kept to the app's package: ACTION_SELECT_TITLE and ACTION_SELECT_COUNT.
 * Every selection change is followed by a redraw, because convert derives the check box, menu and
 * title colour from that state each time.
 */
package fenvaro.music.player.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.ArrayList;
import java.util.List;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ImageLoader;
import app.media2.IntentActions;
import app.ui.dialog.TrackActionListener;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import resource.ResourceHelper;

/**
 * The song rows of the library lists (grid or list layout): title, artist, artwork, the options
 * button (a child click) and, while MusicPlayer is in select mode, the selection mark. The playing
 * song's title is drawn in the accent colour.
 */
public class TrackAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    /** Broadcast to the host screen with the selection count (extras isClickTitleToSelectAll, listSize). */
    public static final String ACTION_SELECT_COUNT = "musicplayer.bass.equalizer.select_track_to_updata_num";

    /** The kind of item the artwork is kept under (IntentActions.getArtworkKey). */
    private final int artworkType;
    /**
     * Stored for callers through getPlaylistId; TopRateAdapter passes 0.
     */
    private final long playlistId;
    private final int layoutMode;
    /**
     * When false the options button stays hidden even outside selection.
     */
    private final boolean showMenu;
    /** RecentActivity's list type, -1 elsewhere. */
    private final int listType;
    private TrackActionListener listener;

    public TrackAdapter(int layoutResId, List data, int artworkType, long playlistId, int layoutMode,
                        boolean showMenu, int listType) {
        super(layoutResId, data);
        this.artworkType = artworkType;
        this.playlistId = playlistId;
        this.layoutMode = layoutMode;
        this.showMenu = showMenu;
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Music music) {
        helper.setText(R.id.tv_title, music.getDisplayTitle());
        helper.setText(R.id.tv_artist, music.getDisplayArtist());
        // Compared by id, so the accent colour marks whichever row holds the playing track; every
        // other title is drawn in opaque white.
        boolean playing = music.getId() == MusicPlayer.getCurrentMusicId();
        ((TextView) helper.getView(R.id.tv_title)).setTextColor(playing
                ? ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent) : 0xFFFFFFFF);
        // Selection shows when either MusicPlayer's global select mode or this adapter's picker
        // mode is on, and the options button hides whenever the check box shows.
        boolean selecting = MusicPlayer.isSelectMode() || selectable;
        helper.setGone(R.id.popup_menu, showMenu && !selecting);
        helper.setGone(R.id.cb_select, selecting);
        // A song already in the playlist shows checked even if it was never picked.
        helper.setChecked(R.id.cb_select, selecting && (isSelected(music) || existingIds.contains(music.getId())));
        helper.addOnClickListener(R.id.popup_menu);
        String artwork = new EffectSettings(AppUtils.getAppContext())
                .getArtworkPath(IntentActions.getArtworkKey(artworkType), music.getId());
        // A null or empty saved path falls back to the album art of the song's album.
        if (TextUtils.isEmpty(artwork)) {
            artwork = SongLoader.albumArtUri(music.getAlbumId());
        }
        ImageLoader.loadUrlOrResource(artwork, R.drawable.library_ic_album2, helper.getView(R.id.iv_cover));
    }

    private static boolean isSelected(Music music) {
        // Matches by id rather than by object, so a separately loaded Music for the same song
        // still counts as selected; this is a linear scan for each row bound.
        for (Music m : MusicPlayer.getSelectedMusic()) {
            if (m.getId() == music.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        int index = position - getHeaderLayoutCount();
        Music music = getItem(index);
        // Header and empty rows take ids no song has.
        return music == null ? -1 - position : music.getId();
    }

    /** The receiver of the song option sheets' results. */
    public void setListener(TrackActionListener listener) {
        this.listener = listener;
    }

    public TrackActionListener getListener() {
        return listener;
    }

    public long getPlaylistId() {
        return playlistId;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public int getListType() {
        return listType;
    }

    /** Broadcast to the host screen: show or hide its selection title (extras disPlaySelectTitle, isPlaylistDetail, currentPlaylistId). */
    public static final String ACTION_SELECT_TITLE = "musicplayer.bass.equalizer.select_track_to_updata_ui";

    /**
     * The list's edit mode: its songs are selected (to queue, delete or, in a playlist, remove
     * them). The host screen shows its selection title for the playlist.
     */
    public void setEditMode(boolean editing, long playlistId) {
        // Clearing before switching mode makes each edit session start with no picks, and the
        // redraw shows or hides every check box at once.
        MusicPlayer.clearSelectedMusic();
        MusicPlayer.setSelectMode(editing);
        notifyDataSetChanged();
        Intent intent = new Intent(ACTION_SELECT_TITLE);
        intent.setPackage(AppUtils.getAppContext().getPackageName());
        intent.putExtra("disPlaySelectTitle", editing);
        // Only a positive id marks a playlist detail screen; 0 or -1 gives false.
        intent.putExtra("isPlaylistDetail", playlistId > 0);
        intent.putExtra("currentPlaylistId", playlistId);
        AppUtils.getAppContext().sendBroadcast(intent);
    }

    /** The track picker: the songs the playlist holds already show checked and are not picked again. */
    private final List<Long> existingIds = new ArrayList<>();
    /** The track picker: every row shows its check box. */
    private boolean selectable;

    /**
     * Every element must be a Music, or the cast throws ClassCastException; the previous ids are
     * dropped first.
     */
    public void setExistingTracks(List tracks) {
        existingIds.clear();
        for (Object track : tracks) {
            existingIds.add(((Music) track).getId());
        }
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /** Picks every song the playlist lacks, or clears the picks when all of them were picked. */
    public void toggleSelectAll() {
        List<Music> missing = new ArrayList<>();
        for (Music music : getData()) {
            if (!existingIds.contains(music.getId())) {
                missing.add(music);
            }
        }
        // For example, 10 rows with 3 already in the playlist leave 7 missing. If 7 or more are
        // picked, all is true and the picks are cleared; otherwise all 7 are picked.
        boolean all = MusicPlayer.getSelectedMusic().size() >= missing.size();
        MusicPlayer.clearSelectedMusic();
        if (!all) {
            for (Music music : missing) {
                MusicPlayer.selectMusic(music, true);
            }
        }
        notifyDataSetChanged();
        // The host gets the new state and the full row count, songs already in the playlist
        // included.
        updateSelection(!all, getData().size());
    }

    /** Selects or unselects the song at position (a data index). */
    public void toggleSelection(int position) {
        // MusicPlayer flips the pick at this data index; only that row is redrawn, shifted by the
        // header count to its adapter position.
        MusicPlayer.selectAt(position, getData());
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /** Tells the host screen how many of listSize songs are selected. */
    public void updateSelection(boolean clickSelectAll, int listSize) {
        Intent intent = new Intent(ACTION_SELECT_COUNT);
        intent.setPackage(AppUtils.getAppContext().getPackageName());
        intent.putExtra("isClickTitleToSelectAll", clickSelectAll);
        intent.putExtra("listSize", listSize);
        AppUtils.getAppContext().sendBroadcast(intent);
    }
}
