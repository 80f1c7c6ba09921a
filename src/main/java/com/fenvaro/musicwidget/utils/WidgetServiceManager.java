/*
 * A process-wide holder for one IWidgetService, the player's view of the current track. The
 * eagerly built INSTANCE keeps a single mutable reference, which setManager replaces and
 * getManager reads.
 */
package com.fenvaro.musicwidget.utils;

import android.content.Context;

/**
 * Holds the player's side of the widgets: what plays now. The widgets read it each time they
 * redraw; the player registers its IWidgetService when it starts.
 */
public class WidgetServiceManager {

    private static final WidgetServiceManager INSTANCE = new WidgetServiceManager();

    /**
     * Null until setManager runs, and setManager(null) empties it again, so readers must handle
     * its absence.
     */
    private IWidgetService manager;

    public static WidgetServiceManager getInstance() {
        return INSTANCE;
    }

    public IWidgetService getManager() {
        return manager;
    }

    public void setManager(IWidgetService manager) {
        this.manager = manager;
    }

    public interface IWidgetService {
        String getTitle();

        String getArtist();

        /** The cover to load (a path, uri or url), or null for the default image. */
        String getImgUrl(Context context);

        /** 0 in order, 1 repeat all, 2 repeat one, 3 shuffle. */
        int getPlayMode();

        boolean isFavorite(Context context);

        boolean isPlaying();

        int getCurrentPosition();

        int getDuration();
    }
}
