/*
 * The second 2x2 widget. It has play, next, play-mode and favorite buttons, and shows exactly one
 * of play-mode or favorite, depending on the app manager's hideFavorite. It loads a square 200 dp
 * cover without rounding and sets the title, artist, play/pause, mode and favorite icons. It has
 * no progress bar, so bindProgress writes nothing.
 */
package com.fenvaro.musicwidget.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.fenvaro.musicwidget.activity.WidgetOnePixelActivity;
import com.fenvaro.musicwidget.utils.WidgetAppManager;

import app.drawable.DrawableIds;
import app.drawable.ResourceIds;
import app.drawable.LayoutRes;
import app.drawable.StringRes;

public class MusicWidget2x2_2 extends MusicWidget {
    private static MusicWidget2x2_2 instance;

    /**
     * Creates the shared instance on first call and returns it afterwards.
     */
    public static MusicWidget2x2_2 getInstance() {
        if (instance == null) {
            synchronized (MusicWidget2x2_2.class) {
                instance = new MusicWidget2x2_2();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.music_widget_2x2_2;
    }

    @Override
    protected void populateViews(Context context, RemoteViews rv) {
        WidgetAppManager.IWidgetApp manager = WidgetAppManager.getInstance().getManager();
        if (manager != null) {
            rv.setOnClickPendingIntent(ResourceIds.widget_layout, getActivityPendingIntent(context, manager.getActivityClass()));
            rv.setOnClickPendingIntent(ResourceIds.widget_play, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPlayAction()));
            rv.setOnClickPendingIntent(ResourceIds.widget_next, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getNextAction()));
            // Both buttons get click actions even though only one of them is visible.
            rv.setOnClickPendingIntent(ResourceIds.widget_play_mode, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getPlayModeAction()));
            rv.setOnClickPendingIntent(ResourceIds.widget_favorite, getActionPendingIntent(context, WidgetOnePixelActivity.class, manager.getFavoriteAction()));
            // When favorite is hidden, the play-mode button takes its place; otherwise favorite is
            // shown and play-mode hidden.
            if (manager.hideFavorite()) {
                rv.setViewVisibility(ResourceIds.widget_play_mode, View.VISIBLE);
                rv.setViewVisibility(ResourceIds.widget_favorite, View.GONE);
            } else {
                rv.setViewVisibility(ResourceIds.widget_play_mode, View.GONE);
                rv.setViewVisibility(ResourceIds.widget_favorite, View.VISIBLE);
            }
        }
        // Default title and subtitle strings are used only when the title is empty.
        if (TextUtils.isEmpty(title)) {
            rv.setTextViewText(ResourceIds.widget_title, context.getString(StringRes.widget_def_title));
            rv.setTextViewText(ResourceIds.widget_subtitle, context.getString(StringRes.widget_def_subtitle));
        } else {
            rv.setTextViewText(ResourceIds.widget_title, title);
            rv.setTextViewText(ResourceIds.widget_subtitle, artist);
        }
        // A radius of 0 makes loadCover skip rounding, so the cover is only centre-cropped to 200
        // dp.
        loadCover(context, rv, ResourceIds.widget_cover, imageUrl, DrawableIds.widget_img_album, 200, 0);
        setPlayPauseIcon(rv, ResourceIds.widget_play, playing);
        // Both icons are set whatever the visibility, so whichever button is visible shows the
        // current state.
        setPlayModeIcon(rv, ResourceIds.widget_play_mode, playMode);
        setFavoriteIcon(rv, ResourceIds.widget_favorite, favorite);
    }

    @Override
    protected void bindProgress(Context context, RemoteViews rv) {

    }
}
