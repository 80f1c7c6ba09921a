/*
 * Opens the settings screen with MusicService bound. It then clicks the first preference row and
 * checks that MarqueeManager reads the switched value from the application context. The service is
 * destroyed in a finally block, so a failed assertion still stops it.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.fenvaro.marquee.MarqueeManager;

import fenvaro.music.player.service.MusicService;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import musicplayer.bass.equalizer.R;

/** A setting switched in the settings screen is what the code that uses it reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void theMarqueeSwitchIsReadByTheMarquee() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        try {
            SettingActivity activity = screens.open(SettingActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());
            // The marquee setting starts off, so the later check shows the click turned it on.
            assertFalse(MarqueeManager.isEnabled(app));

            // The preferences are shown by a framework PreferenceFragment inside the activity.
            PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager()
                    .findFragmentById(R.id.settting_fragment);
            ListView list = settings.getView().findViewById(android.R.id.list);
            // Builds row 0 from the adapter, because performItemClick needs a row view for the
            // clicked position.
            View row = list.getAdapter().getView(0, null, list);
            // Clicking position 0, the marquee switch, flips its stored value.
            list.performItemClick(row, 0, list.getAdapter().getItemId(0));

            assertTrue(MarqueeManager.isEnabled(app));
        } finally {
            service.onDestroy();
        }
    }
}
