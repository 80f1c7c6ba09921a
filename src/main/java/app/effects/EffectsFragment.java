/*
 * Builds a screen of effect preset buttons for auto-wah, echo, phaser, chorus, distortion and
 * compressor, and keeps each group's pressed highlight in step with the player. onCreateView
 * inflates the layout, looks up every PressButton, tags each one with a numeric type, and gathers
 * each group's buttons into an array. It then asks MusicPlayer to reapply the types stored in
 * EffectSettings and finally wires one shared click listener. A click is routed by view id to a
 * small apply method that calls the matching MusicPlayer method, passing that group's
 * TimbreCallback. When a callback receives a type, it presses at most one button in its group, the
 * one tagged with that type, and releases the rest.
 */
package app.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import player.MusicPlayer;

import fenvaro.music.player.widget.PressButton;

import app.media2.EffectSettings;

import listener.TimbreCallback;

import musicplayer.bass.equalizer.R;

public class EffectsFragment extends Fragment {
    /**
     * Layout inflated by findButtons and returned from onCreateView; every button field below is
     * looked up inside it.
     */
    private View rootView;

    /**
     * Individual preset buttons, assigned in findButtons; they stay null until that runs, so
     * initButtonTypes and setupClickListeners must come after it.
     */
    private PressButton autoWahSlowButton, autoWahFastButton, autoWahHitFastButton,
            echoSmallButton, echoManyButton, echoReverseButton, echoRoboticButton,
            phaserShiftButton, phaserSlowShiftButton, phaserBasicButton, phaserWfbButton,
            phaserMedButton, phaserFastButton, phaserInvertButton, phaserTremoloButton,
            chorusFlangerButton, chorusEgrButton, chorusMotorcycleButton, chorusDevilButton,
            chorusVoicesButton, chorusChipmunkButton, chorusWaterButton, chorusAirplaneButton;

    /**
     * Per-group arrays built in initButtonTypes; the TimbreCallback listeners iterate them, so
     * they must exist before any callback can fire.
     */
    private PressButton[] autoWahButtons, echoButtons, phaserButtons, chorusButtons;

    private PressButton distortionHardButton, distortionVeryHardButton, distortionMediumButton, distortionSoftButton;

    private PressButton[] distortionButtons;

    private PressButton compressSoftButton, compressHardButton;

    private PressButton[] compressButtons;

    /**
     * Created in initButtonTypes and read in restoreSavedStates for the saved type of each group.
     */
    private EffectSettings effectSettings;

    // Each listener marks only the button whose type matches the active effect as pressed.
    private final TimbreCallback autoWahListener = new TimbreCallback() {
        @Override
        public void onAutoWahSelected(int type) {
            // Compares each button's tag from initButtonTypes with the reported type. For example,
            // type 2 presses autoWahFastButton and releases the slow and hit-fast buttons.
            for (int i = 0; i < autoWahButtons.length; i++) {
                if (autoWahButtons[i].getType() == type) {
                    autoWahButtons[i].setPress(true);
                } else {
                    autoWahButtons[i].setPress(false);
                }
            }
        }
    };

    /**
     * Same highlight rule for the eight phaser buttons, tagged 1 to 8. Type 3 presses
     * phaserBasicButton only.
     */
    private final TimbreCallback phaserListener = new TimbreCallback() {
        @Override
        public void onPhaserSelected(int type) {
            for (int i = 0; i < phaserButtons.length; i++) {
                if (phaserButtons[i].getType() == type) {
                    phaserButtons[i].setPress(true);
                } else {
                    phaserButtons[i].setPress(false);
                }
            }

        }
    };


    /**
     * Chorus buttons are tagged 1 to 8 in layout order, so type 6 presses chorusChipmunkButton and
     * releases the other seven.
     */
    private final TimbreCallback chorusListener = new TimbreCallback() {

        @Override
        public void onChorusSelected(int type) {
            for (int i = 0; i < chorusButtons.length; i++) {
                if (chorusButtons[i].getType() == type) {
                    chorusButtons[i].setPress(true);
                } else {
                    chorusButtons[i].setPress(false);
                }
            }

        }
    };

