/*
 * Fills the music_widget_4x4_2 layout's RemoteViews from playback state inherited from
 * MusicWidget. It follows the same steps as the 4x4 widget and differs only in its layout and the
 * cover arguments. Clicks come from the registered app, then text, cover, icons and timing views
 * are set, and bindProgress refreshes just the timing views. getInstance returns one shared
 * instance.
 */
package com.fenvaro.musicwidget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;
import com.fenvaro.musicwidget.utils.WidgetUtils;

import app.drawable.DrawableIds;
import app.drawable.LayoutRes;
import app.drawable.ResourceIds;
import app.drawable.StringRes;

/**
 * 4x4部件
 */
public class MusicWidget4x4_2 extends MusicWidget {

    private static MusicWidget4x4_2 instance;

    /**
     * Makes the instance on first use and returns the same object on each call after that.
     */
    public static MusicWidget4x4_2 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget4x4_2.class) {
                instance = new MusicWidget4x4_2();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.music_widget_4x4_2;
    }

    @Override
    protected void populateViews(Context context, RemoteViews remoteViews) {
        // Click wiring depends on a registered app; with a null manager, only the display views
        // below are updated.
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        if (manager != null) {
            // The root view opens the app's own activity, and the prev, play, next, mode and
            // favorite buttons dispatch the app's actions via WidgetOnePixelActivity.
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_layout, getActivityPendingIntent(context, manager.getActivityClass()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_prev, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPreviousAction()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_play, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_next, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));

            remoteViews.setOnClickPendingIntent(ResourceIds.widget_play_mode, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPlayModeAction()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_favorite, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getFavoriteAction()));
            // Visibility is changed only to hide the button and is never set back here.
            if (manager.hideFavorite()) {
                remoteViews.setViewVisibility(ResourceIds.widget_favorite, View.GONE);
            }
        }

        // An empty title puts default strings in both rows; otherwise the title and the artist are
        // shown as they are, even if the artist is empty.
        if (TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(ResourceIds.widget_title, context.getString(StringRes.widget_def_title));
            remoteViews.setTextViewText(ResourceIds.widget_subtitle, context.getString(StringRes.widget_def_subtitle));
        } else {
            remoteViews.setTextViewText(ResourceIds.widget_title, title);
            remoteViews.setTextViewText(ResourceIds.widget_subtitle, artist);
        }
        // Unlike the other layouts, this one passes 400 and 0 to loadCover, with the same
        // placeholder drawable.
        loadCover(context, remoteViews, ResourceIds.widget_cover, imageUrl, DrawableIds.widget_img_album, 400,0);

        setPlayPauseIcon(remoteViews, ResourceIds.widget_play, playing);
        setPlayModeIcon(remoteViews, ResourceIds.widget_play_mode, playMode);
        setFavoriteIcon(remoteViews, ResourceIds.widget_favorite, favorite);

        remoteViews.setTextViewText(ResourceIds.widget_position, WidgetUtils.stringForTime(position));
        remoteViews.setTextViewText(ResourceIds.widget_duration, WidgetUtils.stringForTime(duration));
        // The bar's maximum is duration and its progress is position; position 45 with duration
        // 180 fills a quarter.
        remoteViews.setProgressBar(ResourceIds.widget_progress, duration, position, false);
    }

    @Override
    protected void bindProgress(Context context, RemoteViews remoteViews) {
        remoteViews.setTextViewText(ResourceIds.widget_position, WidgetUtils.stringForTime(position));
        remoteViews.setTextViewText(ResourceIds.widget_duration, WidgetUtils.stringForTime(duration));
        remoteViews.setProgressBar(ResourceIds.widget_progress, duration, position, false);
    }
}
