package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvaro.promotion.ads.admob.AdsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adcore.AdLoadListener;
import ads.AdTestApplication;
import ads.model.LoadedAd;
import adsdk.AdSdk;

/**
 * With ads on and no fill, the gate runs actions at once, banner slots stay empty and the app-open
 * ad that the foreground asks for falls through every tier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApplication.class)
public class AdGateTest {

    @After
    public void tearDown() {
        AdsHelper.release();
    }

    @Test
    public void bannerFallsThroughEveryTierAndStaysEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        shadowOf(Looper.getMainLooper()).idle();

        // high, common, then low unit of the adaptive banner adapter
        assertEquals(Arrays.asList(4320, 4319, 4318), app.keys);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("No fill"));
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void foregroundLoadsAppOpenAdThroughEveryTier() {
        AdTestApplication app = (AdTestApplication) RuntimeEnvironment.getApplication();
        AdSdk.init(app);
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(8320, 8319, 8318), app.keys);
    }

    @Test
    public void gatedActionRunsWhenNoInterstitialLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdTestApplication app = (AdTestApplication) RuntimeEnvironment.getApplication();
        ActionHelper.getInstance().preloadInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // the first rule's high unit was asked for
        assertEquals(Integer.valueOf(5320), app.keys.get(0));

        int[] runs = {0};
        ActionHelper.getInstance().runWithAd(activity, () -> runs[0]++);
        assertEquals(1, runs[0]);
    }
}
