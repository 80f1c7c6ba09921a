/*
 * Fills the player's queue with three songs, shows PlaylistBottomSheet in play mode on a bare
 * AppCompat activity, and clicks the remove cross on the second row. It then checks that
 * MusicPlayer's static queue lost only song 2, that the adapter shrank to two rows and that the
 * listener got exactly one remove call. The service is built with a ServiceController kept in a
 * field, so tearDown destroys it after every run, pass or fail. This test does not use the Screens
 * rule.
 */
package fenvaro.music.player.widget.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.Music;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import fenvaro.music.player.service.MusicService;
import listener.PlaylistListener;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/** The queue sheet lists the player's queue and its cross takes a song out of it. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistBottomSheetTest {
    /**
     * Kept between the test and tearDown, so the service is destroyed even when an assertion
     * fails.
     */
    private ServiceController<MusicService> service;

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void listsTheQueueAndRemovesASong() {
        service = Robolectric.buildService(MusicService.class).create();
        service.get().getPlayer().setQueue(Arrays.asList(new Music(1, "One", "A", "B", "/m/one.wav", 1000),
                new Music(2, "Two", "A", "B", "/m/two.wav", 1000), new Music(3, "Three", "A", "B", "/m/three.wav", 1000)), 0);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set before the sheet is built, so the sheet inflates from this context with a
        // MaterialComponents theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        // Records the listener methods that fire, in order. The methods left empty are not
        // counted.
        List<String> calls = new ArrayList<>();
        PlaylistBottomSheet sheet = new PlaylistBottomSheet(activity, PlaylistBottomSheet.TYPE_PLAY);
        sheet.setListener(new PlaylistListener() {
            public void onPlayRequested() { calls.add("play"); }
            public void onMoreRequested() { }
            public void onClearRequested() { calls.add("clear"); }
            public void onAddRequested(ArrayList filepath) { }
            public void onRemoveRequested() { calls.add("remove"); }
            public void onVolumeChanged(float progress) { }
        });
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.findViewById(R.id.rv_list);
        // Exact 480x800 specs and a layout let RecyclerView bind the three rows. Without a layout,
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Two", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());

        second.findViewById(R.id.iv_remove).performClick();
        // Runs what the click posted before the queue and adapter are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Music> queue = MusicPlayer.getPlayList();
        assertEquals(2, queue.size());
        // Ids 1 and 3 remain in their order, so only song 2 was taken out.
        assertEquals(1, queue.get(0).getId());
        assertEquals(3, queue.get(1).getId());
        assertEquals(2, list.getAdapter().getItemCount());
        // Exactly one remove call is expected, with no play or clear.
        assertEquals(Arrays.asList("remove"), calls);
    }
}
