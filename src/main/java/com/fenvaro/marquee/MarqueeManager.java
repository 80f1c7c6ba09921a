/*
 * Stores the edge-light settings under fixed keys and turns them into calls on MarqueeView and
 * MarqueeSmallCircleView. refresh and showSmall start or stop a view and keep weak references to
 * the running ones. The static stop can then halt them all without the screens passing their
 * views. init has to run first, because calls with a null context fall back to the context it
 * keeps.
 */
package com.fenvaro.marquee;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.fenvaro.marquee.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui2.BorderStyles;

/**
 * Shows, hides and styles the edge light, and keeps its settings. The settings live in the app's
 * "setting_preference" file: whether the marquee is enabled, and the style picked in
 * MarqueeSettings3Activity.
 */
public abstract class MarqueeManager {

    public static final String PREFS = "setting_preference";
    public static final String KEY_ENABLE = "marquee_enable";
    public static final String KEY_RUN_STYLE = "marquee_run_style";
    public static final String KEY_SPEED = "marquee_speed";
    public static final String KEY_BORDER_GROUP = "marquee_border_group";
    public static final String KEY_BORDER_STYLE = "marquee_border_style";
    public static final String KEY_SCREEN_STYLE = "marquee_screen_style";

    /**
     * The application context from init, used only when a caller passes a null context.
     */
    private static Context appContext;
    /** The marquee views now running, so stop() can reach them without the callers' views. */
    private static final List<WeakReference<View>> runningViews = new ArrayList<>();

    public static void init(Application application) {
        appContext = application;
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : appContext;
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the user switched the edge light on; it is off until then. */
    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLE, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLE, enabled).apply();
    }

    /**
     * Run style and screen style default to MarqueeView's STYLE_RUN and SCREEN_FULL until a choice
     * is saved.
     */
    public static int getRunStyle(Context context) {
        return prefs(context).getInt(KEY_RUN_STYLE, MarqueeView.STYLE_RUN);
    }

    public static void setRunStyle(Context context, int style) {
        prefs(context).edit().putInt(KEY_RUN_STYLE, style).apply();
    }

    /** 1 (slow) to 10 (fast). */
    public static int getSpeed(Context context) {
        return prefs(context).getInt(KEY_SPEED, 5);
    }

    public static void setSpeed(Context context, int speed) {
        // Stored as given, without a range check; the settings screen passes 1 to 10 from its seek
        // bar.
        prefs(context).edit().putInt(KEY_SPEED, speed).apply();
    }

    /** The row of BorderStyles.borderStyles the border image comes from. */
    public static int getBorderGroup(Context context) {
        return prefs(context).getInt(KEY_BORDER_GROUP, 0);
    }

    /** The border image's place in its row, or -1 for no border image. */
    public static int getBorderStyle(Context context) {
        return prefs(context).getInt(KEY_BORDER_STYLE, -1);
    }

    public static void setBorderStyle(Context context, int group, int position) {
        // Both keys go through one editor, so the group and the position are written together.
        prefs(context).edit().putInt(KEY_BORDER_GROUP, group).putInt(KEY_BORDER_STYLE, position).apply();
    }

    public static int getScreenStyle(Context context) {
        return prefs(context).getInt(KEY_SCREEN_STYLE, MarqueeView.SCREEN_FULL);
    }

    public static void setScreenStyle(Context context, int style) {
        prefs(context).edit().putInt(KEY_SCREEN_STYLE, style).apply();
    }

    /** Gives the view the saved style. */
    public static void applyStyle(Context context, MarqueeView marqueeView) {
        marqueeView.setRunStyle(getRunStyle(context));
        marqueeView.setSpeed(getSpeed(context));
        marqueeView.setScreenStyle(getScreenStyle(context));
        int group = getBorderGroup(context);
        int position = getBorderStyle(context);
        // Any pair outside the table gives 0 instead of an entry: the default position -1 does,
        // and so does group 1 with position 3 when that row has three entries.
        boolean hasBorder = group >= 0 && group < BorderStyles.borderStyles.length
                && position >= 0 && position < BorderStyles.borderStyles[group].length;
        marqueeView.setBorderDrawable(hasBorder ? BorderStyles.borderStyles[group][position] : 0);
    }

    /**
     * Shows the styled, running light when show is true; hides and stops it otherwise.
     */
    public static void refresh(Context context, MarqueeView marqueeView, boolean show) {
        if (marqueeView == null) {
            return;
        }
        if (show) {
            // The style is applied before start, so the view starts with the saved settings.
            applyStyle(context, marqueeView);
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.start();
            // The view is tracked on every show; track removes it first, so it is listed once
            // however often refresh runs.
            track(marqueeView);
        } else {
            marqueeView.stop();
            marqueeView.setVisibility(View.GONE);
            untrack(marqueeView);
        }
    }

    /**
     * The callers pass whether music plays; the light shows only when the marquee is also enabled
     * in its settings.
     */
    public static void setVisible(Context context, MarqueeView marqueeView, boolean visible) {
        // When music plays but the marquee is off in settings, the view is hidden and stopped,
        // just as with no music.
        refresh(context, marqueeView, visible && isEnabled(context));
    }

    /** The side-menu ring turns while the marquee is enabled. */
    public static void showSmall(Context context, MarqueeSmallCircleView smallCircleView) {
        if (smallCircleView == null) {
            return;
        }
        // The colours are refreshed on every call, so a theme change shows even when the ring
        // stays still.
        smallCircleView.refreshColors();
        if (isEnabled(context)) {
            smallCircleView.start();
            track(smallCircleView);
        } else {
            smallCircleView.stop();
            untrack(smallCircleView);
        }
    }

    /** Stops every running marquee view, as the screens that hold them go away. */
    public static void stop() {
        // References whose views were already collected are skipped; the views are stopped but
        // keep their visibility.
        for (WeakReference<View> ref : runningViews) {
            View view = ref.get();
            if (view instanceof MarqueeView) {
                ((MarqueeView) view).stop();
            } else if (view instanceof MarqueeSmallCircleView) {
                ((MarqueeSmallCircleView) view).stop();
            }
        }
        // Emptied after the loop, so later refresh or showSmall calls start tracking afresh.
        runningViews.clear();
    }

    private static void track(View view) {
        untrack(view);
        runningViews.add(new WeakReference<>(view));
    }

    private static void untrack(View view) {
        Iterator<WeakReference<View>> it = runningViews.iterator();
        while (it.hasNext()) {
            View v = it.next().get();
            // Also drops references whose views were collected, so the list does not fill with
            // dead entries.
            if (v == null || v == view) {
                it.remove();
            }
        }
    }
}
