package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenvaro.baselyric.utils.KeyboardUtils;
import com.fenvaro.lyriclibrary.view.LyricView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import fenvaro.music.player.service.MusicService;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import store.PlayQueueStore;

/** The play page's lyric page shows the line of the song's .lrc that is sung at the playing position. */
@RunWith(RobolectricTestRunner.class)
public class LyricPageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServiceController<MusicService> service;
    private ActivityController<PlayActivity> page;

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        PlayQueueStore.getInstance(RuntimeEnvironment.getApplication()).clear();
        service.destroy();
        PlayTestSongs.resetSettings();
    }

    @Test
    public void lyricPageShowsTheLineAtThePlayingPosition() throws Exception {
        PlayTestSongs.resetSettings();
        Application app = RuntimeEnvironment.getApplication();
        // The song's lyric where the lyric engine looks first: its file in the lyric cache.
        File lrc = KeyboardUtils.INSTANCE.getLrcFile(app, 41);
        lrc.getParentFile().mkdirs();
        Files.write(lrc.toPath(), "[00:01.00]first line\n[00:05.50]second line\n[00:30.00]third line\n".getBytes());
        service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.get().onBind(new Intent()));
        MusicPlayer.playList(0, Arrays.asList(PlayTestSongs.song(folder, 41, "Sung Song", "Singer")));
        PlayQueueStore.getInstance(app).saveAll(MusicPlayer.getPlayList());
        // The loading spinner animates frame by frame: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        page = Robolectric.buildActivity(PlayActivity.class).setup();
        PlayActivity activity = page.get();

        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).view.performClick();
        MusicPlayer.seekTo(6);
        // The lyric is read off the main thread; the progress timer then moves the page along.
        LyricView lyricView = null;
        for (int i = 0; i < 100 && (lyricView == null || !"second line".equals(lyricView.getCurrentLine())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            lyricView = activity.findViewById(R.id.lyricView);
        }
        assertEquals("second line", lyricView.getCurrentLine());
        // the lyric view of the page the pager shows
        assertTrue(lyricView.isShown() && lyricView.getWidth() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.lyric_loading_view).getVisibility());
    }
}
