/*
 * Binds the six child views of one folder grid cell to typed final fields so that callers can
 * reach them without repeated lookups. inflate builds the cell from its layout and hands the root
 * to bind, which looks up each required child in a fixed order and creates the holder only when
 * every one is found. The object holds nothing but these references into the view tree it was
 * built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FolderGridItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final ShapeableImageView ivNew;

    @NonNull
    public final AppCompatTextView tvNum;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private FolderGridItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatCheckBox cbSelect,
            @NonNull final ShapeableImageView ivCover,
            @NonNull final AppCompatImageView ivMore,
            @NonNull final ShapeableImageView ivNew,
            @NonNull final AppCompatTextView tvNum,
            @NonNull final AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.ivMore = ivMore;
        this.ivNew = ivNew;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent goes to the inflater but attach is always false, so the root takes layout params
     * from the parent without being added to it. Adding happens below only when asked, and asking
     * with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static FolderGridItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(LayoutRes.toggle_video_layout_item_folder_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderGridItemBinding bind(@NonNull final View rootView) {
        // id is reassigned before each lookup, and each lookup runs only after the one before it
        // succeeded, so when a lookup returns null the exception below names the first missing
        // view.
        int id = ViewIds.cb_select;
        final AppCompatCheckBox cbSelect = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (cbSelect != null) {
            id = ViewIds.iv_cover;
            final ShapeableImageView ivCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCover != null) {
                id = ViewIds.iv_more;
                final AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivMore != null) {
                    id = ViewIds.iv_new;
                    final ShapeableImageView ivNew = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivNew != null) {
                        id = ViewIds.tv_num;
                        final AppCompatTextView tvNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvNum != null) {
                            id = ViewIds.tv_title;
                            final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvTitle != null) {
                                // The root itself is cast to ConstraintLayout, so a layout whose
                                // top element is another type throws ClassCastException here even
                                // when all six children exist.
                                return new FolderGridItemBinding((ConstraintLayout) rootView, cbSelect, ivCover, ivMore, ivNew, tvNum, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever a lookup fails. For example, if cb_select and iv_cover are found but
        // iv_more is not, id still holds iv_more and the message carries that view's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
