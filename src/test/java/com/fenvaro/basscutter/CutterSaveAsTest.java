/*
 * Checks that save-as refuses a file name that already exists. The test creates an empty Taken.mp3
 * in the cutter folder, opens the cutter on a two-second WAV, and opens the save dialog from the
 * toolbar. Once the suggested name appears, it types Taken and confirms. A refusal shows as the
 * already-exists toast, the dialog still showing, and no saved value in the view model.
 */
package com.fenvaro.basscutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.basslib.cutter.CutterViewModel;

import java.io.File;

import launch.Screens;
import musicplayer.bass.equalizer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Save-as refuses a name that is already taken in the cutter folder. */
@RunWith(RobolectricTestRunner.class)
public class CutterSaveAsTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void takenNameIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File song = CutterWav.write(new File(context.getCacheDir(), "song.wav"), 2);
        File taken = new File(StoragePaths.root.path(), "Taken.mp3");
        taken.getParentFile().mkdirs();
        // createNewFile returns true only if the file did not exist before, so the test starts
        // from a known taken name.
        assertTrue(taken.createNewFile());
        Intent intent = new Intent(context, CutterActivity.class)
                .putExtra("title", "Song").putExtra("path", song.getPath());
        CutterActivity activity = screens.open(CutterActivity.class, intent);
        CutterViewModel viewModel = new ViewModelProvider(activity).get(CutterViewModel.class);
        // Any positive duration shows the file is loaded before save is pressed.
        CutterExportTest.waitFor(() -> viewModel.getDuration() > 0);

        activity.findViewById(R.id.toolbar_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_input);
        // The dialog suggests a free name first.
        CutterExportTest.waitFor(() -> name.getText().toString().equals("Cutter_Song"));
        name.setText("Taken");
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(context.getString(BassCutterStrings.music_eq_name_already_exists),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Null, not false: the refused name never started an export.
        assertNull(viewModel.getSavedLive().getValue());
    }
}
