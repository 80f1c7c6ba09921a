/*
 * Handles the edit-info sheet's two buttons: cancel only dismisses it, while confirm saves the new
 * title, album and artist through SongLoader for the track held by the TrackDetailListener, then
 * dismisses.
 */
package fenvaro.music.player.activity;

import com.fenvaro.music.base.ui.utils.SongLoader;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dialog2.ModifyInfoDialog;

class EditDialogListener implements ModifyInfoDialog.OnModifyListener {
    final TrackDetailListener detailListener;

    EditDialogListener(TrackDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onCancel(final BottomSheetDialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(final BottomSheetDialogFragment dialog, String title, String album, String artist) {
        // The old title travels with the new values, and the activity is passed as both the first
        // and the last argument.
        SongLoader.updateSongInfo(detailListener.activity, detailListener.music.getId(), detailListener.music.getTitle(), title, album, artist, detailListener.activity);
        dialog.dismiss();
    }
}
