/*
 * Binds the eleven child views of one video grid cell to typed final fields: a checkbox, three
 * shaped images, a more icon, a progress bar, and text views for title, size, duration, added and
 * watch time. inflate builds the cell and passes the root to bind, which checks each ID in turn
 * and constructs the holder only after all eleven are found. The object keeps only these
 * references, so they stay valid for as long as that view tree does.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoGridItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as the framework TextView rather than the AppCompat type used for the other text
     * fields, so bind casts tv_added to that broader type.
     */
    @NonNull
    public final android.widget.TextView tvAdded;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivCover;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivEncrypted;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView ivNew;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvSize;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Filled from pb_play, and the cast requires a ProgressBar or a subclass of it at that ID.
     */
    @NonNull
    public final ProgressBar pbPlay;

    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbSelect;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final AppCompatTextView tvWatchTime;

    /**
     * Parameters are in the alphabetical order of their IDs, not the order the fields are declared
     * in. bind passes them by position, so swapping two views of the same type in either list,
     * such as tvSize and tvTitle, would still compile but would bind the wrong views.
     */
    private VideoGridItemBinding2(@NonNull final ConstraintLayout rootView,
            @NonNull final androidx.appcompat.widget.AppCompatCheckBox cbSelect,
            @NonNull final com.google.android.material.imageview.ShapeableImageView ivCover,
            @NonNull final com.google.android.material.imageview.ShapeableImageView ivEncrypted,
            @NonNull final AppCompatImageView ivMore,
            @NonNull final com.google.android.material.imageview.ShapeableImageView ivNew,
            @NonNull final ProgressBar pbPlay,
            @NonNull final android.widget.TextView tvAdded,
            @NonNull final AppCompatTextView tvDuration,
            @NonNull final AppCompatTextView tvSize,
            @NonNull final AppCompatTextView tvTitle,
            @NonNull final AppCompatTextView tvWatchTime) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.ivEncrypted = ivEncrypted;
        this.ivMore = ivMore;
        this.ivNew = ivNew;
        this.pbPlay = pbPlay;
        this.tvAdded = tvAdded;
        this.tvDuration = tvDuration;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
        this.tvWatchTime = tvWatchTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent supplies layout params but the inflater never attaches. addView attaches only
     * when attachToParent is true and throws NullPointerException if parent is null, and bind runs
     * on the new root either way.
     */
    @NonNull
    public static VideoGridItemBinding2 inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(LayoutRes.toggle_video_layout_item_video_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoGridItemBinding2 bind(@NonNull final View rootView) {
        // id is updated before every lookup, so at the throw it names the first missing view, and
        // the lookups after that view are never run.
        int id = ViewIds.cb_select;
        final androidx.appcompat.widget.AppCompatCheckBox cbSelect = (androidx.appcompat.widget.AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (cbSelect != null) {
            id = ViewIds.iv_cover;
            // Casting a null result is legal in Java, so a missing view passes the cast and
            // reaches the null check below, while a view of the wrong type throws
            // ClassCastException on this line instead.
            final com.google.android.material.imageview.ShapeableImageView ivCover = (com.google.android.material.imageview.ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCover != null) {
                id = ViewIds.iv_encrypted;
                final com.google.android.material.imageview.ShapeableImageView ivEncrypted = (com.google.android.material.imageview.ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivEncrypted != null) {
                    id = ViewIds.iv_more;
                    final AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivMore != null) {
                        id = ViewIds.iv_new;
                        final com.google.android.material.imageview.ShapeableImageView ivNew = (com.google.android.material.imageview.ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivNew != null) {
                            id = ViewIds.pb_play;
                            final ProgressBar pbPlay = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                            if (pbPlay != null) {
                                id = ViewIds.tv_added;
                                final android.widget.TextView tvAdded = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvAdded != null) {
                                    id = ViewIds.tv_duration;
                                    final AppCompatTextView tvDuration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvDuration != null) {
                                        id = ViewIds.tv_size;
                                        final AppCompatTextView tvSize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvSize != null) {
                                            id = ViewIds.tv_title;
                                            final AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvTitle != null) {
                                                id = ViewIds.tv_watch_time;
                                                final AppCompatTextView tvWatchTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvWatchTime != null) {
                                                    // The root is cast to ConstraintLayout only after
                                                    // all eleven lookups succeed.
                                                    return new VideoGridItemBinding2((ConstraintLayout) rootView, cbSelect, ivCover, ivEncrypted, ivMore, ivNew, pbPlay, tvAdded, tvDuration, tvSize, tvTitle, tvWatchTime);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first six views are found but tv_added is missing, id holds tv_added
        // and the message reports its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
