/*
 * Callback pair for a dialog being shown and being dismissed.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public interface DialogCallback {
    void onDialogShown(DialogInterface dialog);
    void onDialogDismissed(DialogInterface dialog);
}
