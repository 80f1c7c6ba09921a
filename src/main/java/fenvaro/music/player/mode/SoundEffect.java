/*
 * Holds one saved sound effect as plain fields that the setters fill, then pushes it out in one
 * step. apply writes each value to EffectSettings so it persists as the current choice, and calls
 * MusicPlayer's static methods so the playing channel changes at once. Flags arrive as ints and
 * become booleans only inside apply. Until setters run, the field defaults (id -1, preset -1, the
 * TIMBRE_NONE timbre, the normal sample rate) describe an effect that changes nothing.
 */
package fenvaro.music.player.mode;

import app.media2.EffectSettings;

import player.MusicPlayer;

/**
 * One sound effect as the custom editor builds it: the equalizer (switch, preset index, ten bands
 * in thousandths of a dB), the tempo group (switch, timbre, tempo, sample rate), balance, pitch,
 * rotate, reverse, boost, and the auto-wah, phaser, chorus and compress types. Saved effects are
 * kept by data.PresetRepository and listed by SoundEffectListActivity; flags are 1 on, 0 off.
 */
public class SoundEffect {
    /**
     * Stays -1 until an id is set; apply records it as the current effect id exactly as it stands.
     */
    private int id = -1;
    private String name;
    private int equalizerEnabled;
    /**
     * -1 means no preset is selected; apply passes it to the settings unchanged.
     */
    private int presetIndex = -1;
    /**
     * Ten band levels, index 0 for setBand1 through 9 for setBand10; apply hands each one to both
     * the settings and the player.
     */
    private float[] bands = new float[10];
    private int tempoEnabled;
    private int timbre = MusicPlayer.TIMBRE_NONE;
    private int tempo;
    /**
     * Starts at the normal rate, so an effect built without a rate leaves playback speed and pitch
     * as they are.
     */
    private int sampleRate = (int) MusicPlayer.NORMAL_SAMPLE_RATE;
    private int balanceEnabled;
    private float balance;
    private int pitchEnabled;
    private int pitch;
    private int rotateEnabled;
    private int rotateDegree;
    private int reverseEnabled;
    private int reverseDegree;
    private int boostEnabled;
    private int autoWah;
    private int phaser;
    private int chorus;
    private int compress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEqualizerEnabled(int enabled) {
        equalizerEnabled = enabled;
    }

    public void setPresetIndex(int index) {
        presetIndex = index;
    }

    public void setBand1(float level) {
        bands[0] = level;
    }

    public void setBand2(float level) {
        bands[1] = level;
    }

    public void setBand3(float level) {
        bands[2] = level;
    }

    public void setBand4(float level) {
        bands[3] = level;
    }

    public void setBand5(float level) {
        bands[4] = level;
    }

    public void setBand6(float level) {
        bands[5] = level;
    }

    public void setBand7(float level) {
        bands[6] = level;
    }

    public void setBand8(float level) {
        bands[7] = level;
    }

    public void setBand9(float level) {
        bands[8] = level;
    }

    public void setBand10(float level) {
        bands[9] = level;
    }

    public void setTempoEnabled(int enabled) {
        tempoEnabled = enabled;
    }

    public void setTimbre(int timbre) {
        this.timbre = timbre;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setBalanceEnabled(int enabled) {
        balanceEnabled = enabled;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setPitchEnabled(int enabled) {
        pitchEnabled = enabled;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setRotateEnabled(int enabled) {
        rotateEnabled = enabled;
    }

    public void setRotateDegree(int degree) {
        rotateDegree = degree;
    }

    public void setReverseEnabled(int enabled) {
        reverseEnabled = enabled;
    }

    public void setReverseDegree(int degree) {
        reverseDegree = degree;
    }

    public void setBoostEnabled(int enabled) {
        boostEnabled = enabled;
    }

    public void setAutoWah(int type) {
        autoWah = type;
    }

    public void setPhaser(int type) {
        phaser = type;
    }

    public void setChorus(int type) {
        chorus = type;
    }

    public void setCompress(int type) {
        compress = type;
    }

    /** Makes this effect the current one: stored in settings and played on the channel. */
    public void apply(EffectSettings settings) {
        settings.setEqualizerEnabled(equalizerEnabled == 1);
        settings.setPresetIndex(presetIndex);
        // Every band is written whatever the equalizer switch says; the switch is applied
        // separately after the loop.
        for (int i = 0; i < bands.length; i++) {
            settings.setBand(i, bands[i]);
            MusicPlayer.setBandMillibel(i, bands[i]);
        }
        MusicPlayer.setEqualizerEnabled(equalizerEnabled == 1);
        settings.setTempoEnabled(tempoEnabled == 1);
        settings.setCustomTempo(tempo);
        settings.setCustomSampleRate(sampleRate);
        // A chosen timbre other than custom is applied as a whole by applyTimbre. Otherwise (tempo
        // off, or custom) the raw tempo and sample rate go to the player, falling back to tempo 0
        // and the normal rate when the group is off. For example, tempoEnabled 0 with tempo 12
        // stores 12 in the settings but plays at tempo 0.
        if (tempoEnabled == 1 && timbre != MusicPlayer.TIMBRE_CUSTOM) {
            MusicPlayer.applyTimbre(timbre, null, true);
        } else {
            settings.setTimbreType(timbre);
            MusicPlayer.setTempo(tempoEnabled == 1 ? tempo : 0f);
            MusicPlayer.setSampleRate(tempoEnabled == 1 ? sampleRate : MusicPlayer.NORMAL_SAMPLE_RATE);
        }
        settings.setBalanceEnabled(balanceEnabled == 1);
        settings.setBalance(balance);
        // A disabled effect is still stored with its value, but the player gets the neutral value
        // (balance 0, pitch 0), so switching it back on restores the saved level.
        MusicPlayer.setBalance(balanceEnabled == 1 ? balance : 0f);
        settings.setPitchEnabled(pitchEnabled == 1);
        settings.setPitch(pitch);
        MusicPlayer.setPitch(pitchEnabled == 1 ? pitch : 0f);
        settings.setRotateEnabled(rotateEnabled == 1);
        settings.setRotateDegree(rotateDegree);
        // The degree is divided by 332 to get the level passed on; for example 166 gives 0.5.
        MusicPlayer.setRotateLevel(rotateDegree / 332f, rotateEnabled == 1);
        settings.setReverseEnabled(reverseEnabled == 1);
        settings.setReverseDegree(reverseDegree);
        // The degree maps to a step from 0 to 20, then to a level of 20·ln(step / 20). Degree 166
        // gives step 10 and about -13.9; 332 gives step 20 and 0; any degree up to 66 gives a step
        // of 3 or less and so -96.
        int step = (int) (reverseDegree * 20f / 332f);
        MusicPlayer.setReverseLevel(step > 3 ? (float) (Math.log(step / 20d) * 20d) : -96f, reverseEnabled == 1);
        settings.setLoudnessEnabled(boostEnabled == 1);
        // Boost on sends 1 and off sends 0.8 to the player, while the settings only keep the
        // switch.
        MusicPlayer.setBoostLevel(boostEnabled == 1 ? 1f : 0.8f);
        // The four effect types go to the player only; none of them is written to the settings
        // here.
        MusicPlayer.setAutoWahType(autoWah, null);
        MusicPlayer.setPhaserType(phaser, null);
        MusicPlayer.setChorusType(chorus, null);
        MusicPlayer.setCompressType(compress, null);
        // Recorded last, after every value above has been stored.
        settings.setCurrentEffectId(id);
    }
}
