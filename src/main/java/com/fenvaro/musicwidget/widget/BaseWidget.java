/*
 * A base app-widget provider that builds a RemoteViews from the subclass's layout, lets the
 * subclass fill it in populateViews, and sends it with pushUpdate. onUpdate runs both for system
 * updates and for the ACTION_UPDATE_WIDGET broadcast handled in onReceive. It records the widget
 * ids, shows a one-time toast if createRemoteViews has been called since the last one, and
 * redraws. updateViews does the same redraw without the ids or the toast, and keeps its
 * RemoteViews in a field that later partial refreshes can reuse.
 */
package com.fenvaro.musicwidget.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.Arrays;

import app.drawable.StringRes;
import app.media2.IntentActions;

public abstract class BaseWidget extends AppWidgetProvider {
    private static final String TAG = "BaseWidget";

    /**
     * The ids from the last onUpdate; pushUpdate targets these first.
     */
    protected int[] appWidgetIds;

    protected RemoteViews remoteViews;

    /**
     * The flag is static, so one createRemoteViews call on any provider instance or subclass arms
     * the toast for the next onUpdate, which then clears it.
     */
    protected static boolean pendingAddToast = false;

    protected PendingIntent getActivityPendingIntent(Context context, Class<?> cls) {
        // Request code 0 with no action means every call for the same class resolves to one
        // PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces.
        return PendingIntent.getActivity(context, 0, new Intent(context, cls), PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    }

    public RemoteViews createRemoteViews(Context context) {
        pendingAddToast = true;
        return new RemoteViews(context.getPackageName(), getLayoutId());
    }

    protected PendingIntent getActionPendingIntent(Context context, Class<?> cls, String actionName) {
        Intent intent = new Intent(context, cls);
        intent.setAction(actionName);
        // The action is part of PendingIntent matching, so each action gets its own PendingIntent
        // even though all of them use request code 0.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    }

    protected abstract void populateViews(Context context, RemoteViews remoteViews);

    protected abstract int getLayoutId();

    /**
     * A null context makes this a no-op. Otherwise the fresh RemoteViews is stored so that
     * refreshProgress can update and resend it.
     */
    public void updateViews(Context context) {
        if (context != null) {
            remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
            populateViews(context, remoteViews);
            pushUpdate(context, remoteViews);
        }
    }

    protected void pushUpdate(Context context, RemoteViews remoteViews) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Targets are tried in order: the stored ids, then the ids currently registered for
            // this provider class, then the provider's ComponentName, which updates all of its
            // instances.
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
            } else {
                ComponentName thisWidget = new ComponentName(context, getClass());
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
                } else {
                    appWidgetManager.updateAppWidget(thisWidget, remoteViews);
                }
            }
        } catch (Exception e) {
            // A failed update is printed and swallowed, so callers such as the Glide callback are
            // not interrupted.
            e.printStackTrace();
        }
    }

    /**
     * The player broadcasts IntentActions.ACTION_UPDATE_WIDGET (to this package) when the track or
     * the play state changes; every instance of this provider is then redrawn.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Standard widget broadcasts are already handled by super.onReceive; only the player's
        // update action is handled here.
        if (IntentActions.ACTION_UPDATE_WIDGET.equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, getClass()));
            // If no widget of this class is placed, nothing is redrawn.
            if (ids != null && ids.length > 0) {
                onUpdate(context, appWidgetManager, ids);
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d(TAG, "onDeleted: " + Arrays.toString(appWidgetIds));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.d(TAG, "onDisabled: ");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d(TAG, "onUpdate: " + Arrays.toString(appWidgetIds));
        this.appWidgetIds = appWidgetIds;
        if (pendingAddToast) {
            Toast.makeText(context, StringRes.widget_add_success, Toast.LENGTH_SHORT).show();
            pendingAddToast = false;
        }
        // A local RemoteViews is built here, so the remoteViews field that refreshProgress uses is
        // not replaced.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        populateViews(context, remoteViews);
        pushUpdate(context, remoteViews);
    }
}
