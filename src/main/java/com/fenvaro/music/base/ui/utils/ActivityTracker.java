/*
 * Keeps one activity in a static weak reference: attach replaces whichever was held, and detach
 * clears it.
 */
package com.fenvaro.music.base.ui.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the main screen while it exists, weakly, so that holding it never keeps a finished
 * activity alive.
 */
public final class ActivityTracker {

    private static WeakReference<Activity> current;

    /**
     * No instances; everything is static.
     */
    private ActivityTracker() {
    }

    public static void attach(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void detach() {
        current = null;
    }
}
