/*
 * Lists the saved sound effects and lets the user pick one or open the editor. refresh reloads the
 * effects from PresetRepository into the effects list and copies their names into the adapter in
 * the same order, so a clicked row position indexes effects directly. select writes the chosen
 * effect into EffectSettings and finishes with a result. When the editor returns, its result
 * either passes straight through or makes the list reload.
 */
package fenvaro.music.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.media2.EffectSettings;

import data.PresetRepository;

import fenvaro.music.player.mode.SoundEffect;
import fenvaro.music.player.widget.DeepDefaultTitle;

import java.util.ArrayList;
import java.util.List;

import listener.TitleClickListener;
import media.SoundEffectIntents;
import musicplayer.bass.equalizer.R;

/**
 * The sound-effect picker (media.SoundEffectIntents.createList): the effects saved from the custom
 * editor, and a button that opens the editor. Picking an effect plays it and returns result 1002
 * with save_sound_effect and addId, the answer MainActivity and PlayActivity read for REQUEST_CODE;
 * a reset in the editor is passed on to them as its result 1003 with hadChange.
 */
public class SoundEffectListActivity extends AppCompatActivity {
    /**
     * Request code for the editor opened by the add button; onActivityResult reacts only to
     * results carrying it.
     */
    public static final int REQUEST_CODE = 1029;

    private final List<SoundEffect> effects = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private PresetRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_effect_list);
        repository = new PresetRepository(this);
        DeepDefaultTitle title = findViewById(R.id.sound_effect_title);
        title.setTitleText(getString(R.string.sound_effect));
        title.showIcons(false, false);
        title.setThemeIcon(false);
        title.setTitleOnClickListener(new TitleClickListener() {
            @Override
            public void onTitleClick() {
                finish();
            }
        });
        ListView list = findViewById(R.id.sound_effect_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(effects.get(position)));
        findViewById(R.id.sound_effect_add).setOnClickListener(v -> startActivityForResult(
                SoundEffectIntents.create(this, 0, -1, false), REQUEST_CODE));
        refresh();
    }

    private void refresh() {
        // Both lists are cleared before refilling, so repeated refreshes never duplicate rows.
        effects.clear();
        effects.addAll(repository.getSoundEffects());
        adapter.clear();
        for (SoundEffect effect : effects) {
            adapter.add(effect.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private void select(SoundEffect effect) {
        EffectSettings settings = EffectSettings.getInstance(this);
        // Applies the effect's values to the shared settings and records its id as the selected
        // effect before returning, so callers find both already set.
        effect.apply(settings);
        settings.setSelectedEffectIndex(effect.getId());
        Intent data = new Intent();
        data.putExtra("save_sound_effect", true);
        data.putExtra("addId", effect.getId());
        setResult(CustomEqActivity.RESULT_SAVED, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reset from the editor ends this screen too, forwarding the editor's result code and
        // data unchanged; any other result for this request, a cancel included, reloads the list
        // in case an effect was saved.
        if (requestCode == REQUEST_CODE && resultCode == CustomEqActivity.RESULT_RESET) {
            setResult(resultCode, data);
            finish();
        } else if (requestCode == REQUEST_CODE) {
            refresh();
        }
    }
}
