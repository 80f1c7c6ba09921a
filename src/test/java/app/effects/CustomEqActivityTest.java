/*
 * Drives the effect editor screen against a running music service under Robolectric and reads the
 * effects back from the player's channel. setUp starts playback before it launches the editor.
 * tearDown destroys the activity, then the service, then resets the stored settings, so each test
 * starts with no saved effect. The tests follow three paths: a change reaching the channel at
 * once, a stored change reaching a new player after the service restarts, and results passed
 * between the editor and the sound effect list.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.media2.EffectSettings;

import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.ChannelProbe;

import fenvaro.music.player.activity.CustomEqActivity;
import fenvaro.music.player.activity.SoundEffectListActivity;
import fenvaro.music.player.service.MusicService;
import fenvaro.music.player.widget.VerticalSeekBar;

import launch.Screens;
import media.SoundEffectIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import player.MusicPlayer;

import musicplayer.bass.equalizer.R;

/** The custom effect editor (CustomEqActivity with EqualizerFragment) on a playing track. */
@RunWith(RobolectricTestRunner.class)
public class CustomEqActivityTest {
    @Rule
    public final Screens screens = new Screens();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServiceController<MusicService> service;
    private ActivityController<CustomEqActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Playback must already run when the editor opens, because the assertions read effects
        // from the playing channel.
        service = EffectTestSupport.play(folder);
        controller = screens.start(CustomEqActivity.class, SoundEffectIntents.create(RuntimeEnvironment.getApplication(), 0, -1, false));
    }

    @After
    public void tearDown() {
        // The activity is torn down before the service, and resetSettings runs last so no stored
        // effect carries over to the next test.
        controller.pause().stop().destroy();
        service.destroy();
        EffectTestSupport.resetSettings();
    }

    private float channelBand(int band) {
        // Band indexes are 0-based, so the screen's bar4 is read as band 3; the gain is in dB.
        return ((BASS_FX.BASS_BFX_PEAKEQ) MusicPlayer.getPlayer().getBandEffect(band).getParameters()).fGain;
    }

    @Test
    public void aBandMovedWithTheEqualizerOnReachesTheChannelAndOutlivesTheScreen() {
        CustomEqActivity activity = controller.get();
        // Turns the equalizer on so that the band move below is applied.
        activity.findViewById(R.id.equalizer_swicth).performClick();
        VerticalSeekBar bar = activity.findViewById(R.id.bar4);
        // A tap at y = 0, the top of the vertical bar, moves it to its maximum, progress 100,
        // which the next line shows to be +15 dB.
        EffectTestSupport.tap(bar, bar.getWidth() / 2f, 0);

        assertEquals(100, bar.getProgress());
        assertEquals("+15 dB on band 4 of the playing channel", 15f, channelBand(3), 0.01f);

        // After recreate, the bar, the stored gain and the enabled flag all come back from
        // storage; 15000 is the +15 dB in thousandths of a dB.
        controller.recreate();
        VerticalSeekBar again = controller.get().findViewById(R.id.bar4);
        assertEquals(100, again.getProgress());
        assertEquals(15000f, EffectSettings.getInstance(activity).getBand(3), 1f);
        assertTrue(EffectSettings.getInstance(activity).isEqualizerEnabled());
        assertEquals(15f, channelBand(3), 0.01f);
    }

    @Test
    public void theKeptBandsReachTheChannelWhenThePlayerStartsAgain() throws Exception {
        CustomEqActivity activity = controller.get();
        activity.findViewById(R.id.equalizer_swicth).performClick();
        VerticalSeekBar bar = activity.findViewById(R.id.bar4);
        EffectTestSupport.tap(bar, bar.getWidth() / 2f, 0);
        // The service is destroyed while the editor is paused, so the gain asserted next can come
        // only from the stored setting.
        controller.pause();
        service.destroy();

        service = EffectTestSupport.play(folder);
        assertEquals("stored in thousandths of a dB, played in dB", 15f, channelBand(3), 0.01f);
        // Returns the activity to resumed, the state tearDown starts from.
        controller.resume();
    }

    @Test
    public void theChosenPresetPlaysWhenThePlayerStartsAgain() throws Exception {
        CustomEqActivity activity = controller.get();
        activity.findViewById(R.id.equalizer_swicth).performClick();
        activity.findViewById(R.id.ll_preset_rock).performClick();
        controller.pause();
        service.destroy();

        service = EffectTestSupport.play(folder);
        // The rock preset in dB for bands 1 to 10, expected on the new player's channel.
        float[] rock = {3, 3, 0, -3, -6, -3, 0, 3, 3, 3};
        for (int i = 0; i < rock.length; i++) {
            assertEquals("band " + (i + 1), rock[i], channelBand(i), 0.01f);
        }
        controller.resume();
    }

    @Test
    public void aPresetSetsAllTenBands() {
        CustomEqActivity activity = controller.get();
        activity.findViewById(R.id.equalizer_swicth).performClick();
        // Picking the preset must set all ten bands at once, without a restart.
        activity.findViewById(R.id.ll_preset_rock).performClick();

        float[] rock = {3, 3, 0, -3, -6, -3, 0, 3, 3, 3};
        for (int i = 0; i < rock.length; i++) {
            assertEquals("band " + (i + 1), rock[i], channelBand(i), 0.01f);
        }
    }

    @Test
    public void aSavedCustomEffectIsListedInTheSoundEffectList() {
        CustomEqActivity activity = controller.get();
        activity.findViewById(R.id.equalizer_swicth).performClick();
        activity.findViewById(R.id.ll_preset_jazz).performClick();
        // Saving opens a name dialog; editTextOf finds its text field in the dialog's view tree.
        activity.findViewById(R.id.title_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editTextOf(dialog.getWindow().getDecorView()).setText("Evening");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any queued main-thread work from the save finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CustomEqActivity.RESULT_SAVED, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("save_sound_effect", false));

        // The list opened afterwards must show just the one saved name.
        SoundEffectListActivity list = screens.open(SoundEffectListActivity.class,
                SoundEffectIntents.createList(activity));
        ListView names = list.findViewById(R.id.sound_effect_list);
        assertEquals(1, names.getAdapter().getCount());
        assertEquals("Evening", names.getAdapter().getItem(0));
    }

    @Test
    public void anEffectPickedFromTheListPlaysAgain() {
        CustomEqActivity activity = controller.get();
        activity.findViewById(R.id.equalizer_swicth).performClick();
        activity.findViewById(R.id.ll_preset_jazz).performClick();
        // The effect is saved directly and the equalizer then reset, so the jazz gains checked
        // below can come only from picking the list entry.
        activity.save("Jazz night");
        MusicPlayer.resetEqualizer();

        SoundEffectListActivity list = screens.open(SoundEffectListActivity.class,
                SoundEffectIntents.createList(activity));
        ListView names = list.findViewById(R.id.sound_effect_list);
        // Picks the first and only saved effect.
        names.performItemClick(null, 0, 0);

        // The list reports RESULT_SAVED, the same code the editor uses after a save.
        assertEquals(CustomEqActivity.RESULT_SAVED, shadowOf(list).getResultCode());
        float[] jazz = {3, 0, 0, -3, -3, 0, 0, 0, 3, 3};
        for (int i = 0; i < jazz.length; i++) {
            assertEquals("band " + (i + 1), jazz[i], channelBand(i), 0.01f);
        }
    }

    @Test
    public void rotateSwitchedOffAndOnAgainKeepsTheDialsSpeed() {
        CustomEqActivity activity = controller.get();
        activity.findViewById(R.id.switch_rotate).performClick();
        View dial = activity.findViewById(R.id.rv_rotate);
        // A tap at the dial's right edge, at mid-height, sets a positive rotation speed.
        EffectTestSupport.tap(dial, dial.getWidth(), dial.getHeight() / 2f);
        float speed = ChannelProbe.effect(EffectTestSupport.channel(), BASS_FX.BASS_BFX_ROTATE.class).fRate;
        assertTrue(speed > 0f);

        // Turning rotate off removes the effect from the channel; turning it on again must bring
        // back the earlier speed rather than a default.
        activity.findViewById(R.id.switch_rotate).performClick();
        assertNull(ChannelProbe.effect(EffectTestSupport.channel(), BASS_FX.BASS_BFX_ROTATE.class));
        activity.findViewById(R.id.switch_rotate).performClick();
        assertEquals(speed, ChannelProbe.effect(EffectTestSupport.channel(), BASS_FX.BASS_BFX_ROTATE.class).fRate, 0.001f);
    }

    @Test
    public void resetSwitchesThePhaserOffAndTheListPassesTheResetOn() {
        CustomEqActivity activity = controller.get();
        // Selecting the basic phaser adds a phaser effect to the channel.
        activity.findViewById(R.id.pharse_basic).performClick();
        assertNotNull(ChannelProbe.effect(EffectTestSupport.channel(), BASS_FX.BASS_BFX_PHASER.class));

        // Reset removes the phaser and returns RESULT_RESET with hadChange set.
        activity.findViewById(R.id.custom_eq_reset).performClick();
        assertNull(ChannelProbe.effect(EffectTestSupport.channel(), BASS_FX.BASS_BFX_PHASER.class));
        assertEquals(CustomEqActivity.RESULT_RESET, shadowOf(activity).getResultCode());
        Intent reset = shadowOf(activity).getResultIntent();
        assertTrue(reset.getBooleanExtra("hadChange", false));

        // The list opened the editor: the play page and home hear the reset from the list.
        SoundEffectListActivity list = screens.open(SoundEffectListActivity.class,
                SoundEffectIntents.createList(activity));
        // The add button starts the editor; the editor's reset result is then fed back to the list
        // by hand.
        list.findViewById(R.id.sound_effect_add).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), CustomEqActivity.RESULT_RESET, reset);
        assertEquals(CustomEqActivity.RESULT_RESET, shadowOf(list).getResultCode());
        // The list hands RESULT_RESET on and finishes.
        assertTrue(list.isFinishing());
    }

    /**
     * Depth-first search for the first EditText under view; gives null when there is none.
     */
    private static EditText editTextOf(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editTextOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
