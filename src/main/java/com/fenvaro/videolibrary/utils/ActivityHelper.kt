/*
 * Reports whether the Activity behind a Context is destroyed; a non-Activity context makes the
 * cast throw.
 */
package com.fenvaro.videolibrary.utils

import android.app.Activity
import android.content.Context

object ActivityHelper {
    fun isActivityDestroyed(context: Context): Boolean {
        val activity = context as Activity
        return activity.isDestroyed
    }
}
