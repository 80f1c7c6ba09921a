/*
 * Builds and drives a sound-effect editing screen. The screen has a ten-band equalizer with a
 * preset row, tempo and sample-rate sliders, twelve timbre buttons, rotate, reverse, balance and
 * pitch dials, auto-wah, phaser, chorus and compress button groups, and a volume bar with a boost
 * toggle. onCreateView reads the arguments, looks up the views, loads settings and presets in
 * initSoundEffect, pushes the saved state into views and engine in refreshAllStates, and binds
 * listeners last. Most user changes go three ways: to MusicPlayer for live audio, to
 * EffectSettings for storage, and to the SoundEffect mirror that getSoundEffect exposes.
 * markChanged flags each edit for the host's save button. onPause commits custom bands and dial
 * angles, and onDestroy drops pending tip toasts.
 */
package app.effects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import player.ActionHelper;
import player.MusicPlayer;

import app.media2.AppUtils;
import app.media2.EffectSettings;

import fenvaro.music.player.activity.CustomEqActivity;
import fenvaro.music.player.base.BaseApplication;
import fenvaro.music.player.mode.SoundEffect;
import fenvaro.music.player.widget.ArcProgressView;
import fenvaro.music.player.widget.AutoMoveView;
import fenvaro.music.player.widget.DeepDefaultTitle;
import fenvaro.music.player.widget.OpenCloseLayout;
import fenvaro.music.player.widget.PressButton;
import fenvaro.music.player.widget.RotatView;
import fenvaro.music.player.widget.TouchLinearLayout;
import fenvaro.music.player.widget.TouchSeekBar;
import fenvaro.music.player.widget.VerticalSeekBar;

import model.EqPreset;

import resource.ResourceHelper;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import listener.SimpleAnimationListener;
import listener.TimbreCallback;
import listener.ToggleListener;

import musicplayer.bass.equalizer.R;

import data.PresetRepository;

/**
 * Create instances with newInstance, which writes the bundle keys that readArguments looks for.
 */
public class EqualizerFragment extends Fragment {

    public static final String FRAGMENT_TAG =  "o";
    /**
     * Stays -1 when the bundle lacks "pageType", and readArguments then shows an error toast and
     * finishes the activity.
     */
    private int pageType = -1;
    /**
     * resetToDefaults leaves reverse alone when this is 0 and leaves rotate alone when it is 1;
     * any other value resets both.
     */
    private int editSoundEffectId = -1;
    /**
     * Set by markChanged and resetToDefaults and never cleared in this class; its value drives the
     * host title's save icon.
     */
    public boolean presetModified = false;
    /**
     * Read from the bundle's "isSystem" key by readArguments.
     */
    private boolean isSystemPage = false;
    private boolean sideBarPage = false;


    private HorizontalScrollView horizontalScrollView;
    private VerticalSeekBar bar1, bar2, bar3, bar4, bar5, bar6, bar7, bar8, bar9, bar10;
    private AutoMoveView bassText1, bassText2, bassText3, bassText4, bassText5, bassText6, bassText7, bassText8, bassText9, bassText10;
    private LinearLayout adLayout;
    /**
     * True from the first touch on any band slider until applyBands clears it. While true,
     * progress changes make the floating value label follow the slider, so programmatic slider
     * moves made by applyBands leave the labels still.
     */
    private boolean userTouchingBands = false;


    /**
     * Index into the preset list, or -1 (or any index outside it) meaning the custom bands kept in
     * settings.
     */
    public int selectedPreset;


    /**
     * Filled by its own getPresets call in initSoundEffect. matchPreset and updatePresetViews read
     * this list, while loadBands, applyBandsToEngine and loadPresetData use presets.
     */
    public List presetList = null;
    public List presets = null;

    private OpenCloseLayout effectSwitch;
    private ArcProgressView progressBarReverse;
    private TextView simplerateValue;
    private ArcProgressView progressBarRotate;

    private TouchSeekBar seekBarTempo;
    private TouchSeekBar seekBarSimplerate;
    private RotatView rvRotate;
    private RotatView rvReverse;
    private RotatView rvBalance;
    private RotatView rvPitch;

    /**
     * Current band gains, one per slider, in thousandths of a dB. Slider progress p maps to (p *
     * 0.3 - 15) * 1000, so 0 gives -15000, 50 gives 0 and 100 gives 15000.
     */
    public float[] bandLevels = new float[10];

    /**
     * Timbre type that setBandsEnabled shows pressed when restoring. initSoundEffect replaces it
     * with the saved timbre, and 38 is also the type resetToDefaults and the tempo switch's off
     * path pass to applyTimbre.
     */
    private int defaultPressType = 38;

    /**
     * "Custom" means the bars' current positions are the bands; otherwise it holds the selected
     * preset's name. updatePresetViews and matchPreset set it, and applyCustomBands and
     * applyBandsToEngine branch on it.
     */
    private String presetName;
    private ImageView ivVolumeBooster;

    private ImageView normalPresetIcon;
    private ImageView dancePresetIcon;
    private ImageView folkPresetIcon;
    private ImageView hipHopPresetIcon;
    private ImageView popPresetIcon;
    private ImageView classicalPresetIcon;
    private ImageView flatPresetIcon;
    private ImageView heavyMetalPresetIcon;
    private ImageView jazzPresetIcon;
    private ImageView rockPresetIcon;
    private ImageView customPresetIcon;
    /**
     * Preset icons in preset-index order, with the custom icon last at index 10; parallel to
     * presetLayouts.
     */
    private ImageView[] ivPresets;
    private TextView tvCustom;

    private PresetRepository presetRepository;
    /**
     * Mirror of the current effect choices, rebuilt by each initSoundEffect call. It is written by
     * the small apply* helpers and handed out by getSoundEffect.
     */
    private SoundEffect soundEffect;
    /**
     * Created in onCreateView and set to null in onDestroy; every tip posting checks it for null
     * first.
     */
    private Handler handler;

    /**
     * Local copy of the loudness flag, read from settings in refreshVolumeBoost and flipped by the
     * booster button.
     */
    private boolean loudNess = false;

    /**
     * 音效
     */
    private PressButton autoWahSlowButton;
    private PressButton autoWahFastButton;
    private PressButton autoWahHitFastButton;
    /**
     * Built in initButtonTypes in type order 1 to 3; autoWahSelectCallback presses the entry whose
     * type equals the reported id.
     */
    private PressButton autoWahButtons[];

    private PressButton phaserShiftButton;
    private PressButton phaserSlowShiftButton;
    private PressButton phaserBasicButton;
    private PressButton phaserWfbButton;
    private PressButton phaserMedButton;
    private PressButton phaserFastButton;
    private PressButton phaserInvertButton;
    private PressButton phaserTremoloButton;
    private PressButton phaserButtons[];

    private PressButton chorusFlangerButton;
    private PressButton chorusEgrButton;
    private PressButton chorusMotocycleButton;
    private PressButton chorusDevilButton;
    private PressButton chorusVoicesButton;
    private PressButton chorusChipmunkButton;
    private PressButton chorusWaterButton;
    private PressButton chorusAirplaneButton;
    private PressButton chorusButtons[];

    private PressButton compressSoftButton;
    private PressButton compressHardButton;
    private PressButton compressButtons[];

    private TextView tempoValue;
    private OpenCloseLayout swBalance;
    private OpenCloseLayout swPitch;
    private OpenCloseLayout equalizerSwitch;
    private OpenCloseLayout switchRotate;
    private OpenCloseLayout switchReverse;

    private ArcProgressView balanceLevel;
    private ArcProgressView pitchLevel;
    private ArcProgressView rotateBackground;
    private ArcProgressView reverseBackground;
    private ArcProgressView balanceBackground;
    private ArcProgressView pitchBackground;

    /**
     * With the 0.7 factor, progressOffset is (int)(44100 * 0.7) = 30870. The sample-rate slider's
     * progress is added to it, so progress 13230, the value resetToDefaults stores, gives 44100.
     */
    Float sampleRate = 44100.0f;
    int progressOffset = (int) (sampleRate * 0.7f);

    private PressButton rudeButton;
    private PressButton solidButton;
    private PressButton aboundButton;
    private PressButton strongButton;
    private PressButton steadyButton;
    private PressButton resonantButton;
    private PressButton amiableButton;
    private PressButton tallButton;
    private PressButton coloraturaButton;
    private PressButton crispButton;
    private PressButton brightButton;
    private PressButton expressButton;
    /**
     * Filled in initTimbreButtons; setBandsEnabled and timbreSelectCallback walk it to set pressed
     * and enabled states.
     */
    private PressButton[] timbreButtons;

    private TouchLinearLayout normalPresetLayout;
    private TouchLinearLayout dancePresetLayout;
    private TouchLinearLayout folkPresetLayout;
    private TouchLinearLayout hipHopPresetLayout;
    private TouchLinearLayout popPresetLayout;
    private TouchLinearLayout classicalPresetLayout;
    private TouchLinearLayout flatPresetLayout;
    private TouchLinearLayout heavyMetalPresetLayout;
    private TouchLinearLayout jazzPresetLayout;
    private TouchLinearLayout rockPresetLayout;
    private TouchLinearLayout customPresetLayout;
    /**
     * Order matches the indices onViewClick passes to selectPreset (normal 0 to rock 9), with the
     * custom layout last; updatePresetViews scrolls to presetLayouts[c].
     */
    private LinearLayout[] presetLayouts;

    private Vibrator vibrator;

    /**
     * bar1 to bar10 as indices 0 to 9, the same order as bandLevels and bassTexts.
     */
    private VerticalSeekBar[] bandSliders;

    private AutoMoveView[] bassTexts;

    /**
     * Every progress change, programmatic ones included, is sent to MusicPlayer.setVolume by
     * volumeChangeListener.
     */
    private SeekBar volumeSeekBar;

    /**
     * onCreateView first sets a fresh EffectSettings, then initSoundEffect replaces it with
     * EffectSettings.getInstance, the same call resetToDefaults uses.
     */
    private EffectSettings settings;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them;
     * arguments arrive through the bundle instead.
     */
    public EqualizerFragment() {
    }

    /**
     * Maps a dial angle of 0 to 332 degrees onto whole steps 0 to 20 and then to 20 * ln(step /
     * 20). For example, 332 gives step 20 and level 0, 166 gives step 10 and about -13.86, and
     * anything at step 3 or below (such as 66 degrees) gives the floor value -96.
     */
    private void applyReverseLevel(float f) {
        int abs = (int) ((f * 20.0f) / 332.0f);
        float log = abs > 3 ? (float) (Math.log(((double) abs) / 20.0d) * 20.0d) : -96.0f;
        MusicPlayer.setReverseLevel(log, true);
    }

