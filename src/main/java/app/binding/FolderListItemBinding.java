/*
 * Binds the seven child views of one folder list row, the grid cell's set plus a path text view,
 * to typed final fields. inflate creates the row from its layout and passes the root to bind,
 * which checks the children one after another and constructs the holder only once all seven are
 * present. Callers then read the public fields directly, and the object keeps only these
 * references and never changes them.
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

public final class FolderListItemBinding implements ViewBinding {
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
    public final AppCompatTextView tvPath;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Arguments follow the alphabetical order of the view IDs rather than the order the fields are
     * declared in, and bind passes them in that same order. A new view must be inserted at the
     * matching position in both places.
     */
    private FolderListItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatCheckBox cbSelect,
            @NonNull final ShapeableImageView ivCover,
            @NonNull final AppCompatImageView ivMore,
            @NonNull final ShapeableImageView ivNew,
            @NonNull final AppCompatTextView tvNum,
            @NonNull final AppCompatTextView tvPath,
            @NonNull final AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.ivMore = ivMore;
        this.ivNew = ivNew;
        this.tvNum = tvNum;
        this.tvPath = tvPath;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with the parent but never lets the inflater attach, so the root gets the parent's
     * layout params. Attaching is done by addView only when attachToParent is true, which needs a
     * non-null parent.
     */
    @NonNull
    public static FolderListItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(LayoutRes.toggle_video_layout_item_folder_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderListItemBinding bind(@NonNull final View rootView) {
        // Lookups run in ID order and stop at the first null, leaving id on that view.
        // findChildViewById searches below the root, so a match on the root's own ID does not
        // count.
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
                            // tv_path is the one lookup that the grid cell binding does not make,
                            // so a layout lacking it fails here even if every view the grid cell
                            // needs exists.
                            id = ViewIds.tv_path;
                            final AppCompatTextView tvPath = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvPath != null) {
                                id = ViewIds.tv_title;
                                final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    return new FolderListItemBinding((ConstraintLayout) rootView, cbSelect, ivCover, ivMore, ivNew, tvNum, tvPath, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For instance, if tv_num is found but tv_path is not, id still equals tv_path, so the
        // message ends with that view's resource name as returned by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
