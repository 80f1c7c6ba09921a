/*
 * The constructor inflates and fills the layout and wires both buttons, so every view exists
 * before the dialog is shown; onCreate only attaches it. OK shows a toast and stops if any field
 * is blank after trimming; otherwise it passes the three texts to the listener. The dialog never
 * dismisses itself on OK, so closing it is left to the listener.
 */
package editor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import musicplayer.bass.equalizer.R;
import util.BackgroundUtils;

/**
 * The song options' tag editor as a plain dialog: title, album and artist, each required. OK hands
 * the new values to the listener, which writes them (SongLoader.updateSongInfo).
 */
public class EditInfoDialog extends Dialog {
    private final View contentView;
    private final EditText titleEdit, albumEdit, artistEdit;
    private OnEditInfoListener listener;

    public EditInfoDialog(Context context, String title, String album, String artist, int backgroundColor,
                          int textColor, int editTitleColor, int accentColor, boolean useNightMode) {
        super(context);
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // until setContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.music_modify_info_dialog, null);
        ImageView backgroundView = contentView.findViewById(R.id.bg_view);
        // A backgroundColor of 0 leaves the layout's own background untouched.
        if (backgroundColor != 0) {
            BackgroundUtils.applyBackground(context, backgroundView, backgroundColor);
        }
        ((TextView) contentView.findViewById(R.id.edit_title)).setTextColor(editTitleColor);
        titleEdit = contentView.findViewById(R.id.tv_title);
        albumEdit = contentView.findViewById(R.id.tv_album);
        artistEdit = contentView.findViewById(R.id.tv_artist);
        titleEdit.setText(title);
        albumEdit.setText(album);
        artistEdit.setText(artist);
        titleEdit.setTextColor(textColor);
        albumEdit.setTextColor(textColor);
        artistEdit.setTextColor(textColor);
        TextView confirm = contentView.findViewById(R.id.comfirm);
        confirm.setBackgroundColor(accentColor);
        confirm.setOnClickListener(v -> {
            if (titleEdit.getText().toString().trim().isEmpty() || albumEdit.getText().toString().trim().isEmpty()
                    || artistEdit.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, R.string.input_can_not_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                // The texts go out as typed: trimming is used only for the emptiness check, so
                // surrounding spaces reach the listener.
                listener.onConfirm(this, titleEdit.getText().toString(), albumEdit.getText().toString(), artistEdit.getText().toString());
            }
        });
        // With a listener set, cancelling is left to it; without one, the dialog just closes.
        contentView.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    /**
     * The listener can be set after construction, because the click handlers read this field at
     * the moment of the click.
     */
    public void setListener(OnEditInfoListener listener) {
        this.listener = listener;
    }

    public interface OnEditInfoListener {
        void onConfirm(Dialog dialog, String title, String album, String artist);

        void onCancel(Dialog dialog);
    }
}
