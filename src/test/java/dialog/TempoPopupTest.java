/*
 * Checks that dragging the tempo popup's seek bar changes the tempo attribute of the playing
 * channel, and that the reset button brings it back. The test starts MusicService and writes a
 * one-second silent WAV file. It plays the file through MusicPlayer, opens TempoPopup on an
 * activity and drives the bar through its own change listener. ChannelProbe then reads the tempo
 * attribute from the channel. The EffectSettings singleton is cleared before and after the test,
 * so tempo settings do not carry over between tests.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.music.base.data.entity.Music;
import com.un4seen.bass.ChannelProbe;
import com.un4seen.bass.BASS_FX;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.media2.EffectSettings;
import fenvaro.music.player.service.MusicService;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/** The tempo popup's bar sets the playing channel's tempo, and its reset brings normal speed back. */
@RunWith(RobolectricTestRunner.class)
public class TempoPopupTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so tearDown can destroy the service after the test.
     */
    private ServiceController<MusicService> service;

    @After
    public void tearDown() throws ReflectiveOperationException {
        service.destroy();
        resetSettings();
    }

    @Test
    public void barSetsTheTempoAndResetRestoresIt() throws Exception {
        resetSettings();
        service = Robolectric.buildService(MusicService.class).create();
        File file = folder.newFile("tone.wav");
        // 8000 frames at 8000 Hz is one second, which matches the 1000 ms duration given to Music.
        int frames = 8000;
        // A 44-byte header plus 2 bytes per 16-bit mono frame: 44 + 16000 = 16044 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus its first 8 bytes: 36 + 16000.
        b.put("RIFF".getBytes()).putInt(36 + frames * 2).put("WAVE".getBytes());
        // A 16-byte PCM fmt chunk: format 1, 1 channel, 8000 Hz, byte rate 16000 (8000 × 2), block
        // align 2, 16 bits.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000)
                .putInt(16000).putShort((short) 2).putShort((short) 16);
        // The data bytes are left as allocated, all zero, so the tone is silence.
        b.put("data".getBytes()).putInt(frames * 2);
        Files.write(file.toPath(), b.array());
        MusicPlayer.playList(0, Collections.singletonList(new Music(1, "tone", "artist", "album", file.getPath(), 1000)));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TempoPopup popup = new TempoPopup(activity);
        popup.showAt(activity, activity.getWindow().getDecorView());
        SeekBar bar = popup.getContentView().findViewById(R.id.seekbar);
        // The listener is called directly around setProgress, giving the start, change and stop
        // order of a real drag.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // The reset puts the bar at 30. At 45 the test expects 1.5x speed, which is a tempo
        // attribute of +50.
        bar.setProgress(45);
        drag.onStopTrackingTouch(bar);

        int channel = MusicPlayer.getPlayer().getChannel();
        // The tempo attribute is a percent change, so 1.5x reads as 50 (within 0.01).
        assertEquals("1.5x: +50 %", 50f, channelTempo(channel), 0.01f);

        popup.getContentView().findViewById(R.id.iv_reset).performClick();
        assertEquals(0f, channelTempo(channel), 0.01f);
        assertEquals(30, bar.getProgress());
    }

    private static float channelTempo(int channel) {
        // An attribute that was never set reads as null and is treated as 0, normal speed.
        Float tempo = ChannelProbe.attribute(channel, BASS_FX.BASS_ATTRIB_TEMPO);
        return tempo == null ? 0f : tempo;
    }

    private static void resetSettings() throws ReflectiveOperationException {
        // Clears the private static instance by reflection, so the next access builds fresh
        // settings.
        Field field = EffectSettings.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
