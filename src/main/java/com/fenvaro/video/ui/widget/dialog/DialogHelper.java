package com.fenvaro.video.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.j;

public class DialogHelper {

    /**
     * Shows a dialog with an OK button, and a Cancel button when needCancel is true. Only OK
     * reports a result.
     */
    public static void showSAFPermissionDialog(j fragmentManager,
             String title, String message, boolean needCancel, OnDialogResultListener<Integer> onDialogResultListener){
        CommonDialog dialog = CommonDialog.newInstance(new CommonDialog.OnShowDialogListener() {
            @Override
            public Dialog getDialog(Context context) {
                b_2.a_2 builder = new b_2.a_2(context)
                        .a(title)
                        .b(message)
                        .a(true)
                        .a(android.R.string.ok, (dialog, which) -> {
                            // The result passed is the button identifier given by the click
                            // callback.
                            if (onDialogResultListener != null) {
                                onDialogResultListener.onDialogResult(which);
                            }
                        });

                if (needCancel)
                    builder.b(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
                return builder.b();
            }
        }, false);
        // The title also serves as the fragment tag.
        dialog.show(fragmentManager, title);
    }
}
