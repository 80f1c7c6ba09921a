/*
 * Builds and shows a confirm dialog for leaving an activity, and returns it so that the caller can
 * dismiss it.
 */
package com.fenvaro.marquee;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import musicplayer.bass.equalizer.R;

/**
 * The dialog that asks before the app is left with Back from its main screen.
 */
public abstract class ExitHelper {

    /**
     * Asks whether to exit. On yes, onExit runs first (the exit promotion) and the activity then
     * finishes; on cancel the dialog just closes.
     */
    public static AlertDialog showExitDialog(Activity activity, Runnable onExit) {
        // When there is no activity or it is already finishing, no dialog is built and null is
        // returned.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.sure_exit)
                .setPositiveButton(R.string.fenvaro_exit, (dialog, which) -> {
                    if (onExit != null) {
                        onExit.run();
                    }
                    // Runs after onExit, which may be null, so the activity is still alive while
                    // onExit runs.
                    activity.finish();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
