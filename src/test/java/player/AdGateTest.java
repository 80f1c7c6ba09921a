/*
 * Checks which ad keys are asked for, and in what order, while no ad is ever served. Two tests run
 * a bare Activity under AdTestApplication. Two run the real MainActivity under AdsOnApplication,
 * which gives every key a unit and records it. openHome is the shared setup for the MainActivity
 * tests: it grants storage permissions, binds MusicService to an instance the test holds, and
 * waits for a layout that inflates off the main thread. The ad-removal flag in AdConfig is static,
 * so the test that sets it must clear it again.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvaro.promotion.ads.admob.AdsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launch.Screens;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import adcore.AdLoadListener;
import ads.AdTestApplication;
import ads.model.LoadedAd;
import adsdk.AdSdk;
import fenvaro.music.player.activity.CustomEqActivity;
import fenvaro.music.player.activity.MainActivity;
import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.service.MusicService;
import musicplayer.bass.equalizer.R;
import net.fenvaro.android.xmlparser.AdConfig;
import permission.PermissionHelper;

/**
 * With ads on and no fill, a gated tap opens its screen at once, banner slots stay empty and the
 * app-open ad that the foreground asks for falls through every tier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApplication.class)
public class AdGateTest {
    @Rule
    public final Screens screens = new Screens();

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so no test starts with ads helper state that an
        // earlier test left behind.
        AdsHelper.release();
    }

    /**
     * The listener fails the test if anything is served and collects every error. Only the outcome
     * after the looper drains is checked: the tier order, one error, and an empty, hidden
     * container.
     */
    @Test
    public void bannerFallsThroughEveryTierAndStaysEmpty() {
        Activity activity = screens.open(Activity.class);
        AdTestApplication app = (AdTestApplication) RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(activity);
        List<String> errors = new ArrayList<>();
        ActionHelper.getInstance().loadBanner(activity, container, new AdLoadListener<LoadedAd>() {
            @Override
            public void onLoaded(LoadedAd result) {
                throw new AssertionError("no banner is served");
            }

            @Override
            public void onError(String errorMsg) {
                errors.add(errorMsg);
            }
        });
        // Drains the main looper so that any work the load posted there has run before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        // high, common, then low unit of the adaptive banner adapter
        assertEquals(Arrays.asList(4320, 4319, 4318), app.keys);
        // One error for the whole chain: three tiers fail one after another, yet the listener
        // hears about it once, not once per tier.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("No fill"));
        assertEquals(0, container.getChildCount());
        // The container is hidden outright, not just left without children.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void foregroundLoadsAppOpenAdThroughEveryTier() {
        AdTestApplication app = (AdTestApplication) RuntimeEnvironment.getApplication();
        // The SDK gets the application before the activity starts, so it is ready when the start
        // brings the app to the foreground.
        AdSdk.init(app);
        screens.start(Activity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Three keys, one per tier, in the same descending order as the banner's.
        assertEquals(Arrays.asList(8320, 8319, 8318), app.keys);
    }

    @Test
    @Config(application = AdsOnApplication.class)
    public void homeEqualizerOpensAfterTheInterstitialGetsNoFill() throws Exception {
        AdsOnApplication app = (AdsOnApplication) RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        ActivityController<MainActivity> controller = openHome(app, service);
        // the interstitial the home screen preloads: the first rule's high unit, no fill
        assertTrue(app.keys.contains(5320));
        // Drops the activities started while the home screen set itself up, so the next started
        // activity read below is the one the tap starts.
        shadowOf(app).clearNextStartedActivities();

        controller.get().findViewById(R.id.rl_equalizer).performClick();
        assertEquals(CustomEqActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The service came from setupService, which gives no controller, so its onDestroy is
        // called by hand once the activity is gone.
        controller.pause().stop().destroy();
        service.onDestroy();
    }

    @Test
    @Config(application = AdsOnApplication.class)
    public void aBoughtRemovalAsksForNoAd() throws Exception {
        AdsOnApplication app = (AdsOnApplication) RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        // Set before the home screen opens so every ad request sees it. The finally block clears
        // it, so later tests in the same JVM get ads again.
        AdConfig.setAdRemovedForTest(true);
        try {
            ActivityController<MainActivity> controller = openHome(app, service);
            // Stopping and starting again returns the app to the foreground, where an app-open ad
            // would otherwise be asked for.
            controller.pause().stop();
            controller.start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            // no banner (4320), interstitial (5320) or app-open (8320) unit is asked for
            assertFalse(app.keys.toString(), app.keys.contains(4320) || app.keys.contains(5320) || app.keys.contains(8320));
            assertEquals(View.GONE, controller.get().findViewById(R.id.adlayout).getVisibility());
            controller.pause().stop().destroy();
        } finally {
            AdConfig.setAdRemovedForTest(false);
            service.onDestroy();
        }
    }

    /**
     * Returns a controller whose activity is set up and whose equalizer row is present, unless the
     * wait below runs out first.
     */
    private static ActivityController<MainActivity> openHome(BaseApplication app, MusicService service) throws Exception {
        shadowOf(app).grantPermissions(PermissionHelper.STORAGE_PERMISSIONS);
        // Any bindService for MusicService gets this instance's binder, so the activity talks to
        // the service the test later destroys.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The layout is inflated off the main thread.
        for (int i = 0; i < 250 && activity.findViewById(R.id.rl_equalizer) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle for main-thread work posted along with the inflated view.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The app itself with its ads on: every ad key has a unit, and the keys asked for are kept. */
    public static class AdsOnApplication extends BaseApplication {
        /**
         * Both overrides add to this one list, in call order, so a check like contains(5320)
         * cannot tell which of them was asked.
         */
        final List<Integer> keys = new ArrayList<>();

        @Override
        public String getConfigString(int index, int key) {
            keys.add(key);
            // Every key gets a unit named after itself; key 5320, for example, gives "unit-5320".
            return "unit-" + key;
        }

        @Override
        public String getAdUnit(int adIndex, int adType) {
            // The type is recorded, not the index, so the keys the tests look for are ad types on
            // this path.
            keys.add(adType);
            return "unit-" + adType;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }
}
