/*
 * Starts an activity from an Intent carrying only the given action; any exception thrown is
 * printed and swallowed.
 */
package app.media

import android.app.Activity
import android.content.Intent

object ActivityLauncher {
    fun startActivityWithAction(activity: Activity, action: String?) {
        try {
            val intent = Intent()
            intent.action = action
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
