/*
 * A screen of sound controls: three rotary knobs for balance, volume and pitch, tempo and
 * sample-rate seek bars, twelve timbre buttons and four on/off switches. Each control sends its
 * value to MusicPlayer and stores it in EffectSettings, and refreshAll rebuilds the views from
 * those stored values when the view is created. The pending-effect value in settings is shared
 * state: -1 means none, and 54 means the seek bars drive tempo and rate. The seek bars, the timbre
 * buttons and the tempo switch all read or clear it. onCreateView fixes the call order: bind
 * views, load settings, restore values, then attach listeners.
 */
package app.effects;

import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import player.MusicPlayer;

import fenvaro.music.player.widget.ArcProgressView;
import fenvaro.music.player.widget.PressButton;
import fenvaro.music.player.widget.RotatView;
import fenvaro.music.player.widget.SwitchLayout;

import app.media2.AppUtils;
import app.media2.EffectSettings;

import musicplayer.bass.equalizer.R;

import listener.SimpleAnimationListener;
import listener.TimbreCallback;

public class ToneVolumeFragment extends Fragment {

    private ArcProgressView balanceBgArc;
    private ArcProgressView volumeBgArc;
    private ArcProgressView pitchBgArc;
    private RotatView balanceRotat;
    private RotatView volumeRotat;
    private RotatView pitchRotat;
    private ArcProgressView balanceLevelArc;
    private ArcProgressView volumeLevelArc;
    private ArcProgressView pitchLevelArc;
    private SwitchLayout balanceSwitch;
    private SwitchLayout volumeSwitch;
    private SwitchLayout pitchSwitch;
    private View rootView;
    private SeekBar tempoSeekBar;
    private SeekBar simpleRateSeekBar;
    private TextView tempoValueText;
    private TextView simpleRateValueText;
    private Vibrator vibrator;
    private EffectSettings settings;
    private SwitchLayout effectSwitch;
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
     * Holds all twelve timbre buttons in a fixed order. It is built in configureTimbreTypes, so it
     * stays null until initController runs, and the loops in setTimbreEnabled and timbreCallback
     * need it.
     */
    private PressButton[] timbreButtons;
    Float AUD_SamRate = 44100f;
    /**
     * Offset added to the sample-rate bar's progress. 44100 * 0.7 truncates to 30870, so progress
     * 0 gives a rate of 30870 and progress 1000 gives 31870. initController assigns the same value
     * again.
     */
    int tempooffset = (int) (AUD_SamRate * 0.7f);
    /**
     * Starts at 38, the type applyTimbre receives when the tempo switch is turned off, and is
     * replaced from settings in initController.
     */
    private int curbck = 38;
    /**
     * One instance is shared by all four switches through refreshSwitches. Each handler receives
     * byUser, which separates a user toggle from other calls.
     */
    SimpleAnimationListener eqSwitchCallback = new SimpleAnimationListener() {
        @Override
        public void onTempoSwitched(boolean isOn, boolean byUser) {
            // byUser arrives as setTimbreEnabled's effectOn flag. A user toggle keeps whichever
            // button is already pressed, while any other call re-presses the button whose type
            // equals curbck.
            setTimbreEnabled(isOn, byUser);
            updateTempoLabel(tempoSeekBar, isOn);
            updateSimpleRateLabel(simpleRateSeekBar, isOn);
            settings.setTempoEnabled(isOn);

            // The views and the enabled flag are updated on every call; only a user toggle touches
            // the player and the pending effect.
            if (byUser) {
                int pendingEffect = settings.getPendingEffect();
                // Type 54 is the custom tempo/rate setting driven by the seek bars
                boolean useEffectPipeline = pendingEffect != 54;
                if (isOn) {
                    if (useEffectPipeline) {
                        MusicPlayer.applyTimbre(pendingEffect, null, true);
                    } else {
                        MusicPlayer.setTempo(settings.getCustomTempo());
                        MusicPlayer.setSampleRate(settings.getCustomSampleRate());
                    }
                } else {
                    MusicPlayer.applyTimbre(38, null, true);
                    if (!useEffectPipeline) {
                        // Turning off in custom mode stores the bar positions so that turning on
                        // can restore them through getCustomTempo and getCustomSampleRate. Tempo
                        // is centred on the midpoint: progress 70 of max 100 gives 70 - 50 = 20.
                        float tempo = tempoSeekBar.getProgress() - tempoSeekBar
                                .getMax() / 2;
                        int simpleRateProgress = simpleRateSeekBar.getProgress();
                        float simpleRate = simpleRateProgress + tempooffset;
                        settings.setCustomTempo(tempo);
                        settings.setCustomSampleRate(simpleRate);
                    }
                }
                // This runs only inside the byUser branch, so it clears the pending effect to -1
                // after every user toggle.
                refreshEffects(byUser);
            }
        }

        @Override
        public void onBalanceSwitched(boolean isOn, boolean byUser) {
            setBalanceEnabled(isOn);
        }

        @Override
        public void onPitchSwitched(boolean isOn, boolean byUser) {
            // Pitch also passes byUser on, so a user toggle of the pitch switch clears the pending
            // effect as well.
            setPitchEnabled(isOn, byUser);
        }

        @Override
        public void onVolumeSwitched(boolean isOn, boolean byUser) {
            setVolumeEnabled(isOn);
        }
    };

