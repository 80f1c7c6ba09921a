/*
 * Drives AlbumArtViewPager against the static MusicPlayer state that the service's player fills.
 * Each test creates the service and sets a queue with a starting index, then builds the pager with
 * openPager. The first test checks the page count, the selected page and the page titles, then
 * selects page 0 and reads the new current song. The second replaces a three-song queue with a
 * two-song one and calls refresh.
 */
package fenvaro.music.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fenvaro.music.base.data.entity.Music;

import fenvaro.music.player.service.MusicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/** The mini player's pager shows the queue's current song, and moving to another page plays it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumArtViewPagerTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsCurrentSongAndPlaysTheSongSwipedTo() {
        MusicService service = Robolectric.setupService(MusicService.class);
        service.getPlayer().setQueue(Arrays.asList(
                new Music(1, "First song", "Ann", "A", "/m/1.wav", 1000),
                new Music(2, "Second song", "Bob", "B", "/m/2.wav", 1000)), 1);
        AlbumArtViewPager pager = openPager();

        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 passed to setQueue becomes the pager's selected item.
        assertEquals(1, pager.getCurrentItem());
        List<String> titles = new ArrayList<>();
        // A ViewPager's child order need not match page order, so only whether both titles are
        // present is checked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.tv_track_title)).getText().toString());
        }
        // The collected list is the failure message, so a miss shows which titles were found.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("First song", "Second song")));

        // With smoothScroll false the selection is immediate, and the assertions right after rely
        // on the player having switched within this call.
        pager.setCurrentItem(0, false);
        assertEquals(0, MusicPlayer.getCurrentIndex());
        assertEquals("First song", MusicPlayer.getCurrentMusic().getTitle());
    }

    @Test
    public void aShorterQueueKeepsTheSongItAskedFor() {
        MusicService service = Robolectric.setupService(MusicService.class);
        service.getPlayer().setQueue(Arrays.asList(
                new Music(1, "First song", "Ann", "A", "/m/1.wav", 1000),
                new Music(2, "Second song", "Bob", "B", "/m/2.wav", 1000),
                new Music(3, "Third song", "Cy", "C", "/m/3.wav", 1000)), 2);
        AlbumArtViewPager pager = openPager();
        // The queue's index 2 is the pager's selected item.
        assertEquals(2, pager.getCurrentItem());

        // A new queue of two songs, played from its first: the pager's page 2 is gone.
        service.getPlayer().setQueue(Arrays.asList(
                new Music(4, "Fourth song", "Dee", "D", "/m/4.wav", 1000),
                new Music(5, "Fifth song", "Eve", "E", "/m/5.wav", 1000)), 0);
        // refresh must rebuild for two pages and leave item 2, which no longer exists, for the
        // player's index 0, without changing the song the new queue asked for.
        pager.refresh();

        assertEquals(0, MusicPlayer.getCurrentIndex());
        assertEquals("Fourth song", MusicPlayer.getCurrentMusic().getTitle());
        assertEquals(0, pager.getCurrentItem());
    }

    /** The pager on a screen of its own, set up and laid out as the mini player does. */
    private AlbumArtViewPager openPager() {
        Activity activity = screens.open(Activity.class);
        AlbumArtViewPager pager = new AlbumArtViewPager(activity);
        activity.setContentView(pager);
        pager.init();
        // A view set as content is not laid out until a frame runs, so measure and layout are
        // forced here.
        pager.setup(0, null);
        // Raw ints used as measure specs have zero mode bits, which is UNSPECIFIED with sizes 1080
        // and 200. layout then fixes the bounds.
        pager.measure(1080, 200);
        pager.layout(0, 0, 1080, 200);
        return pager;
    }
}