    /**
     * Distortion buttons carry tags 9, 16, 17 and 18 rather than 1 to 4. A reported type
     * highlights a button here only if it equals one of those values.
     */
    private final TimbreCallback distortionListener = new TimbreCallback() {

        @Override
        public void onDistortionSelected(int type) {
            for (int i = 0; i < distortionButtons.length; i++) {
                if (distortionButtons[i].getType() == type) {
                    distortionButtons[i].setPress(true);
                } else {
                    distortionButtons[i].setPress(false);
                }
            }

        }
    };

    /**
     * Compressor buttons are tagged 19 and 20. Any other reported value leaves both buttons
     * released, because every mismatch sets press to false.
     */
    private final TimbreCallback compressListener = new TimbreCallback() {

        @Override
        public void onCompressSelected(int type) {
            for (int i = 0; i < compressButtons.length; i++) {
                if (compressButtons[i].getType() == type) {
                    compressButtons[i].setPress(true);
                } else {
                    compressButtons[i].setPress(false);
                }
            }
        }
    };

    /**
     * Each apply method passes true together with the group's listener, so the listener for that
     * group is the one handed to the player for that preset. The click handler in
     * setupClickListeners is their only caller here.
     */
    private void applyChorusDevil() {
        MusicPlayer.applyChorusDevil(true, chorusListener);
    }

    private void applyChorusEgr() {
        MusicPlayer.applyChorusEgr(true, chorusListener);
    }

    private void applyChorusFlanger() {
        MusicPlayer.applyChorusFlanger(true, chorusListener);
    }

    private void applyChorusMotorcycle() {
        MusicPlayer.applyChorusMotorcycle(true, chorusListener);
    }

    private void applyChorusVoices() {
        MusicPlayer.applyChorusVoices(true, chorusListener);
    }

    private void applyChorusWater() {
        MusicPlayer.applyChorusWater(true, chorusListener);
    }

    private void applyCompressHard() {
        MusicPlayer.applyCompressHard(true, compressListener);
    }

    private void applyCompressSoft() {
        MusicPlayer.applyCompressSoft(true, compressListener);
    }

    private void applyDistortionHard() {
        MusicPlayer.applyDistortionHard(true, distortionListener);
    }

    private void applyDistortionMedium() {
        MusicPlayer.applyDistortionMedium(true, distortionListener);
    }

    private void applyDistortionSoft() {
        MusicPlayer.applyDistortionSoft(true, distortionListener);
    }

    private void applyDistortionVeryHard() {
        MusicPlayer.applyDistortionVeryHard(true, distortionListener);
    }

    private void applyPhaserBasic() {
        MusicPlayer.applyPhaserBasic(true, phaserListener);
    }

    private void applyPhaserFast() {
        MusicPlayer.applyPhaserFast(true, phaserListener);
    }

    private void applyPhaserInvert() {
        MusicPlayer.applyPhaserInvert(true, phaserListener);
    }

    private void applyPhaserMed() {
        MusicPlayer.applyPhaserMed(true, phaserListener);
    }

    private void applyPhaserShift() {
        MusicPlayer.applyPhaserShift(true, phaserListener);
    }

    private void applyPhaserSlowShift() {
        MusicPlayer.applyPhaserSlowShift(true, phaserListener);
    }

    private void applyPhaserTremolo() {
        MusicPlayer.applyPhaserTremolo(true, phaserListener);
    }

    private void applyPhaserWfb() {
        MusicPlayer.applyPhaserWfb(true, phaserListener);
    }

