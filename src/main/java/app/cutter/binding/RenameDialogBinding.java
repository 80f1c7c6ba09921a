/*
 * Binds the dialog_cutter_rename layout, whose root is a LinearLayout holding a text input and
 * three text views. Either inflate overload produces the root and passes it to bind, which finds
 * four children in order and builds an instance, or throws naming the first absent id.
 */
package app.cutter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvaro.basscutter.BassCutterLayouts;
import com.fenvaro.basscutter.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for dialog_cutter_rename
 */
public final class RenameDialogBinding implements ViewBinding {
    /**
     * Typed LinearLayout, unlike most roots in this package; bind casts the root to it, so a
     * layout with another root class fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed EditText; a view of another class under et_input throws ClassCastException in bind.
     */
    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    private RenameDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, no attaching: the caller must place the returned root itself.
     */
    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the return value is the root itself, not the parent.
        View root = inflater.inflate(BassCutterLayouts.dialog_cutter_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenameDialogBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view id that was not found.
        int id;
        // Ids are checked in order and the first null ends the search; with tv_cancel and tv_title
        // both absent, tv_cancel is the one reported.
        missingId: {
            id = ViewIds.et_input;
            EditText etInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tv_confirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded.
            return new RenameDialogBinding((LinearLayout) rootView, etInput, tvCancel, tvConfirm,
                    tvTitle);
        }
        // Names the failing id through its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
