/*
 * Wraps one private SharedPreferences file in typed getters and setters, one key per setting. Each
 * getter supplies its default when the key is missing. Each setter writes through apply, which
 * updates the in-memory values at once and saves to disk in the background, so a read right after
 * a write sees the new value. getInstance hands out a shared object, but any instance opened on
 * the same file name reads and writes the same values.
 */
package app.media2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings, kept in SharedPreferences: play mode, equalizer and effect values and
 * switches, sleep timer choice, and a few list-screen preferences. Tempo is in the sliders' steps
 * (progress - 30 of 60, 0 normal),
 * sample rate in Hz (44100 normal), balance -1..1, pitch in semitones, bands in
 * thousandths of a dB.
 */
public class EffectSettings {
    /**
     * Every key below lives in this one file; renaming it would leave the stored settings behind
     * under the old name.
     */
    private static final String PREFS_NAME = "effect_settings";
    /**
     * setBand accepts only indexes 0..9, while getBand has no such check.
     */
    private static final int BAND_COUNT = 10;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static EffectSettings instance;

    /**
     * Each key must be read with the type it was written with, or SharedPreferences throws
     * ClassCastException; reading a float key through getInt is one example.
     */
    private final SharedPreferences prefs;

    public EffectSettings(Context context) {
        // The application context is taken, so any context may be passed without the preferences
        // holding on to it.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Because this is synchronized, two threads calling it first at the same time still get the
     * same object.
     */
    public static synchronized EffectSettings getInstance(Context context) {
        if (instance == null) {
            instance = new EffectSettings(context);
        }
        return instance;
    }

    /** Writes the defaults of the sliders once, so screens that read the raw values find them. */
    public void init() {
        // Writes happen only until tempo_progress exists. Each getter returns the stored value or
        // its default, so a key already present is written back unchanged; on a fresh install this
        // stores tempo 30, sample rate step 13230 and timbre 38.
        if (!prefs.contains("tempo_progress")) {
            prefs.edit()
                    .putInt("tempo_progress", getTempoProgress())
                    .putInt("sample_rate_progress", getSampleRateProgress())
                    .putInt("timbre_type", getTimbreType())
                    .apply();
        }
    }

    /** Gain of band 0..9 in thousandths of a dB. */
    public float getBand(int band) {
        // No index check on read: any band number forms a key, and a band never written reads 0,
        // meaning no gain.
        return prefs.getFloat("band_" + band, 0f);
    }

    public void setBand(int band, float db) {
        // Out-of-range bands are dropped silently: setBand(10, 500f) stores nothing, since only
        // band_0..band_9 are kept.
        if (band >= 0 && band < BAND_COUNT) {
            prefs.edit().putFloat("band_" + band, db).apply();
        }
    }

    public float getBand1() {
        // getBand1..getBand10 are one-based names over zero-based indexes, so getBand1 reads
        // band_0 and getBand10 reads band_9.
        return getBand(0);
    }

    public void setBand1(float db) {
        setBand(0, db);
    }

    public float getBand2() {
        return getBand(1);
    }

    public void setBand2(float db) {
        setBand(1, db);
    }

    public float getBand3() {
        return getBand(2);
    }

    public void setBand3(float db) {
        setBand(2, db);
    }

    public float getBand4() {
        return getBand(3);
    }

    public void setBand4(float db) {
        setBand(3, db);
    }

    public float getBand5() {
        return getBand(4);
    }

    public void setBand5(float db) {
        setBand(4, db);
    }

    public float getBand6() {
        return getBand(5);
    }

    public void setBand6(float db) {
        setBand(5, db);
    }

    public float getBand7() {
        return getBand(6);
    }

    public void setBand7(float db) {
        setBand(6, db);
    }

    public float getBand8() {
        return getBand(7);
    }

    public void setBand8(float db) {
        setBand(7, db);
    }

    public float getBand9() {
        return getBand(8);
    }

    public void setBand9(float db) {
        setBand(8, db);
    }

    public float getBand10() {
        return getBand(9);
    }

    public void setBand10(float db) {
        setBand(9, db);
    }

    /** The page the effect screen shows. */
    public int getSelectedPage() {
        return prefs.getInt("selected_page", 0);
    }

    public void selectPage(int page) {
        // The page is stored as given, with no check that it exists.
        prefs.edit().putInt("selected_page", page).apply();
    }

    /** Keeps the artwork chosen for a media id under the key of its kind (IntentActions.getArtworkKey). */
    public void setArtworkPath(String key, long id, String url) {
        // The stored key joins kind and id: key 'album' with id 12 becomes 'album_12'.
        prefs.edit().putString(key + "_" + id, url).apply();
    }

    public String getArtworkPath(String key, long id) {
        // Null when no artwork was set for that kind and id.
        return prefs.getString(key + "_" + id, null);
    }

    public boolean shouldOpenThemeDetail() {
        // This class has no setter for it, so it reads false unless the key was stored elsewhere.
        return prefs.getBoolean("open_theme_detail", false);
    }

    public boolean isEqualizerEnabled() {
        // The equalizer switch and the preset index are separate keys, so turning the equalizer
        // off keeps preset_index.
        return prefs.getBoolean("equalizer_enabled", false);
    }

    public void setEqualizerEnabled(boolean value) {
        prefs.edit().putBoolean("equalizer_enabled", value).apply();
    }

    public int getPresetIndex() {
        return prefs.getInt("preset_index", 0);
    }

    public void setPresetIndex(int value) {
        // preset_index is distinct from tempo_preset, so setPresetIndex never changes what
        // getTempoPreset returns.
        prefs.edit().putInt("preset_index", value).apply();
    }

    /** The tempo and rate popups store 54 (custom) here; the play page reads it as getTempoPreset. */
    public void setSavedPresetIndex(int value) {
        // Despite its name, this writes tempo_preset, the key getTempoPreset reads; it leaves
        // preset_index untouched.
        prefs.edit().putInt("tempo_preset", value).apply();
    }

    public boolean isBassEnabled() {
        // The bass, loudness and edit-boost switches each read false until written.
        return prefs.getBoolean("bass_enabled", false);
    }

    public void setBassEnabled(boolean value) {
        prefs.edit().putBoolean("bass_enabled", value).apply();
    }

    public float getBoostLevel() {
        // Defaults to 0.8 when never set, not to 0 like the strengths below.
        return prefs.getFloat("boost_level", 0.8f);
    }

    public void setBoostLevel(float value) {
        // Stored as given, with no range check on the boost level.
        prefs.edit().putFloat("boost_level", value).apply();
    }

    public boolean isLoudnessEnabled() {
        return prefs.getBoolean("loudness_enabled", false);
    }

    public void setLoudnessEnabled(boolean value) {
        prefs.edit().putBoolean("loudness_enabled", value).apply();
    }

    public boolean isEditBoostEnabled() {
        return prefs.getBoolean("edit_boost_enabled", false);
    }

    public void setEditBoostEnabled(boolean value) {
        prefs.edit().putBoolean("edit_boost_enabled", value).apply();
    }

    public int getBassStrength() {
        // The current and saved_ values are separate keys; writing one never changes the other, so
        // any copying between them is up to the caller.
        return prefs.getInt("bass_strength", 0);
    }

    public void setBassStrength(int value) {
        prefs.edit().putInt("bass_strength", value).apply();
    }

    public int getSavedBassStrength() {
        return prefs.getInt("saved_bass_strength", 0);
    }

    public void setSavedBassStrength(int value) {
        prefs.edit().putInt("saved_bass_strength", value).apply();
    }

    public int getVirtualizerStrength() {
        // Both the current and the saved strengths default to 0, so an unset pair already agrees.
        return prefs.getInt("virtualizer_strength", 0);
    }

    public void setVirtualizerStrength(int value) {
        prefs.edit().putInt("virtualizer_strength", value).apply();
    }

    public int getSavedVirtualizerStrength() {
        return prefs.getInt("saved_virtualizer_strength", 0);
    }

    public void setSavedVirtualizerStrength(int value) {
        prefs.edit().putInt("saved_virtualizer_strength", value).apply();
    }

    public int getLoudnessGain() {
        return prefs.getInt("loudness_gain", 0);
    }

    public void setLoudnessGain(int value) {
        prefs.edit().putInt("loudness_gain", value).apply();
    }

    public int getSavedLoudnessGain() {
        return prefs.getInt("saved_loudness_gain", 0);
    }

    public void setSavedLoudnessGain(int value) {
        prefs.edit().putInt("saved_loudness_gain", value).apply();
    }

    public boolean isEqualizerFirstOpen() {
        // Defaults to true, so a fresh install reports a first open until it is set to false.
        return prefs.getBoolean("equalizer_first_open", true);
    }

    public void setEqualizerFirstOpen(boolean value) {
        // Only a caller's false write clears this flag, and this class never resets it.
        prefs.edit().putBoolean("equalizer_first_open", value).apply();
    }

    public boolean isTempoEnabled() {
        // tempo_enabled gates nothing here; the tempo values are stored whether it is on or off.
        return prefs.getBoolean("tempo_enabled", false);
    }

    public void setTempoEnabled(boolean value) {
        prefs.edit().putBoolean("tempo_enabled", value).apply();
    }

    public float getCustomTempo() {
        return prefs.getFloat("custom_tempo", 0f);
    }

    public void setCustomTempo(float value) {
        // custom_tempo is a float kept apart from the int tempo_progress, and the two are never
        // kept in step here.
        prefs.edit().putFloat("custom_tempo", value).apply();
    }

    public float getCustomSampleRate() {
        // Defaults to 44100 Hz, the normal rate.
        return prefs.getFloat("custom_sample_rate", 44100f);
    }

    public void setCustomSampleRate(float value) {
        prefs.edit().putFloat("custom_sample_rate", value).apply();
    }

    public int getTempoProgress() {
        // 30 is normal tempo, since 30 - 30 = 0 steps; progress 45 gives 45 - 30 = 15 steps above
        // normal.
        return prefs.getInt("tempo_progress", 30);
    }

    public void setTempoProgress(int value) {
        // Stored as given; values outside the slider's steps are not rejected.
        prefs.edit().putInt("tempo_progress", value).apply();
    }

    public int getSampleRateProgress() {
        // Kept apart from custom_sample_rate, so writing one does not update the other.
        return prefs.getInt("sample_rate_progress", 13230);
    }

    public void setSampleRateProgress(int value) {
        prefs.edit().putInt("sample_rate_progress", value).apply();
    }

    /** -1 until a tempo or rate popup was used, then 54: the play page shows the custom tempo. */
    public int getTempoPreset() {
        // -1 is the unset default; in this class only setSavedPresetIndex writes this key.
        return prefs.getInt("tempo_preset", -1);
    }

    public int getTimbreType() {
        // The default of 38 here is also what init stores on a fresh install.
        return prefs.getInt("timbre_type", 38);
    }

    public void setTimbreType(int value) {
        prefs.edit().putInt("timbre_type", value).apply();
    }

    public int getEditTimbre() {
        // edit_timbre defaults to -1 while timbre_type defaults to 38; the two are stored apart
        // and never synced here.
        return prefs.getInt("edit_timbre", -1);
    }

    public void setEditTimbre(int value) {
        prefs.edit().putInt("edit_timbre", value).apply();
    }

    public int getCurrentEffectId() {
        // current_effect_id and pending_effect are separate keys, and both read -1 until written.
        return prefs.getInt("current_effect_id", -1);
    }

    public void setCurrentEffectId(int value) {
        prefs.edit().putInt("current_effect_id", value).apply();
    }

    public int getPendingEffect() {
        return prefs.getInt("pending_effect", -1);
    }

    public void setPendingEffect(int value) {
        prefs.edit().putInt("pending_effect", value).apply();
    }

    public boolean isCustomSelected() {
        // custom_selected and effect_modified are plain flags, both false until written.
        return prefs.getBoolean("custom_selected", false);
    }

    public void setCustomSelected(boolean value) {
        prefs.edit().putBoolean("custom_selected", value).apply();
    }

    public boolean isEffectModified() {
        return prefs.getBoolean("effect_modified", false);
    }

    public void setEffectModified(boolean value) {
        prefs.edit().putBoolean("effect_modified", value).apply();
    }

    public boolean isEffectEnabled() {
        return prefs.getBoolean("effect_enabled", false);
    }

    public void setEffectEnabled(boolean value) {
        prefs.edit().putBoolean("effect_enabled", value).apply();
    }

    public boolean isSavedEffectEnabled() {
        // saved_effect_enabled is its own key beside effect_enabled, and neither setter touches
        // the other.
        return prefs.getBoolean("saved_effect_enabled", false);
    }

    public void setSavedEffectEnabled(boolean value) {
        prefs.edit().putBoolean("saved_effect_enabled", value).apply();
    }

    public boolean isBalanceEnabled() {
        // Balance, pitch, rotate and reverse each keep a switch, an edit_ switch and a value under
        // separate keys, all false or 0 by default.
        return prefs.getBoolean("balance_enabled", false);
    }

    public void setBalanceEnabled(boolean value) {
        prefs.edit().putBoolean("balance_enabled", value).apply();
    }

    public boolean isEditBalanceEnabled() {
        return prefs.getBoolean("edit_balance_enabled", false);
    }

    public void setEditBalanceEnabled(boolean value) {
        prefs.edit().putBoolean("edit_balance_enabled", value).apply();
    }

    public float getBalance() {
        // 0 is the center of the -1..1 balance scale; nothing here clamps values outside that
        // scale.
        return prefs.getFloat("balance", 0f);
    }

    public void setBalance(float value) {
        prefs.edit().putFloat("balance", value).apply();
    }

    public boolean isPitchEnabled() {
        return prefs.getBoolean("pitch_enabled", false);
    }

    public void setPitchEnabled(boolean value) {
        prefs.edit().putBoolean("pitch_enabled", value).apply();
    }

    public boolean isEditPitchEnabled() {
        return prefs.getBoolean("edit_pitch_enabled", false);
    }

    public void setEditPitchEnabled(boolean value) {
        prefs.edit().putBoolean("edit_pitch_enabled", value).apply();
    }

    public float getPitch() {
        // Semitones, where 0 leaves the pitch unchanged; nothing here limits the value.
        return prefs.getFloat("pitch", 0f);
    }

    public void setPitch(float value) {
        prefs.edit().putFloat("pitch", value).apply();
    }

    public boolean isVolumeOn() {
        return prefs.getBoolean("volume_on", false);
    }

    public void setVolumeOn(boolean value) {
        prefs.edit().putBoolean("volume_on", value).apply();
    }

    public float getVolume() {
        // Defaults to 1 while volume_on defaults to false; the two are independent keys.
        return prefs.getFloat("volume", 1f);
    }

    public void setVolume(float value) {
        prefs.edit().putFloat("volume", value).apply();
    }

    public boolean isRotateEnabled() {
        return prefs.getBoolean("rotate_enabled", false);
    }

    public void setRotateEnabled(boolean value) {
        prefs.edit().putBoolean("rotate_enabled", value).apply();
    }

    public boolean isEditRotateEnabled() {
        return prefs.getBoolean("edit_rotate_enabled", false);
    }

    public void setEditRotateEnabled(boolean value) {
        prefs.edit().putBoolean("edit_rotate_enabled", value).apply();
    }

    /** The rotate dial's angle (rotate_degree), which the equalizer applies when rotate is switched on. */
    public float getRotateLevel() {
        return getRotateDegree();
    }

    public float getRotateDegree() {
        // Read by both getRotateLevel and getRotateDegree, and written here only by
        // setRotateDegree.
        return prefs.getFloat("rotate_degree", 0f);
    }

    public void setRotateDegree(float value) {
        prefs.edit().putFloat("rotate_degree", value).apply();
    }

    public boolean isReverseEnabled() {
        return prefs.getBoolean("reverse_enabled", false);
    }

    public void setReverseEnabled(boolean value) {
        prefs.edit().putBoolean("reverse_enabled", value).apply();
    }

    public boolean isEditReverseEnabled() {
        return prefs.getBoolean("edit_reverse_enabled", false);
    }

    public void setEditReverseEnabled(boolean value) {
        prefs.edit().putBoolean("edit_reverse_enabled", value).apply();
    }

    /** The reverb dial's angle (reverse_degree), which the equalizer applies when reverb is switched on. */
    public float getReverseLevel() {
        return getReverseDegree();
    }

    public float getReverseDegree() {
        // Also read through getReverseLevel, and written here only by setReverseDegree.
        return prefs.getFloat("reverse_degree", 0f);
    }

    public void setReverseDegree(float value) {
        prefs.edit().putFloat("reverse_degree", value).apply();
    }

    public int getAutoWahType() {
        // Auto-wah, phaser, chorus and compress each pair a type, default 0, with an edit_ value,
        // default -1; distortion keeps a type only.
        return prefs.getInt("auto_wah_type", 0);
    }

    public void setAutoWahType(int value) {
        prefs.edit().putInt("auto_wah_type", value).apply();
    }

    public int getEditAutoWah() {
        return prefs.getInt("edit_auto_wah", -1);
    }

    public void setEditAutoWah(int value) {
        prefs.edit().putInt("edit_auto_wah", value).apply();
    }

    public int getPhaserType() {
        return prefs.getInt("phaser_type", 0);
    }

    public void setPhaserType(int value) {
        prefs.edit().putInt("phaser_type", value).apply();
    }

    public int getEditPhaser() {
        return prefs.getInt("edit_phaser", -1);
    }

    public void setEditPhaser(int value) {
        prefs.edit().putInt("edit_phaser", value).apply();
    }

    public int getChorusType() {
        return prefs.getInt("chorus_type", 0);
    }

    public void setChorusType(int value) {
        prefs.edit().putInt("chorus_type", value).apply();
    }

    public int getEditChorus() {
        return prefs.getInt("edit_chorus", -1);
    }

    public void setEditChorus(int value) {
        prefs.edit().putInt("edit_chorus", value).apply();
    }

    public int getCompressType() {
        return prefs.getInt("compress_type", 0);
    }

    public void setCompressType(int value) {
        prefs.edit().putInt("compress_type", value).apply();
    }

    public int getEditCompress() {
        return prefs.getInt("edit_compress", -1);
    }

    public void setEditCompress(int value) {
        prefs.edit().putInt("edit_compress", value).apply();
    }

    public int getDistortionType() {
        return prefs.getInt("distortion_type", 0);
    }

    public void setDistortionType(int value) {
        prefs.edit().putInt("distortion_type", value).apply();
    }

    public int getSelectedEffectIndex() {
        // Defaults to -1, below any valid list position.
        return prefs.getInt("selected_effect_index", -1);
    }

    public void setSelectedEffectIndex(int value) {
        prefs.edit().putInt("selected_effect_index", value).apply();
    }

    public int getSleepTimerChoice() {
        // Reads 0 until a choice is written.
        return prefs.getInt("sleep_timer_choice", 0);
    }

    public void setSleepTimerChoice(int value) {
        prefs.edit().putInt("sleep_timer_choice", value).apply();
    }

    public boolean isSleepTimerChecked() {
        // The checked flag and the chosen option are separate keys, so unchecking keeps the last
        // choice stored.
        return prefs.getBoolean("sleep_timer_checked", false);
    }

    public void setSleepTimerChecked(boolean value) {
        prefs.edit().putBoolean("sleep_timer_checked", value).apply();
    }

    public boolean isVibrationEnabled() {
        // Defaults to true, so vibration reads on until it is turned off.
        return prefs.getBoolean("vibration_enabled", true);
    }

    public void setVibrationEnabled(boolean value) {
        prefs.edit().putBoolean("vibration_enabled", value).apply();
    }

    public int getPlayPageIndex() {
        return prefs.getInt("play_page_index", 0);
    }

    public void setPlayPageIndex(int value) {
        prefs.edit().putInt("play_page_index", value).apply();
    }

    public int getLayoutMode() {
        // layout_mode and view_mode are general keys, apart from the per-screen layout keys at the
        // end of the class.
        return prefs.getInt("layout_mode", 0);
    }

    public void setLayoutMode(int value) {
        prefs.edit().putInt("layout_mode", value).apply();
    }

    public int getViewMode() {
        return prefs.getInt("view_mode", 0);
    }

    public void setViewMode(int value) {
        prefs.edit().putInt("view_mode", value).apply();
    }

    public int getSortOrder() {
        // sort_order and sort_type are stored independently, and both default to 0.
        return prefs.getInt("sort_order", 0);
    }

    public void setSortOrder(int value) {
        prefs.edit().putInt("sort_order", value).apply();
    }

    public int getSortType() {
        return prefs.getInt("sort_type", 0);
    }

    public void setSortType(int value) {
        prefs.edit().putInt("sort_type", value).apply();
    }

    public int getDefaultTab() {
        return prefs.getInt("default_tab", 0);
    }

    public void setDefaultTab(int value) {
        prefs.edit().putInt("default_tab", value).apply();
    }

    public int getStartTab() {
        // start_tab and default_tab are distinct keys with the same default of 0.
        return prefs.getInt("start_tab", 0);
    }

    public void setStartTab(int value) {
        prefs.edit().putInt("start_tab", value).apply();
    }

    public int getStateType() {
        return prefs.getInt("state_type", 0);
    }

    public void setStateType(int value) {
        prefs.edit().putInt("state_type", value).apply();
    }

    public boolean isOpenPlayerOnClick() {
        // Defaults to true, like show_guide and first_launch.
        return prefs.getBoolean("open_player_on_click", true);
    }

    public void setOpenPlayerOnClick(boolean value) {
        prefs.edit().putBoolean("open_player_on_click", value).apply();
    }

    public boolean isPagerGuideShown() {
        // Reads false until written, unlike show_guide, which starts true.
        return prefs.getBoolean("pager_guide_shown", false);
    }

    public void setPagerGuideShown(boolean value) {
        prefs.edit().putBoolean("pager_guide_shown", value).apply();
    }

    public boolean isShowGuide() {
        return prefs.getBoolean("show_guide", true);
    }

    public void setShowGuide(boolean value) {
        prefs.edit().putBoolean("show_guide", value).apply();
    }

    /** True until the first start has gone through the guide and the theme choice. */
    public boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean value) {
        prefs.edit().putBoolean("first_launch", value).apply();
    }

