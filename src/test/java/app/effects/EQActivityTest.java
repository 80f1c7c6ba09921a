/*
 * Robolectric tests for the effect screen's pages while a track plays. Each test clicks switches,
 * moves bars or taps dials on a page, then reads the resulting attributes and effects back from
 * the playing channel through ChannelProbe. Setup starts playback before the screen is built.
 * Teardown destroys the screen, then the service, then resets the effect settings, so the
 * singleton EffectSettings does not carry one test's choices into the next.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.media2.EffectSettings;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.ChannelProbe;

import fenvaro.music.player.activity.EQActivity;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.widget.PressButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import musicplayer.bass.equalizer.R;

/** The effect screen's pages (EQActivity) on a playing track. */
@RunWith(RobolectricTestRunner.class)
public class EQActivityTest {
    /**
     * The rule creates a fresh folder for each test, hands it to the playback helper and deletes
     * it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<MusicService> service;
    private ActivityController<EQActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Playback is set up before the activity is built, and setup() takes the activity through
        // create, start and resume, so its pages have views before any test looks them up.
        service = EffectTestSupport.play(folder);
        controller = Robolectric.buildActivity(EQActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The screen goes down through its lifecycle before the service it controls is destroyed.
        controller.pause().stop().destroy();
        service.destroy();
        EffectTestSupport.resetSettings();
    }

    /**
     * Looks only at the activity's top-level fragments and returns the first of the given type. A
     * missing page fails the test with the page's name instead of a null pointer later on.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Turns a dial to the right-hand side (256 of its 332 degrees: step 77 of 100). */
    private static void turnRight(View dial) {
        // The tap lands on the right edge at half height, and 256/332 ≈ 0.771 gives step 77.
        EffectTestSupport.tap(dial, dial.getWidth(), dial.getHeight() / 2f);
    }

    @Test
    public void tempoPitchBalanceAndVolumeDialsReachTheChannel() {
        // Each switch is clicked before its control is moved, and each value is read straight from
        // the channel.
        View page = page(ToneVolumeFragment.class).getView();
        int channel = EffectTestSupport.channel();
        // The volume switch is off: the song plays at its own level.
        assertEquals(1f, ChannelProbe.effect(channel, BASS.BASS_FX_VOLUME_PARAM.class).fTarget, 0f);

        page.findViewById(R.id.effect_switch).performClick();
        ((SeekBar) page.findViewById(R.id.seekbar_tempo)).setProgress(45);
        assertEquals("1.5x: +50 %", 50f, ChannelProbe.attribute(channel, BASS_FX.BASS_ATTRIB_TEMPO), 0.01f);

        page.findViewById(R.id.pitch_switch).performClick();
        turnRight(page.findViewById(R.id.rv_pitch));
        assertEquals(5f, ChannelProbe.attribute(channel, BASS_FX.BASS_ATTRIB_TEMPO_PITCH), 0f);

        page.findViewById(R.id.balance_switch).performClick();
        turnRight(page.findViewById(R.id.rv_balance));
        // Step 77 of 100 is 27 steps right of the centre, and 27 / 50 = 0.54.
        assertEquals(0.54f, ChannelProbe.attribute(channel, BASS.BASS_ATTRIB_PAN), 0.001f);

        page.findViewById(R.id.volume_switch).performClick();
        turnRight(page.findViewById(R.id.rv_volume));
        assertEquals("the knob's 0.77 over the song's level", 1.77f, ChannelProbe.effect(channel, BASS.BASS_FX_VOLUME_PARAM.class).fTarget, 0.001f);
    }

    @Test
    public void aPhaserPresetIsAppliedAndSwitchedOff() {
        View page = page(EffectsFragment.class).getView();
        int channel = EffectTestSupport.channel();

        // The preset stores its phaser type in the shared settings as well as putting the phaser
        // on the channel.
        page.findViewById(R.id.pharse_basic).performClick();
        BASS_FX.BASS_BFX_PHASER phaser = ChannelProbe.effect(channel, BASS_FX.BASS_BFX_PHASER.class);
        assertNotNull(phaser);
        assertEquals(4.3f, phaser.fRange, 0f);
        assertEquals(50f, phaser.fFreq, 0f);
        assertEquals(3, EffectSettings.getInstance(page.getContext()).getPhaserType());

        // Resetting on the equalizer page must also clear the phaser set from the effects page,
        // both on the channel and in the stored type.
        page(EqualizerFragment.class).resetEqualizer();
        assertNull(ChannelProbe.effect(channel, BASS_FX.BASS_BFX_PHASER.class));
        assertEquals(0, EffectSettings.getInstance(page.getContext()).getPhaserType());
    }

    @Test
    public void aChosenTimbreIsStillPressedWhenTheScreenIsRecreated() {
        View page = page(ToneVolumeFragment.class).getView();
        page.findViewById(R.id.effect_switch).performClick();
        page.findViewById(R.id.timbre_abound).performClick();
        // recreate() destroys the activity and builds a new one, so the page is looked up again
        // rather than kept from before.
        controller.recreate();
        PressButton abound = page(ToneVolumeFragment.class).getView().findViewById(R.id.timbre_abound);
        assertTrue(abound.isPress());
    }
}
