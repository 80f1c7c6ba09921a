/*
 * A bottom sheet of folder options. bindFolder must run before an option is chosen: it stores the
 * folder and fills the header. The play option scans every song and keeps those whose parent
 * directory equals the folder's path exactly. It then replaces the queue with them, starting at
 * the first, and closes the sheet.
 */
package fenvaro.music.player.widget.bottomsheet;

import android.app.Activity;

import com.fenvaro.music.base.data.entity.Folder;
import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.ArrayList;
import java.util.List;

import app.media2.AppUtils;
import app.ui.dialog.TrackActionListener;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import sheet.BaseBottomSheet;
import sheet.BottomOption;
import theme.BackgroundHelper;

/** The options of a folder (R.array.genres_item_option): play its songs. */
public class FolderBottomSheet extends BaseBottomSheet {
    /**
     * Index of the play entry in the sheet's option list.
     */
    private static final int OPTION_PLAY = 0;

    private Folder folder;
    private TrackActionListener callback;

    public FolderBottomSheet(Activity context) {
        super(context);
    }

    public void bindFolder(int position, Folder folder) {
        this.folder = folder;
        currentBottomSheetTitleTV.setText(folder.getName());
        currentBottomSheetSubtitleTV.setText(folder.getPath());
    }

    public void setTrackModifyCallback(TrackActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSheetShown() {
        super.onSheetShown();
        // The background is applied again each time the sheet is shown.
        BackgroundHelper.setBackground(context, backgroundNavigation);
    }

    @Override
    public void onBottomOptionClick(BottomOption bottomOption, int index) {
        super.onBottomOptionClick(bottomOption, index);
        // Any other index, or no bound folder, does nothing, and the sheet stays open.
        if (index == OPTION_PLAY && folder != null) {
            List<Music> songs = new ArrayList<>();
            for (Music music : SongLoader.getAllSongs(AppUtils.getAppContext())) {
                String path = music.getPath();
                int slash = path == null ? -1 : path.lastIndexOf('/');
                // Only direct children match. A song at /a/b/c.mp3 has parent /a/b, so songs in
                // subfolders are left out. slash > 0 also skips null paths, paths with no slash
                // and files at the root such as /x.mp3.
                if (slash > 0 && path.substring(0, slash).equals(folder.getPath())) {
                    songs.add(music);
                }
            }
            // An empty folder plays nothing, but the sheet still closes.
            if (!songs.isEmpty()) {
                // The queue is marked changed before being replaced by the folder's songs, which
                // play from index 0.
                MusicPlayer.setQueueChanged(true);
                MusicPlayer.playList(0, songs);
            }
            dismiss();
        }
    }
}
