/*
 * Builds the dialog shown once the storage permission can no longer be requested in the app. Each
 * button hands the dialog to the given callback, which decides what happens next. Nothing is shown
 * for a missing or finishing activity.
 */
package helper;

import android.app.Activity;
import android.app.AlertDialog;

import app.ui.dialog.DialogCallback;
import musicplayer.bass.equalizer.R;

/**
 * Dialogs that explain a permission the system will no longer ask for.
 */
public final class PermissionDialogs {

    /**
     * Only the static builders are used; there are no instances.
     */
    private PermissionDialogs() {
    }

    /**
     * Says the storage permission is off and offers the app's system settings page: the settings
     * button calls onDialogShown (which opens the page), cancel calls onDialogDismissed.
     */
    public static void showSettingsDialog(Activity activity, DialogCallback callback) {
        // Without a live activity there is nothing to show the dialog on, and the callback is not
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.apply_permission_title)
                .setMessage(R.string.apply_permission_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    if (callback != null) {
                        callback.onDialogShown(dialog);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onDialogDismissed(dialog);
                    } else {
                        // With no callback, cancel only closes the dialog.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
