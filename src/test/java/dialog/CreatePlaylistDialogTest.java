/*
 * Tests CreatePlaylistDialog in a blank activity opened through the Screens rule. PlaylistStore is
 * installed on that activity before any SongLoader playlist call. Each step sets the input text,
 * clicks the OK view and idles the main looper, so toasts and dismissal have run before the
 * checks. The first test covers creation: a blank name is refused with a toast, and a real name is
 * stored and handed to the callback. The second covers renaming: a name another playlist already
 * uses is refused, and a free name is applied to the playlist with that id.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.List;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fenvaro.music.player.activity.PlaylistStore;
import musicplayer.bass.equalizer.R;

/** The playlist name dialog: creating from Home (an empty name is refused) and renaming. */
@RunWith(RobolectricTestRunner.class)
public class CreatePlaylistDialogTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void emptyNameIsRefusedAndANewNameIsStored() {
        Activity activity = screens.open(Activity.class);
        PlaylistStore.install(activity);
        // A one-element array so the anonymous callback can write the id; -1 means onCreated was
        // never called.
        long[] created = {-1};
        CreatePlaylistDialog dialog = new CreatePlaylistDialog.Builder(activity)
                .setCallback(new CreatePlaylistCallback() {
                    @Override
                    public void onCancel(Dialog d) {
                        d.dismiss();
                    }

                    @Override
                    public void onCreated(Dialog d, long playlistId, String playlistName) {
                        created[0] = playlistId;
                    }
                }).build();
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_input);

        // Three spaces count as an empty name, so the dialog stays open and nothing is stored.
        input.setText("   ");
        dialog.findViewById(R.id.tv_ok).performClick();
        // Runs the work the click posted before the dialog state and toast are read.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.music_eq_msg_playlist_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(SongLoader.getUserPlaylists(activity).isEmpty());

        input.setText("Road trip");
        dialog.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        List<Playlist> playlists = SongLoader.getUserPlaylists(activity);
        assertEquals(1, playlists.size());
        assertEquals("Road trip", playlists.get(0).getName());
        // The id given to onCreated is the id of the stored playlist.
        assertEquals(playlists.get(0).getId(), created[0]);
    }

    @Test
    public void renameGivesThePlaylistTheNewNameUnlessAnotherHasIt() {
        Activity activity = screens.open(Activity.class);
        PlaylistStore.install(activity);
        long id = SongLoader.createPlaylist(activity, "Road trip");
        SongLoader.createPlaylist(activity, "Gym");
        // Built with a playlist id, so OK renames that playlist; the input starts with its current
        // name.
        CreatePlaylistDialog dialog = new CreatePlaylistDialog.Builder(activity, id)
                .setInputText("Road trip").build();
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_input);

        // "Gym" belongs to the other playlist, so the rename is refused with the "name exists"
        // toast.
        input.setText("Gym");
        dialog.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.music_eq_msg_playlist_name_exist), ShadowToast.getTextOfLatestToast());

        input.setText("Night drive");
        dialog.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        String renamed = null;
        // Finds the playlist by id, because the order of the returned list is not fixed here.
        for (Playlist playlist : SongLoader.getUserPlaylists(activity)) {
            if (playlist.getId() == id) renamed = playlist.getName();
        }
        assertEquals("Night drive", renamed);
    }
}
