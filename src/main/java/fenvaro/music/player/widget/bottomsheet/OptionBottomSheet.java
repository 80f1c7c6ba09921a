/*
 * A bottom sheet of options for an album or artist. setItem must run first: it stores the group
 * and its list position and fills the header. Options are dispatched by index. Play gathers
 * songs() and replaces the queue. Artwork opens a three-button dialog whose buttons forward type,
 * id, position and title to the callback. Delete sends the songs' ids to SongLoader.deleteSongs,
 * then shows a toast on failure or calls onPositionChanged on success. songs() is rebuilt on each
 * use, so it reflects the library at that moment.
 */
package fenvaro.music.player.widget.bottomsheet;

import android.app.Activity;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.fenvaro.music.base.data.entity.Album;
import com.fenvaro.music.base.data.entity.Artist;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.MusicGroup;
import com.fenvaro.music.base.data.kit.MusicDeleter;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.ArrayList;
import java.util.List;

import app.media2.AppUtils;
import app.media2.ToastUtils;
import app.ui.dialog.TrackActionListener;
import dialog2.TipDialog;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import resource.ResourceHelper;
import sheet.BaseBottomSheet;
import sheet.BottomOption;
import theme.BackgroundHelper;

/**
 * The options of an album or an artist (R.array.artist_item_option): play its songs, its artwork
 * (the item's own, a picture from the device or from the web), delete its songs. The results go
 * to the list through TrackActionListener: onTrackChanged / onProgress / onTrackUpdated for the
 * artwork choices, onPositionChanged with the item's id once its songs are deleted.
 */
public class OptionBottomSheet extends BaseBottomSheet {
    private static final int OPTION_PLAY = 0;
    private static final int OPTION_ARTWORK = 1;
    private static final int OPTION_DELETE = 2;

    /** The kind of item, as the artwork is kept under (IntentActions.getArtworkKey). */
    private final int type;
    /**
     * The item's row in the list, handed back to the callback so the list can update that row.
     */
    private int position;
    private MusicGroup item;
    private TrackActionListener callback;

    public OptionBottomSheet(Activity context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * Must be called before an option is chosen; with no item set, every option does nothing.
     */
    public void setItem(int position, MusicGroup item) {
        this.position = position;
        this.item = item;
        currentBottomSheetTitleTV.setText(item.getTitle());
        currentBottomSheetSubtitleTV.setText(context.getString(R.string.group_song_count, item.getSongCount()));
    }

    public void setTrackModifyCallback(TrackActionListener callback) {
        this.callback = callback;
    }

    /** The item's songs. */
    public List<Music> songs() {
        // Artists use SongLoader's artist query, and albums scan all songs for a matching album
        // id. Any other kind of MusicGroup gets an empty list, so play and delete do nothing for
        // it.
        List<Music> songs = new ArrayList<>();
        if (item instanceof Artist) {
            songs.addAll(SongLoader.getArtistTracks(AppUtils.getAppContext(), item.getId()));
        } else if (item instanceof Album) {
            for (Music music : SongLoader.getAllSongs(AppUtils.getAppContext())) {
                if (music.getAlbumId() == item.getId()) {
                    songs.add(music);
                }
            }
        }
        return songs;
    }

    @Override
    public void onSheetShown() {
        super.onSheetShown();
        BackgroundHelper.setBackground(context, backgroundNavigation);
    }

    @Override
    public void onBottomOptionClick(BottomOption bottomOption, int index) {
        super.onBottomOptionClick(bottomOption, index);
        // With no item, nothing happens and the sheet stays open.
        if (item == null) {
            return;
        }
        switch (index) {
            case OPTION_PLAY:
                // An empty list plays nothing, but the sheet still closes.
                List<Music> songs = songs();
                if (!songs.isEmpty()) {
                    MusicPlayer.setQueueChanged(true);
                    MusicPlayer.playList(0, songs);
                }
                dismiss();
                break;
            case OPTION_ARTWORK:
                // The sheet is dismissed before the dialog opens, so the dialog takes its place on
                // screen.
                dismiss();
                showArtworkDialog();
                break;
            case OPTION_DELETE:
                dismiss();
                deleteSongs();
                break;
            default:
                break;
        }
    }

    private void showArtworkDialog() {
        TipDialog dialog = new TipDialog(context,
                context.getString(R.string.button1), context.getString(R.string.button2),
                context.getString(R.string.button3), context.getString(R.string.artist_work),
                context.getString(R.string.artist_work_tip),
                ResourceHelper.getColor(context, R.color.colorAccent), AppUtils.getColor(R.color.white),
                0, false, true, ResourcesCompat.getColor(context.getResources(), R.color.bottom_sheet_bg_color, null));
        // The dialog is shown through the activity's support fragment manager, so context must be
        // an AppCompatActivity or this cast throws.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "artwork");
        dialog.getPrimaryButton().setTextColor(Color.WHITE);
        dialog.getSecondaryButton().setTextColor(Color.BLACK);
        dialog.getThirdButton().setTextColor(Color.WHITE);
        // The id and title are captured now, so the buttons report the item as it was when the
        // dialog opened, even if setItem runs again.
        long id = item.getId();
        String label = item.getTitle();
        dialog.setListener(new TipDialog.OnTipActionListener() {
            @Override
            public void onPrimaryClick() {
                // Primary sends onTrackChanged, secondary sends onProgress with only the id and
                // position, and tertiary sends onTrackUpdated. Each closes the dialog whether or
                // not a callback is set.
                if (callback != null) callback.onTrackChanged(type, id, position, label);
                dialog.dismiss();
            }

            @Override
            public void onSecondaryClick() {
                if (callback != null) callback.onProgress(id, position);
                dialog.dismiss();
            }

            @Override
            public void onTertiaryClick() {
                if (callback != null) callback.onTrackUpdated(type, id, position, label);
                dialog.dismiss();
            }
        });
    }

    private void deleteSongs() {
        List<Music> songs = songs();
        // With no songs, no delete is requested and no callback is made.
        if (songs.isEmpty()) {
            return;
        }
        // The ids are copied in the same order as the song list.
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = songs.get(i).getId();
        }
        // The group's id is captured so the success callback still names this item if item is
        // replaced before the result arrives.
        long itemId = item.getId();
        SongLoader.deleteSongs(context, ids, new MusicDeleter.DeleteListener() {
            @Override
            public void onFailed() {
                ToastUtils.show(context, R.string.music_eq_lbl_delete_file_failed);
            }

            @Override
            public void onSuccess(List<Long> musicIds) {
                // Success reports the group's id, not the deleted song ids passed in musicIds.
                if (callback != null) callback.onPositionChanged(itemId);
            }

            @Override
            public void onProgress(int index, int total, long musicId) {
            }
        });
    }
}
