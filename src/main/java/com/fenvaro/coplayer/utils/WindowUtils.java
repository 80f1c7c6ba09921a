/*
 * Reads the screen size in pixels and shows or hides the status and navigation bars through the
 * window's decor view.
 */
package com.fenvaro.coplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Screen size and system bar helpers for the player screens.
 */
public class WindowUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * With includeNavigationBar the full display height, else the height apps may use.
     */
    public static int getScreenHeight(Context context, boolean includeNavigationBar) {
        // Real metrics include the navigation bar; the resource metrics exclude the area apps
        // cannot use.
        if (includeNavigationBar) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
            return metrics.heightPixels;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setSystemBarVisible(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        // The layout flags stay set in both cases, so content lays out under the bars and does not
        // jump when they hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!visible) {
            // Hiding also clears the bars, and sticky immersive mode brings them back only briefly
            // on a swipe.
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
