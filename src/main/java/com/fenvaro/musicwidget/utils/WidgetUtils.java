/*
 * Static helpers for widget layout and text: converting dp to pixels and formatting a clock-style
 * time label.
 */
package com.fenvaro.musicwidget.utils;

import android.content.Context;

import java.util.Locale;

public abstract class WidgetUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.625 gives
        // 26.25 + 0.5, which casts to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour on. */
    public static String stringForTime(int timeMs) {
        // Negative times clamp to 0. For example, 3,725,000 ms is 3725 s: 1 hour, (3725 / 60) % 60
        // = 2 minutes and 3725 % 60 = 5 seconds, so 1:02:05.
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
