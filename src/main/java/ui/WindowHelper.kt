/*
 * Lets the activity's content lay out under the status bar and paints both system bars
 * transparent.
 */
package ui

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Draws the screen behind transparent status and navigation bars (the theme screens' window). */
object WindowHelper {
    @JvmStatic
    fun setup(activity: Activity) {
        val window = activity.window
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
        // bar colours set below have no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