    /**
     * Tags every button with the type its group listener will compare against, then builds the
     * arrays the listeners loop over. Types are unique within each group, which keeps the
     * highlight to at most one button per group.
     */
    private void initButtonTypes() {

        // Auto-wah tags run 1 to 3, in the same order as the array built below.
        autoWahSlowButton.setType((byte) 1);
        autoWahFastButton.setType((byte) 2);
        autoWahHitFastButton.setType((byte) 3);
        autoWahButtons = new PressButton[]{autoWahSlowButton, autoWahFastButton, autoWahHitFastButton};

        echoSmallButton.setType((byte) 1);
        echoManyButton.setType((byte) 2);
        echoReverseButton.setType((byte) 3);
        echoRoboticButton.setType((byte) 4);
        echoButtons = new PressButton[]{echoSmallButton, echoManyButton, echoReverseButton, echoRoboticButton};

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
        chorusMotorcycleButton.setType((byte) 3);
        chorusDevilButton.setType((byte) 4);
        chorusVoicesButton.setType((byte) 5);
        chorusChipmunkButton.setType((byte) 6);
        chorusWaterButton.setType((byte) 7);
        chorusAirplaneButton.setType((byte) 8);
        chorusButtons = new PressButton[]{chorusFlangerButton, chorusEgrButton, chorusMotorcycleButton, chorusDevilButton, chorusVoicesButton, chorusChipmunkButton, chorusWaterButton, chorusAirplaneButton};

        // These tags must match exactly what the player reports for distortion, or no button in
        // this group will show as pressed.
        distortionHardButton.setType((byte) 9);
        distortionVeryHardButton.setType((byte) 16);
        distortionMediumButton.setType((byte) 17);
        distortionSoftButton.setType((byte) 18);
        distortionButtons = new PressButton[]{distortionHardButton, distortionVeryHardButton, distortionMediumButton, distortionSoftButton};

        // Soft is tagged 19 and hard 20, continuing past the distortion tags.
        compressSoftButton.setType((byte) 19);
        compressHardButton.setType((byte) 20);
        compressButtons = new PressButton[]{compressSoftButton, compressHardButton};

        // Built here rather than in restoreSavedStates, so that step depends on this method having
        // run first.
        effectSettings = new EffectSettings(getActivity());
    }

    /**
     * Inflates the layout and caches each PressButton by id. The casts assume every one of these
     * ids is a PressButton in that layout.
     */
    private void findButtons() {

        // Inflated with no parent, so the returned view is attached by the fragment machinery once
        // onCreateView returns it.
        rootView = View.inflate(getActivity(), R.layout.fragment_limit, null);

        // Each lookup is made on rootView, not on the activity, because the view is not yet
        // attached when this runs.
        autoWahSlowButton = (PressButton) rootView.findViewById(R.id.auto_wah_slow);
        autoWahFastButton = (PressButton) rootView.findViewById(R.id.auto_wah_fast);
        autoWahHitFastButton = (PressButton) rootView.findViewById(R.id.auto_wah_hit_fast);

        echoSmallButton = (PressButton) rootView.findViewById(R.id.echo_small);
        echoManyButton = (PressButton) rootView.findViewById(R.id.echo_many);
        echoReverseButton = (PressButton) rootView.findViewById(R.id.echo_reverse);
        echoRoboticButton = (PressButton) rootView.findViewById(R.id.echo_robotic);

        phaserShiftButton = (PressButton) rootView.findViewById(R.id.phaser_shift);
        phaserSlowShiftButton = (PressButton) rootView.findViewById(R.id.pharse_slow_shift);
        phaserBasicButton = (PressButton) rootView.findViewById(R.id.pharse_basic);
        phaserWfbButton = (PressButton) rootView.findViewById(R.id.pharse_wfb);
        phaserMedButton = (PressButton) rootView.findViewById(R.id.pharse_med);
        phaserFastButton = (PressButton) rootView.findViewById(R.id.pharse_fast);
        phaserInvertButton = (PressButton) rootView.findViewById(R.id.pharse_invert);
        phaserTremoloButton = (PressButton) rootView.findViewById(R.id.pharse_tremolo);

        chorusFlangerButton = (PressButton) rootView.findViewById(R.id.chorus_flanger);
        chorusEgrButton = (PressButton) rootView.findViewById(R.id.chorus_egr);
        chorusMotorcycleButton = (PressButton) rootView.findViewById(R.id.chorus_motocycle);
        chorusDevilButton = (PressButton) rootView.findViewById(R.id.chorus_Devil);
        chorusVoicesButton = (PressButton) rootView.findViewById(R.id.chorus_voices);
        chorusChipmunkButton = (PressButton) rootView.findViewById(R.id.chorus_chipmunk);
        chorusWaterButton = (PressButton) rootView.findViewById(R.id.chorus_water);
        chorusAirplaneButton = (PressButton) rootView.findViewById(R.id.chorus_airplance);

        distortionHardButton = (PressButton) rootView.findViewById(R.id.distortion_hard);
        distortionVeryHardButton = (PressButton) rootView.findViewById(R.id.distortion_very_hard);
        distortionMediumButton = (PressButton) rootView.findViewById(R.id.distortion_medium);
        distortionSoftButton = (PressButton) rootView.findViewById(R.id.distortion_soft);

        compressSoftButton = (PressButton) rootView.findViewById(R.id.compress_soft);
        compressHardButton = (PressButton) rootView.findViewById(R.id.compress_hard);
    }

