/*
 * Checks AppOpenAdLoader's age limit with a stub ad that counts show calls and ignores its content
 * callback. keepAd takes the ad together with a load time the test sets in the past, so no clock
 * has to move. canShow and show must agree: they refuse an ad just past four hours and show one
 * that is three hours old.
 */
package appopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import launch.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdTestApplication;

/** An app-open ad is offered for four hours after it loaded, and not after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApplication.class)
public class AppOpenAdLoaderTest {
    @Rule
    public final Screens screens = new Screens();

    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Counts show calls and draws nothing, so whether the loader showed the ad can be read from
     * the count.
     */
    static class CountingAd extends AppOpenAd {
        int shows;

        @Override
        public void show(Activity activity) {
            shows++;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }
    }

    @Test
    public void staleAdIsNotShownFreshOneIs() {
        Activity activity = screens.open(Activity.class);
        AppOpenAdLoader loader = new AppOpenAdLoader();
        CountingAd stale = new CountingAd();
        // Loaded four hours and one second ago, one second past the limit.
        loader.keepAd(stale, System.currentTimeMillis() - 4 * HOUR - 1000);
        assertFalse(loader.canShow(activity));
        // show is still called, and the stale ad's count must stay at 0.
        loader.show(activity, null, null);
        assertEquals(0, stale.shows);

        CountingAd fresh = new CountingAd();
        // A second keepAd replaces the stale ad; three hours old is inside the limit.
        loader.keepAd(fresh, System.currentTimeMillis() - 3 * HOUR);
        assertTrue(loader.canShow(activity));
        loader.show(activity, null, null);
        assertEquals(1, fresh.shows);
    }
}