    /**
     * Drops the boost to 0 at once, then 50 ms later sets 1.0 when turning on or 0.8 when turning
     * off. It records the level and both loudness flags in settings and the mirror. The Handler is
     * bound to the calling thread's looper, not the fragment's handler field.
     */
    private void applyBoostWithDelay(final boolean z) {
        MusicPlayer.setBoostLevel(0.0f);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                float f = 1.0f;
                if (!z) {
                    f = 0.8f;
                }
                MusicPlayer.setBoostLevel(f);
                EqualizerFragment.this.settings.setBoostLevel(f);
                EqualizerFragment.this.settings.setLoudnessEnabled(z);
                EqualizerFragment.this.settings.setEditBoostEnabled(z);
                EqualizerFragment.this.applyVolumeBoost(z);
            }
        }, 50);
    }

    /**
     * Scales the angle to a 0 to 1 level: 332 degrees gives 1.0 and 166 gives 0.5.
     */
    private void applyRotateLevel(float f) {
        MusicPlayer.setRotateLevel(f * 100.0f / 332.0f * 0.01f, true);
    }

    /**
     * Takes the bar's range and position from the player's current volume, so it must run after
     * the view lookup; the icon follows the stored loudness flag.
     */
    private void refreshVolumeBoost() {
        this.volumeSeekBar.setMax(MusicPlayer.getMaxVolume());
        this.volumeSeekBar.setProgress(MusicPlayer.getVolume());
        this.loudNess = this.settings.isLoudnessEnabled();
        this.ivVolumeBooster.setImageResource(this.loudNess ? R.drawable.eq_volume_boost_button_boost_on : R.drawable.eq_volume_boost_button_boost);
    }

    /**
     * Turns off every effect in player and settings, except reverse when editing effect 0 and
     * rotate when editing effect 1. Sample-rate progress 13230 plus the 30870 offset restores
     * 44100.
     */
    private void resetToDefaults() {
        if (this.editSoundEffectId != 0) {
            MusicPlayer.resetReverse();
            EffectSettings.getInstance(getActivity()).setReverseEnabled(false);
        }
        if (this.editSoundEffectId != 1) {
            MusicPlayer.resetRotate();
            EffectSettings.getInstance(getActivity()).setRotateEnabled(false);
        }
        MusicPlayer.resetEqualizer();
        EffectSettings.getInstance(getActivity()).setEqualizerEnabled(false);
        MusicPlayer.applyTimbre(38, null, true);
        EffectSettings.getInstance(getActivity()).setTempoEnabled(false);
        EffectSettings.getInstance(getActivity()).setPitchEnabled(false);
        EffectSettings.getInstance(getActivity()).setTimbreType(38);
        EffectSettings.getInstance(getActivity()).setCurrentEffectId(-1);
        EffectSettings.getInstance(getActivity()).setSampleRateProgress(13230);
        EffectSettings.getInstance(getActivity()).setTempoProgress(30);
        if (EffectSettings.getInstance(getActivity()).isPitchPresetLow()) {
            // 15 gives (0.3 - 1) * 10 = -7; the mid branch's 36 gives (0.72 - 1) * 10 = -2.8,
            // truncated to -2.
            EffectSettings.getInstance(getActivity()).setPitch((int) (((((float) 15) * 0.02f) - 1.0f) * 10.0f));
            MusicPlayer.setPitch(0.0f);
        } else if (EffectSettings.getInstance(getActivity()).isPitchPresetMid()) {
            EffectSettings.getInstance(getActivity()).setPitch((int) (((((float) 36) * 0.02f) - 1.0f) * 10.0f));
            MusicPlayer.setPitch(0.0f);
        }
        MusicPlayer.setBalance(0.0f);
        EffectSettings.getInstance(getActivity()).setBalance(0.0f);
        EffectSettings.getInstance(getActivity()).setBalanceEnabled(false);
        MusicPlayer.setPitch(0.0f);
        EffectSettings.getInstance(getActivity()).setPitch(0.0f);
        MusicPlayer.setBoostLevel(0.8f);
        EffectSettings.getInstance(getActivity()).setLoudnessEnabled(false);
        MusicPlayer.resetAutoWah();
        MusicPlayer.resetChorus();
        MusicPlayer.resetCompress();
        MusicPlayer.resetPhaser();
        MusicPlayer.setDistortionType(0, null);
        // A new mirror is built from the reset settings, then every view is redrawn from them;
        // initSoundEffect also reloads presets and bands.
        this.presetModified = true;
        initSoundEffect();
        refreshAllStates();
    }

    /**
     * Enabling re-applies the stored boost level, and only enabling counts as an edit.
     */
    private void setBassEnabled(boolean z) {
        this.settings.setBassEnabled(z);
        if (z) {
            MusicPlayer.setBoostLevel(this.settings.getBoostLevel());
        }
        markChanged(z);
    }

    /**
     * Does nothing for false. For true it flags the edit and sets the current effect id to -1,
     * which makes initDials use the stored slider progress. When the host is a CustomEqActivity
     * with a title view, it also lights the save icon and enables saving. The instanceof test
     * already excludes null.
     */
    private void markChanged(boolean z) {
        if (z) {
            this.presetModified = true;
            this.settings.setCurrentEffectId(-1);
            if (getActivity() != null && (getActivity() instanceof CustomEqActivity)) {
                CustomEqActivity customEqActivity = (CustomEqActivity) getActivity();
                if (customEqActivity != null) {
                    DeepDefaultTitle deepDefaultTitle = customEqActivity.titleView;
                    if (deepDefaultTitle != null) {
                        deepDefaultTitle.setEqSaveIcon(this.presetModified);
                        customEqActivity.setSaveEnabled(this.presetModified);
                    }
                }
            }
        }
    }

    /**
     * Switch type numbers are set before any switch state is restored, and the dial angles are
     * drawn before the reverse and rotate states are applied. Volume and boost come last.
     */
    private void refreshAllStates() {
        setSwitchTypes();
        setDialImages();
        initDials();
        restoreReverseState();
        restoreRotateState();
        restoreEqualizerSwitch();
        initSwitchStates();
        restoreSoundEffects();
        refreshVolumeBoost();
    }

    /**
     * Acts only when the second flag is true; that same true is passed to markChanged, so a
     * handled toggle always counts as an edit.
     */
    private void onReverseToggled(boolean checked, boolean fromUser) {
        if (fromUser) {
            setReverseEnabled(checked);
            markChanged(fromUser);
        }
    }

    /**
     * One click listener serves every button and preset, dispatching by view id in onViewClick.
     * Each ToggleListener runs when its disabled control is touched; with a false argument, the
     * handler shakes the related switch and posts a tip toast 200 ms later.
     */
    private void bindListeners() {

        final View.OnClickListener listener = v -> onViewClick(v);
        ToggleListener presetClickListener = (enabled) -> onEqualizerSwitchToggled(enabled);
        ToggleListener effectSwitchListener =(enabled) -> onEffectSwitchChanged(enabled);
        ToggleListener rotateSwitchListener = (enabled) -> onRotateSwitchChanged(enabled);
        ToggleListener reverseSwitchListener = (enabled) -> onReverseSwitchChanged(enabled);
        ToggleListener balanceSwitchListener = (enabled) -> onBalanceSwitchChanged(enabled);
        ToggleListener pitchSwitchListener =  (enabled) -> onPitchSwitchChanged(enabled);


        // The timbre buttons and both tempo sliders share effectSwitchListener, so touching any of
        // them while disabled points at the sound-effect switch.
        for (PressButton tb : timbreButtons) {
            tb.setOnPressListener(effectSwitchListener);
        }

        seekBarTempo.setToggleListener(effectSwitchListener);
        seekBarSimplerate.setToggleListener(effectSwitchListener);

        rvRotate.setToggleListener(rotateSwitchListener);
        rvReverse.setToggleListener(reverseSwitchListener);
        rvBalance.setToggleListener(balanceSwitchListener);
        rvPitch.setToggleListener(pitchSwitchListener);

        // Sets each band slider's change listener and its disabled-touch listener.
        bindBandSliders();

        rvRotate.setOnChangeListener(rotateDialListener);
        rvReverse.setOnChangeListener(reverseDialListener);

        // Timbre buttons
        rudeButton.setOnClickListener(listener);
        solidButton.setOnClickListener(listener);
        aboundButton.setOnClickListener(listener);
        strongButton.setOnClickListener(listener);
        steadyButton.setOnClickListener(listener);
        resonantButton.setOnClickListener(listener);
        amiableButton.setOnClickListener(listener);
        tallButton.setOnClickListener(listener);
        coloraturaButton.setOnClickListener(listener);
        crispButton.setOnClickListener(listener);
        brightButton.setOnClickListener(listener);
        expressButton.setOnClickListener(listener);

        // Dials
        rvBalance.setOnChangeListener(balanceDialListener);
        rvPitch.setOnChangeListener(pitchDialListener);

        // Sliders
        seekBarTempo.setOnSeekBarChangeListener(tempoChangeListener);
        seekBarSimplerate.setOnSeekBarChangeListener(simpleRateChangeListener);
        volumeSeekBar.setOnSeekBarChangeListener(volumeChangeListener);

        // Auto wah presets
        autoWahSlowButton.setOnClickListener(listener);
        autoWahFastButton.setOnClickListener(listener);
        autoWahHitFastButton.setOnClickListener(listener);

        // Phaser presets
        phaserShiftButton.setOnClickListener(listener);
        phaserSlowShiftButton.setOnClickListener(listener);
        phaserBasicButton.setOnClickListener(listener);
        phaserWfbButton.setOnClickListener(listener);
        phaserMedButton.setOnClickListener(listener);
        phaserFastButton.setOnClickListener(listener);
        phaserInvertButton.setOnClickListener(listener);
        phaserTremoloButton.setOnClickListener(listener);

        // Chorus presets
        chorusFlangerButton.setOnClickListener(listener);
        chorusEgrButton.setOnClickListener(listener);
        chorusMotocycleButton.setOnClickListener(listener);
        chorusDevilButton.setOnClickListener(listener);
        chorusVoicesButton.setOnClickListener(listener);
        chorusChipmunkButton.setOnClickListener(listener);
        chorusWaterButton.setOnClickListener(listener);
        chorusAirplaneButton.setOnClickListener(listener);

        // Compress presets
        compressSoftButton.setOnClickListener(listener);
        compressHardButton.setOnClickListener(listener);

        // Preset buttons
        normalPresetLayout.setOnClickListener(listener);
        dancePresetLayout.setOnClickListener(listener);
        folkPresetLayout.setOnClickListener(listener);
        hipHopPresetLayout.setOnClickListener(listener);
        popPresetLayout.setOnClickListener(listener);
        classicalPresetLayout.setOnClickListener(listener);
        flatPresetLayout.setOnClickListener(listener);
        heavyMetalPresetLayout.setOnClickListener(listener);
        jazzPresetLayout.setOnClickListener(listener);
        rockPresetLayout.setOnClickListener(listener);
        customPresetLayout.setOnClickListener(listener);

        // Preset touched while the equalizer is off
        normalPresetLayout.setToggleListener(presetClickListener);
        dancePresetLayout.setToggleListener(presetClickListener);
        folkPresetLayout.setToggleListener(presetClickListener);
        hipHopPresetLayout.setToggleListener(presetClickListener);
        popPresetLayout.setToggleListener(presetClickListener);
        classicalPresetLayout.setToggleListener(presetClickListener);
        flatPresetLayout.setToggleListener(presetClickListener);
        heavyMetalPresetLayout.setToggleListener(presetClickListener);
        jazzPresetLayout.setToggleListener(presetClickListener);
        rockPresetLayout.setToggleListener(presetClickListener);
        customPresetLayout.setToggleListener(presetClickListener);

        // Volume booster button click
        ivVolumeBooster.setOnClickListener(listener);
    }

    /**
     * Same gating as onReverseToggled, for the rotate switch.
     */
    private void onRotateToggled(boolean checked, boolean fromUser) {
        if (fromUser) {
            setRotateEnabled(checked);
            markChanged(fromUser);
        }
    }

    /**
     * MusicPlayer applies the preset and reports back through autoWahSelectCallback, which presses
     * the button whose type matches; the mirror and edit record are then updated and the edit is
     * flagged.
     */
    private void selectAutoWahFast() {
        MusicPlayer.applyAutoWahFast(true, autoWahSelectCallback);
        applyAutoWahType(1);
        markChanged(true);
    }

    /**
     * Only in custom mode does it store each bar's gain in settings; the preset index is stored in
     * every case, where -1 marks custom.
     */
    private void applyCustomBands() {
        if (presetName.equals("Custom")) {
            selectedPreset = -1;

            // Example: progress 60 gives (18 - 15) * 1000 = 3000, progress 100 gives 15000.
            float f1 = ((bar1.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand1(f1);
            float f2 = ((bar2.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand2(f2);
            float f3 = ((bar3.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand3(f3);
            float f4 = ((bar4.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand4(f4);
            float f5 = ((bar5.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand5(f5);
            float f6 = ((bar6.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand6(f6);
            float f7 = ((bar7.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand7(f7);
            float f8 = ((bar8.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand8(f8);
            float f9 = ((bar9.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand9(f9);
            float f10 = ((bar10.getProgress() * 0.3f) - 15.0f) * 1000.0f;
            settings.setBand10(f10);
        }

        settings.setPresetIndex(selectedPreset);
    }

    private void selectAutoWahHit() {
        MusicPlayer.applyAutoWahHitFast(true, autoWahSelectCallback);
        applyAutoWahType(0);
        markChanged(true);
    }

    /**
     * Bands must be stored before dial angles only by convention; the two writes are independent.
     */
    private void commitSettings() {
        applyCustomBands();
        saveDialPositions();
    }

    private void selectAutoWahSlow() {
        MusicPlayer.applyAutoWahSlow(true, autoWahSelectCallback);
        applyAutoWahType(2);
        markChanged(true);
    }

    /**
     * Stores the raw dial angles, which initDials reads back as the dials' starting positions.
     */
    private void saveDialPositions() {
        settings.setRotateDegree(rvRotate.getDegree());
        settings.setReverseDegree(rvReverse.getDegree());
    }

    /**
     * Each timbre selector passes the type code that initTimbreButtons gave its button (bright is
     * 49), so timbreSelectCallback's getType match presses the right one.
     */
    private void selectTimbreBright() {
        MusicPlayer.applyTimbre(49, timbreSelectCallback,true);
        markChanged(true);
    }

    /**
     * Moves each slider to match a gain, using the inverse of the band mapping: 15000 gives (15 +
     * 15) / 0.3 = 100, and -15000 gives 0.
     */
    private void applyBands(float[] bandLevels) {
        // Cleared first so the setProgress calls below don't drag the value labels.
        userTouchingBands = false;
        if (bandSliders != null) {
            for (int i = 0; i < bandSliders.length; i++) {
                // Map dB to progress
                int progress = Math.round((bandLevels[i] / 1000.0f + 15.0f) / 0.3f);
                bandSliders[i].setProgress(progress);
                // False keeps setBandLevel from calling matchPreset, which would re-enter
                // updatePresetViews for every band. With the equalizer switch off, setBandLevel
                // does nothing, so only the sliders move.
                setBandLevel(progress, i, false);
            }
            // One refresh after all ten bands, instead of one per band.
            MusicPlayer.refreshEqualizer();
        }
    }

    private void selectChorusAirplane() {
        MusicPlayer.applyChorusAirplane(true, chorusSelectCallback);
        applyChorusType(7);
        markChanged(true);
    }

    /**
     * Balance b in -1 to 1 maps to (b + 1) / 0.02 percent and then to percent * 3.32 degrees, so b
     * = 0 gives 50 percent and 166 degrees. Pitch p in -10 to 10 maps the same way through p / 10.
     */
    private void initDials() {
        // 设置圆弧／指针初始角度
        rotateBackground.setDegree(360.0f);
        reverseBackground.setDegree(360.0f);
        rvRotate.setArc(28);
        rvReverse.setArc(28);
        rvRotate.setDegree(settings.getRotateDegree());
        rvReverse.setDegree(settings.getReverseDegree());
        progressBarRotate.setDegree(settings.getRotateDegree());
        progressBarReverse.setDegree(settings.getReverseDegree());
        balanceBackground.setDegree(360.0f);
        pitchBackground.setDegree(360.0f);
        rvBalance.setArc(28);
        rvPitch.setArc(28);
        rvBalance.setDegree(((settings.getBalance() + 1.0f) / 0.02f) / 100.0f * 332.0f);
        rvPitch.setDegree((((settings.getPitch() / 10.0f) + 1.0f) / 0.02f) * 332.0f / 100.0f);
        balanceLevel.setDegree(((settings.getBalance() + 1.0f) / 0.02f) / 100.0f * 332.0f);
        pitchLevel.setDegree((((settings.getPitch() / 10.0f) + 1.0f) / 0.02f) * 332.0f / 100.0f);
        // -1, which markChanged sets, means the user edited by hand, so the stored slider
        // positions win. Otherwise the bars are synced to the saved effect and the mirror gets the
        // custom tempo, rate and timbre.
        if (settings.getCurrentEffectId() == -1) {
            int tempo = settings.getTempoProgress();
            int simpleRate = settings.getSampleRateProgress();
            seekBarTempo.setProgress(tempo);
            seekBarSimplerate.setProgress(simpleRate);
        } else {
            MusicPlayer.syncTempoBars(settings, seekBarTempo, seekBarSimplerate);
            applyTempo(settings.getCustomTempo());
            applySimpleRate(settings.getCustomSampleRate());
            applyEqualizerEnabled(settings.isTempoEnabled());
            applySoundEffectId(settings.getTimbreType());
        }
    }

    private void selectChorusChipmunk() {
        MusicPlayer.applyChorusChipmunk(true, chorusSelectCallback);
        applyChorusType(5);
        markChanged(true);
    }

    /**
     * Despite the name, it enables the tempo and sample-rate sliders and the timbre buttons,
     * greying the text when disabled. With resetState true, only buttons already pressed take the
     * new enabled state. With false, the button whose type equals defaultPressType is pressed and
     * all others are released.
     */
    private void setBandsEnabled(boolean enabled, boolean resetState) {
        seekBarTempo.setEnabled(enabled);
        seekBarSimplerate.setEnabled(enabled);

        for (int i = 0; i < timbreButtons.length; i++) {
            timbreButtons[i].setEnabled(enabled);
            timbreButtons[i].setPressTextColor(enabled
                ? ResourceHelper.getColor(getContext(), R.color.default_text_color)
                : AppUtils.getColor(R.color.gray_light));

            if (resetState) {
                if (timbreButtons[i].isPress()) {
                    timbreButtons[i].setPressEnable(enabled);
                }
            } else {
                if (timbreButtons[i].getType() == defaultPressType) {
                    timbreButtons[i].setPress(true);
                    timbreButtons[i].setPressEnable(enabled);
                } else {
                    timbreButtons[i].applyPressState(false, enabled);
                }
            }
        }
    }

    private void selectChorusDevil() {
        MusicPlayer.applyChorusDevil(true, chorusSelectCallback);
        applyChorusType(3);
        markChanged(true);
    }

    private void selectChorusEgr() {
        MusicPlayer.applyChorusEgr(true, chorusSelectCallback);
        applyChorusType(1);
        markChanged(true);
    }

    /**
     * Only the switch's look is set here; the audio side follows from the equalizer callbacks and
     * the band sliders.
     */
    private void restoreEqualizerSwitch() {
        boolean enabled = settings.isEqualizerEnabled();
        equalizerSwitch.setChecked(enabled, false);
    }

    private void selectChorusFlanger() {
        MusicPlayer.applyChorusFlanger(true, chorusSelectCallback);
        applyChorusType(0);
        markChanged(true);
    }

    /**
     * Ignored unless the equalizer switch is on. Progress 50 gives 0 dB and 100 gives 15 dB, and
     * the same gain is sent as dB and as the ×1000 value, which is also stored in bandLevels. When
     * resetState is true, matchPreset then highlights a matching preset or Custom.
     */
    private void setBandLevel(int progress, int index, boolean resetState) {
        if (equalizerSwitch != null && equalizerSwitch.isChecked()) {
            float level = ((float) progress * 0.3f) - 15.0f;
            MusicPlayer.setBandDb(index, level);
            float egq = level * 1000.0f;
            bandLevels[index] = egq;
            MusicPlayer.setBandMillibel(index, egq);
            if (resetState) {
                matchPreset();
            }
        }
    }

    /**
     * For each group, the stored type is copied into the mirror and then applied to the player
     * with the group's select callback, which presses the matching button.
     */
    private void restoreSoundEffects() {
        int compressId = settings.getCompressType();
        applyCompressType(compressId);
        MusicPlayer.setCompressType(compressId, compressSelectCallback);

        int autoWahId = settings.getAutoWahType();
        applyAutoWahType(autoWahId);
        MusicPlayer.setAutoWahType(autoWahId, autoWahSelectCallback);

        int phaserId = settings.getPhaserType();
        applyPhaserType(autoWahId);
        MusicPlayer.setPhaserType(phaserId, phaserSelectCallback);

        int chorusId = settings.getChorusType();
        applyChorusType(chorusId);
        MusicPlayer.setChorusType(chorusId, chorusSelectCallback);
    }

    private void selectChorusMotocycle() {
        MusicPlayer.applyChorusMotorcycle(true, chorusSelectCallback);
        applyChorusType(2);
        markChanged(true);
    }

    /**
     * Turning on applies the saved balance. Turning off first saves the dial's value, then centres
     * the player at 0, so the next enable restores it. An edit is flagged only when resetState is
     * true.
     */
    private void onBalanceToggled(boolean enabled, boolean resetState) {
        rvBalance.setEnabled(enabled);
        balanceLevel.setEnabled(enabled);
        balanceLevel.setImageResource(enabled ? 2131231219 : 2131231218);
        settings.setBalanceEnabled(enabled);
        applyBalanceEnabled(enabled);
        if (enabled) {
            // 打开左右平衡
            MusicPlayer.setBalance(settings.getBalance());
        } else {
            // 关闭左右平衡
            float egq = (int) ((rvBalance.getDegree() * 100.0f) / 332.0f) * 0.02f - 1.0f;
            settings.setBalance(egq);
            applyBalance(egq);
            MusicPlayer.setBalance(0.0f);
        }

        markChanged(resetState);
    }

    private void selectChorusVoices() {
        MusicPlayer.applyChorusVoices(true, chorusSelectCallback);
        applyChorusType(4);
        markChanged(true);
    }

    /**
     * Mirrors onBalanceToggled for pitch, but flags the edit first. Turning off saves the dial's
     * value as a whole number and sets the player pitch to 0.
     */
    private void onPitchToggled(boolean enabled, boolean resetState) {
        markChanged(resetState);
        rvPitch.setEnabled(enabled);
        pitchLevel.setEnabled(enabled);
        pitchLevel.setImageResource(enabled ? 2131231219 : 2131231218);
        settings.setPitchEnabled(enabled);
        applyPitchEnabled(enabled);
        if (enabled) {
            // 打开音调
            MusicPlayer.setPitch(settings.getPitch());
        } else {
            // 关闭音调
            int degree = (int) ((rvPitch.getDegree() * 100.0f) / 332.0f);
            // 249 degrees gives 75 percent, and (1.5 - 1) * 10 = 5; the int casts drop any
            // fraction.
            int pitch = (int) (((degree * 0.02f) - 1.0f) * 10.0f);
            settings.setPitch(pitch);
            applyPitch(pitch);
            MusicPlayer.setPitch(0.0f);
        }
    }

    private void selectChorusWater() {
        MusicPlayer.applyChorusWater(true, chorusSelectCallback);
        applyChorusType(6);
        markChanged(true);
    }

    /**
     * Loading moves the sliders and the engine bands first. updatePresetViews then sets presetName
     * from the list, so applyBandsToEngine takes the preset branch.
     */
    private void selectPreset(int presetIndex) {
        loadPresetData(presetIndex);
        updatePresetViews(presetIndex,true);
        markChanged(true);
    }

    private void selectTimbreColoratura() {
        MusicPlayer.applyTimbre(41, timbreSelectCallback,true);
        markChanged(true);
    }

    /**
     * c outside 0 to size-1 means custom. Every non-selected icon gets its plain image, and the
     * selected one gets its on or off image depending on enable. The custom icon and its label
     * show only in custom mode. A non-custom c must also index presetLayouts, so presetList can't
     * be longer than that array.
     */
    private void updatePresetViews(int c,boolean enable) {
        selectedPreset = c;
        final boolean b = !(c >= 0 && c < presetList.size());

        if (selectedPreset < presetList.size() && selectedPreset >= 0) {
            presetName = ((EqPreset) presetList.get(selectedPreset)).getName();
        }else{
            presetName = "Custom";
        }
        for (int i = 0; i < ivPresets.length; i++) {
            presetLayouts[i].setEnabled(enable);

            boolean isSelected = i == c;
            if (i == 0) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon01_normal_on : R.drawable.eq_equalizer_button_icon01_normal_off) : R.drawable.eq_equalizer_button_icon01_normal));
            } else if (i == 1) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon02_dance_on : R.drawable.eq_equalizer_button_icon02_dance_off) : R.drawable.eq_equalizer_button_icon02_dance));
            } else if (i == 2) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon03_folk_on : R.drawable.eq_equalizer_button_icon03_folk_off) : R.drawable.eq_equalizer_button_icon03_folk));
            } else if (i == 3) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon04_hip_hop_on : R.drawable.eq_equalizer_button_icon04_hip_hop_off) : R.drawable.eq_equalizer_button_icon04_hip_hop));
            } else if (i == 4) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon05_pop_on : R.drawable.eq_equalizer_button_icon05_pop_off) : R.drawable.eq_equalizer_button_icon05_pop));
            } else if (i == 5) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon06_classical_on : R.drawable.eq_equalizer_button_icon06_classical_off) : R.drawable.eq_equalizer_button_icon06_classical));
            } else if (i == 6) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon07_flat_on : R.drawable.eq_equalizer_button_icon07_flat_off) : R.drawable.eq_equalizer_button_icon07_flat));
            } else if (i == 7) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon08_heavy_metal_on : R.drawable.eq_equalizer_button_icon08_heavy_metal_off) : R.drawable.eq_equalizer_button_icon08_heavy_metal));
            } else if (i == 8) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon09_jazz_on : R.drawable.eq_equalizer_button_icon09_jazz_off) : R.drawable.eq_equalizer_button_icon09_jazz));
            } else if (i == 9) {
                ivPresets[i].setImageDrawable(ResourceHelper.getDrawable(getActivity(), isSelected ? (enable ? R.drawable.eq_equalizer_button_icon10_rock_on : R.drawable.eq_equalizer_button_icon10_rock_off) : R.drawable.eq_equalizer_button_icon10_rock));
            }
            if (b) {
                ivPresets[ivPresets.length - 1].setImageDrawable(ResourceHelper.getDrawable(getActivity(), b ? (enable ? R.drawable.eq_equalizer_button_icon11_customize_on : R.drawable.eq_equalizer_button_icon11_customize_off) : R.drawable.eq_equalizer_button_icon11_customize));
            }
        }
        if (!b) {
            ivPresets[ivPresets.length - 1].setVisibility(View.GONE);
            tvCustom.setVisibility(View.GONE);
            // Posted so the layout's left and width are measured. Centring subtracts half the
            // screen minus half the item: left 600, width 200 and screen 1080 scroll to 600 - (540
            // - 100) = 160.
            horizontalScrollView.post(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.smoothScrollTo(presetLayouts[c].getLeft() - ((BaseApplication.screenWidth / 2) - (presetLayouts[c].getWidth() / 2)), 0);
                }
            });
        } else {
            ivPresets[ivPresets.length - 1].setVisibility(View.VISIBLE);
            tvCustom.setVisibility(View.VISIBLE);
            // In custom mode the row scrolls to its right end after 50 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            }, 50);
        }
        // Runs after presetName is set, so the mirror matches the row just drawn.
        applyBandsToEngine();
    }

    private void selectCompressHard() {
        MusicPlayer.applyCompressHard(true, compressSelectCallback);
        applyCompressType(1);
        markChanged(true);
    }

    private void setDialImages() {
        rotateBackground.setImageResource(2131231217);
        reverseBackground.setImageResource(2131231217);
        balanceBackground.setImageResource(2131231217);
        pitchBackground.setImageResource(2131231217);
    }

    private void selectCompressSoft() {
        MusicPlayer.applyCompressSoft(true, compressSelectCallback);
        applyCompressType(0);
        markChanged(true);
    }

    /**
     * Applies the engine and mirror state first, then sets the switch with false as its second
     * argument.
     */
    private void restoreReverseState() {
        boolean enabled = settings.isReverseEnabled();
        setReverseEnabled(enabled);
        switchReverse.setChecked(enabled, false);
    }

    private void selectTimbreCrisp() {
        MusicPlayer.applyTimbre(48, timbreSelectCallback,true);
        markChanged(true);
    }

    /**
     * Turning on applies the saved reverse level. Turning off keeps the dial's angle in settings
     * and the mirror before resetting the player's reverse.
     */
    private void setReverseEnabled(boolean enabled) {
        progressBarReverse.setEnabled(enabled);
        rvReverse.setEnabled(enabled);
        progressBarReverse.setImageResource(enabled ? 2131231219 : 2131231218);
        applyReverseEnabled(enabled);
        settings.setReverseEnabled(enabled);
        if (enabled) {
            applyReverseLevel(settings.getReverseLevel());
        } else {
            resetReverse();
        }
    }

    private void selectTimbreExpress() {
        MusicPlayer.applyTimbre(51, timbreSelectCallback,true);
        markChanged(true);
    }

    private void restoreRotateState() {
        boolean enabled = settings.isRotateEnabled();
        setRotateEnabled(enabled);
        switchRotate.setChecked(enabled, false);
    }

    private void selectPhaserBasic() {
        MusicPlayer.applyPhaserBasic(true, phaserSelectCallback);
        applyPhaserType(2);
        markChanged(true);
    }

    /**
     * An index outside the presets (negative, or the tempo and rate popups' 54 with custom
     * selected) means custom bands saved in settings, as updatePresetViews treats it. Otherwise
     * the bands come from the preset at that index. With autoSelectPreset the row then jumps to whichever preset
     * matches exactly.
     */
    public void loadBands(boolean autoSelectPreset) {
        // Reads the stored index each call, so this follows whatever applyCustomBands or another
        // writer saved last.
        selectedPreset = settings.getPresetIndex();


        if (selectedPreset < 0 || selectedPreset >= presets.size()) {
            bandLevels[0] = settings.getBand1();
            bandLevels[1] = settings.getBand2();
            bandLevels[2] = settings.getBand3();
            bandLevels[3] = settings.getBand4();
            bandLevels[4] = settings.getBand5();
            bandLevels[5] = settings.getBand6();
            bandLevels[6] = settings.getBand7();
            bandLevels[7] = settings.getBand8();
            bandLevels[8] = settings.getBand9();
            bandLevels[9] = settings.getBand10();
        } else {
            bandLevels = ((EqPreset) presets.get(selectedPreset)).getBands();
        }
        // Matching runs on the loaded values before the sliders move, so the preset row reflects
        // the stored bands.
        if (autoSelectPreset) {
            matchPreset();
        }
        applyBandLevels(bandLevels);
    }

    /**
     * Same pattern as setReverseEnabled, for rotate.
     */
    private void setRotateEnabled(boolean enabled) {
        progressBarRotate.setEnabled(enabled);
        rvRotate.setEnabled(enabled);
        progressBarRotate.setImageResource(enabled ? 2131231219 : 2131231218);
        applyRotateEnabled(enabled);
        settings.setRotateEnabled(enabled);
        if (enabled) {
            applyRotateLevel(settings.getRotateLevel());
        } else {
            resetRotate();
        }
    }

    private void selectPhaserFast() {
        MusicPlayer.applyPhaserFast(true, phaserSelectCallback);
        applyPhaserType(5);
        markChanged(true);
    }

    /**
     * The angle is recorded before the player resets, so the dial position survives the effect
     * being off.
     */
    private void resetReverse() {
        applyReverseDegree(rvReverse.getDegree());
        settings.setReverseDegree(rvReverse.getDegree());
        MusicPlayer.resetReverse();
    }

    private void bindBandSliders() {
        // index is copied into a final local so each listener keeps its own band.
        for (int i = 0; i < bandSliders.length; i++) {
            final int index = i;
            bandSliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (userTouchingBands) {
                        bassTexts[index].followSeekBar(bandSliders[index], true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Touching a band counts as an edit even if the value ends unchanged.
                    userTouchingBands = true;
                    markChanged(true);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // With the switch on, the release commits the band and re-matches presets
                    // before one engine refresh.
                    if (equalizerSwitch.isChecked()) {
                        setBandLevel(seekBar.getProgress(), index, true);
                        MusicPlayer.refreshEqualizer();
                        bassTexts[index].stopFollowing();
                    }
                }
            });
            // Touching a disabled band slider routes to the equalizer-switch shake-and-tip
            // handler.
            bandSliders[i].setToggleListener(enabled -> onEqualizerSwitchChanged(enabled));
        }
    }

    private void selectPhaserInvert() {
        MusicPlayer.applyPhaserInvert(true, phaserSelectCallback);
        applyPhaserType(6);
        markChanged(true);
    }

    private void resetRotate() {
        settings.setRotateDegree(rvRotate.getDegree());
        applyRotateDegree(rvRotate.getDegree());
        MusicPlayer.resetRotate();
    }

    /**
     * Shows progress scaled to 0 to 15 with integer division, so half of max shows 7. The colour
     * is greyed when the tempo group is off.
     */
    private void updateSimpleRateText(SeekBar seekBar, boolean enabled) {
        int value = (seekBar.getProgress() * 15) / seekBar.getMax();
        simplerateValue.setText(String.valueOf(value));
        simplerateValue.setTextColor(ResourceHelper.getColor(getActivity(),
            enabled ? R.color.eq_default_text_color : R.color.gray_light));
    }

    private void selectPhaserMed() {
        MusicPlayer.applyPhaserMed(true, phaserSelectCallback);
        applyPhaserType(4);
        markChanged(true);
    }

    /**
     * On disable with updateStates true, the custom bands and dials are saved before the sliders
     * lock. On enable, the stored bands are reloaded without auto-matching. The preset row is then
     * redrawn in the new enabled state.
     */
    private void onEqualizerToggled(boolean enabled, boolean updateStates) {
        MusicPlayer.setEqualizerEnabled(enabled);
        settings.setEqualizerEnabled(enabled);

        if (!enabled) {
            if (updateStates) {
                commitSettings();
            }
        } else {
            loadBands(false);
        }

        for (VerticalSeekBar bar : bandSliders) {
            bar.setEnabled(enabled);
        }
        applyEqualizerSwitch(enabled);
        updatePresetViews(selectedPreset,enabled);
        markChanged(updateStates);
    }

    private void onSimpleRateChanged(SeekBar seekBar, boolean enabled) {
        // Progress plus the 30870 offset, so 13230 becomes 44100; the value goes to player, mirror
        // and settings.
        float progress = (float) seekBar.getProgress() + progressOffset;
        MusicPlayer.setSampleRate(progress);
        applySimpleRate(progress);
        settings.setCustomSampleRate(progress);
        updateSimpleRateText(seekBar, enabled);
    }

    private void selectPhaserShift() {
        MusicPlayer.applyPhaserShift(true, phaserSelectCallback);
        applyPhaserType(0);
        markChanged(true);
    }

    /**
     * Called from onPause; the two null checks skip slider progress when the views aren't bound.
     */
    public void saveSettings() {
        commitSettings();
        if (seekBarTempo != null) {
            settings.setTempoProgress(seekBarTempo.getProgress());
        }
        if (seekBarSimplerate != null) {
            settings.setSampleRateProgress(seekBarSimplerate.getProgress());
        }
    }

    /**
     * Copies the auto-wah type currently in settings into the mirror and the edit record.
     */
    private void applyAutoWahType(int type) {
        int id = settings.getAutoWahType();
        soundEffect.setAutoWah(id);
        settings.setEditAutoWah(id);
    }

    private void selectPhaserSlowShift() {
        MusicPlayer.applyPhaserSlowShift(true, phaserSelectCallback);
        applyPhaserType(1);
        markChanged(true);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // A missing bundle leaves pageType at -1, which leads to the error path below;
        // onCreateView still goes on after finish().
        if (bundle != null) {
            pageType = bundle.getInt("pageType", -1);
            editSoundEffectId = bundle.getInt("editSoundEffectId", -1);
            isSystemPage = bundle.getBoolean("isSystem", false);
            sideBarPage = bundle.getBoolean("sideBar", false);
        }

        if (pageType == -1) {
            Toast.makeText(getActivity(), R.string.error, 0).show();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Copies the chorus type currently in settings into the mirror and the edit record.
     */
    private void applyChorusType(int type) {
        int id = settings.getChorusType();
        soundEffect.setChorus(id);
        settings.setEditChorus(id);
    }

    private void selectPhaserTremolo() {
        MusicPlayer.applyPhaserTremolo(true, phaserSelectCallback);
        applyPhaserType(7);
        markChanged(true);
    }

    private void applyCompressType(int type) {
        int id = settings.getCompressType();
        soundEffect.setCompress(id);
        settings.setEditCompress(id);
    }

    private void selectPhaserWfb() {
        MusicPlayer.applyPhaserWfb(true, phaserSelectCallback);
        applyPhaserType(3);
        markChanged(true);
    }

    /**
     * The mirror stores flags as 1 or 0.
     */
    private void applyEqualizerSwitch(boolean enabled) {
        soundEffect.setEqualizerEnabled(enabled ? 1 : 0);
    }

    private void selectTimbreResonant() {
        MusicPlayer.applyTimbre(35, timbreSelectCallback,true);
        markChanged(true);
    }

    private void loadAd() {
        ActionHelper.getInstance().loadBanner(getActivity(), adLayout);
    }

    private void applyBandsToEngine() {
        // Custom mode takes the gains from the bars, while a preset copies its stored bands and
        // index. presetName and selectedPreset are set together in updatePresetViews, so the
        // preset branch gets a valid index there.
        if (presetName.equals("Custom")) {
            // Custom preset bands
            soundEffect.setPresetIndex(-1);
            soundEffect.setBand1(((bar1.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand2(((bar2.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand3(((bar3.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand4(((bar4.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand5(((bar5.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand6(((bar6.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand7(((bar7.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand8(((bar8.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand9(((bar9.getProgress() * 0.3f) - 15.0f) * 1000.0f);
            soundEffect.setBand10(((bar10.getProgress() * 0.3f) - 15.0f) * 1000.0f);
        } else {
            // Preset bands
            soundEffect.setPresetIndex(selectedPreset);
            soundEffect.setBand1(((EqPreset) presets.get(selectedPreset)).getBands()[0]);
            soundEffect.setBand2(((EqPreset) presets.get(selectedPreset)).getBands()[1]);
            soundEffect.setBand3(((EqPreset) presets.get(selectedPreset)).getBands()[2]);
            soundEffect.setBand4(((EqPreset) presets.get(selectedPreset)).getBands()[3]);
            soundEffect.setBand5(((EqPreset) presets.get(selectedPreset)).getBands()[4]);
            soundEffect.setBand6(((EqPreset) presets.get(selectedPreset)).getBands()[5]);
            soundEffect.setBand7(((EqPreset) presets.get(selectedPreset)).getBands()[6]);
            soundEffect.setBand8(((EqPreset) presets.get(selectedPreset)).getBands()[7]);
            soundEffect.setBand9(((EqPreset) presets.get(selectedPreset)).getBands()[8]);
            soundEffect.setBand10(((EqPreset) presets.get(selectedPreset)).getBands()[9]);
        }
    }

    private void selectTimbreSolid() {
        MusicPlayer.applyTimbre(25, timbreSelectCallback,true);
        markChanged(true);
    }

    /**
     * Needs the views already bound, because loadBands(true) can redraw the preset row and move
     * sliders. Button types are set before refreshAllStates, since setBandsEnabled and the select
     * callbacks compare getType.
     */
    private void initSoundEffect() {
        soundEffect = new SoundEffect();

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        settings = EffectSettings.getInstance(getActivity());
        // Recomputed from sampleRate on every call, so changes to sampleRate take effect on the
        // next init.
        progressOffset = (int) (sampleRate * 0.7f);
        defaultPressType = settings.getTimbreType();

        presetRepository = new PresetRepository(AppUtils.getAppContext());
        presets = presetRepository.getPresets();
        presetList = presetRepository.getPresets();
        loadBands(true);
        initTimbreButtons();
        initButtonTypes();

    }

    /**
     * Flag goes into the mirror as 1 or 0, and into the edit record.
     */
    private void applyBalanceEnabled(boolean enabled) {
        soundEffect.setBalanceEnabled(enabled ? 1 : 0);
        settings.setEditBalanceEnabled(enabled);
    }

    private void selectTimbreSteady() {
        MusicPlayer.applyTimbre(34, timbreSelectCallback,true);
        markChanged(true);
    }

    /**
     * Types run 1 up in each group's array order, and compress uses 19 and 20. The select
     * callbacks press the button whose type equals the id reported back.
     */
    private void initButtonTypes() {
        autoWahSlowButton.setType((byte) 1);
        autoWahFastButton.setType((byte) 2);
        autoWahHitFastButton.setType((byte) 3);
        autoWahButtons = new PressButton[]{autoWahSlowButton, autoWahFastButton, autoWahHitFastButton};

        phaserShiftButton.setType((byte) 1);
        phaserSlowShiftButton.setType((byte) 2);
        phaserBasicButton.setType((byte) 3);
        phaserWfbButton.setType((byte) 4);
        phaserMedButton.setType((byte) 5);
        phaserFastButton.setType((byte) 6);
        phaserInvertButton.setType((byte) 7);
        phaserTremoloButton.setType((byte) 8);
        phaserButtons = new PressButton[]{phaserShiftButton, phaserSlowShiftButton, phaserBasicButton, phaserWfbButton, phaserMedButton, phaserFastButton, phaserInvertButton, phaserTremoloButton};

        chorusFlangerButton.setType((byte) 1);
        chorusEgrButton.setType((byte) 2);
        chorusMotocycleButton.setType((byte) 3);
        chorusDevilButton.setType((byte) 4);
        chorusVoicesButton.setType((byte) 5);
        chorusChipmunkButton.setType((byte) 6);
        chorusWaterButton.setType((byte) 7);
        chorusAirplaneButton.setType((byte) 8);
        chorusButtons = new PressButton[]{chorusFlangerButton, chorusEgrButton, chorusMotocycleButton, chorusDevilButton, chorusVoicesButton, chorusChipmunkButton, chorusWaterButton, chorusAirplaneButton};


        compressSoftButton.setType((byte) 19);
        compressHardButton.setType((byte) 20);
        compressButtons = new PressButton[]{compressSoftButton, compressHardButton};
    }

    private void applyBalance(float balance) {
        soundEffect.setBalance(balance);
    }

    private void selectTimbreStrong() {
        MusicPlayer.applyTimbre(33, timbreSelectCallback,true);
        markChanged(true);
    }

    /**
     * The array is built from the button references, so setting the last six types after it still
     * affects its entries. The codes match the ones the selectTimbre methods pass to applyTimbre.
     */
    private void initTimbreButtons() {
        rudeButton.setType((byte) 24);
        solidButton.setType((byte) 25);
        aboundButton.setType((byte) 32);
        strongButton.setType((byte) 33);
        steadyButton.setType((byte) 34);
        resonantButton.setType((byte) 35);
        timbreButtons = new PressButton[]{rudeButton, solidButton, aboundButton, strongButton, steadyButton, resonantButton, amiableButton, tallButton, coloraturaButton, crispButton, brightButton, expressButton};
        amiableButton.setType((byte) 39);
        tallButton.setType((byte) 40);
        coloraturaButton.setType((byte) 41);
        crispButton.setType((byte) 48);
        brightButton.setType((byte) 49);
        expressButton.setType((byte) 51);
    }

    private void applyPhaserType(int type) {
        int id = settings.getPhaserType();
        soundEffect.setPhaser(id);
        settings.setEditPhaser(id);
    }

    private void selectTimbreTall() {
        MusicPlayer.applyTimbre(40, timbreSelectCallback,true);
        markChanged(true);
    }

    private View inflateLayout() {
        // 创建根 View
        View root = View.inflate(getActivity(), R.layout.fragment_customeq, null);

        // ===== 基本控件 =====
        seekBarTempo = root.findViewById(R.id.seekbar_tempo);
        seekBarSimplerate = root.findViewById(R.id.seekbar_simpelerate);
        rvBalance = root.findViewById(R.id.rv_balance);
        rvPitch = root.findViewById(R.id.rv_pitch);
        tempoValue = root.findViewById(R.id.tempo_value);
        simplerateValue = root.findViewById(R.id.simpelerate_value);
        balanceLevel = root.findViewById(R.id.ac_balance_level);
        pitchLevel = root.findViewById(R.id.ac_pitch_level);

        // ===== 按钮组 =====
        rudeButton = root.findViewById(R.id.timbre_rude);
        solidButton = root.findViewById(R.id.timbre_solid);
        aboundButton = root.findViewById(R.id.timbre_abound);
        strongButton = root.findViewById(R.id.timbre_strong);
        steadyButton = root.findViewById(R.id.timbre_steady);
        resonantButton = root.findViewById(R.id.timbre_resonant);
        amiableButton = root.findViewById(R.id.timbre_amiable);
        tallButton = root.findViewById(R.id.timbre_tall);
        coloraturaButton = root.findViewById(R.id.timbre_coloratura);
        crispButton = root.findViewById(R.id.timbre_crisp);
        brightButton = root.findViewById(R.id.timbre_bright);
        expressButton = root.findViewById(R.id.timbre_express);


        // ===== 效果编辑开关区域 =====
        effectSwitch = root.findViewById(R.id.effect_switch);
        // Sub-switch type numbers are set here; the three main switches get theirs in
        // setSwitchTypes.
        effectSwitch.setType(4);
        swBalance = root.findViewById(R.id.balance_switch);
        swBalance.setType(5);
        ivVolumeBooster = root.findViewById(R.id.iv_volume_booster_button);
        swPitch = root.findViewById(R.id.pitch_switch);
        swPitch.setType(7);

        // Auto Wah
        autoWahSlowButton = root.findViewById(R.id.auto_wah_slow);
        autoWahFastButton = root.findViewById(R.id.auto_wah_fast);
        autoWahHitFastButton = root.findViewById(R.id.auto_wah_hit_fast);

        // Phaser
        phaserShiftButton = root.findViewById(R.id.phaser_shift);
        phaserSlowShiftButton = root.findViewById(R.id.pharse_slow_shift);
        phaserBasicButton = root.findViewById(R.id.pharse_basic);
        phaserWfbButton = root.findViewById(R.id.pharse_wfb);
        phaserMedButton = root.findViewById(R.id.pharse_med);
        phaserFastButton = root.findViewById(R.id.pharse_fast);
        phaserInvertButton = root.findViewById(R.id.pharse_invert);
        phaserTremoloButton = root.findViewById(R.id.pharse_tremolo);

        // Chorus
        chorusFlangerButton = root.findViewById(R.id.chorus_flanger);
        chorusEgrButton = root.findViewById(R.id.chorus_egr);
        chorusMotocycleButton = root.findViewById(R.id.chorus_motocycle);
        chorusDevilButton = root.findViewById(R.id.chorus_Devil);
        chorusVoicesButton = root.findViewById(R.id.chorus_voices);
        chorusChipmunkButton = root.findViewById(R.id.chorus_chipmunk);
        chorusWaterButton = root.findViewById(R.id.chorus_water);
        chorusAirplaneButton = root.findViewById(R.id.chorus_airplance);

        // Compress
        compressSoftButton = root.findViewById(R.id.compress_soft);
        compressHardButton = root.findViewById(R.id.compress_hard);

        // ===== 预设按钮 =====
        normalPresetLayout = root.findViewById(R.id.ll_preset_normal);
        dancePresetLayout = root.findViewById(R.id.ll_preset_dance);
        folkPresetLayout = root.findViewById(R.id.ll_preset_folk);
        hipHopPresetLayout = root.findViewById(R.id.ll_preset_hip_hop);
        popPresetLayout = root.findViewById(R.id.ll_preset_pop);
        classicalPresetLayout = root.findViewById(R.id.ll_preset_classical);
        flatPresetLayout = root.findViewById(R.id.ll_preset_flat);
        heavyMetalPresetLayout = root.findViewById(R.id.ll_preset_heavy_metal);
        jazzPresetLayout = root.findViewById(R.id.ll_preset_jazz);
        rockPresetLayout = root.findViewById(R.id.ll_preset_rock);
        customPresetLayout = root.findViewById(R.id.ll_preset_customize);
        presetLayouts = new LinearLayout[]{
            normalPresetLayout,
            dancePresetLayout,
            folkPresetLayout,
            hipHopPresetLayout,
            popPresetLayout,
            classicalPresetLayout,
            flatPresetLayout,
            heavyMetalPresetLayout,
            jazzPresetLayout,
            rockPresetLayout,
            customPresetLayout
        };

        normalPresetIcon = root.findViewById(R.id.iv_preset_normal);
        dancePresetIcon = root.findViewById(R.id.iv_preset_dance);
        folkPresetIcon = root.findViewById(R.id.iv_preset_folk);
        hipHopPresetIcon = root.findViewById(R.id.iv_preset_hip_hop);
        popPresetIcon = root.findViewById(R.id.iv_preset_pop);
        classicalPresetIcon = root.findViewById(R.id.iv_preset_classical);
        flatPresetIcon = root.findViewById(R.id.iv_preset_flat);
        heavyMetalPresetIcon = root.findViewById(R.id.iv_preset_heavy_metal);
        jazzPresetIcon = root.findViewById(R.id.iv_preset_jazz);
        rockPresetIcon = root.findViewById(R.id.iv_preset_rock);
        customPresetIcon = root.findViewById(R.id.iv_preset_customize);
        ivPresets = new ImageView[]{
            normalPresetIcon,
            dancePresetIcon,
            folkPresetIcon,
            hipHopPresetIcon,
            popPresetIcon,
            classicalPresetIcon,
            flatPresetIcon,
            heavyMetalPresetIcon,
            jazzPresetIcon,
            rockPresetIcon,
            customPresetIcon
        };

        horizontalScrollView = (HorizontalScrollView) root.findViewById(R.id.horizontal_preset);
        tvCustom = (TextView) root.findViewById(R.id.tv_custom);

        // ===== 开关 =====
        equalizerSwitch = root.findViewById(R.id.equalizer_swicth); // 均衡器主开关
        switchRotate = root.findViewById(R.id.switch_rotate);
        switchReverse = root.findViewById(R.id.switch_reverse);

        // ===== 10 个滑竿 =====
        bar1 = root.findViewById(R.id.bar1);
        bar2 = root.findViewById(R.id.bar2);
        bar3 = root.findViewById(R.id.bar3);
        bar4 = root.findViewById(R.id.bar4);
        bar5 = root.findViewById(R.id.bar5);
        bar6 = root.findViewById(R.id.bar6);
        bar7 = root.findViewById(R.id.bar7);
        bar8 = root.findViewById(R.id.bar8);
        bar9 = root.findViewById(R.id.bar9);
        bar10 = root.findViewById(R.id.bar10);

        // ===== BASS 文本 =====
        bassText1 = root.findViewById(R.id.follow_txtbass_1);
        bassText2 = root.findViewById(R.id.follow_txtbass_2);
        bassText3 = root.findViewById(R.id.follow_txtbass_3);
        bassText4 = root.findViewById(R.id.follow_txtbass_4);
        bassText5 = root.findViewById(R.id.follow_txtbass_5);
        bassText6 = root.findViewById(R.id.follow_txtbass_6);
        bassText7 = root.findViewById(R.id.follow_txtbass_7);
        bassText8 = root.findViewById(R.id.follow_txtbass_8);
        bassText9 = root.findViewById(R.id.follow_txtbass_9);
        bassText10 = root.findViewById(R.id.follow_txtbass_10);
        bassTexts = new AutoMoveView[]{
            bassText1, bassText2, bassText3, bassText4, bassText5, bassText6, bassText7, bassText8, bassText9, bassText10
        };

        // ===== 旋转 / 反转 控件 =====
        rvRotate = root.findViewById(R.id.rv_rotate);
        rvReverse = root.findViewById(R.id.rv_reverse);
        progressBarReverse = root.findViewById(R.id.ac_reverse_level);
        progressBarRotate = root.findViewById(R.id.ac_rotate_level);
        rotateBackground = root.findViewById(R.id.ac_rotate_bg);
        reverseBackground = root.findViewById(R.id.ac_reverse_bg);
        balanceBackground = root.findViewById(R.id.ac_balance_bg);
        pitchBackground = root.findViewById(R.id.ac_pitch_bg);
        volumeSeekBar = root.findViewById(R.id.seekbar_volume);
        adLayout = root.findViewById(R.id.ad_layout);

        bandSliders = new VerticalSeekBar[]{
            bar1, bar2, bar3, bar4, bar5, bar6, bar7, bar8, bar9, bar10
        };

        // ===== 主开关回调绑定 =====
        equalizerSwitch.setOnEqSwitchCallBack(mainSwitchCallback);  // 均衡器主开关
        switchRotate.setOnEqSwitchCallBack(mainSwitchCallback);    // 旋转主开关
        switchReverse.setOnEqSwitchCallBack(mainSwitchCallback);   // 反转主开关

        return root;
    }

    private void applyPitchEnabled(boolean enabled) {
        soundEffect.setPitchEnabled(enabled ? 1 : 0);
        settings.setEditPitchEnabled(enabled);
    }

    private void selectTimbreRude() {
        MusicPlayer.applyTimbre(24, timbreSelectCallback,true);
        markChanged(true);
    }

    /**
     * Each tip fills the please_open_to string with the name of the control that must be switched
     * on first.
     */
    private void showReverseTip() {
        Toast.makeText(requireContext(), String.format(getString(R.string.please_open_to), getString(R.string.reverse)), Toast.LENGTH_SHORT).show();
    }

    private void applyPitch(int pitch) {
        soundEffect.setPitch(pitch);
    }

    private void selectTimbreAbound() {
        MusicPlayer.applyTimbre(32, timbreSelectCallback,true);
        markChanged(true);
    }

    private void showBalanceTip() {
        Toast.makeText(requireContext(), String.format(getString(R.string.please_open_to), getString(R.string.balance)), Toast.LENGTH_SHORT).show();
    }

    private void applyReverseEnabled(boolean enabled) {
        soundEffect.setReverseEnabled(enabled ? 1 : 0);
        settings.setEditReverseEnabled(enabled);
    }

    private void selectTimbreAmiable() {
        MusicPlayer.applyTimbre(39, timbreSelectCallback,true);
        markChanged(true);
    }

    private void showPitchTip() {
        Toast.makeText(requireContext(), String.format(getString(R.string.please_open_to), getString(R.string.pitch)), Toast.LENGTH_SHORT).show();
    }

    private void applyReverseDegree(float degree) {
        soundEffect.setReverseDegree((int) degree);
    }

    /**
     * The icon changes at once, while the engine boost lands 50 ms later through
     * applyBoostWithDelay.
     */
    private void toggleVolumeBoost() {
        loudNess = !loudNess;
        applyBoostWithDelay(loudNess);
        ivVolumeBooster.setImageResource(loudNess ? R.drawable.eq_volume_boost_button_boost_on : R.drawable.eq_volume_boost_button_boost);

    }

    private void showEqualizerTip() {
        Toast.makeText(requireContext(), String.format(getString(R.string.please_open_to), "EQUALIZER"), Toast.LENGTH_SHORT).show();
    }

    private void applyRotateEnabled(boolean enabled) {
        soundEffect.setRotateEnabled(enabled ? 1 : 0);
        settings.setEditRotateEnabled(enabled);
    }

    private void showSoundEffectTip() {
        Toast.makeText(requireContext(), String.format(getString(R.string.please_open_to), "SOUND EFFECT"), Toast.LENGTH_SHORT).show();
    }

    private void applyRotateDegree(float degree) {
        soundEffect.setRotateDegree((int) degree);
    }

    private void showRotateTip() {
        Toast.makeText(requireContext(), String.format(getString(R.string.please_open_to), getString(R.string.rotate)), Toast.LENGTH_SHORT).show();
    }

    /**
     * Despite the name, it sets the mirror's tempo-enabled flag.
     */
    private void applyEqualizerEnabled(boolean enabled) {
        soundEffect.setTempoEnabled(enabled ? 1 : 0);
    }

    /**
     * removeCallbacks before postDelayed means repeated touches within 200 ms produce a single
     * toast.
     */
    private void onEqualizerSwitchChanged(boolean enabled) {
        if (!enabled) {
            equalizerSwitch.shake(requireContext());
            if (handler != null) {
                handler.removeCallbacks(hideEqualizerTipTask);
                handler.postDelayed(hideEqualizerTipTask, 200);
            }
        }
    }

    private void applySoundEffectId(int id) {
        soundEffect.setTimbre(id);
        settings.setEditTimbre(id);
    }

    /**
     * Preset indices match presetLayouts' order. Every other id maps to its selector method, and
     * unknown ids do nothing.
     */
    private void onViewClick(View v) {
        final int viewId = v.getId();


        if (viewId == R.id.iv_volume_booster_button) {
            toggleVolumeBoost();
        } else if (viewId == R.id.ll_preset_classical) {
            selectPreset(5);
        } else if (viewId == R.id.auto_wah_fast) {
            selectAutoWahFast();
        } else if (viewId == R.id.auto_wah_hit_fast) {
            selectAutoWahHit();
        } else if (viewId == R.id.auto_wah_slow) {
            selectAutoWahSlow();
        } else if (viewId == R.id.chorus_Devil) {
            selectChorusDevil();
        } else if (viewId == R.id.chorus_airplance) {
            selectChorusAirplane();
        } else if (viewId == R.id.chorus_chipmunk) {
            selectChorusChipmunk();
        } else if (viewId == R.id.chorus_egr) {
            selectChorusEgr();
        } else if (viewId == R.id.chorus_flanger) {
            selectChorusFlanger();
        } else if (viewId == R.id.chorus_motocycle) {
            selectChorusMotocycle();
        } else if (viewId == R.id.chorus_voices) {
            selectChorusVoices();
        } else if (viewId == R.id.chorus_water) {
            selectChorusWater();
        } else if (viewId == R.id.compress_hard) {
            selectCompressHard();
        } else if (viewId == R.id.compress_soft) {
            selectCompressSoft();
        } else if (viewId == R.id.ll_preset_dance) {
            selectPreset(1);
        } else if (viewId == R.id.ll_preset_flat) {
            selectPreset(6);
        } else if (viewId == R.id.ll_preset_folk) {
            selectPreset(2);
        } else if (viewId == R.id.ll_preset_heavy_metal) {
            selectPreset(7);
        } else if (viewId == R.id.ll_preset_hip_hop) {
            selectPreset(3);
        } else if (viewId == R.id.ll_preset_jazz) {
            selectPreset(8);
        } else if (viewId == R.id.ll_preset_normal) {
            selectPreset(0);
        } else if (viewId == R.id.ll_preset_pop) {
            selectPreset(4);
        } else if (viewId == R.id.ll_preset_rock) {
            selectPreset(9);
        } else if (viewId == R.id.pharse_basic) {
            selectPhaserBasic();
        } else if (viewId == R.id.pharse_fast) {
            selectPhaserFast();
        } else if (viewId == R.id.pharse_invert) {
            selectPhaserInvert();
        } else if (viewId == R.id.pharse_med) {
            selectPhaserMed();
        } else if (viewId == R.id.pharse_slow_shift) {
            selectPhaserSlowShift();
        } else if (viewId == R.id.pharse_tremolo) {
            selectPhaserTremolo();
        } else if (viewId == R.id.pharse_wfb) {
            selectPhaserWfb();
        } else if (viewId == R.id.phaser_shift) {
            selectPhaserShift();
        } else if (viewId == R.id.timbre_abound) {
            selectTimbreAbound();
        } else if (viewId == R.id.timbre_amiable) {
            selectTimbreAmiable();
        } else if (viewId == R.id.timbre_bright) {
            selectTimbreBright();
        } else if (viewId == R.id.timbre_coloratura) {
            selectTimbreColoratura();
        } else if (viewId == R.id.timbre_crisp) {
            selectTimbreCrisp();
        } else if (viewId == R.id.timbre_express) {
            selectTimbreExpress();
        } else if (viewId == R.id.timbre_resonant) {
            selectTimbreResonant();
        } else if (viewId == R.id.timbre_rude) {
            selectTimbreRude();
        } else if (viewId == R.id.timbre_solid) {
            selectTimbreSolid();
        } else if (viewId == R.id.timbre_steady) {
            selectTimbreSteady();
        } else if (viewId == R.id.timbre_strong) {
            selectTimbreStrong();
        } else if (viewId == R.id.timbre_tall) {
            selectTimbreTall();
        }
    }

    /**
     * The mirror keeps rates and tempos as truncated ints.
     */
    private void applySimpleRate(float rate) {
        soundEffect.setSampleRate((int) rate);
    }

    private void onEqualizerSwitchToggled(boolean enabled) {
        if (!enabled) {
            equalizerSwitch.shake(requireContext());
            if (handler != null) {
                handler.removeCallbacks(hideEqualizerTipTask);
                handler.postDelayed(hideEqualizerTipTask, 200);
            }
        }
    }

    private void applyTempo(float tempo) {
        soundEffect.setTempo((int) tempo);
    }

    /**
     * Same shake-then-delayed-tip pattern, for the sound-effect switch.
     */
    private void onEffectSwitchChanged(boolean enabled) {
        if (!enabled) {
            effectSwitch.shake(requireContext());
            if (handler != null) {
                handler.removeCallbacks(hideEffectTipTask);
                handler.postDelayed(hideEffectTipTask, 200);
            }
        }
    }

    private void applyVolumeBoost(boolean enabled) {
        soundEffect.setBoostEnabled(enabled ? 1 : 0);
    }

    private void onRotateSwitchChanged(boolean enabled) {
        if (!enabled) {
            switchRotate.shake(requireContext());
            if (handler != null) {
                handler.removeCallbacks(hideRotateTipTask);
                handler.postDelayed(hideRotateTipTask, 200);
            }
        }
    }

    /**
     * Type numbers 1 to 3 tell the shared mainSwitchCallback which switch is reporting.
     */
    private void setSwitchTypes() {
        equalizerSwitch.setType(1);
        switchRotate.setType(2);
        switchReverse.setType(3);
    }

    private void onReverseSwitchChanged(boolean enabled) {
        if (!enabled) {
            switchReverse.shake(requireContext());
            if (handler != null) {
                handler.removeCallbacks(hideReverseTipTask);
                handler.postDelayed(hideReverseTipTask, 200);
            }
        }
    }

    /**
     * Text colours follow the tempo flag. Each callback is bound before setChecked so the switch
     * has its handler from the start.
     */
    private void initSwitchStates() {
        boolean tempoEnabled = settings.isTempoEnabled();
        updateTempoText(seekBarTempo, tempoEnabled);
        updateSimpleRateText(seekBarSimplerate, tempoEnabled);

        effectSwitch.setOnEqSwitchCallBack(subSwitchCallback);
        effectSwitch.setChecked(tempoEnabled, false);

        boolean balanceEnabled = settings.isBalanceEnabled();
        rvBalance.setEnabled(balanceEnabled);
        swBalance.setOnEqSwitchCallBack(subSwitchCallback);
        swBalance.setChecked(balanceEnabled, false);

        settings.isBassEnabled();

        boolean pitchEnabled = settings.isPitchEnabled();
        rvPitch.setEnabled(pitchEnabled);
        swPitch.setOnEqSwitchCallBack(subSwitchCallback);
        swPitch.setChecked(pitchEnabled, false);
    }

    private void onBalanceSwitchChanged(boolean enabled) {
        if (!enabled) {
            swBalance.shake(requireContext());
            if (handler != null) {
                handler.removeCallbacks(hideBalanceTipTask);
                handler.postDelayed(hideBalanceTipTask, 200);
            }
        }
    }

    private void onTempoChanged(SeekBar seekBar, boolean enabled) {
        // Tempo is progress minus half of max, so with a max of 60, progress 30 gives 0 and 45
        // gives 15.
        float tempo = (float) (seekBar.getProgress() - (seekBar.getMax() / 2));
        MusicPlayer.setTempo(tempo);
        applyTempo(tempo);
        settings.setCustomTempo(tempo);
        updateTempoText(seekBar, enabled);
    }

    private void onPitchSwitchChanged(boolean enabled) {
        if (!enabled) {
            swPitch.shake(requireContext());
            if (handler != null) {
                handler.removeCallbacks(hidePitchTipTask);
                handler.postDelayed(hidePitchTipTask, 200);
            }
        }
    }

    private void updateTempoText(SeekBar seekBar, boolean enabled) {
        // Shows 2 * progress / max rounded half-up to one decimal (BigDecimal mode 4). Half of max
        // reads 1.0x, a quarter reads 0.5x, and anything at or below 0.1 is shown as 0.1x.
        float progressRatio = (float) seekBar.getProgress() * 2.0f / (float) seekBar.getMax();
        float rounded = new BigDecimal((double) progressRatio).setScale(1, 4).floatValue();
        if (rounded <= 0.1f) {
            rounded = 0.1f;
        }
        tempoValue.setText(String.valueOf(rounded) + "x");
        tempoValue.setTextColor(ResourceHelper.getColor(getActivity(),
            enabled ? R.color.eq_default_text_color : R.color.gray_light));
    }

    /**
     * Keys written here must match the ones readArguments reads.
     */
    public static EqualizerFragment newInstance(int pageType, int editSoundEffectId, boolean isSystemPage, boolean sideBarPage) {
        Bundle args = new Bundle();
        EqualizerFragment fragment = new EqualizerFragment();
        args.putInt("pageType", pageType);
        args.putInt("editSoundEffectId", editSoundEffectId);
        args.putBoolean("isSystem", isSystemPage);
        args.putBoolean("sideBar", sideBarPage);
        fragment.setArguments(args);
        return fragment;
    }

    private void vibrate() {
        if (settings.isVibrationEnabled()) {
            // One 5 ms pulse with no delay; -1 means the pattern does not repeat.
            vibrator.vibrate(new long[]{0, 5}, -1);
        }
    }

    /**
     * Posted 200 ms after a touch on a disabled control and removed in onDestroy; it only shows
     * the equalizer tip.
     */
    private final Runnable hideEqualizerTipTask = new Runnable() {
        @Override
        public void run() {
            showEqualizerTip();
        }
    };

    private final Runnable hideEffectTipTask = new Runnable() {
        @Override
        public void run() {
            showSoundEffectTip();
        }
    };

    private final Runnable hideRotateTipTask = new Runnable() {
        @Override
        public void run() {
            showRotateTip();
        }
    };

    private final Runnable hideReverseTipTask = new Runnable() {
        @Override
        public void run() {
            showReverseTip();
        }
    };

    private final Runnable hideBalanceTipTask = new Runnable() {
        @Override
        public void run() {
            showBalanceTip();
        }
    };

    private final Runnable hidePitchTipTask = new Runnable() {
        @Override
        public void run() {
            showPitchTip();
        }
    };

    /**
     * The second flag is forwarded as-is and decides whether the toggle acts and counts as an
     * edit.
     */
    private final SimpleAnimationListener mainSwitchCallback = new SimpleAnimationListener() {

        // 均衡器
        @Override
        public void onEqualizerSwitched(boolean enable, boolean automatic) {
            onEqualizerToggled(enable, automatic);
        }

        // 反转
        @Override
        public void onReverseSwitched(boolean enable, boolean automatic) {
            onReverseToggled(enable, automatic);
        }

        // 旋转
        @Override
        public void onRotateSwitched(boolean enable, boolean automatic) {
            onRotateToggled(enable, automatic);
        }
    };

    SimpleAnimationListener subSwitchCallback = new SimpleAnimationListener() {
        // 速度开关
        @Override
        public void onTempoSwitched(boolean tempo, boolean auto) {
            // Views and settings always follow the switch, but the player is driven only when auto
            // is true.
            setBandsEnabled(tempo, auto);
            updateTempoText(seekBarTempo, tempo);
            updateSimpleRateText(seekBarSimplerate, tempo);
            applyEqualizerEnabled(tempo);
            settings.setTempoEnabled(tempo);
            if (auto) {
                int soundEffectId = settings.getTimbreType();
                // Timbre 54, set when a tempo slider is touched, marks hand-set tempo and rate.
                // Turning on replays either the saved timbre or the custom tempo and rate.
                boolean isSoundEffect = soundEffectId != 54;
                if (tempo) {
                    if (isSoundEffect) {
                        MusicPlayer.applyTimbre(soundEffectId, null,true);
                        applySoundEffectId(soundEffectId);
                    } else {
                        MusicPlayer.setTempo(settings.getCustomTempo());
                        MusicPlayer.setSampleRate(settings.getCustomSampleRate());
                        applyTempo(settings.getCustomTempo());
                        applySimpleRate(settings.getCustomSampleRate());
                    }
                } else {
                    // Turning off applies timbre 38. In the custom case the current slider values
                    // are saved first, for example rate progress 13230 plus 30870 gives 44100.
                    MusicPlayer.applyTimbre(38, null,true);
                    if (!isSoundEffect) {
                        float speedx = (float) (seekBarTempo.getProgress() - (seekBarTempo.getMax() / 2));
                        int pitch = seekBarSimplerate.getProgress();
                        float simpleRate = (float) (pitch + progressOffset);
                        settings.setCustomTempo(speedx);
                        settings.setCustomSampleRate(simpleRate);
                        applyTempo(speedx);
                        applySimpleRate(simpleRate);
                    }
                }
                markChanged(auto);
            }
            // Sent on every tempo-switch change so other screens can refresh their tempo display.
            getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.main_page_tempo_val"));
        }

        @Override
        public void onBalanceSwitched(boolean b, boolean z) {
            onBalanceToggled(b, z);
        }

        @Override
        public void onPitchSwitched(boolean b, boolean z) {
            onPitchToggled(b, z);

        }

        @Override
        public void onVolumeSwitched(boolean z, boolean z2) {
            setBassEnabled(z);
        }
    };

    private SeekBar.OnSeekBarChangeListener volumeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            MusicPlayer.setVolume(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Unused
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Unused
        }
    };

    /**
     * Presses only the button whose type equals id and records it in settings and the mirror. With
     * commit true, the tempo and rate bars are synced to the timbre; the tempo sliders pass false
     * so their own drag isn't overridden.
     */
    private final TimbreCallback timbreSelectCallback = new TimbreCallback() {
        @Override
        public void onTimbreSelected(int id, boolean commit) {
            for (int i = 0; i < timbreButtons.length; i++) {
                if (timbreButtons[i].getType() == id) {
                    timbreButtons[i].setPress(true);
                } else {
                    timbreButtons[i].setPress(false);
                }
            }
            settings.setTimbreType(id);
            applySoundEffectId(id);
            if (commit) {
                MusicPlayer.syncTempoBars(settings, seekBarTempo, seekBarSimplerate);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener tempoChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignored while the tempo group is off; each applied step also gives a haptic tick.
            boolean enabled = settings.isTempoEnabled();
            if (enabled) {
                onTempoChanged(seekBar, enabled);
                vibrate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            markChanged(true);
            // Starting a drag switches to timbre 54, which the tempo switch later treats as
            // hand-set tempo and rate.
            MusicPlayer.applyTimbre(54, timbreSelectCallback,false);
            settings.setTimbreType(54);
            applySoundEffectId(54);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            getActivity().sendBroadcast(new Intent("musicplayer.bass.equalizer.main_page_tempo_val"));
        }
    };

    private SeekBar.OnSeekBarChangeListener simpleRateChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            boolean enabled = settings.isTempoEnabled();
            if (enabled) {
                onSimpleRateChanged(seekBar, enabled);
                vibrate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            markChanged(true);
            MusicPlayer.applyTimbre(54, timbreSelectCallback,false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Unused
        }

    };

    /**
     * Finishing maps the angle to -1 to 1 in 0.02 steps through whole percents: 0 degrees gives
     * -1, 166 gives 0 and 332 gives 1.
     */
    private final RotatView.RotateCallback balanceDialListener = new RotatView.RotateCallback() {
        @Override
        public void onRotateFinished(float angle) {
            markChanged(true);
            int degree = (int) ((angle * 100.0f) / 332.0f);
            float balance = (degree * 0.02f) - 1.0f;
            MusicPlayer.setBalance(balance);
            settings.setBalance(balance);
            applyBalance(balance);
        }

        @Override
        public void onRotating(float angle) {
            balanceLevel.setDegree(angle);
            vibrate();
        }
    };

    /**
     * Maps the angle to a boost level in hundredths: 332 degrees gives 1.0 and 166 gives 0.5.
     */
    private final RotatView.RotateCallback volumeDialListener = new RotatView.RotateCallback() {
        @Override
        public void onRotateFinished(float f) {
            float degree = ((float) ((int) ((100.0f * f) / 332.0f))) / 100.0f;
            MusicPlayer.setBoostLevel(degree);
            settings.setBoostLevel(degree);
        }

        @Override
        public void onRotating(float f) {
            vibrate();
        }
    };

    /**
     * 100 degrees gives (int)30.12 = 30 percent, and (0.6 - 1) * 10 = -4; 166 degrees gives 0 and
     * 332 gives 10.
     */
    private final RotatView.RotateCallback pitchDialListener = new RotatView.RotateCallback() {
        @Override
        public void onRotateFinished(float angle) {
            markChanged(true);
            int degree = (int) ((angle * 100.0f) / 332.0f);
            int pitch = (int) (((degree * 0.02f) - 1.0f) * 10.0f);
            float pitchF = (float) pitch;
            MusicPlayer.setPitch(pitchF);
            settings.setPitch(pitchF);
            applyPitch(pitch);
        }

        @Override
        public void onRotating(float angle) {
            pitchLevel.setDegree(angle);
            vibrate();
        }
    };

    /**
     * The level comes from the finish angle, while the stored angle is read back from the dial.
     */
    private final RotatView.RotateCallback rotateDialListener = new RotatView.RotateCallback() {
        @Override
        public void onRotateFinished(float angle) {
            applyRotateLevel(angle);
            settings.setRotateDegree(rvRotate.getDegree());
            applyRotateDegree(rvRotate.getDegree());
            markChanged(true);
        }

        @Override
        public void onRotating(float angle) {
            progressBarRotate.setDegree(angle);
            vibrate();
        }
    };

    /**
     * Same pattern as rotateDialListener, with the logarithmic reverse mapping.
     */
    private final RotatView.RotateCallback reverseDialListener = new RotatView.RotateCallback() {
        @Override
        public void onRotateFinished(float f) {
            applyReverseLevel(f);
            settings.setReverseDegree(rvReverse.getDegree());
            applyReverseDegree(rvReverse.getDegree());
            markChanged(true);
        }

        @Override
        public void onRotating(float f) {
            progressBarReverse.setDegree(f);
            vibrate();
        }
    };

    /**
     * Each group callback presses only the button whose type equals the reported id, so a group
     * shows at most one pressed button when types are distinct.
     */
    private final TimbreCallback autoWahSelectCallback = new TimbreCallback() {
        @Override
        public void onAutoWahSelected(int id) {
            for (int i = 0; i < autoWahButtons.length; i++) {
                if (autoWahButtons[i].getType() == id) {
                    autoWahButtons[i].setPress(true);
                } else {
                    autoWahButtons[i].setPress(false);
                }
            }

        }
    };

    private final TimbreCallback phaserSelectCallback = new TimbreCallback() {
        @Override
        public void onPhaserSelected(int id) {
            for (int i = 0; i < phaserButtons.length; i++) {
                if (phaserButtons[i].getType() == id) {
                    phaserButtons[i].setPress(true);
                } else {
                    phaserButtons[i].setPress(false);
                }
            }
        }

    };

    private final TimbreCallback chorusSelectCallback = new TimbreCallback() {
        @Override
        public void onChorusSelected(int id) {
            for (int i = 0; i < chorusButtons.length; i++) {
                if (chorusButtons[i].getType() == id) {
                    chorusButtons[i].setPress(true);
                } else {
                    chorusButtons[i].setPress(false);
                }
            }

        }
    };

    private final TimbreCallback compressSelectCallback = new TimbreCallback() {
        @Override
        public void onCompressSelected(int id) {
            for (int i = 0; i < compressButtons.length; i++) {
                if (compressButtons[i].getType() == id) {
                    compressButtons[i].setPress(true);
                } else {
                    compressButtons[i].setPress(false);
                }
            }
        }
    };

    /**
     * Public entry to resetToDefaults, which redraws every control from the reset settings.
     */
    public void resetEqualizer() {
        resetToDefaults();
    }

    public void setVolumeProgress(int progress) {
        // Null before onCreateView binds the views.
        if (volumeSeekBar != null) {
            volumeSeekBar.setProgress(progress);
        }
    }

    public void loadPresetData(int presetIndex) {
        final int index = presetIndex;
        // Refills the existing list in place when there is one. The index must be valid in the
        // refreshed list.
        if (presets != null) {
            presets.clear();
            presets.addAll(presetRepository.getPresets());
        } else {
            presets = presetRepository.getPresets();
        }
        applyPresetBands(index, ((EqPreset) presets.get(index)).getBands());
    }

    /**
     * Compares the Arrays.toString text of the current gains with each preset's bands, so only
     * exact float matches count: 3000.0 and 3000.0001 differ. The first match wins, and no match
     * selects Custom. An empty or null list changes nothing.
     */
    public void matchPreset() {
        if (presetList != null && presetList.size() > 0) {
            String bandStr = Arrays.toString(bandLevels);
            for (int i = 0; i < presetList.size(); i++) {
                if (bandStr.equals(Arrays.toString(((EqPreset) presetList.get(i)).getBands()))) {
                    presetName = ((EqPreset) presetList.get(i)).getName();
                    refreshPreset(i);
                    return;
                }
            }
            presetName = "Custom";
            refreshPreset(-1);
        }
    }

    public void applyPresetBands(int presetIndex, float[] values) {

        applyBands(values);
    }

    public void refreshPreset(int index) {
        // Skips redrawing until the preset icons have been looked up.
        if (ivPresets != null) {
            updatePresetViews(index,true);
        }
    }

    /**
     * Returns null until initSoundEffect has run.
     */
    public SoundEffect getSoundEffect() {
        if (soundEffect != null) {
            return soundEffect;
        }
        return null;
    }

    public void applyBandLevels(float[] bandLevels) {

        applyBands(bandLevels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A placeholder for readArguments' needs; initSoundEffect swaps it for the getInstance
        // one.
        settings = new EffectSettings(requireContext());
        handler = new Handler();


        readArguments();

        View root = inflateLayout();
        initSoundEffect();
        refreshAllStates();
        // Listeners are bound after all state is restored, so the setProgress and setChecked calls
        // made while restoring don't fire the user handlers.
        bindListeners();

        loadAd();

        return root;
    }

    /**
     * The custom bands, preset and dial positions are kept whenever the screen leaves the front.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveSettings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending tips keeps them from calling requireContext after the fragment is
        // detached, which would throw.
        if (handler != null) {
            handler.removeCallbacks(hideEqualizerTipTask);
            handler.removeCallbacks(hideEffectTipTask);
            handler.removeCallbacks(hideReverseTipTask);
            handler.removeCallbacks(hidePitchTipTask);
            handler.removeCallbacks(hideBalanceTipTask);
            handler.removeCallbacks(hideRotateTipTask);
            handler = null;
        }

    }

}
