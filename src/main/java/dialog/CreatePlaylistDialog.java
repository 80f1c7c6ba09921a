/*
 * A Builder collects the target playlist id, colours, starting text and callback, and build()
 * hands the Builder itself to the dialog, which reads those fields in onCreate to style the
 * layout. Pressing OK trims the text and passes it to confirm. confirm checks the name against
 * SongLoader's playlists, creates or renames through SongLoader, and toasts the outcome. A
 * negative playlist id selects creating and any other id selects renaming. The dialog dismisses
 * and reports the id and name only after the operation succeeds.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvaro.music.base.data.entity.Playlist;
import com.fenvaro.music.base.ui.utils.SongLoader;

import musicplayer.bass.equalizer.R;

/**
 * The playlist name dialog: creates a MediaStore playlist under the name entered, or, built with a
 * playlist id, renames that playlist. An empty name or one another playlist has is refused.
 */
public class CreatePlaylistDialog extends Dialog {

    /**
     * The Builder is read in onCreate and confirm rather than copied, so its field values when the
     * dialog is shown are the ones used.
     */
    private final Builder builder;

    /**
     * The constructor is private, so dialogs come only from Builder.build().
     */
    private CreatePlaylistDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_playlist);
        View root = findViewById(R.id.layout_title);
        TextView titleView = findViewById(R.id.tv_title);
        EditText input = findViewById(R.id.et_input);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView ok = findViewById(R.id.tv_ok);

        root.setBackgroundColor(builder.backgroundColor);
        // An explicit title wins; otherwise a negative playlist id picks the create title and any
        // other id picks the rename title.
        titleView.setText(builder.title != null ? builder.title
                : getContext().getString(builder.playlistId < 0 ? R.string.create_playlist : R.string.rename));
        titleView.setTextColor(builder.textColor);
        input.setTextColor(builder.textColor);
        input.setBackgroundTintList(ColorStateList.valueOf(builder.accentColor));
        input.setText(builder.inputText);
        // This places the cursor after any prefilled text, so typing appends to it.
        input.setSelection(input.getText().length());
        cancel.setTextColor(builder.accentColor);
        ok.setBackgroundTintList(ColorStateList.valueOf(builder.buttonColor));

        // With a callback set, the dialog stays open here and the callback decides whether to
        // dismiss it.
        cancel.setOnClickListener(v -> {
            if (builder.callback != null) {
                builder.callback.onCancel(this);
            } else {
                dismiss();
            }
        });
        ok.setOnClickListener(v -> confirm(input.getText().toString().trim()));
    }

    private void confirm(String name) {
        Context context = getContext();
        if (name.isEmpty()) {
            Toast.makeText(context, R.string.music_eq_msg_playlist_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The duplicate check skips the playlist being renamed, so renaming playlist 7 from "Rock"
        // to "Rock" passes, while creating another "Rock" is refused. The match is exact and
        // case-sensitive.
        for (Playlist playlist : SongLoader.getPlaylists(context)) {
            if (name.equals(playlist.getName()) && playlist.getId() != builder.playlistId) {
                Toast.makeText(context, R.string.music_eq_msg_playlist_name_exist, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        long id = builder.playlistId;
        // A negative id here means create. SongLoader.createPlaylist signals failure with a
        // negative id, and on success the new id replaces -1 for the callback.
        if (id < 0) {
            id = SongLoader.createPlaylist(context, name);
            if (id < 0) {
                Toast.makeText(context, R.string.fenvaro_msgs_operation_failure, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, R.string.music_eq_msg_playlist_create_ok, Toast.LENGTH_SHORT).show();
        } else if (!SongLoader.renamePlaylist(context, id, name)) {
            Toast.makeText(context, R.string.music_eq_msg_rename_playlist_failure, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before the callback runs, so the callback sees a closed dialog
        // and may open another one.
        dismiss();
        if (builder.callback != null) {
            builder.callback.onCreated(this, id, name);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Fixed at construction; the one-argument constructor passes -1, which selects creating.
         */
        private final long playlistId;
        private String title;
        private String inputText = "";
        private int accentColor;
        private int buttonColor;
        private int backgroundColor;
        private int textColor;
        private CreatePlaylistCallback callback;

        /** A dialog that creates a new playlist. */
        public Builder(Context context) {
            this(context, -1);
        }

        /** A dialog that renames the playlist playlistId. */
        public Builder(Context context, long playlistId) {
            this.context = context;
            this.playlistId = playlistId;
            accentColor = context.getColor(R.color.colorAccent);
            // buttonColor copies accentColor only here, so a later setAccentColor leaves the OK
            // button colour unchanged unless setButtonColor is also called.
            buttonColor = accentColor;
            backgroundColor = context.getColor(R.color.white);
            textColor = context.getColor(R.color.black);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setButtonColor(int buttonColor) {
            this.buttonColor = buttonColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setCallback(CreatePlaylistCallback callback) {
            this.callback = callback;
            return this;
        }

        public CreatePlaylistDialog build() {
            return new CreatePlaylistDialog(this);
        }
    }
}