    private SeekBar.OnSeekBarChangeListener tempoChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            boolean isEnable = settings.isTempoEnabled();
            if (isEnable) {
                applyTempo(seekBar, isEnable);
                vibrateFeedback();
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting a drag clears the pending effect and selects type 54. No button carries 54,
            // so if timbreCallback is called with it, every button is released.
            refreshEffects(true);
            MusicPlayer.applyTimbre(54, timbreCallback, false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private SeekBar.OnSeekBarChangeListener simpleRateChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            boolean isEnable = settings.isTempoEnabled();
            if (isEnable) {
                applySimpleRate(seekBar, isEnable);
                vibrateFeedback();
            }


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Same steps as the tempo bar: touching either bar switches to the custom type 54.
            refreshEffects(true);
            MusicPlayer.applyTimbre(54, timbreCallback, false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Scales progress to a 0..15 label with integer division: progress 70 of max 100 gives
     * 15*70/100 = 10. Multiplying before dividing keeps small values from dropping to 0. The text
     * turns grey when disabled.
     */
    private void updateSimpleRateLabel(SeekBar seekBar, boolean isEnable) {
        int value = 15 * seekBar.getProgress() / seekBar.getMax();
        simpleRateValueText.setText(String.valueOf(value));
        simpleRateValueText.setTextColor(AppUtils.getColor(isEnable ? R.color.white : R.color.gray_light));
    }

    /**
     * The stored rate is progress plus tempooffset: progress 500 gives 31370. The value goes to
     * both the player and settings, so refreshAll and the switch handlers can restore it.
     */
    private void applySimpleRate(SeekBar seekBar, boolean isEnable) {
        float simpleRate = seekBar.getProgress() + tempooffset;
        MusicPlayer.setSampleRate(simpleRate);
        settings.setCustomSampleRate(simpleRate);
        updateSimpleRateLabel(seekBar, isEnable);
    }

    /**
     * Rebuilds each switch from settings and enables or disables its knob to match. The shared
     * callback is attached before setSwitchState is called.
     */
    private void refreshSwitches() {
        boolean effectOn = settings.isTempoEnabled();
        updateTempoLabel(tempoSeekBar, effectOn);
        updateSimpleRateLabel(simpleRateSeekBar, effectOn);
        effectSwitch.setOnEqSwitchCallBack(eqSwitchCallback);
        effectSwitch.setSwitchState(effectOn, false);

        boolean balanceOn = settings.isBalanceEnabled();
        balanceRotat.setEnabled(balanceOn);
        balanceSwitch.setOnEqSwitchCallBack(eqSwitchCallback);
        balanceSwitch.setSwitchState(balanceOn, false);

        boolean volumeOn = settings.isVolumeOn();
        volumeRotat.setEnabled(volumeOn);
        volumeSwitch.setOnEqSwitchCallBack(eqSwitchCallback);
        volumeSwitch.setSwitchState(volumeOn, false);

        boolean pitchOn = settings.isPitchEnabled();
        pitchRotat.setEnabled(pitchOn);
        pitchSwitch.setOnEqSwitchCallBack(eqSwitchCallback);
        pitchSwitch.setSwitchState(pitchOn, false);
    }

    /**
     * Centres tempo on the bar midpoint: with max 100, progress 0 gives -50, 50 gives 0 and 100
     * gives 50. max/2 is integer division, so an odd max rounds down.
     */
    private void applyTempo(SeekBar seekBar, boolean isEnable) {
        float tempo = seekBar.getProgress() - seekBar.getMax() / 2;
        MusicPlayer.setTempo(tempo);
        settings.setCustomTempo(tempo);
        updateTempoLabel(seekBar, isEnable);
    }

    private void updateTempoLabel(SeekBar seekBar, boolean isEnable) {
        int value = 15 * seekBar.getProgress() / seekBar.getMax();
        tempoValueText.setText(String.valueOf(value));
        tempoValueText.setTextColor(AppUtils.getColor(isEnable ? R.color.white : R.color.gray_light));
    }


    /**
     * Pattern {0, 5} with repeat -1 is one 5 ms pulse with no delay and no repeat. It only fires
     * when vibration is enabled in settings.
     */
    private void vibrateFeedback() {
        if (settings.isVibrationEnabled()) {
            vibrator.vibrate(new long[]{0, 5}, -1);
        }
    }

    // The knobs turn through 332 degrees, mapped onto 100 steps
    private final RotatView.RotateCallback balanceRotatListener = new RotatView.RotateCallback() {

        // Degrees become 0..100 steps, then -1..1: 166 degrees gives step 50 and balance 50*0.02-1
        // = 0, and 332 gives 1. Only the finished rotation updates the player and settings;
        // onRotating just moves the arc.
        @Override
        public void onRotateFinished(float dataDegree) {
            int number = (int) (100 * dataDegree / 332);
            float voltage = number * 0.02f - 1;
            MusicPlayer.setBalance(voltage);
            settings.setBalance(voltage);
        }

        @Override
        public void onRotating(float data) {
            balanceLevelArc.setDegree(data);
            vibrateFeedback();
        }
    };

    private final RotatView.RotateCallback volumeRotatListener = new RotatView.RotateCallback() {
        @Override
        public void onRotateFinished(float dataDegree) {
            // Step divided by 100 gives 0..1: 166 degrees gives 0.5.
            int number = (int) (100 * dataDegree / 332);
            float voltage = number / 100f;
            MusicPlayer.setVolume(voltage);
            settings.setVolume(voltage);
        }

        @Override
        public void onRotating(float data) {
            volumeLevelArc.setDegree(data);
            vibrateFeedback();
        }
    };

    private final RotatView.RotateCallback pitchRotatListener = new RotatView.RotateCallback() {

        @Override
        public void onRotateFinished(float dataDegree) {
            // Clears the pending effect first. Steps map to whole numbers from -10 to 10,
            // truncated toward zero: 249 degrees gives step 75 and (1.5-1)*10 = 5, while step 26
            // gives -4.8, stored as -4.
            refreshEffects(true);
            int number = (int) (100 * dataDegree / 332);
            float voltage = (int) ((number * 0.02f - 1) * 10);
            MusicPlayer.setPitch(voltage);
            settings.setPitch(voltage);
        }

        @Override
        public void onRotating(float data) {
            Log.e("onChange", "dataDegree:" + data);
            pitchLevelArc.setDegree(data);
            vibrateFeedback();
        }
    };
    /**
     * Marks as pressed only the button whose type equals effectType and releases the rest. A type
     * that no button carries leaves them all released. The type is then saved to settings.
     */
    private final TimbreCallback timbreCallback = new TimbreCallback() {
        @Override
        public void onTimbreSelected(int effectType, boolean playHaptic) {
            for (int i = 0; i < timbreButtons.length; i++) {
                if (timbreButtons[i].getType() == effectType) {
                    timbreButtons[i].setPress(true);
                } else
                    timbreButtons[i].setPress(false);
            }
            settings.setTimbreType(effectType);
            // The tempo bars are re-synced from settings only when playHaptic is true.
            if (playHaptic)
                MusicPlayer.syncTempoBars(settings, tempoSeekBar, simpleRateSeekBar);
        }


    };

    /**
     * The order matters: initController reads buttons that bindViews found, and refreshAll needs
     * the settings loaded by initController. Listeners come last, so restoring the bar positions
     * does not call the seek-bar handlers and send values to the player. The inflater and
     * container are not used; bindViews inflates the layout itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindViews();
        initController();
        refreshAll();
        bindListeners();
        return rootView;
    }


    private void clearPendingUpdate() {
    }

    private void clearPendingState() {
    }

    /**
     * One click listener serves all twelve timbre buttons and picks the action by view id.
     */
    private void bindListeners() {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.timbre_rude:
                        selectRude();
                        break;
                    case R.id.timbre_solid:
                        selectSolid();
                        break;
                    case R.id.timbre_abound:
                        selectAbound();
                        break;
                    case R.id.timbre_strong:
                        selectStrong();
                        break;
                    case R.id.timbre_steady:
                        selectSteady();
                        break;
                    case R.id.timbre_resonant:
                        selectResonant();
                        break;
                    case R.id.timbre_amiable:
                        selectAmiable();
                        break;
                    case R.id.timbre_tall:
                        selectTall();
                        break;
                    case R.id.timbre_coloratura:
                        selectColoratura();
                        break;
                    case R.id.timbre_crisp:
                        selectCrisp();
                        break;
                    case R.id.timbre_bright:
                        selectBright();
                        break;
                    case R.id.timbre_express:
                        selectExpress();
                        break;
                }
            }
        };
        rudeButton.setOnClickListener(l);
        solidButton.setOnClickListener(l);
        aboundButton.setOnClickListener(l);
        strongButton.setOnClickListener(l);
        steadyButton.setOnClickListener(l);
        resonantButton.setOnClickListener(l);
        amiableButton.setOnClickListener(l);
        tallButton.setOnClickListener(l);
        coloraturaButton.setOnClickListener(l);
        crispButton.setOnClickListener(l);
        brightButton.setOnClickListener(l);
        expressButton.setOnClickListener(l);
        balanceRotat.setOnChangeListener(balanceRotatListener);
        volumeRotat.setOnChangeListener(volumeRotatListener);
        pitchRotat.setOnChangeListener(pitchRotatListener);
        tempoSeekBar.setOnSeekBarChangeListener(tempoChangeListener);
        simpleRateSeekBar.setOnSeekBarChangeListener(simpleRateChangeListener);
    }

