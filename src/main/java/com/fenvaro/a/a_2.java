/*
 * Checks and requests the permission to draw over other apps through one shared instance. Below
 * Android M the check returns true without asking Settings; from M on it depends on
 * Settings.canDrawOverlays.
 */
package com.fenvaro.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps (the floating video window): a(Context) tells whether
 * it is granted, a(Activity) opens the system screen that grants it.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public boolean a(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public void a(Activity activity) {
        // The package uri opens this app's own entry instead of the list of all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
