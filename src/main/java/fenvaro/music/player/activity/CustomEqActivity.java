/*
 * Hosts an EqualizerFragment built from the launching intent's pageType, editSoundEffectId (-1
 * when absent) and sideBar extras, and keeps that fragment across recreation. The save button
 * opens the naming dialog only after setSaveEnabled(true). The dialog's OK passes the trimmed name
 * to save, which reads the fragment's effect, stores it in PresetRepository, makes its id the
 * current effect in EffectSettings and finishes with the result. The reset button only sets a
 * result and leaves the screen open, so a later save replaces that result.
 */
package fenvaro.music.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.effects.EqualizerFragment;
import app.media2.EffectSettings;

import data.PresetRepository;

import fenvaro.music.player.mode.SoundEffect;
import fenvaro.music.player.widget.DeepDefaultTitle;

import listener.TitleClickListener;

import musicplayer.bass.equalizer.R;

/**
 * The custom sound-effect editor (media.SoundEffectIntents.create): the equalizer fragment under a
 * title bar whose save button lights up once something changed. Saving names the effect, keeps it
 * in PresetRepository and returns result 1002 with save_sound_effect, addId, pageType and sideBar.
 * Its reset button puts every effect back to its default (EqualizerFragment.resetEqualizer) and
 * returns result 1003 with hadChange, unless an effect is saved after it.
 */
public class CustomEqActivity extends AppCompatActivity {
    /**
     * The caller tells the two outcomes apart by these result codes.
     */
    public static final int RESULT_SAVED = 1002;
    public static final int RESULT_RESET = 1003;

    public DeepDefaultTitle titleView;
    private EqualizerFragment fragment;
    /**
     * Stays false until setSaveEnabled is called, so until then the save button does nothing.
     */
    private boolean saveEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_eq);
        titleView = findViewById(R.id.custom_eq_title);
        titleView.setTitleText(getString(R.string.edit_sound_effect_title));
        titleView.showIcons(false, false);
        titleView.setThemeIcon(false);
        titleView.setEqSaveIcon(false);
        titleView.setTitleOnClickListener(new TitleClickListener() {
            @Override
            public void onTitleClick() {
                finish();
            }
        });
        titleView.findViewById(R.id.title_save).setOnClickListener(v -> askName());
        // Reset does not finish; setResult only sets the answer given when the screen later
        // closes.
        findViewById(R.id.custom_eq_reset).setOnClickListener(v -> {
            fragment.resetEqualizer();
            setResult(RESULT_RESET, new Intent().putExtra("hadChange", true));
        });
        Intent intent = getIntent();
        // On recreation the fragment manager restores the fragment with its edits, so a new one is
        // built only on first creation.
        if (savedInstanceState == null) {
            fragment = EqualizerFragment.newInstance(intent.getIntExtra("pageType", 0),
                    intent.getIntExtra("editSoundEffectId", -1), false, intent.getBooleanExtra("sideBar", false));
            // commitNow attaches the fragment before onCreate returns, so the reset and save
            // handlers find it ready.
            getSupportFragmentManager().beginTransaction().replace(R.id.custom_eq_container, fragment).commitNow();
        } else {
            fragment = (EqualizerFragment) getSupportFragmentManager().findFragmentById(R.id.custom_eq_container);
        }
    }

    public void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
    }

    private void askName() {
        if (!saveEnabled) {
            return;
        }
        EditText input = new EditText(this);
        // Because the name is trimmed, a name of only spaces reaches save as empty and is refused.
        new AlertDialog.Builder(this)
                .setTitle(R.string.save_sound_effect)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> save(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Keeps the edited effect under name and returns it to the caller. */
    public void save(String name) {
        SoundEffect effect = fragment.getSoundEffect();
        // An empty name or no effect shows the failure toast and leaves the screen open with
        // whatever result it already had.
        if (name.isEmpty() || effect == null) {
            Toast.makeText(this, R.string.save_sound_effect_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // The fragment's settings are kept first, then the effect is named and stored; the id
        // PresetRepository returns becomes both the current effect and the addId extra.
        fragment.saveSettings();
        effect.setName(name);
        int id = new PresetRepository(this).saveSoundEffect(effect);
        EffectSettings.getInstance(this).setCurrentEffectId(id);
        Toast.makeText(this, R.string.save_sound_effect_success, Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra("save_sound_effect", true);
        data.putExtra("addId", id);
        // pageType and sideBar are echoed from the launching intent with the same defaults
        // onCreate used.
        data.putExtra("pageType", getIntent().getIntExtra("pageType", 0));
        data.putExtra("sideBar", getIntent().getBooleanExtra("sideBar", false));
        setResult(RESULT_SAVED, data);
        finish();
    }
}
