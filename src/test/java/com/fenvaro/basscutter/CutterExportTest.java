/*
 * Opens the cutter on a ten-second WAV written by CutterWav, waits for the view model to report
 * the full duration, and sets a 2000 to 5000 ms selection through the waveform view. Each test
 * exports into the cutter folder under StoragePaths.root, waits for the view model's saved flag,
 * and reads the result back. Peaks taken over windows inside single seconds show which source
 * second landed where, since each source second has its own level.
 */
package com.fenvaro.basscutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.basscutter.view.CutterWaveformView;
import com.fenvaro.basslib.cutter.CutterViewModel;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import launch.Screens;
import musicplayer.bass.equalizer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The cutter opens a WAV the test writes, and exports the chosen part of it to the cutter folder. */
@RunWith(RobolectricTestRunner.class)
public class CutterExportTest {
    @Rule
    public final Screens screens = new Screens();

    private CutterActivity activity;
    private CutterViewModel viewModel;

    @Before
    public void openSong() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File song = CutterWav.write(new File(context.getCacheDir(), "song.wav"), 10);
        Intent intent = new Intent(context, CutterActivity.class)
                .putExtra("title", "Song").putExtra("path", song.getPath());
        activity = screens.open(CutterActivity.class, intent);
        viewModel = new ViewModelProvider(activity).get(CutterViewModel.class);
        // A duration of 10000 ms shows the whole ten-second file was loaded before the handles
        // move.
        waitFor(() -> viewModel.getDuration() == 10000);
        // The handles move through the waveform view, which reports to the view model.
        CutterWaveformView waveform = activity.findViewById(R.id.waveform_view);
        // A 2000 to 5000 ms selection: a trim keeps 3 s of it, and a cut leaves the other 7 s.
        waveform.setEndPosition(5000, false);
        waveform.setStartPosition(2000, false);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; then the final assertTrue fails the
        // test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private float[] export(String name) throws Exception {
        // The save-as dialog makes the folder before it hands over the path.
        File out = new File(StoragePaths.root.path(), name + ".wav");
        out.getParentFile().mkdirs();
        viewModel.exportCut(out.getPath(), "wav");
        // Waits only for TRUE; a null or false saved value keeps waiting.
        waitFor(() -> Boolean.TRUE.equals(viewModel.getSavedLive().getValue()));
        return CutterWav.read(out);
    }

    @Test
    public void trimKeepsTheSelection() throws Exception {
        assertEquals(3000, viewModel.getRemainingDuration());
        float[] cut = export("trim");
        // The sample count must be within a hundredth of a second's samples of 3 s at
        // CutterWav.RATE.
        assertEquals(3 * CutterWav.RATE, cut.length, CutterWav.RATE / 100);
        // The cut starts in the source's third second (level 0.3) and ends in its fifth (0.5).
        assertEquals(0.3f, CutterWav.peak(cut, 0.1, 0.9), 0.01f);
        assertEquals(0.5f, CutterWav.peak(cut, 2.1, 2.9), 0.01f);
    }

    @Test
    public void mp3ExportIsAnMp3OfTheCutsLength() throws Exception {
        File out = new File(StoragePaths.root.path(), "trim.mp3");
        out.getParentFile().mkdirs();
        viewModel.exportCut(out.getPath(), "mp3");
        waitFor(() -> Boolean.TRUE.equals(viewModel.getSavedLive().getValue()));
        // MPEG-1 Layer III frames of 128 kbit/s at 44.1 kHz, 1152 samples each.
        byte[] mp3 = Files.readAllBytes(out.toPath());
        int frames = 0;
        // Walks frame by frame: each frame must start with the 0xFFFB header. The step is 144 *
        // bitrate / rate bytes, which at 44100 Hz is 417 bytes, plus one when the padding bit (bit
        // 1 of the third header byte) is set.
        for (int at = 0; at < mp3.length; frames++) {
            assertEquals(0xfffb, (mp3[at] & 0xff) << 8 | (mp3[at + 1] & 0xff));
            at += 144 * 128000 / CutterWav.RATE + ((mp3[at + 2] >> 1) & 1);
        }
        // Frames times 1152 samples over the rate gives seconds; a 3 s cut is about 115 frames
        // (132300 / 1152).
        assertEquals(3.0, frames * 1152.0 / CutterWav.RATE, 0.1);
    }

    @Test
    public void cutJoinsTheOuterParts() throws Exception {
        // btn_cut removes the selection instead of keeping it: 10000 - 3000 = 7000 ms remain.
        activity.findViewById(R.id.btn_cut).performClick();
        assertEquals(7000, viewModel.getRemainingDuration());
        float[] cut = export("cut");
        assertEquals(7 * CutterWav.RATE, cut.length, CutterWav.RATE / 100);
        // Second 2 of the cut is the source's second 6 (level 0.6), right after its second 2 (0.2).
        assertEquals(0.2f, CutterWav.peak(cut, 1.1, 1.9), 0.01f);
        assertEquals(0.6f, CutterWav.peak(cut, 2.1, 2.9), 0.01f);
    }

    @Test
    public void volumeAndFadesChangeTheSamples() throws Exception {
        // setPlaybackRate with 0.5 shows up as level: cut second 1.1 to 1.9 comes from source
        // second 4 (level 0.4) and is read as 0.2.
        viewModel.setPlaybackRate(0.5f);
        viewModel.setFadeIn(1000);
        viewModel.setFadeOut(1000);
        float[] cut = export("faded");
        // The first 50 ms sit at the start of the 1000 ms fade-in and the last 50 ms at the end of
        // the fade-out, so both are near silence.
        assertTrue(CutterWav.peak(cut, 0, 0.05) < 0.02f);
        assertEquals(0.2f, CutterWav.peak(cut, 1.1, 1.9), 0.01f);
        assertTrue(CutterWav.peak(cut, 2.95, 3) < 0.02f);
    }
}
