package fenvaro.music.player.service;

import android.content.Context;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;

import app.media2.FavoritePresenter;
import player.MusicPlayer;

/**
 * The player's side of the home-screen widgets (registered by the application at start): what
 * plays now, read from MusicPlayer each time a widget redraws.
 */
public class WidgetBridge implements WidgetServiceManager.IWidgetService {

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