    /**
     * Hands each saved type back to MusicPlayer along with the matching listener, so the stored
     * selection can be reapplied and its button highlighted when the screen opens. Only five
     * groups are covered: compressor, auto-wah, phaser, chorus and distortion.
     */
    private void restoreSavedStates() {

        // effectSettings must be non-null here, which holds only because onCreateView calls
        // initButtonTypes before this method.
        MusicPlayer.setCompressType(effectSettings.getCompressType(), compressListener);
        MusicPlayer.setAutoWahType(effectSettings.getAutoWahType(), autoWahListener);
        MusicPlayer.setPhaserType(effectSettings.getPhaserType(), phaserListener);
        MusicPlayer.setChorusType(effectSettings.getChorusType(), chorusListener);
        MusicPlayer.setDistortionType(effectSettings.getDistortionType(), distortionListener);
    }

    /**
     * Auto-wah apply methods follow the same pattern as the others, passing true and
     * autoWahListener.
     */
    private void applyAutoWahFast() {
        MusicPlayer.applyAutoWahFast(true, autoWahListener);
    }

    private void applyAutoWahHitFast() {
        MusicPlayer.applyAutoWahHitFast(true, autoWahListener);
    }

    private void applyAutoWahSlow() {
        MusicPlayer.applyAutoWahSlow(true, autoWahListener);
    }

    /**
     * Chorus apply methods pass chorusListener so the chorus row reflects whichever preset ends up
     * active.
     */
    private void applyChorusAirplane() {
        MusicPlayer.applyChorusAirplane(true, chorusListener);
    }

    private void applyChorusChipmunk() {
        MusicPlayer.applyChorusChipmunk(true, chorusListener);
    }