    /**
     * Each select method sends the type number that configureTimbreTypes gives its button, so
     * timbreCallback can press the matching button.
     */
    private void selectBright() {
        MusicPlayer.applyTimbre(49, timbreCallback, true);
    }

    private void selectColoratura() {
        MusicPlayer.applyTimbre(41, timbreCallback, true);

        refreshEffects(true);

    }

    private void selectCrisp() {
        MusicPlayer.applyTimbre(48, timbreCallback, true);
        refreshEffects(true);
    }

    private void selectExpress() {
        MusicPlayer.applyTimbre(51, timbreCallback, true);
        refreshEffects(true);
    }

    private void selectResonant() {
        MusicPlayer.applyTimbre(35, timbreCallback, true);
        refreshEffects(true);

    }

    private void selectSolid() {
        MusicPlayer.applyTimbre(25, timbreCallback, true);
        refreshEffects(true);

    }

    private void selectSteady() {
        MusicPlayer.applyTimbre(34, timbreCallback, true);
        refreshEffects(true);
    }

    private void selectStrong() {
        MusicPlayer.applyTimbre(33, timbreCallback, true);
        refreshEffects(true);
    }

    private void selectTall() {
        MusicPlayer.applyTimbre(40, timbreCallback, true);
        refreshEffects(true);

    }

