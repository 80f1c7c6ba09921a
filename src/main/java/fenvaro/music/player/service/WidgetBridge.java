/*
 * Feeds the home-screen widgets from the app's live playback state. It answers the widget
 * library's questions about the current song, mode, heart and playback progress by reading
 * MusicPlayer, and it names MusicService's action strings for the widget buttons. The static
 * refreshProgress reads these answers back through whichever IWidgetService is registered with
 * WidgetServiceManager, and pushes them to every widget size. A state key kept between calls
 * decides whether each tick only moves the progress or redraws the widgets whole.
 */
package fenvaro.music.player.service;

import android.content.Context;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.fenvaro.musicwidget.utils.WidgetAppManager;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;
import com.fenvaro.musicwidget.widget.MusicWidget;
import com.fenvaro.musicwidget.widget.MusicWidget2x2;
import com.fenvaro.musicwidget.widget.MusicWidget2x2_2;
import com.fenvaro.musicwidget.widget.MusicWidget4x1;
import com.fenvaro.musicwidget.widget.MusicWidget4x2;
import com.fenvaro.musicwidget.widget.MusicWidget4x4;
import com.fenvaro.musicwidget.widget.MusicWidget4x4_2;

import app.media2.FavoritePresenter;
import fenvaro.music.player.activity.MainActivity;
import player.MusicPlayer;

/**
 * The app's side of the home-screen widgets (registered by the application at start): what
 * plays now, read from MusicPlayer each time a widget redraws, and where their taps go: the body
 * opens the home screen, the buttons send MusicService its commands.
 */
public class WidgetBridge implements WidgetServiceManager.IWidgetService, WidgetAppManager.IWidgetApp {

    /** What the sizes' own instances drew last (track, artist, mode, heart, state). */
    private static String drawn;

    /**
     * The service's ticker, about once a second while playing: each size's own instance moves
     * its progress on the views it drew last; when the track, mode, heart or state changed since,
     * it draws them whole first.
     */
    static void refreshProgress(Context context) {
        // The ticker reads through the registered manager, not through this class directly; with
        // none registered it returns and drawn keeps its old value.
        WidgetServiceManager.IWidgetService manager = WidgetServiceManager.getInstance().getManager();
        if (manager == null) {
            return;
        }
        // Read once, so the key and the drawn heart always agree.
        boolean favorite = manager.isFavorite(context);
        // A null title or artist becomes the text null, so state is never null, and the first
        // tick, with drawn still null, always redraws. Example: title A, artist B, mode 2, no
        // heart, playing gives A, B and 2falsetrue on three lines.
        String state = manager.getTitle() + "\n" + manager.getArtist() + "\n" + manager.getPlayMode() + favorite + manager.isPlaying();
        boolean redraw = !state.equals(drawn);
        drawn = state;
        // All six sizes share one key, so they always redraw together.
        MusicWidget[] widgets = {MusicWidget4x1.getInstance(), MusicWidget4x2.getInstance(), MusicWidget4x4.getInstance(),
                MusicWidget4x4_2.getInstance(), MusicWidget2x2.getInstance(), MusicWidget2x2_2.getInstance()};
        for (MusicWidget widget : widgets) {
            // Progress is set before the branch on every tick, so a full redraw also shows the
            // current position.
            widget.setProgress(manager.getCurrentPosition(), manager.getDuration());
            if (redraw) {
                widget.setSongInfo(manager.getTitle(), manager.getArtist(), manager.getImgUrl(context),
                        manager.getPlayMode(), favorite, manager.isPlaying());
                widget.updateViews(context);
            } else {
                widget.refreshProgress(context);
            }
        }
    }

    @Override
    public Class<?> getActivityClass() {
        return MainActivity.class;
    }

    @Override
    public Class<?> getServiceClass() {
        return MusicService.class;
    }

    @Override
    public String getPreviousAction() {
        // The play button maps to ACTION_TOGGLE, not to separate play and pause actions.
        return MusicService.ACTION_PREVIOUS;
    }

    @Override
    public String getPlayAction() {
        return MusicService.ACTION_TOGGLE;
    }

    @Override
    public String getNextAction() {
        return MusicService.ACTION_NEXT;
    }

    @Override
    public String getPlayModeAction() {
        return MusicService.ACTION_PLAY_MODE;
    }

    @Override
    public String getFavoriteAction() {
        return MusicService.ACTION_FAVORITE;
    }

    @Override
    public boolean hideFavorite() {
        // False, so the heart button is shown on the widgets.
        return false;
    }

    @Override
    public String getTitle() {
        // Each getter reads MusicPlayer when called, and gives null when no song is current.
        Music music = MusicPlayer.getCurrentMusic();
        return music == null ? null : music.getTitle();
    }

    @Override
    public String getArtist() {
        Music music = MusicPlayer.getCurrentMusic();
        return music == null ? null : music.getArtist();
    }

    @Override
    public String getImgUrl(Context context) {
        Music music = MusicPlayer.getCurrentMusic();
        // The artwork path depends on MusicPlayer's cover mode as well as the song id.
        return music == null ? null : SongLoader.getArtworkPath(context, music.getId(), MusicPlayer.getCoverMode(), 0);
    }

    @Override
    public int getPlayMode() {
        return MusicPlayer.getPlayMode();
    }

    @Override
    public boolean isFavorite(Context context) {
        Music music = MusicPlayer.getCurrentMusic();
        // With no current song it returns false without asking FavoritePresenter.
        return music != null && FavoritePresenter.isFavorite(context, music.getId());
    }

    @Override
    public boolean isPlaying() {
        return MusicPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        MusicService.Player player = MusicPlayer.getPlayer();
        // Before any player exists, both position and duration are 0, so a widget gets 0 of 0.
        return player == null ? 0 : player.getPositionMs();
    }

    @Override
    public int getDuration() {
        MusicService.Player player = MusicPlayer.getPlayer();
        return player == null ? 0 : player.getDurationMs();
    }
}
