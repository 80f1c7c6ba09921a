/*
 * Checks whether the current track is in the favourites playlist, and adds or removes it. The
 * instance methods read the current track on the calling thread and run the static helpers on the
 * shared executor. They then post the answer through a main-looper Handler, so the view callbacks
 * always arrive on the main thread. The static helpers fetch the playlist again on every call, so
 * nothing is cached between calls.
 */
package app.media2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import player.MusicPlayer;

/**
 * Whether the playing track is in the favourites playlist, and adding it or taking it out. The
 * MediaStore work runs on the shared executor; the answers reach the view on the main thread.
 */
public class FavoritePresenter {
    /** Results of toggleFavorite. */
    public static final int RESULT_ADDED = 1;
    public static final int RESULT_REMOVED = 2;
    public static final int RESULT_ERROR = -4;

    /** The screen that shows the favourite state. */
    public interface FavoriteView {
        void onFavoriteResult(int result);

        void onFavoriteState(boolean favorite);
    }

    private final FavoriteView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FavoritePresenter(FavoriteView view) {
        this.view = view;
    }

    /** Reports whether the playing track is a favourite (false with no track). */
    public void loadFavoriteState() {
        // The track is read before the task is handed to the worker, so the answer concerns the
        // track that was playing at call time even if playback moves on meanwhile.
        Music music = MusicPlayer.getCurrentMusic();
        Context context = AppUtils.getAppContext();
        ExecutorHolder.getExecutor().execute(() -> {
            boolean favorite = music != null && isFavorite(context, music.getId());
            main.post(() -> view.onFavoriteState(favorite));
        });
    }

    /** Adds the playing track to favourites or takes it out, and reports which (or an error). */
    public void toggleFavorite() {
        Music music = MusicPlayer.getCurrentMusic();
        // Unlike loadFavoriteState, this reports nothing at all to the view when no track is
        // playing.
        if (music == null) {
            return;
        }
        Context context = AppUtils.getAppContext();
        ExecutorHolder.getExecutor().execute(() -> {
            int result = toggleFavorite(context, music.getId());
            main.post(() -> view.onFavoriteResult(result));
        });
    }

    public static boolean isFavorite(Context context, long musicId) {
        Playlist favorites = SongLoader.getFavoritePlaylist(context);
        // A missing playlist or a missing id array counts as not favourite rather than as an
        // error.
        if (favorites == null || favorites.getMusicIds() == null) {
            return false;
        }
        for (long id : favorites.getMusicIds()) {
            if (id == musicId) {
                return true;
            }
        }
        return false;
    }

    /** Adds the track to favourites or takes it out: RESULT_ADDED, RESULT_REMOVED or RESULT_ERROR. */
    public static int toggleFavorite(Context context, long musicId) {
        Playlist favorites = SongLoader.getFavoritePlaylist(context);
        // Without the favourites playlist there is nothing to add to or remove from, so this is an
        // error rather than a no-op.
        if (favorites == null) {
            return RESULT_ERROR;
        }
        try {
            // The current membership decides the direction: if id 42 is already in the playlist it
            // is deleted, otherwise it is added. isFavorite fetches the playlist a second time for
            // this check.
            if (isFavorite(context, musicId)) {
                // This deletes every member row of the playlist on the external volume whose audio
                // id matches. The row count isn't checked, so removing zero rows still reports
                // RESULT_REMOVED.
                context.getContentResolver().delete(
                        MediaStore.Audio.Playlists.Members.getContentUri("external", favorites.getId()),
                        MediaStore.Audio.Playlists.Members.AUDIO_ID + "=?",
                        new String[]{String.valueOf(musicId)});
                return RESULT_REMOVED;
            }
            // Only a negative return from addSongsToPlaylist counts as failure; zero or more
            // counts as added.
            return SongLoader.addSongsToPlaylist(context, new long[]{musicId}, favorites.getId()) >= 0
                    ? RESULT_ADDED : RESULT_ERROR;
        } catch (RuntimeException e) {
            return RESULT_ERROR;
        }
    }
}
