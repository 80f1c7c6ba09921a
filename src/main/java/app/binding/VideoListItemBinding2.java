/*
 * Binds the twelve child views of one video list row, the grid cell's eleven plus a remove image
 * view, to typed final fields. inflate builds the row and hands its root to bind, which checks
 * each required ID in alphabetical order and builds the holder only when every view is present.
 * The object holds only these final references, so reading a field never repeats a lookup.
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

public final class VideoListItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A framework TextView, unlike the other text fields, so tv_added can hold any TextView
     * subclass.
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
    public final androidx.appcompat.widget.AppCompatTextView tvDuration;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSize;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    /**
     * The one view the grid cell binding lacks. It is declared as the framework ImageView, so bind
     * accepts any ImageView subclass at iv_remove.
     */
    @NonNull
    public final android.widget.ImageView ivRemove;

    @NonNull
    public final ProgressBar pbPlay;

    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbSelect;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final AppCompatTextView tvWatchTime;

    /**
     * Parameters follow alphabetical ID order, with ivRemove between ivNew and pbPlay. bind must
     * pass the arguments in exactly this sequence, since several neighbours share a type and a
     * swap would still compile.
     */
    private VideoListItemBinding2(@NonNull final ConstraintLayout rootView,
            @NonNull final androidx.appcompat.widget.AppCompatCheckBox cbSelect,
            @NonNull final com.google.android.material.imageview.ShapeableImageView ivCover,
            @NonNull final com.google.android.material.imageview.ShapeableImageView ivEncrypted,
            @NonNull final AppCompatImageView ivMore,
            @NonNull final com.google.android.material.imageview.ShapeableImageView ivNew,
            @NonNull final android.widget.ImageView ivRemove,
            @NonNull final ProgressBar pbPlay,
            @NonNull final android.widget.TextView tvAdded,
            @NonNull final androidx.appcompat.widget.AppCompatTextView tvDuration,
            @NonNull final androidx.appcompat.widget.AppCompatTextView tvSize,
            @NonNull final androidx.appcompat.widget.AppCompatTextView tvTitle,
            @NonNull final AppCompatTextView tvWatchTime) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.ivEncrypted = ivEncrypted;
        this.ivMore = ivMore;
        this.ivNew = ivNew;
        this.ivRemove = ivRemove;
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
     * The root is created with the parent for layout params but is not attached by the inflater.
     * addView does the attaching when requested, and with a null parent that call throws
     * NullPointerException. bind then runs on the root in both cases.
     */
    @NonNull
    public static VideoListItemBinding2 inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(LayoutRes.toggle_video_layout_item_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoListItemBinding2 bind(@NonNull final View rootView) {
        // Each lookup is nested in the previous success and id is set just before it, so the final
        // throw can name the exact view that stopped the chain.
        int id = ViewIds.cb_select;
        final androidx.appcompat.widget.AppCompatCheckBox cbSelect = (androidx.appcompat.widget.AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (cbSelect != null) {
            id = ViewIds.iv_cover;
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
                            id = ViewIds.iv_remove;
                            // A layout holding only the grid cell's eleven IDs fails here, since
                            // iv_remove is the extra view this row needs.
                            final android.widget.ImageView ivRemove = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivRemove != null) {
                                id = ViewIds.pb_play;
                                final ProgressBar pbPlay = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                if (pbPlay != null) {
                                    id = ViewIds.tv_added;
                                    // Casting null is legal, so a missing view passes the cast and
                                    // is caught by the null check, while a view of the wrong type
                                    // throws ClassCastException on this line instead.
                                    final android.widget.TextView tvAdded = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvAdded != null) {
                                        id = ViewIds.tv_duration;
                                        final androidx.appcompat.widget.AppCompatTextView tvDuration = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvDuration != null) {
                                            id = ViewIds.tv_size;
                                            final androidx.appcompat.widget.AppCompatTextView tvSize = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvSize != null) {
                                                id = ViewIds.tv_title;
                                                final androidx.appcompat.widget.AppCompatTextView tvTitle = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvTitle != null) {
                                                    id = ViewIds.tv_watch_time;
                                                    final AppCompatTextView tvWatchTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvWatchTime != null) {
                                                        // Reached only after all twelve lookups succeed.
                                                        // Only now is the root cast to ConstraintLayout, so
                                                        // a wrong root type fails after every child check
                                                        // has passed.
                                                        return new VideoListItemBinding2((ConstraintLayout) rootView, cbSelect, ivCover, ivEncrypted, ivMore, ivNew, ivRemove, pbPlay, tvAdded, tvDuration, tvSize, tvTitle, tvWatchTime);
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
        }
        // For example, if cb_select through iv_new are found and iv_remove is missing, id was last
        // set to iv_remove, so getResourceName turns that ID into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
