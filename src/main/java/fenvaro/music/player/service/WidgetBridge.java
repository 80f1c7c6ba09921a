package fenvaro.music.player.service;

import android.content.Context;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.fenvaro.musicwidget.utils.WidgetAppManager;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;

import app.media2.FavoritePresenter;
import fenvaro.music.player.activity.MainActivity;
import player.MusicPlayer;

/**
 * The app's side of the home-screen widgets (registered by the application at start): what
 * plays now, read from MusicPlayer each time a widget redraws, and where their taps go: the body
 * opens the home screen, the buttons send MusicService its commands.
 */
public class WidgetBridge implements WidgetServiceManager.IWidgetService, WidgetAppManager.IWidgetApp {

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
        return false;
    }

    @Override
    public String getTitle() {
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
        return music == null ? null : SongLoader.getArtworkPath(context, music.getId(), MusicPlayer.getCoverMode(), 0);
    }

    @Override
    public int getPlayMode() {
        return MusicPlayer.getPlayMode();
    }

    @Override
    public boolean isFavorite(Context context) {
        Music music = MusicPlayer.getCurrentMusic();
        return music != null && FavoritePresenter.isFavorite(context, music.getId());
    }

    @Override
    public boolean isPlaying() {
        return MusicPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        MusicService.Player player = MusicPlayer.getPlayer();
        return player == null ? 0 : player.getPositionMs();
    }

    @Override
    public int getDuration() {
        MusicService.Player player = MusicPlayer.getPlayer();
        return player == null ? 0 : player.getDurationMs();
    }
}
