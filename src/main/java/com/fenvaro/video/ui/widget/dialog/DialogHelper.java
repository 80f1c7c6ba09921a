/*
 * Builds a title-and-message alert with an OK button and an optional Cancel button, shows it
 * through CommonDialog, and passes the OK result back as an Integer.
 */
package com.fenvaro.video.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

public class DialogHelper {

    public static void showSAFPermissionDialog(FragmentManager fragmentManager,
             String title, String message, boolean needCancel, OnDialogResultListener<Integer> onDialogResultListener){
        // The fragment is created non-cancelable, and DialogFragment applies that to its dialog
        // over the builder's setCancelable(true).
        CommonDialog dialog = CommonDialog.newInstance(new CommonDialog.OnShowDialogListener() {
            @Override
            public Dialog getDialog(Context context) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            // which is the positive button's identifier,
                            // DialogInterface.BUTTON_POSITIVE, delivered boxed as the Integer
                            // result.
                            if (onDialogResultListener != null) {
                                onDialogResultListener.onDialogResult(which);
                            }
                        });

                // Cancel only dismisses, so the result listener is not called.
                if (needCancel)
                    builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                return builder.create();
            }
        }, false);
        // The title doubles as the fragment tag.
        dialog.show(fragmentManager, title);
    }
}
