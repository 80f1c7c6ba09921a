/*
 * Checks the six home-screen widget sizes against player and app managers registered before each
 * test. registerPlayer installs an IWidgetService that reads the title field on every call, and an
 * IWidgetApp that maps each action to a plain string. The first test reads each widget's drawn
 * views, changes the title and sends the update broadcast. The second follows a play tap through
 * WidgetOnePixelActivity to the start of the service.
 */
package com.fenvaro.musicwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;
import com.fenvaro.musicwidget.widget.MusicWidget2x2;
import com.fenvaro.musicwidget.widget.MusicWidget2x2_2;
import com.fenvaro.musicwidget.widget.MusicWidget4x1;
import com.fenvaro.musicwidget.widget.MusicWidget4x2;
import com.fenvaro.musicwidget.widget.MusicWidget4x4;
import com.fenvaro.musicwidget.widget.MusicWidget4x4_2;

import launch.Screens;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.drawable.LayoutRes;
import app.drawable.ResourceIds;
import app.media2.IntentActions;

/** The home-screen widgets draw what the player reports, redraw on its broadcast, and send their play taps to it. */
@RunWith(RobolectricTestRunner.class)
public class MusicWidgetTest {
    @Rule
    public final Screens screens = new Screens();

    /** Stands in for the player service that the play tap starts. */
    public static class PlayerService extends Service {
        /**
         * Returns no binder, because the widget path only starts this service with an action and
         * never binds to it.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's widget manager creates widgets and inflates their current views for
     * inspection.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * getTitle reads this field at each redraw, so changing it changes what the next update shows.
     */
    private String title = "First Song";

    @Before
    public void registerPlayer() {
        WidgetServiceManager.getInstance().setManager(new WidgetServiceManager.IWidgetService() {
            public String getTitle() { return title; }
            public String getArtist() { return "Band"; }
            public String getImgUrl(Context context) { return null; }
            public int getPlayMode() { return 1; }
            public boolean isFavorite(Context context) { return false; }
            public boolean isPlaying() { return true; }
            // This is 61000 ms into a 180000 ms song, which the 4x2 widget is expected to show as
            // 1:01.
            public int getCurrentPosition() { return 61000; }
            public int getDuration() { return 180000; }
        });
        WidgetAppManager.getInstance().setManager(new WidgetAppManager.IWidgetApp() {
            // Widget taps reach this activity first, and it then starts the service class named
            // below.
            public Class<?> getActivityClass() { return WidgetOnePixelActivity.class; }
            public Class<?> getServiceClass() { return PlayerService.class; }
            public String getPreviousAction() { return "previous"; }
            public String getPlayAction() { return "toggle"; }
            public String getNextAction() { return "next"; }
            public String getPlayModeAction() { return "mode"; }
            public String getFavoriteAction() { return "favorite"; }
            public boolean hideFavorite() { return false; }
        });
    }

    @Test
    public void everySizeShowsThePlayingTitleAndUpdatesOnTheBroadcast() {
        // Each widget is created with its provider class and layout, and the ids keep the order
        // listed.
        int[] ids = {
                widgets.createWidget(MusicWidget4x1.class, LayoutRes.music_widget_4x1),
                widgets.createWidget(MusicWidget4x2.class, LayoutRes.music_widget_4x2),
                widgets.createWidget(MusicWidget4x4.class, LayoutRes.music_widget_4x4),
                widgets.createWidget(MusicWidget4x4_2.class, LayoutRes.music_widget_4x4_2),
                widgets.createWidget(MusicWidget2x2.class, LayoutRes.music_widget_2x2),
                widgets.createWidget(MusicWidget2x2_2.class, LayoutRes.music_widget_2x2_2)};
        // Only the 4x1 layout joins artist and title, giving "Band - First Song".
        assertEquals("Band - First Song", titleOf(ids[0]));
        for (int i = 1; i < ids.length; i++) {
            assertEquals("First Song", titleOf(ids[i]));
        }
        // 61000 ms is 61 s, one minute and one second, hence 1:01.
        assertEquals("1:01", ((TextView) widgets.getViewFor(ids[1]).findViewById(ResourceIds.widget_position)).getText().toString());

        title = "Second Song";
        // setPackage limits the broadcast to the app's own receivers, and the main looper must
        // then run to deliver it.
        app.sendBroadcast(new Intent(IntentActions.ACTION_UPDATE_WIDGET).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Band - Second Song", titleOf(ids[0]));
        for (int i = 1; i < ids.length; i++) {
            assertEquals("Second Song", titleOf(ids[i]));
        }
    }

    @Test
    public void playButtonSendsTheToggleToThePlayer() {
        int id = widgets.createWidget(MusicWidget4x2.class, LayoutRes.music_widget_4x2);
        // The click sends the intent attached to the play button, which the next line reads back
        // as a started activity.
        widgets.getViewFor(id).findViewById(ResourceIds.widget_play).performClick();

        // The tap carries the "toggle" action from getPlayAction to WidgetOnePixelActivity.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetOnePixelActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("toggle", tap.getAction());
        // Starting that activity with the tap's intent is what makes it start the service.
        screens.start(WidgetOnePixelActivity.class, tap);
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(PlayerService.class.getName(), command.getComponent().getClassName());
        // The action passes unchanged from the widget to the service command.
        assertEquals("toggle", command.getAction());
    }

    private String titleOf(int widgetId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(ResourceIds.widget_title)).getText().toString();
    }
}
