/*
 * A process-wide holder for one IWidgetApp. The eagerly built INSTANCE keeps a single mutable
 * reference, which setManager replaces and getManager reads. The interface supplies the classes
 * the widgets launch and the action strings their buttons carry.
 */
package com.fenvaro.musicwidget.utils;

/**
 * Holds the app's side of the widgets: which screen a tap opens, which service runs the control
 * taps and the actions it is started with. The app registers its IWidgetApp once at start.
 */
public class WidgetAppManager {

    private static final WidgetAppManager INSTANCE = new WidgetAppManager();

    /**
     * Null until setManager runs, and setManager(null) empties it again. WidgetOnePixelActivity
     * checks for null before using it.
     */
    private IWidgetApp manager;

    public static WidgetAppManager getInstance() {
        return INSTANCE;
    }

    public IWidgetApp getManager() {
        return manager;
    }

    public void setManager(IWidgetApp manager) {
        this.manager = manager;
    }

    public interface IWidgetApp {
        /** The screen a tap on the widget's body opens. */
        Class<?> getActivityClass();

        /** The service that WidgetOnePixelActivity starts with a control tap's action. */
        Class<?> getServiceClass();

        String getPreviousAction();

        String getPlayAction();

        String getNextAction();

        String getPlayModeAction();

        String getFavoriteAction();

        /** True where the app has no favourites button on its widgets. */
        boolean hideFavorite();
    }
}
