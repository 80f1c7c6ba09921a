package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import fenvaro.music.player.adapter.TrackAdapter;
import fenvaro.music.player.service.MusicService;

import java.util.ArrayList;
import java.util.List;

import musicplayer.bass.equalizer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import player.MusicPlayer;

/** Opening a playlist shows its songs in play order. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDetailActivityTest {
    private MusicService service;
    private ActivityController<PlaylistDetailActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MusicPlayer.clearSelectedMusic();
        MusicPlayer.setSelectMode(false);
        service.onDestroy();
    }

    @Test
    public void aPlaylistShowsItsSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long[] ids = PlaylistStore.install(app, "Song A", "Song B", "Song C");
        service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        long id = SongLoader.createPlaylist(app, "Road trip");
        SongLoader.addSongsToPlaylist(app, new long[]{ids[2], ids[0]}, id);
        MusicPlayer.setCurrentMusic(SongLoader.getAllSongs(app).get(1));

        Intent intent = new Intent(app, PlaylistDetailActivity.class)
                .putExtra("playlist_id", id).putExtra("playlist_name", "Road trip");
        controller = Robolectric.buildActivity(PlaylistDetailActivity.class, intent).setup();
        PlaylistDetailActivity activity = controller.get();
        RecyclerView list = null;
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2) {
                break;
            }
            Thread.sleep(10);
        }

        List<String> titles = new ArrayList<>();
        for (Music music : ((TrackAdapter) list.getAdapter()).getData()) {
            titles.add(music.getTitle());
        }
        assertEquals(List.of("Song C", "Song A"), titles);
        assertFalse(activity.isFinishing());
    }
}