    private void selectRude() {
        MusicPlayer.applyTimbre(24, timbreCallback, true);
        refreshEffects(true);
    }

    private void selectAbound() {
        MusicPlayer.applyTimbre(32, timbreCallback, true);
        refreshEffects(true);

    }

    private void selectAmiable() {
        MusicPlayer.applyTimbre(39, timbreCallback, true);
        refreshEffects(true);
    }

    /**
     * Settings must exist before refreshAll and any listener runs, because every handler reads or
     * writes them.
     */
    private void initController() {
        settings = new EffectSettings(getActivity());
        tempooffset = (int) (AUD_SamRate * 0.7f);
        // curbck holds the saved timbre type; setTimbreEnabled uses it to decide which button
        // stays pressed.
        curbck = settings.getTimbreType();
        configureTimbreTypes();
    }

    /**
     * Gives the four switches the types 4 to 7.
     */
    private void bindTimbreButtons() {
        rudeButton = rootView.findViewById(R.id.timbre_rude);
        solidButton = rootView.findViewById(R.id.timbre_solid);
        aboundButton = rootView.findViewById(R.id.timbre_abound);
        strongButton = rootView.findViewById(R.id.timbre_strong);
        steadyButton = rootView.findViewById(R.id.timbre_steady);
        resonantButton = rootView.findViewById(R.id.timbre_resonant);
        amiableButton = rootView.findViewById(R.id.timbre_amiable);
        tallButton = rootView.findViewById(R.id.timbre_tall);
        coloraturaButton = rootView.findViewById(R.id.timbre_coloratura);
        crispButton = rootView.findViewById(R.id.timbre_crisp);
        brightButton = rootView.findViewById(R.id.timbre_bright);
        expressButton = rootView.findViewById(R.id.timbre_express);
        effectSwitch = rootView.findViewById(R.id.effect_switch);
        effectSwitch.setType(4);
        balanceSwitch = rootView.findViewById(R.id.balance_switch);
        balanceSwitch.setType(5);
        volumeSwitch = rootView.findViewById(R.id.volume_switch);
        volumeSwitch.setType(6);
        pitchSwitch = rootView.findViewById(R.id.pitch_switch);
        pitchSwitch.setType(7);
    }

