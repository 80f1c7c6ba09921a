/*
 * Pairs a show notification with a close notification, neither taking arguments.
 */
package app.ui.options;

public interface DialogListener {
    void onClose();

    void onShow();
}
