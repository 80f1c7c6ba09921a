/*
 * Creates one playlist in an installed, empty playlist store. It then opens PlaylistOptionsSheet
 * for that playlist with the labels of playlist_item_option_2 and fires option 2. That opens a
 * TipDialog fragment tagged request, and pressing its third button confirms. The delete then
 * completes off the main thread, so the test polls the store, then the toast, until each shows the
 * result.
 */
package fenvaro.music.player.widget.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import dialog2.TipDialog;
import fenvaro.music.player.activity.PlaylistStore;
import musicplayer.bass.equalizer.R;

/** A playlist's option sheet deletes the playlist once the confirmation's OK is pressed. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistOptionsSheetTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void deleteOptionRemovesThePlaylistAfterTheConfirmation() throws Exception {
        AppCompatActivity activity = screens.open(AppCompatActivity.class);
        PlaylistStore.install(activity);
        SongLoader.createPlaylist(activity, "Road trip");
        // The single playlist just created is the first and only user playlist.
        Playlist playlist = SongLoader.getUserPlaylists(activity).get(0);

        PlaylistOptionsSheet sheet = new PlaylistOptionsSheet(activity);
        sheet.setPlaylistData(1, playlist);
        // An empty icon array is passed with the labels.
        sheet.setOptions(activity.getResources().getStringArray(R.array.playlist_item_option_2), new Integer[0]);
        sheet.show();
        sheet.performOptionClick(2);
        ShadowLooper.idleMainLooper();
        // Option 2 is expected to have added the confirmation under the tag request; otherwise
        // this lookup is null.
        TipDialog confirm = (TipDialog) activity.getSupportFragmentManager().findFragmentByTag("request");
        confirm.getThirdButton().performClick();
        // Up to 200 rounds of a 10 ms sleep and an idle, about two seconds, until the store reads
        // empty. The sleep lets background work run, and the idle runs what it posted back.
        for (int i = 0; i < 200 && !SongLoader.getUserPlaylists(activity).isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A second wait of up to about one second for the toast, which can come after the store
        // already reads empty.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(SongLoader.getUserPlaylists(activity).isEmpty());
        // The latest toast must be the delete-success message.
        assertEquals(activity.getString(R.string.music_eq_msg_delete_playlist_ok), ShadowToast.getTextOfLatestToast());
    }
}