    /**
     * Building the array midway is harmless because it stores references; the later setType calls
     * still apply to the same buttons.
     */
    private void configureTimbreTypes() {
        rudeButton.setType((byte) 24);
        solidButton.setType((byte) 25);
        aboundButton.setType((byte) 32);
        strongButton.setType((byte) 33);
        steadyButton.setType((byte) 34);
        resonantButton.setType((byte) 35);
        timbreButtons = new PressButton[]{rudeButton, solidButton, aboundButton, strongButton, steadyButton,
                resonantButton, amiableButton, tallButton, coloraturaButton, crispButton, brightButton, expressButton};
        amiableButton.setType((byte) 39);
        tallButton.setType((byte) 40);
        coloraturaButton.setType((byte) 41);
        crispButton.setType((byte) 48);
        brightButton.setType((byte) 49);
        expressButton.setType((byte) 51);
    }

    /**
     * The layout is inflated with a null parent, and the result becomes the view that onCreateView
     * returns.
     */
    private void bindViews() {
        rootView = View.inflate(getActivity(), R.layout.fragment_tonevol, null);
        balanceBgArc = rootView.findViewById(R.id.ac_balance_bg);
        volumeBgArc = rootView.findViewById(R.id.ac_volume_bg);
        pitchBgArc = rootView.findViewById(R.id.ac_pitch_bg);
        balanceRotat = rootView.findViewById(R.id.rv_balance);
        volumeRotat = rootView.findViewById(R.id.rv_volume);
        pitchRotat = rootView.findViewById(R.id.rv_pitch);
        tempoSeekBar = rootView.findViewById(R.id.seekbar_tempo);
        simpleRateSeekBar = rootView.findViewById(R.id.seekbar_simpelerate);
        balanceLevelArc = rootView.findViewById(R.id.ac_balance_level);
        volumeLevelArc = rootView.findViewById(R.id.ac_volume_level);
        pitchLevelArc = rootView.findViewById(R.id.ac_pitch_level);
        balanceSwitch = rootView.findViewById(R.id.balance_switch);
        volumeSwitch = rootView.findViewById(R.id.volume_switch);
        pitchSwitch = rootView.findViewById(R.id.pitch_switch);
        tempoValueText = rootView.findViewById(R.id.tempo_value);
        simpleRateValueText = rootView.findViewById(R.id.simpelerate_value);
        bindTimbreButtons();

        // "vibrator" is the string value of Context.VIBRATOR_SERVICE.
        vibrator = (Vibrator) getActivity().getSystemService("vibrator");
    }

    /**
     * A reset sets the pending effect to -1, meaning none; with false, nothing changes.
     */
    private void refreshEffects(boolean reset) {
        if (reset)
            settings.setPendingEffect(-1);

    }

    /**
     * The background arcs get a full 360 degrees. The arc value 28 and the 332-degree knob range
     * add up to 360.
     */
    private void refreshAll() {
        clearPendingUpdate();
        clearPendingState();

        balanceBgArc.setDegree(360);
        volumeBgArc.setDegree(360);
        pitchBgArc.setDegree(360);
        balanceRotat.setArc(28);
        volumeRotat.setArc(28);
        pitchRotat.setArc(28);

        float balanceValue = settings.getBalance();
        // These invert the knob formulas: balance 0 gives (1/0.02)/100*332 = 166 degrees, volume
        // 0.5 gives 166, and pitch 5 gives (1.5/0.02)*332/100 = 249.
        balanceRotat.setDegree((((balanceValue + 1) / 0.02f) / 100) * 332);
        float volumeValue = settings.getVolume();
        volumeRotat.setDegree(((volumeValue * 100) / 100) * 332);
        float pitchValue = settings.getPitch();
        pitchRotat.setDegree((((pitchValue / 10) + 1) / 0.02f) * 332 / 100);

        balanceLevelArc.setDegree((((balanceValue + 1) / 0.02f) / 100) * 332);
        volumeLevelArc.setDegree(((volumeValue * 100) / 100) * 332);
        pitchLevelArc.setDegree((((pitchValue / 10) + 1) / 0.02f) * 332 / 100);

        // If a pending effect is stored, the bars come from syncTempoBars; otherwise they return
        // to the progress saved in onDestroy.
        int savedPendingEffect = settings.getPendingEffect();
        if (savedPendingEffect != -1) {
            MusicPlayer.syncTempoBars(settings, tempoSeekBar, simpleRateSeekBar);
        } else {
            int tempoProgress = settings.getTempoProgress();
            int simpleRateProgress = settings.getSampleRateProgress();
            tempoSeekBar.setProgress(tempoProgress);
            simpleRateSeekBar.setProgress(simpleRateProgress);
        }
        refreshSwitches();
    }

