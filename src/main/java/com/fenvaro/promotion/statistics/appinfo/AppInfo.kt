/*
 * Looks up this app's own PackageInfo with flags 0 and returns its versionName for the statistics
 * form fields.
 */
package com.fenvaro.promotion.statistics.appinfo

import android.content.Context
import android.content.pm.PackageManager

object AppInfo {

    /** The app's versionName, or "" where the package manager has none (it is sent as a form field). */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
