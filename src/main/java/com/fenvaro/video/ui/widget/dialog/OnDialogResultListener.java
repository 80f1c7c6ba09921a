/*
 * Generic single-method callback that delivers a dialog's result value of type T.
 */
package com.fenvaro.video.ui.widget.dialog;

public interface OnDialogResultListener<T> {
    void onDialogResult(T t);
}
