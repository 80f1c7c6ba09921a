/*
 * Robolectric tests of PlayActivity, the play page: the song and its position, the player buttons,
 * the tempo and rate popups, the sleep timer, tag editing, the sound effect list and the lyric
 * page. open resets the settings and creates a MusicService whose binder is registered for
 * bindService. It then plays a two-song queue and saves it, pauses the Choreographer, and sets up
 * the page with 100 ms of looper time. Tests check MusicPlayer, the page's views, MediaStore, and
 * the channel attributes read through ChannelProbe. Every test calls open, and tearDown relies on
 * that, since it destroys the service without a null check.
 */
package fenvaro.music.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvaro.baselyric.utils.KeyboardUtils;
import com.fenvaro.lyriclibrary.view.LyricView;
import com.google.android.material.tabs.TabLayout;
import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.ChannelProbe;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.media2.EffectSettings;

import dialog.SleepTimerDialog;
import dialog2.ModifyInfoDialog;
import dialog2.MusicDetailDialog;
import dialog2.TipDialog;

import fenvaro.music.player.service.MusicService;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;
import store.PlayQueueStore;

/**
 * The play page shows the playing song and its position; its buttons reach the player; its lyric
 * page shows the line of the song's .lrc that is sung at the playing position.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServiceController<MusicService> service;
    private ActivityController<PlayActivity> page;

    @After
    public void tearDown() {
        // Null after aClosedPageIsNoLongerHeldByThePlayer, which has already destroyed the page.
        if (page != null) {
            page.pause().stop().destroy();
        }
        // Clears the saved queue, because the next page would open on it.
        PlayQueueStore.getInstance(RuntimeEnvironment.getApplication()).clear();
        service.destroy();
        PlayTestSongs.resetSettings();
    }

    private PlayActivity open() throws Exception {
        PlayTestSongs.resetSettings();
        Application app = RuntimeEnvironment.getApplication();
        // Created before the queue plays, so MusicPlayer has a service.
        service = Robolectric.buildService(MusicService.class).create();
        // The page's bindService connects only to a component registered here, and so reaches this
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.get().onBind(new Intent()));
        MusicPlayer.playList(0, Arrays.asList(PlayTestSongs.song(folder, 1, "First Song", "Singer"),
                PlayTestSongs.song(folder, 2, "Second Song", "Singer")));
        // The page opens on the queue the app saved last.
        PlayQueueStore.getInstance(app).saveAll(MusicPlayer.getPlayList());
        // Frames come only as the clock moves: the lyric page's endless loading animation would
        // otherwise keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        page = Robolectric.buildActivity(PlayActivity.class).setup();
        // 100 ms of clock lets frames and posted setup work run despite the paused Choreographer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return page.get();
    }

    @Test
    public void showsTheSongAndItsPositionAndTheButtonsDriveThePlayer() throws Exception {
        PlayActivity activity = open();
        assertFalse(activity.isFinishing());
        assertEquals("First Song", ((TextView) activity.findViewById(R.id.tv_track_name)).getText().toString());

        SeekBar bar = activity.findViewById(R.id.progress);
        bar.setProgress(10);
        // Setting progress in code does not end a drag, so onStopTrackingTouch is called by hand,
        // and the seek happens there.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertTrue(MusicPlayer.getPosition() >= 10);
        // The bar's maximum for the song.
        assertEquals(60, bar.getMax());

        activity.findViewById(R.id.ivplaypause).performClick();
        assertFalse(MusicPlayer.isPlaying());
        activity.findViewById(R.id.ivplaypause).performClick();
        assertTrue(MusicPlayer.isPlaying());

        activity.findViewById(R.id.ivnext).performClick();
        // The idle lets the page show the new song's name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MusicPlayer.getCurrentMusic().getId());
        assertEquals("Second Song", ((TextView) activity.findViewById(R.id.tv_track_name)).getText().toString());
        activity.findViewById(R.id.ivprevious).performClick();
        assertEquals(1, MusicPlayer.getCurrentMusic().getId());

        int mode = MusicPlayer.getPlayMode();
        activity.findViewById(R.id.iv_mode_shuffle).performClick();
        // The shuffle button moves through four modes in turn, wrapping round: for example, 3
        // becomes 0.
        assertEquals((mode + 1) % 4, MusicPlayer.getPlayMode());
    }

    @Test
    public void openingThePageWhileASongPlaysCrashesNoThread() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions that no thread catches. The previous handler is put back in finally
        // so that other tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            open();
            // The progress timer's first tick runs at once on its own thread.
            Thread.sleep(300);
            // List.of() equals only an empty list, and a failure shows the crashes it collected.
            assertEquals(List.of(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aClosedPageIsNoLongerHeldByThePlayer() throws Exception {
        PlayActivity activity = open();
        page.pause().stop().destroy();
        page = null;
        // addListener(null) adds nothing and hands back the service's listeners.
        assertFalse(service.get().addListener(null).contains(activity));
    }

    /** The popup opened by this page button, after its bar was dragged to progress (the label's "1.5x" is 45 of 60). */
    private static SeekBar drag(PlayActivity activity, int button, int progress) {
        activity.findViewById(button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar bar = popup.getContentView().findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Starting and stopping tracking around setProgress makes the popup's listener see a whole
        // drag, not just a change of progress.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return bar;
    }

    @Test
    public void theTempoPopupPlaysAndLabelsItsSpeedAndTheEqualizerOpensAfterIt() throws Exception {
        PlayActivity activity = open();
        // The equalizer is turned on before the drag, so the equalizer screen opened later finds
        // it on.
        EffectSettings.getInstance(activity).setEqualizerEnabled(true);
        // 45 of 60 is labelled 1.5x and raises the channel's tempo attribute by 50.
        drag(activity, R.id.iv_tempo, 45);
        assertEquals("1.5x", ((TextView) activity.findViewById(R.id.tvtempoval)).getText().toString());
        assertEquals("+50 %", 50f, ChannelProbe.attribute(MusicPlayer.getPlayer().getChannel(), BASS_FX.BASS_ATTRIB_TEMPO), 0.01f);

        ActivityController<CustomEqActivity> equalizer = Robolectric.buildActivity(CustomEqActivity.class).setup();
        // Frames run: the equalizer, on, reads the popups' preset (54) as custom.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(equalizer.get().isFinishing());
        equalizer.pause().stop().destroy();
    }

    @Test
    public void theRatePopupKeepsTheSongsOwnRateUntilDraggedAndItsResetBringsItBack() throws Exception {
        PlayActivity activity = open();
        int channel = MusicPlayer.getPlayer().getChannel();
        // The 8 kHz song plays at 8 kHz as the popup opens on 44100 (the bar's centre).
        SeekBar bar = drag(activity, R.id.iv_samplerate, 13230);
        assertEquals(8000f, ChannelProbe.attribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_FREQ), 0.5f);
        bar.setProgress(bar.getMax());
        // At its end the bar stands for 57,330 Hz, which is 1.3 times 44,100, so the 8,000 Hz song
        // plays at 8,000 × 1.3 = 10,400.
        assertEquals("57330 of 44100", 10400f, ChannelProbe.attribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_FREQ), 0.5f);
        ((View) bar.getParent()).findViewById(R.id.iv_reset).performClick();
        assertEquals(8000f, ChannelProbe.attribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_FREQ), 0.5f);
    }

    @Test
    public void sleepTimerSetFromItsDialogStopsPlayback() throws Exception {
        PlayActivity activity = open();
        MusicPlayer.setPlayMode(MusicService.Player.MODE_SINGLE);
        activity.findViewById(R.id.rl_sleep_timer).performClick();
        SleepTimerDialog timer = (SleepTimerDialog) ShadowDialog.getLatestDialog();
        RadioGroup options = timer.findViewById(R.id.rg_timer);
        // The custom choice, set to 1 minute in the field below.
        options.getChildAt(SleepTimerDialog.CHOICE_CUSTOM).performClick();
        ((EditText) timer.findViewById(R.id.et_custom)).setText("1");
        timer.findViewById(R.id.tv_ok).performClick();
        assertTrue(MusicPlayer.isPlaying());
        // The page counts down (idleFor: a frame lifts the click's layout barrier, then posts run).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With under a minute left, the countdown reads "0:5…", that is from 0:50 to 0:59.
        assertEquals("0:5", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString().substring(0, 3));

        // The clock jumps past the minute and only the tasks then due run (no frame by frame).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        shadowOf(Looper.getMainLooper()).idle();
        // 61 s is past the one-minute timer, so playback has stopped.
        assertFalse(MusicPlayer.isPlaying());
    }

    @Test
    public void editingTheTitleFromTheDetailsDialogChangesTheMediaStoreRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The playing song (id 1) is the store's first row.
        assertEquals(1, PlaylistStore.install(app, "First Song")[0]);
        PlayActivity activity = open();
        activity.findViewById(R.id.iv_info).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((MusicDetailDialog) activity.getSupportFragmentManager().findFragmentByTag("detail")).getEditButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ModifyInfoDialog edit = (ModifyInfoDialog) activity.getSupportFragmentManager().findFragmentByTag("modify");
        EditText title = edit.getDialog().findViewById(R.id.tv_title);

        title.setText(" ");
        // A title of one space is refused with the "can not be empty" toast, so whitespace alone
        // counts as empty.
        edit.getConfirmButton().performClick();
        assertEquals(app.getString(R.string.input_can_not_empty), ShadowToast.getTextOfLatestToast());
        title.setText("New Title");
        edit.getConfirmButton().performClick();

        try (Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.TITLE}, null, null, null)) {
            // The first row is the playing song's, and its title is now the one entered.
            assertTrue(row.moveToFirst());
            assertEquals("New Title", row.getString(0));
        }
    }

    @Test
    public void aTagEditThatFailedLeavesTheSongAsItWas() throws Exception {
        PlayActivity activity = open();
        // What SongLoader reports when the edit wrote nothing (its first flag: whether it was written).
        activity.onMediaInfo(false, 1, "New Title", "New Album", "New Singer");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("First Song", MusicPlayer.getCurrentMusic().getTitle());
        assertEquals("First Song", ((TextView) activity.findViewById(R.id.tv_track_name)).getText().toString());
    }

    @Test
    public void aSoundEffectResultAskingForTheListOpensItOnce() throws Exception {
        PlayActivity activity = open();
        activity.findViewById(R.id.iv_effect).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoundEffectListActivity.class.getName(), list.getComponent().getClassName());

        // The result code 1002 with sideBar set to true asks for the list.
        shadowOf(activity).receiveResult(list, 1002, new Intent().putExtra("sideBar", true));
        List<Intent> started = new ArrayList<>();
        // Takes every started activity from the record, so that a second start of the list would
        // be counted.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
        assertEquals(1, started.size());
        assertEquals(SoundEffectListActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void lyricPageShowsTheLineAtThePlayingPosition() throws Exception {
        // The song's lyric where the lyric engine looks first: its file in the lyric cache.
        File lrc = KeyboardUtils.INSTANCE.getLrcFile(RuntimeEnvironment.getApplication(), 1);
        lrc.getParentFile().mkdirs();
        // Three timed lines at 1 s, 5.5 s and 30 s. A position of 6 falls between 5.5 and 30, so
        // "second line" is the one sung.
        Files.write(lrc.toPath(), "[00:01.00]first line\n[00:05.50]second line\n[00:30.00]third line\n".getBytes());
        PlayActivity activity = open();

        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(1).view.performClick();
        MusicPlayer.seekTo(6);
        // The lyric is read off the main thread; the progress timer then moves the page along.
        LyricView lyricView = null;
        // Up to 100 rounds of 20 ms of real sleep plus 100 ms of looper time. The view is looked
        // up again on each round because the page's view may not exist yet.
        for (int i = 0; i < 100 && (lyricView == null || !"second line".equals(lyricView.getCurrentLine())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            lyricView = activity.findViewById(R.id.lyricView);
        }
        assertEquals("second line", lyricView.getCurrentLine());
        // the lyric view of the page the pager shows
        assertTrue(lyricView.isShown() && lyricView.getWidth() > 0);
        // Once the lyric has loaded, the loading view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lyric_loading_view).getVisibility());

        // The lyric button's dialog: its first button, labelled so, deletes the song's lyric.
        activity.findViewById(R.id.lrc).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TipDialog dialog = (TipDialog) activity.getSupportFragmentManager().findFragmentByTag("request");
        assertEquals(activity.getString(R.string.delete_lyric), dialog.getPrimaryButton().getText().toString());
        dialog.getPrimaryButton().performClick();
        // The delete button removes the song's lyric file from the cache.
        assertFalse(lrc.exists());
    }
}
