/*
 * Samples the navigation bar once per call and writes its state into BaseApplication's static
 * fields. It then hands the activity's orientation to the listener, which lays out against those
 * fields. Nothing is registered, so observe must be called again whenever the bar may have
 * changed.
 */
package media;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import fenvaro.music.player.base.BaseApplication;

/**
 * Reads the navigation bar from the window's current insets into BaseApplication
 * (navigationBarShown, and navigationBarHeight while it is shown), then tells the screen its
 * orientation, from which it sizes the space it keeps above the bar.
 */
public final class NavBarObserver {

    /** Told the orientation (Configuration.ORIENTATION_*) once the bar state is read. */
    public interface Listener {
        void onNavBarChanged(int orientation);
    }

    private NavBarObserver() {
    }

    public static void observe(Activity activity, Listener listener) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        // Insets are null before the decor view is attached. The stored state then stays as it
        // was, but the listener is still called.
        if (insets != null) {
            boolean shown = insets.isVisible(WindowInsetsCompat.Type.navigationBars());
            // The bar counts as shown only when the device has one at all, whatever the insets
            // say.
            BaseApplication.navigationBarShown = shown && BaseApplication.hasNavigationBar;
            Insets bar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // The height is overwritten only while the bar is shown and has size, so a hidden bar
            // keeps the last known height.
            if (shown && bar.bottom > 0) {
                BaseApplication.navigationBarHeight = bar.bottom;
            }
        }
        if (listener != null) {
            listener.onNavBarChanged(activity.getResources().getConfiguration().orientation);
        }
    }
}
