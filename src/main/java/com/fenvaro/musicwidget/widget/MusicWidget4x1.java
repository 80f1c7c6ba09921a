/*
 * Builds the one-row music widget's RemoteViews (music_widget_4x1) from playback state inherited
 * from MusicWidget. Click targets come from the registered WidgetAppManager app, followed by the
 * title line, the cover and the play, mode and favorite icons. getInstance hands out one shared
 * instance, and bindProgress does nothing because this layout has no timing views.
 */
package com.fenvaro.musicwidget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;

import app.drawable.DrawableIds;
import app.drawable.LayoutRes;
import app.drawable.ResourceIds;
import app.drawable.StringRes;

/**
 * 4x1部件
 */
public class MusicWidget4x1 extends MusicWidget {

    private static MusicWidget4x1 instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MusicWidget4x1 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget4x1.class) {
                instance = new MusicWidget4x1();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.music_widget_4x1;
    }

    @Override
    protected void populateViews(Context context, RemoteViews remoteViews) {
        // When no app is registered the manager is null, so every click target below is skipped,
        // but the text, cover and icons are still set.
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        if (manager != null) {
            // The root layout opens the app's activity class, while each button sends one of the
            // app's action strings through WidgetOnePixelActivity.
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_layout, getActivityPendingIntent(context, manager.getActivityClass()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_prev, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPreviousAction()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_play, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_next, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_play_mode, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPlayModeAction()));
            remoteViews.setOnClickPendingIntent(ResourceIds.widget_favorite, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getFavoriteAction()));
            // This only ever hides the favorite button; when hideFavorite returns false, its
            // visibility is left as it was.
            if (manager.hideFavorite()) {
                remoteViews.setViewVisibility(ResourceIds.widget_favorite, View.GONE);
            }

        }


        // TextUtils.isEmpty treats null and "" alike, so a missing title shows the default string
        // even when an artist is set. With artist "A" and title "B" the line reads "A - B", and
        // with no artist it reads just "B".
        if (TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(ResourceIds.widget_title, context.getString(StringRes.widget_def_title));
        } else {
            if (TextUtils.isEmpty(artist)) {
                remoteViews.setTextViewText(ResourceIds.widget_title, title);
            } else {
                remoteViews.setTextViewText(ResourceIds.widget_title, artist + " - " + title);
            }
        }
        loadCover(context, remoteViews, ResourceIds.widget_cover, imageUrl, DrawableIds.widget_img_album, 55,10);

        setPlayPauseIcon(remoteViews, ResourceIds.widget_play, playing);
        setPlayModeIcon(remoteViews, ResourceIds.widget_play_mode, playMode);
        setFavoriteIcon(remoteViews, ResourceIds.widget_favorite, favorite);
    }

    @Override
    protected void bindProgress(Context context, RemoteViews remoteViews) {
        // this layout has no progress views
    }
}
