/*
 * Builds the launch intents for the sound-effect editor and the saved-effect list, keeping the
 * editor's extra names in one place.
 */
package media;

import android.content.Context;
import android.content.Intent;

import fenvaro.music.player.activity.CustomEqActivity;
import fenvaro.music.player.activity.SoundEffectListActivity;

/**
 * Intents of the sound-effect screens: the custom effect editor (CustomEqActivity, which hosts
 * app.effects.EqualizerFragment with the same argument names) and the list of saved effects.
 */
public final class SoundEffectIntents {

    private SoundEffectIntents() {
    }

    /**
     * The editor: pageType 0 edits the current sound, editSoundEffectId names the saved effect it
     * started from (-1 none), sideBar asks the caller to open the effect list after saving.
     */
    public static Intent create(Context context, int pageType, int editSoundEffectId, boolean sideBar) {
        Intent intent = new Intent(context, CustomEqActivity.class);
        // The extra keys are plain strings, so a change to one must be matched where the editor
        // reads its arguments.
        intent.putExtra("pageType", pageType);
        intent.putExtra("editSoundEffectId", editSoundEffectId);
        intent.putExtra("sideBar", sideBar);
        return intent;
    }

    public static Intent createList(Context context) {
        return new Intent(context, SoundEffectListActivity.class);
    }
}