    /**
     * Builds the whole view by hand and ignores the inflater and container it is given. The four
     * steps must run in this order, because each one reads fields that the step before it fills
     * in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findButtons fills the button fields, and initButtonTypes then reads them to set tags and
        // build the arrays and settings. restoreSavedStates uses the settings and listeners, and
        // setupClickListeners attaches handlers to the same buttons.
        findButtons();
        initButtonTypes();
        restoreSavedStates();
        setupClickListeners();
        return rootView;
    }


    /**
     * A single listener instance is shared by every button, and it chooses the action by the
     * clicked view's id.
     */
    public void setupClickListeners() {

        // Echo buttons get the listener but have no action of their own.
        View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case labels must use the same ids as findButtons, including the pharse_
                // spellings. An id that matches no case falls through to default and does nothing.
                switch (v.getId()) {

                    case R.id.auto_wah_slow:
                        applyAutoWahSlow();
                        break;
                    case R.id.auto_wah_fast:
                        applyAutoWahFast();
                        break;
                    case R.id.auto_wah_hit_fast:
                        applyAutoWahHitFast();
                        break;

                    // The first phaser id is phaser_shift, while the rest use the pharse_ prefix,
                    // matching the lookups in findButtons.
                    case R.id.phaser_shift:
                        applyPhaserShift();
                        break;
                    case R.id.pharse_slow_shift:
                        applyPhaserSlowShift();
                        break;
                    case R.id.pharse_basic:
                        applyPhaserBasic();
                        break;
                    case R.id.pharse_wfb:
                        applyPhaserWfb();
                        break;
                    case R.id.pharse_med:
                        applyPhaserMed();
                        break;
                    case R.id.pharse_fast:
                        applyPhaserFast();
                        break;
                    case R.id.pharse_invert:
                        applyPhaserInvert();
                        break;
                    case R.id.pharse_tremolo:
                        applyPhaserTremolo();
                        break;

                    // Chorus ids include chorus_motocycle, chorus_Devil and chorus_airplance,
                    // spelled as they are in the layout lookups.
                    case R.id.chorus_flanger:
                        applyChorusFlanger();
                        break;
                    case R.id.chorus_egr:
                        applyChorusEgr();
                        break;
                    case R.id.chorus_motocycle:
                        applyChorusMotorcycle();
                        break;
                    case R.id.chorus_Devil:
                        applyChorusDevil();
                        break;
                    case R.id.chorus_voices:
                        applyChorusVoices();
                        break;
                    case R.id.chorus_chipmunk:
                        applyChorusChipmunk();
                        break;
                    case R.id.chorus_water:
                        applyChorusWater();
                        break;
                    case R.id.chorus_airplance:
                        applyChorusAirplane();
                        break;

                    // Distortion and compressor cases route to apply methods that pass
                    // distortionListener and compressListener respectively.
                    case R.id.distortion_hard:
                        applyDistortionHard();
                        break;
                    case R.id.distortion_very_hard:
                        applyDistortionVeryHard();
                        break;
                    case R.id.distortion_medium:
                        applyDistortionMedium();
                        break;
                    case R.id.distortion_soft:
                        applyDistortionSoft();
                        break;

                    case R.id.compress_soft:
                        applyCompressSoft();
                        break;
                    case R.id.compress_hard:
                        applyCompressHard();
                        break;

                    // Reached by any view id not listed above, which includes all four echo
                    // buttons.
                    default:
                        break;
                }
            }
        };

        // Every button in each group is registered, so a click anywhere in the grid reaches the
        // shared switch.
        autoWahSlowButton.setOnClickListener(buttonClickListener);
        autoWahFastButton.setOnClickListener(buttonClickListener);
        autoWahHitFastButton.setOnClickListener(buttonClickListener);

        // Echo buttons are registered with the same listener as the other groups.
        echoSmallButton.setOnClickListener(buttonClickListener);
        echoManyButton.setOnClickListener(buttonClickListener);
        echoReverseButton.setOnClickListener(buttonClickListener);
        echoRoboticButton.setOnClickListener(buttonClickListener);

        phaserShiftButton.setOnClickListener(buttonClickListener);
        phaserSlowShiftButton.setOnClickListener(buttonClickListener);
        phaserBasicButton.setOnClickListener(buttonClickListener);
        phaserWfbButton.setOnClickListener(buttonClickListener);
        phaserMedButton.setOnClickListener(buttonClickListener);
        phaserFastButton.setOnClickListener(buttonClickListener);
        phaserInvertButton.setOnClickListener(buttonClickListener);
        phaserTremoloButton.setOnClickListener(buttonClickListener);

        chorusFlangerButton.setOnClickListener(buttonClickListener);
        chorusEgrButton.setOnClickListener(buttonClickListener);
        chorusMotorcycleButton.setOnClickListener(buttonClickListener);
        chorusDevilButton.setOnClickListener(buttonClickListener);
        chorusVoicesButton.setOnClickListener(buttonClickListener);
        chorusChipmunkButton.setOnClickListener(buttonClickListener);
        chorusWaterButton.setOnClickListener(buttonClickListener);
        chorusAirplaneButton.setOnClickListener(buttonClickListener);

        // Distortion and compressor buttons are registered last, after their tags were set in
        // initButtonTypes.
        distortionHardButton.setOnClickListener(buttonClickListener);
        distortionVeryHardButton.setOnClickListener(buttonClickListener);
        distortionMediumButton.setOnClickListener(buttonClickListener);
        distortionSoftButton.setOnClickListener(buttonClickListener);

        compressSoftButton.setOnClickListener(buttonClickListener);
        compressHardButton.setOnClickListener(buttonClickListener);
    }
}
