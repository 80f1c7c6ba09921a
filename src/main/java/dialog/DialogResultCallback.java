/*
 * T is Int for confirm dialogs and String for input dialogs.
 */
package dialog;

/**
 * Receives what a dialog ended with: the string id of the button pressed, or the text entered.
 */
public interface DialogResultCallback<T> {
    void onResult(T result);
}