    /**
     * Whether the pitch came from the low (dial step 15) or middle (step 36) pitch preset, which
     * the effect reset reads; no screen of this version writes them, so both read false.
     */
    public boolean isPitchPresetLow() {
        return prefs.getBoolean("pitch_preset_low", false);
    }

    public boolean isPitchPresetMid() {
        return prefs.getBoolean("pitch_preset_mid", false);
    }

    public boolean isThemeRedPoint() {
        // Reads true until the flag is written false.
        return prefs.getBoolean("theme_red_point", true);
    }

    public void setThemeRedPoint(boolean value) {
        prefs.edit().putBoolean("theme_red_point", value).apply();
    }

    // ---- list layouts of the library screens (0: grid, 1: list)

    public int getTrackViewMode() {
        return prefs.getInt("track_view_mode", 0);
    }

    public void setTrackViewMode(int value) {
        prefs.edit().putInt("track_view_mode", value).apply();
    }

    public int getTrackLayoutType() {
        // Defaults to 1, the list layout, unlike the other layout settings here, which default to
        // 0.
        return prefs.getInt("track_layout_type", 1);
    }

    public void setTrackLayoutType(int value) {
        prefs.edit().putInt("track_layout_type", value).apply();
    }

    public int getArtistLayoutMode() {
        // The artist, album, genre and playlist layouts each default to 0, the grid.
        return prefs.getInt("artist_layout_mode", 0);
    }

    public void setArtistLayoutMode(int value) {
        prefs.edit().putInt("artist_layout_mode", value).apply();
    }

    public int getAlbumLayoutMode() {
        return prefs.getInt("album_layout_mode", 0);
    }

    public void setAlbumLayoutMode(int value) {
        prefs.edit().putInt("album_layout_mode", value).apply();
    }

    public int getGenresMode() {
        return prefs.getInt("genres_mode", 0);
    }

    public void saveGenresMode(int value) {
        // Named save rather than set, but it writes genres_mode like the other setters.
        prefs.edit().putInt("genres_mode", value).apply();
    }

    public int getPlaylistMode() {
        return prefs.getInt("playlist_mode", 0);
    }

    public void setPlaylistMode(int value) {
        prefs.edit().putInt("playlist_mode", value).apply();
    }
}
