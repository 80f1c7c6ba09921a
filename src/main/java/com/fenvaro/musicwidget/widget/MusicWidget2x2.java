/*
 * The 2x2 widget. Tapping it opens the app's activity, and the previous, play and next buttons
 * send actions through WidgetOnePixelActivity. It shows the title and artist, or default strings
 * when the title is empty, a 50 dp cover rounded by 10 dp, the play/pause icon and a progress bar.
 * bindProgress updates only the progress bar.
 */
package com.fenvaro.musicwidget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;

import app.drawable.DrawableIds;
import app.drawable.ResourceIds;
import app.drawable.LayoutRes;
import app.drawable.StringRes;

public class MusicWidget2x2 extends MusicWidget {
    private static MusicWidget2x2 instance;

    /**
     * Creates the shared instance on first call and returns it afterwards.
     */
    public static MusicWidget2x2 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget2x2.class) {
                instance = new MusicWidget2x2();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.music_widget_2x2;
    }

    @Override
    protected void populateViews(Context context, RemoteViews rv) {
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        // Without an app manager, no click targets are set, but the texts, cover and icons are
        // still drawn.
        if (manager != null) {
            rv.setOnClickPendingIntent(ResourceIds.widget_layout, getActivityPendingIntent(context, manager.getActivityClass()));
            rv.setOnClickPendingIntent(ResourceIds.widget_prev, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPreviousAction()));
            rv.setOnClickPendingIntent(ResourceIds.widget_play, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            rv.setOnClickPendingIntent(ResourceIds.widget_next, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));
        }
        // Only the title is checked; when a title exists, the artist is shown even if it is empty.
        if (TextUtils.isEmpty(title)) {
            rv.setTextViewText(ResourceIds.widget_title, context.getString(StringRes.widget_def_title));
            rv.setTextViewText(ResourceIds.widget_subtitle, context.getString(StringRes.widget_def_subtitle));
        } else {
            rv.setTextViewText(ResourceIds.widget_title, title);
            rv.setTextViewText(ResourceIds.widget_subtitle, artist);
        }
        loadCover(context, rv, ResourceIds.widget_cover, imageUrl, DrawableIds.widget_img_album, 50, 10);
        setPlayPauseIcon(rv, ResourceIds.widget_play, playing);
        // duration is the bar's maximum and position its progress; for example 60000 of 240000
        // fills a quarter.
        rv.setProgressBar(ResourceIds.widget_progress, duration, position, false);
    }

    @Override
    protected void bindProgress(Context context, RemoteViews rv) {
        // The same call as in populateViews, so refreshProgress moves the bar without touching the
        // other views.
        rv.setProgressBar(ResourceIds.widget_progress, duration, position, false);
    }
}
