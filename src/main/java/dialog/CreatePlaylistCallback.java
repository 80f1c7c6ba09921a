/*
 * Both methods receive the dialog itself: onCancel is left to close it, while onCreated is called
 * after it has been dismissed.
 */
package dialog;

import android.app.Dialog;

/**
 * Hears how the playlist name dialog ended: cancelled, or a playlist created (or renamed) under
 * the name entered.
 */
public interface CreatePlaylistCallback {
    void onCancel(Dialog dialog);

    void onCreated(Dialog dialog, long playlistId, String playlistName);
}
