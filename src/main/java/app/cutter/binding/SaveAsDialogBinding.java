/*
 * Binds the dialog_cutter_save layout, whose root is a ConstraintLayout with a text input, a
 * format control and five text views. The inflate overloads produce the root and pass it to bind;
 * bind looks up seven children in a fixed order and returns an instance holding them, or throws
 * with the resource name of the first id not found. Callers then use the fields and read the root
 * through getRoot.
 */
package app.cutter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.basscutter.BassCutterLayouts;
import com.fenvaro.basscutter.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for dialog_cutter_save
 */
public final class SaveAsDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed AppCompatTextView, a narrower type than the plain TextView fields, so the view under
     * btn_format must be of that class or a subclass for the cast in bind to pass.
     */
    @NonNull
    public final AppCompatTextView btnFormat;

    /**
     * The et_input id also appears in the rename binding; each binding searches only below its own
     * root, so the two lookups do not interfere.
     */
    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFormat;

    @NonNull
    public final TextView tvTitle;

    private SaveAsDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnFormat, @NonNull EditText etInput,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvFileName,
            @NonNull TextView tvFormat, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnFormat = btnFormat;
        this.etInput = etInput;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvFileName = tvFileName;
        this.tvFormat = tvFormat;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SaveAsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, leaving the caller to place the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SaveAsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; attaching, if asked, is done
        // afterwards with addView.
        View root = inflater.inflate(BassCutterLayouts.dialog_cutter_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SaveAsDialogBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view id that was not found.
        int id;
        // The first null ends the search, so only one id is ever reported: if et_input and
        // tv_format were both absent, et_input is named because its break skips the rest.
        missingId: {
            id = ViewIds.btn_format;
            AppCompatTextView btnFormat = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnFormat == null) {
                break missingId;
            }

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

            // Each remaining text view is required too; removing any one of these ids from the
            // layout makes bind throw.
            id = ViewIds.tv_file_name;
            TextView tvFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = ViewIds.tv_format;
            TextView tvFormat = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFormat == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups; the root cast is the last check that can fail.
            return new SaveAsDialogBinding((ConstraintLayout) rootView, btnFormat, etInput,
                    tvCancel, tvConfirm, tvFileName, tvFormat, tvTitle);
        }
        // Turns the numeric id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
