/*
 * Checks that a launcher start of the car-mode screen opens the guide screen the first time, and
 * opens nothing once the guide flag in EffectSettings is cleared. The music service is created by
 * hand and its binder is registered with Robolectric for its component, so a screen that binds it
 * connects to this instance. The Screens rule closes the screens after the test, while the test
 * ends the service itself.
 */
package fenvaro.music.player.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import fenvaro.music.player.activity.CarModeActivity;
import fenvaro.music.player.guide.GuideActivity;
import fenvaro.music.player.service.MusicService;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media2.EffectSettings;

/** The application opens the guide over the screen the launcher starts, until the guide was seen. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aFirstLauncherStartOpensTheGuideAndALaterOneDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        // Robolectric does not create a service on bindService, so the binder from the real
        // service's onBind is handed out for a bind to MusicService.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, CarModeActivity.class);

        screens.start(CarModeActivity.class, launch);
        // getNextStartedActivity pops the oldest recorded start, so this reads the first screen
        // started from the launch.
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        EffectSettings.getInstance(app).setShowGuide(false);
        screens.start(CarModeActivity.class, launch);
        // Null means nothing else was recorded after the earlier pop, so the second launch started
        // no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The Screens rule does not own the service built here, so the test ends it.
        service.onDestroy();
    }
}
