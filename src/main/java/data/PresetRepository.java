/*
 * Serves equalizer presets built from two parallel tables, and keeps user effects as one JSON
 * string. NAMES[i] pairs with GAINS[i], so both tables must keep the same length and order; each
 * preset has ten bands. Saved effects are read and rewritten whole: every read parses the stored
 * JSON into a new list, and every save serializes the full list back.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fenvaro.music.player.mode.SoundEffect;

import java.util.ArrayList;
import java.util.List;

import model.EqPreset;

/**
 * The equalizer's presets, in the order of the equalizer screen's preset row (normal, dance, folk,
 * hip hop, pop, classical, flat, heavy metal, jazz, rock), and the sound effects the user saved
 * from the custom editor (SharedPreferences "sound_effects", as JSON).
 */
public class PresetRepository {
    private static final String PREFS_NAME = "sound_effects";
    private static final String KEY_EFFECTS = "saved_effects";
    private static final String[] NAMES = {
            "Normal", "Dance", "Folk", "Hip Hop", "Pop", "Classical", "Flat", "Heavy Metal", "Jazz", "Rock",
    };
    /** Gains in dB per preset; each is a step of the bands' 0.3 dB grid. */
    private static final float[][] GAINS = {
            {3f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 3f},
            {3f, 3f, 0f, -3f, -3f, 0f, 0f, 3f, 3f, 3f},
            {3f, 0f, 0f, 0f, -3f, 0f, 0f, 0f, 0f, -3f},
            {3f, 3f, 0f, 0f, -3f, -3f, 0f, 0f, 0f, 3f},
            {-3f, 0f, 0f, 3f, 3f, 3f, 0f, 0f, -3f, -3f},
            {3f, 3f, 0f, -3f, -3f, -3f, 0f, 0f, 3f, 3f},
            {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f},
            {3f, 3f, 0f, -6f, 0f, 0f, 3f, 3f, 3f, 0f},
            {3f, 0f, 0f, -3f, -3f, 0f, 0f, 0f, 3f, 3f},
            {3f, 3f, 0f, -3f, -6f, -3f, 0f, 3f, 3f, 3f},
    };

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public PresetRepository(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A new list on each call. */
    public List<EqPreset> getPresets() {
        List<EqPreset> presets = new ArrayList<>();
        for (int i = 0; i < NAMES.length; i++) {
            float[] bands = new float[GAINS[i].length];
            for (int b = 0; b < bands.length; b++) {
                // Gains are scaled by 1000 for EqPreset, so 3 dB becomes 3000 and -6 dB becomes
                // -6000.
                bands[b] = GAINS[i][b] * 1000f;
            }
            presets.add(new EqPreset(NAMES[i], bands));
        }
        return presets;
    }

    public List<SoundEffect> getSoundEffects() {
        // When nothing is stored, the "[]" default parses to an empty list.
        List<SoundEffect> effects = gson.fromJson(prefs.getString(KEY_EFFECTS, "[]"),
                new TypeToken<List<SoundEffect>>() {
                }.getType());
        // Gson returns null for a stored "null" or empty string, so this check ensures callers
        // always get a list.
        return effects == null ? new ArrayList<>() : effects;
    }

    public SoundEffect getSoundEffect(int id) {
        for (SoundEffect effect : getSoundEffects()) {
            if (effect.getId() == id) {
                return effect;
            }
        }
        // null when no saved effect has this id.
        return null;
    }

    /** Stores effect under its id, or under a new id when it has none; returns the id. */
    public int saveSoundEffect(SoundEffect effect) {
        List<SoundEffect> effects = getSoundEffects();
        // A negative id marks an unsaved effect, and the new id is one past the largest in use:
        // ids 0 and 2 give 3, and an empty store gives 0.
        if (effect.getId() < 0) {
            int next = 0;
            for (SoundEffect e : effects) {
                next = Math.max(next, e.getId() + 1);
            }
            effect.setId(next);
        } else {
            // The old copy is removed and the new one appended, so a re-saved effect moves to the
            // end; an unknown id is simply added.
            effects.removeIf(e -> e.getId() == effect.getId());
        }
        effects.add(effect);
        // apply() writes in the background, but the next getSoundEffects already sees the new
        // JSON.
        prefs.edit().putString(KEY_EFFECTS, gson.toJson(effects)).apply();
        return effect.getId();
    }
}
