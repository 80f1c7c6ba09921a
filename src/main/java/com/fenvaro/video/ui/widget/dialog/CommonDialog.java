/*
 * Hosts a dialog inside a DialogFragment, taking the actual Dialog from a supplied factory
 * callback and reporting cancellation through a second optional callback. newInstance stores both
 * callbacks in fields and sets cancelability. onCreateDialog builds the dialog, onStart removes
 * the dim behind its window, and show adds the fragment with a commit that tolerates saved state.
 */
package com.fenvaro.video.ui.widget.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

public class CommonDialog extends androidx.fragment.app.DialogFragment {

    public static CommonDialog newInstance(OnShowDialogListener listener, boolean cancelable){
        return newInstance(listener, null, cancelable);
    }

    /**
     * The callbacks are kept in plain fields rather than the arguments Bundle, and either may be
     * null.
     */
    public static CommonDialog newInstance(OnShowDialogListener onShowDialogListener, OnDialogCancelListener listener, boolean cancelable){
        CommonDialog dialog = new CommonDialog();
        dialog.setCancelable(cancelable);
        dialog.mOnDialogCancelListener = listener;
        dialog.mOnShowDialogListener = onShowDialogListener;
        return dialog;
    }

    private OnDialogCancelListener mOnDialogCancelListener;
    private OnShowDialogListener mOnShowDialogListener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // On KitKat and below, progress and date picker dialogs get a transparent window
                // background.
                if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) &&
                        (dialog instanceof ProgressDialog || dialog instanceof DatePickerDialog)) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                WindowManager.LayoutParams lp = window.getAttributes();
                lp.dimAmount = 0f;//去掉背景遮罩
                // The edited attributes are written back so the window applies the zero dim
                // amount.
                window.setAttributes(lp);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = null;
        // Without a factory, the default DialogFragment dialog is used.
        if (mOnShowDialogListener == null){
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = mOnShowDialogListener.getDialog(requireContext());
        }
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // This runs only when the dialog is cancelled, such as by back press, not on a plain
        // dismiss.
        if (mOnDialogCancelListener != null) {
            mOnDialogCancelListener.onCancel();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss lets this succeed after the host has saved its state, where a
        // normal commit would throw.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public interface OnShowDialogListener{
        Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener{
        void onCancel();
    }
}
