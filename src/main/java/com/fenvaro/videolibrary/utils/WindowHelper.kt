/*
 * Three entry points for an activity's root view; each body is empty.
 */
package com.fenvaro.videolibrary.utils

import android.app.Activity
import android.view.View

class WindowHelper {
    fun applyInsets(activity: Activity, rootView: View) {
    }

    fun reset() {}

    fun release() {}
}
