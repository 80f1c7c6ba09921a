/*
 * Shows a bottom sheet with three editable fields prefilled with a title, album and artist, and
 * reports the edited values to a listener. The constructor stores the values and colors, then
 * calls initView at once. initView inflates the layout, wires both buttons and fills the fields,
 * so the view tree and its getters work before the dialog is shown. onCreateDialog later attaches
 * that same view and colors the navigation bar. setListener must be called before a button can be
 * tapped, because the click handler calls the listener directly.
 */
package dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.resource2.ColorResources;
import app.resource2.Layout2;
import app.resource2.StringIds;
import app.resource2.ViewIds;

import sheet.BaseBottomSheetDialog;

import util.BackgroundUtils;

public class ModifyInfoDialog extends BaseBottomSheetDialog {
    ImageView backgroundView;
    TextView confirmButton, cancelButton, firstTitleView, firstAlbumView, firstArtistView;
    EditText titleEdit, albumEdit, artistEdit;
    String title, album, artist;
    private final Context context;
    private OnModifyListener listener;
    private int editTitleColor, textColor;
    private int backgroundColor;
    View contentView;

    /**
     * Field assignments must come before initView, because initView reads title, album, artist and
     * all three colors to fill the views.
     */
    public ModifyInfoDialog(Context context, String title, String artist, String album, int backgroundColor,
                            int textColor, int editTitleColor, boolean useNightMode) {
        this.context = context;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.editTitleColor = editTitleColor;
        initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Reuses the view built in the constructor instead of inflating again, so anything callers
        // changed through the getters is kept.
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            Resources resources = context.getResources();
            int color = ResourcesCompat.getColor(resources, ColorResources.bottom_sheet_bg_color, null);
            // Drawing system bar backgrounds and clearing translucent navigation are both required
            // for setNavigationBarColor to take effect. The color comes from a resource, not from
            // backgroundColor.
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            dialogWindow.setNavigationBarColor(color);
        }
        return dialog;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds.comfirm) {
                // Each field is trimmed only for this check. A field holding just spaces is
                // rejected with a toast, and the dialog stays open.
                if (titleEdit.getText().toString().trim().isEmpty() ||
                        albumEdit.getText().toString().trim().isEmpty() ||
                        artistEdit.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, StringIds.input_can_not_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The untrimmed texts are passed on. Closing the dialog after a confirm is left to
                // the listener.
                listener.onConfirm(ModifyInfoDialog.this, titleEdit.getText().toString(), albumEdit.getText().toString(), artistEdit.getText().toString());
            } else if (id == ViewIds.cancel) {
                listener.onCancel(ModifyInfoDialog.this);
            }
        }
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public void initView() {
        contentView = LayoutInflater.from(context).inflate(Layout2.music_modify_info_bottom_sheet_dialog, null);
        backgroundView = contentView.findViewById(ViewIds.bg_view);
        // A color of 0 skips the custom background and leaves the layout's own.
        if (backgroundColor!=0)
            BackgroundUtils.applyBackground(context,backgroundView,backgroundColor);
        confirmButton = contentView.findViewById(ViewIds.comfirm);
        cancelButton = contentView.findViewById(ViewIds.cancel);
        // Each button gets its own listener instance, and the handler tells them apart by view id.
        confirmButton.setOnClickListener(new ButtonClickListener());
        cancelButton.setOnClickListener(new ButtonClickListener());
        TextView editTitle = contentView.findViewById(ViewIds.edit_title);
        editTitle.setTextColor(editTitleColor);
        titleEdit = contentView.findViewById(ViewIds.tv_title);
        titleEdit.setText(title);
        // Puts the cursor after the last character of the title, so typing appends to it.
        titleEdit.setSelection(titleEdit.getText().length());
        albumEdit = contentView.findViewById(ViewIds.tv_album);
        albumEdit.setText(album);
        artistEdit = contentView.findViewById(ViewIds.tv_artist);
        artistEdit.setText(artist);
        firstTitleView = contentView.findViewById(ViewIds.first_tv_title);
        firstArtistView = contentView.findViewById(ViewIds.tv_first_artist);
        firstAlbumView = contentView.findViewById(ViewIds.tv_first_album);
        // Labels and edit fields all share textColor. Only the heading uses editTitleColor.
        firstTitleView.setTextColor(textColor);
        firstArtistView.setTextColor(textColor);
        firstAlbumView.setTextColor(textColor);
        titleEdit.setTextColor(textColor);
        albumEdit.setTextColor(textColor);
        artistEdit.setTextColor(textColor);
    }

    public interface OnModifyListener {
        void onConfirm(BottomSheetDialogFragment parentDialog, String newTitle, String album, String artist);

        void onCancel(BottomSheetDialogFragment parentDialog);
    }

    public void setListener(OnModifyListener listener) {
        this.listener = listener;
    }
}
