/*
 * Holds typed references to the views of the encrypt dialog layout: a RelativeLayout root with two
 * image views and one text view. inflate builds the view tree and hands it to bind. bind looks up
 * each child by id in a fixed order. It either returns a binding with every field set or throws,
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 加密
 */
public final class EncryptDialogBinding implements ViewBinding {
    /**
     * The layout's top-level view; it is exposed only through getRoot, so callers show or attach
     * the dialog as a whole.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivTitleIcon;

    @NonNull
    public final AppCompatTextView tvEncrypted;

    private EncryptDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivIcon,
                                 @NonNull AppCompatImageView ivTitleIcon,
                                 @NonNull AppCompatTextView tvEncrypted) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivTitleIcon = ivTitleIcon;
        this.tvEncrypted = tvEncrypted;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EncryptDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view here, so parent only supplies layout parameters.
        // Attaching is done by hand below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_encrypt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EncryptDialogBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that after a break the error message reports exactly
        // the view that was missing.
        int id;
        missingId: {
            id = ViewIds.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_title_icon;
            AppCompatImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleIcon == null) {
                break missingId;
            }

            id = ViewIds.tv_encrypted;
            AppCompatTextView tvEncrypted = ViewBindings.findChildViewById(rootView, id);
            if (tvEncrypted == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout. Any other root type fails
            // here with ClassCastException, not with the missing-view error.
            return new EncryptDialogBinding((RelativeLayout) rootView, ivIcon, ivTitleIcon, tvEncrypted);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
