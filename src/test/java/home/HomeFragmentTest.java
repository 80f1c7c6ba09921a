/*
 * Opens MainActivity with one installed song, storage access granted and the music service bound
 * by hand. It waits for the home fragment's playlist list to load, then clicks the list's create
 * header and fills the dialog with a name. The test then checks the stored user playlists, the
 * playlist tile's count and the detail screen started for the new playlist. The activity is built
 * directly rather than through Screens, so the test ends it and then the service.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import app.artist.PlaylistListFragment;
import dialog.CreatePlaylistDialog;
import fenvaro.music.player.activity.MainActivity;
import fenvaro.music.player.activity.PlaylistDetailActivity;
import fenvaro.music.player.activity.PlaylistStore;
import fenvaro.music.player.service.MusicService;

import java.util.ArrayList;
import java.util.List;

import musicplayer.bass.equalizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import permission.PermissionHelper;

/** The home screen holds the playlist list; its "create playlist" header creates one and opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void thePlaylistListsCreateHeaderCreatesAPlaylistAndOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlaylistStore.install(app, "One");
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        // setup takes the activity to resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // The list shows the favourites playlist under its header once home and its list are up.
        PlaylistListFragment list = null;
        // Up to 300 rounds of an idle and a 20 ms sleep, about six seconds. The loop stops once
        // the list fragment exists and reports a non-empty list.
        for (int i = 0; i < 300 && (list == null || list.getPlaylists() == null || list.getPlaylists().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // The activity and the home fragment each hold a child in a container with the id
            // R.id.fragment, so the id is looked up in each manager in turn.
            Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (home instanceof HomeFragment && home.isAdded()) {
                // The cast assumes the home fragment's child in that container is
                // PlaylistListFragment.
                list = (PlaylistListFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment);
            }
        }
        // The click goes to the icon's parent, the header row, rather than to the icon itself.
        View header = (View) list.getView().findViewById(R.id.iv_add_new_playlist).getParent();
        header.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog returns the last dialog shown, which must be the create dialog opened by
        // the header click.
        CreatePlaylistDialog dialog = (CreatePlaylistDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("Road trip");
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> names = new ArrayList<>();
        for (Playlist playlist : SongLoader.getUserPlaylists(app)) names.add(playlist.getName());
        // getUserPlaylists returns only Road trip. The favourites row in the list is not among
        // them.
        assertEquals(List.of("Road trip"), names);
        // The playlist tile counts the list's playlists once it reloads: favourites and Road trip.
        TextView tile = activity.findViewById(R.id.tv_playlist_track_number);
        // Waits up to about six seconds for the text to become exactly 2. The assertion after the
        // loop reports the value if the wait ran out.
        for (int i = 0; i < 300 && !"2".equals(tile.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("2", tile.getText().toString());
        // Read after the waits, so the create may have started the detail screen at any point
        // before.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Road trip", opened.getStringExtra("playlist_name"));

        // Ended in lifecycle order first, then the service it bound.
        controller.pause().stop().destroy();
        service.onDestroy();
    }
}
