/*
 * Checks that a 4x2 music widget reads the current track's title from the running player, and
 * redraws when the current Music changes. The service is created directly and its player is given
 * a two-song queue starting at index 0. Robolectric's widget shadow then creates the widget and
 * keeps its inflated view, whose title view titleOf reads. The service is destroyed in finally, so
 * a failed assertion does not leave it running.
 */
package fenvaro.music.player.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.TextView;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.musicwidget.widget.MusicWidget4x2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.drawable.LayoutRes;
import app.drawable.ResourceIds;

/** From the start the widgets read the player through the app's bridge, and redraw when the current track changes. */
@RunWith(RobolectricTestRunner.class)
public class WidgetBridgeTest {

    @Test
    public void theWidgetShowsThePlayingTitleAndRedrawsWhenItChanges() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        MusicService service = Robolectric.setupService(MusicService.class);
        try {
            service.getPlayer().setQueue(Arrays.asList(
                    new Music(1, "First song", "Ann", "A", "/m/1.wav", 1000),
                    new Music(2, "Second song", "Bob", "B", "/m/2.wav", 1000)), 0);
            int id = widgets.createWidget(MusicWidget4x2.class, LayoutRes.music_widget_4x2);
            // No looper idle comes before this check, so the title must already be set while
            // createWidget runs.
            assertEquals("First song", titleOf(widgets, id));

            // The new Music has the same id and path as the current one and differs only in its
            // title.
            service.getPlayer().update(new Music(1, "First song (live)", "Ann", "A", "/m/1.wav", 1000));
            // Runs the main-thread work the update posted before the title is read again.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("First song (live)", titleOf(widgets, id));
        } finally {
            service.onDestroy();
        }
    }

    /**
     * Reads the text of the title view inside the view Robolectric keeps for this widget id.
     */
    private static String titleOf(ShadowAppWidgetManager widgets, int id) {
        return ((TextView) widgets.getViewFor(id).findViewById(ResourceIds.widget_title)).getText().toString();
    }
}
