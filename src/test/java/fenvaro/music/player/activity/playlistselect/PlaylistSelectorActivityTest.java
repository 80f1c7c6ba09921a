package fenvaro.music.player.activity.playlistselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import dialog2.TipDialog;
import fenvaro.music.player.activity.PlaylistStore;

/** The playlist manager: a dragged row keeps its new place, and the checked playlists are deleted. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistSelectorActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<String> names(List<Playlist> playlists) {
        List<String> names = new ArrayList<>();
        for (Playlist p : playlists) names.add(p.getName());
        return names;
    }

    private static RecyclerView open(ActivityController<PlaylistSelectorActivity> controller, int rows) throws Exception {
        RecyclerView list = controller.setup().get().binding.recyclerView;
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void dragReordersAndCheckedPlaylistsAreDeleted() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        PlaylistStore.install(context);
        for (String name : new String[]{"Rock", "Jazz", "Pop", "Blues"}) SongLoader.createPlaylist(context, name);
        String favorites = context.getString(musicplayer.bass.equalizer.R.string.favorites);

        // rows by name: favourites, Blues, Jazz, Pop, Rock; drag Rock up to row 1
        ActivityController<PlaylistSelectorActivity> controller = Robolectric.buildActivity(PlaylistSelectorActivity.class);
        RecyclerView list = open(controller, 5);
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        callback.onMove(list, list.findViewHolderForAdapterPosition(4), list.findViewHolderForAdapterPosition(1));
        waitFor(() -> ((PlaylistSelectAdapter) list.getAdapter()).getCurrentList().get(1).getName().equals("Rock"));
        controller.pause().stop().destroy();
        assertEquals(List.of(favorites, "Rock", "Blues", "Jazz", "Pop"), names(SongLoader.getPlaylists(context)));

        // check Blues and Jazz, delete them with the dialog's OK
        controller = Robolectric.buildActivity(PlaylistSelectorActivity.class);
        PlaylistSelectorActivity activity = controller.get();
        RecyclerView rows = open(controller, 5);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2 " + activity.getString(musicplayer.bass.equalizer.R.string.selected), activity.binding.titleText.getText().toString());
        activity.binding.bottomLayout.performClick();
        ShadowLooper.idleMainLooper();
        TipDialog dialog = (TipDialog) activity.getSupportFragmentManager().findFragmentByTag("request");
        dialog.getThirdButton().performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(3, rows.getAdapter().getItemCount());
        controller.pause().stop().destroy();
        assertEquals(List.of(favorites, "Rock", "Pop"), names(SongLoader.getPlaylists(context)));
    }

    @Test
    public void theDeleteQuestionIsShownAgainAfterTheScreenIsRecreated() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        PlaylistStore.install(context);
        SongLoader.createPlaylist(context, "Rock");
        ActivityController<PlaylistSelectorActivity> controller = Robolectric.buildActivity(PlaylistSelectorActivity.class);
        RecyclerView rows = open(controller, 2);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        controller.get().binding.bottomLayout.performClick();
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();
        TipDialog dialog = (TipDialog) controller.get().getSupportFragmentManager().findFragmentByTag("request");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(context.getString(musicplayer.bass.equalizer.R.string.music_eq_confirm_delete_playlist),
                ((android.widget.TextView) dialog.getDialog().findViewById(app.resource2.ViewIds.content)).getText().toString());
        dialog.getThirdButton().performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        controller.pause().stop().destroy();
    }
}
