/*
 * Covers the screen shown after a cut is saved: the saved broadcast, setting the ringtone, and
 * renaming. The media scanner is shadowed to report row 7 of the external audio table for any
 * scanned file. A stub content provider under the MediaStore authority accepts updates only for
 * that row. The test exports a two-second WAV, shows CutterFragment over the cutter and waits for
 * the save. It then switches the WRITE_SETTINGS app-op to get first the permission prompt and then
 * the ringtone, and last renames the file.
 */
package com.fenvaro.basscutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.basscutter.main.CutterFragment;
import com.fenvaro.basslib.cutter.CutterViewModel;

import java.io.File;

import launch.Screens;
import musicplayer.bass.equalizer.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The saved screen sets the cut as ringtone (asking for WRITE_SETTINGS first) and renames it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CutterSavedTest.ScannerShadow.class)
public class CutterSavedTest {
    @Rule
    public final Screens screens = new Screens();

    /**
     * Content URI of row 7; the scanner shadow hands it back and the stub provider accepts updates
     * only for it.
     */
    static final Uri TRACK = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 7);

    /** The media scanner gives the saved file row 7. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Calls back at once, on the calling thread, with the first path only, so no real scan
            // or wait takes place.
            callback.onScanCompleted(paths[0], TRACK);
        }
    }

    /** MediaStore's audio table, which takes the rename of row 7. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Everything but update does nothing and returns null or 0.
         */
        @Override public Cursor query(Uri u, String[] c, String w, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String w, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String w, String[] a) {
            // 1 reports one changed row; any other URI changes none.
            return uri.equals(TRACK) ? 1 : 0;
        }
    }

    @Test
    public void setsRingtoneAndRenames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the stub under MediaStore's authority so resolver calls to that authority
        // reach it during the test.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        File song = CutterWav.write(new File(context.getCacheDir(), "song.wav"), 2);
        Intent intent = new Intent(context, CutterActivity.class)
                .putExtra("title", "Song").putExtra("path", song.getPath());
        CutterActivity activity = screens.open(CutterActivity.class, intent);
        CutterViewModel viewModel = new ViewModelProvider(activity).get(CutterViewModel.class);
        CutterExportTest.waitFor(() -> viewModel.getDuration() > 0);
        File cut = new File(StoragePaths.root.path(), "Cut.wav");
        cut.getParentFile().mkdirs();
        // What the save-as dialog's callback does, with the WAV format.
        viewModel.exportCut(cut.getPath(), "wav");
        CutterFragment saved = CutterFragment.Companion.newInstance("Cut", cut.getPath(), "wav", "Cutter");
        saved.show(activity.getSupportFragmentManager(), "CutterSavedFragment");
        // The wait comes after the fragment is shown, so the screen is there when the saved flag
        // turns true.
        CutterExportTest.waitFor(() -> Boolean.TRUE.equals(viewModel.getSavedLive().getValue()));
        View screen = saved.requireView();
        // Home is told the cut was saved.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> (context.getPackageName() + ".cutter_saved").equals(sent.getAction())));

        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies WRITE_SETTINGS for this uid and package, so the ringtone button must
        // show the permission prompt instead.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        screen.findViewById(R.id.btn_ringtone).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The prompt is the latest dialog, recognised by its message text.
        assertEquals(context.getString(BassCutterStrings.ringtone_permission_msg), message.getText().toString());

        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        screen.findViewById(R.id.btn_ringtone).performClick();
        // With the app-op allowed, the same click sets the default ringtone to the row 7 URI the
        // scanner reported.
        assertEquals(TRACK, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));

        screen.findViewById(R.id.btn_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_input)).setText("Ring");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The new name keeps the .wav extension and the file stays in the cutter folder.
        assertTrue(new File(StoragePaths.root.path(), "Ring.wav").exists());
        // The saved screen's title shows the new name without the extension.
        assertEquals("Ring", ((TextView) screen.findViewById(R.id.item_title)).getText().toString());
    }
}
