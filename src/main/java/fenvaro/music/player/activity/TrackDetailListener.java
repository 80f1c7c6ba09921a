/*
 * Handles the track detail dialog's two buttons. Cancel only dismisses it. Edit is allowed only
 * for tracks of type 0: the detail dialog closes and a ModifyInfoDialog opens, filled with the
 * current title, artist and album. That dialog is tinted and wired to an EditDialogListener
 * holding this object, so a confirm can reach the page and the track. Other types get the
 * video_style_can_not_option toast.
 */
package fenvaro.music.player.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.Toast;

import com.fenvaro.music.base.data.entity.Music;

import resource.ResourceHelper;

import app.media2.AppUtils;

import theme.BackgroundHelper;

import musicplayer.bass.equalizer.R;

import dialog2.MusicDetailDialog;
import dialog2.ModifyInfoDialog;

class TrackDetailListener implements MusicDetailDialog.OnDetailActionListener {

    final PlayActivity activity;
    final Music music;
    final MusicDetailDialog dialog;

    TrackDetailListener(PlayActivity activity, Music music, MusicDetailDialog dialog) {
        this.activity = activity;
        this.music = music;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onEdit() {
        if (music.getType() == 0) {
            dialog.dismiss();
            ModifyInfoDialog modifyInfoDialog = new ModifyInfoDialog(activity, music.getTitle(), music.getArtist(), music.getAlbum(), 0, -1, -1, false);
            modifyInfoDialog.show(activity.getSupportFragmentManager(), "modify");
            BackgroundHelper.setBackground(AppUtils.getAppContext(), modifyInfoDialog.getBackgroundView());
            modifyInfoDialog.getConfirmButton().setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.colorAccent)));
            dialog.getEditButton().setBackgroundTintList(ColorStateList.valueOf(ResourceHelper.getColor(AppUtils.getAppContext(), R.color.white)));
            modifyInfoDialog.getConfirmButton().setTextColor(Color.WHITE);
            modifyInfoDialog.getCancelButton().setTextColor(Color.BLACK);
            // When the user confirms, EditDialogListener reads this object's activity and music
            // fields to send the update.
            modifyInfoDialog.setListener(new EditDialogListener(this));
        } else {
            Toast.makeText(activity, R.string.video_style_can_not_option, Toast.LENGTH_SHORT).show();
        }
    }
}
