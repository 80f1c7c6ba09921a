/*
 * Runs the built native ad registry under Robolectric against AdTestApplication, whose unit ids
 * are never empty. Every show call shares one listener that collects error messages, so the error
 * count shows which keys the registry rejected. The second half compares each style's layout
 * resource with its expected layout.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import adcore.AdLoadListener;
import ads.AdTestApplication;
import ads.core.NativeAdManager;
import ads.model.LoadedAd;
import musicplayer.bass.equalizer.R;

/** Every style key 301 to 309 has a style in the registry, and each style its own layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApplication.class)
public class NativeAdStyleRegistryTest {

    @Test
    public void eachKeyHasItsStyleAndLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // The builder's result is cast to NativeAdManager to reach show().
        NativeAdManager registry = (NativeAdManager) NativeAdStyleRegistry.Companion.createBuilder().build();
        List<String> errors = new ArrayList<>();
        AdLoadListener<LoadedAd> listener = new AdLoadListener<LoadedAd>() {
            @Override
            public void onLoaded(LoadedAd result) {
            }

            @Override
            public void onError(String errorMsg) {
                errors.add(errorMsg);
            }
        };
        // Each key from 301 to 309 is shown into its own new container and must not produce an
        // error.
        for (int key = 301; key <= 309; key++) {
            registry.show(context, key, 0, new FrameLayout(context), "test", 1, 1, listener);
        }
        // Key 310 is one past the range and must be the only error, so a single error overall also
        // proves that 301-309 all passed.
        registry.show(context, 310, 0, new FrameLayout(context), "test", 1, 1, listener);
        assertEquals(1, errors.size());
        // The message text is compared exactly as the registry writes it.
        assertEquals("NativeAd 310 not exit", errors.get(0));

        // Each row is {actual, expected}; FullscreenNativeAdStyle appears twice because its
        // argument, 1f or 0.5f, picks between two layouts.
        int[][] layouts = {
                {new MediumNativeAdStyleOne().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_medium_type_1},
                {new MediumNativeAdStyleTwo().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_medium_type_2},
                {new DetailsNativeAdStyle().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_details_type},
                {new BannerNativeAdStyle().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_banner_type},
                {new FullscreenNativeAdStyle().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_fullscreen_type_1},
                {new FullscreenNativeAdStyle().getLayoutRes(0.5f), R.layout.promotion_ads_layout_native_content_fullscreen_type_2},
                {new SmallNativeAdPresenter().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_small_type},
                {new ExitNativeAdStyle().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_exit_type},
                {new InAppNativeAdStyle().getLayoutRes(1f), R.layout.promotion_ads_layout_native_content_in_app},
        };
        for (int[] pair : layouts) {
            assertEquals(pair[1], pair[0]);
        }
        // No unit id error is expected because AdTestApplication returns a non-empty unit for
        // every key.
        assertFalse(errors.contains("AdUnitId is empty"));
    }
}