    /**
     * When enabled, the bars and buttons become active and the text turns half white; when
     * disabled, the text turns light grey. effectOn picks how the pressed state is kept: the
     * pressed button just follows enable, or the button whose type equals curbck is pressed again.
     */
    private void setTimbreEnabled(boolean enable, boolean effectOn) {
        tempoSeekBar.setEnabled(enable);
        simpleRateSeekBar.setEnabled(enable);
        for (int i = 0; i < timbreButtons.length; i++) {
            timbreButtons[i].setEnabled(enable);
            timbreButtons[i].setPressTextColor(AppUtils.getColor(enable ? R.color.half_white : R.color.gray_light));
            if (effectOn) {
                if (timbreButtons[i].isPress()) {
                    timbreButtons[i].setPressEnable(enable);
                }
            } else {
                if (timbreButtons[i].getType() == curbck) {
                    timbreButtons[i].setPress(true);
                    timbreButtons[i].setPressEnable(enable);
                } else {

                    // Buttons other than the saved type are updated without animating their
                    // colours.
                    boolean animateColors = false;
                    timbreButtons[i].applyPressState(animateColors, enable);
                }
            }
        }
    }

    /**
     * Turning on sends the saved balance to the player. Turning off saves the knob position as a
     * balance value and sends 0 to the player; the knob keeps its angle.
     */
    private void setBalanceEnabled(boolean b) {

        balanceRotat.setEnabled(b);
        balanceLevelArc.setEnabled(b);
        settings.setBalanceEnabled(b);
        if (b) {
            float balance = settings.getBalance();
            MusicPlayer.setBalance(balance);
        } else {
            int dataBalance = (int) (balanceRotat.getDegree() * 100 / 332);
            float balance = dataBalance * 0.02f - 1;
            settings.setBalance(balance);
            MusicPlayer.setBalance(0);
        }
    }

    private void setPitchEnabled(boolean b, boolean effectOn) {
        refreshEffects(effectOn);
        pitchRotat.setEnabled(b);
        pitchLevelArc.setEnabled(b);
        settings.setPitchEnabled(b);
        if (b) {
            float pitch = settings.getPitch();
            MusicPlayer.setPitch(pitch);
        } else {
            // The saved pitch is truncated the same way as in pitchRotatListener, so turning pitch
            // on again restores the same whole number.
            int dataPitch = (int) (pitchRotat.getDegree() * 100 / 332);
            int pitch = (int) ((dataPitch * 0.02f - 1) * 10);
            settings.setPitch(pitch);
            MusicPlayer.setPitch(0);
        }
    }

    /**
     * Turning off saves the knob's volume (0..1) and mutes the player. Turning on plays the saved
     * volume again.
     */
    private void setVolumeEnabled(boolean b) {

        volumeRotat.setEnabled(b);
        volumeLevelArc.setEnabled(b);
        settings.setVolumeOn(b);
        if (b) {
            float volume = settings.getVolume();
            MusicPlayer.setVolume(volume);
        } else {
            int dataVolume = (int) (volumeRotat.getDegree() * 100 / 332);
            float volume = dataVolume / 100f;
            settings.setVolume(volume);
            MusicPlayer.setVolume(0f);
        }
    }

    /**
     * Saves both bar positions for refreshAll. The null checks cover the case where no view was
     * ever created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tempoSeekBar != null) {
            int progress = tempoSeekBar.getProgress();
            settings.setTempoProgress(progress);
        }
        if (simpleRateSeekBar != null) {
            int progress = simpleRateSeekBar.getProgress();
            settings.setSampleRateProgress(progress);
        }
    }
}
