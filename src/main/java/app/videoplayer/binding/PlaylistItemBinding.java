/*
 * Holds typed references to the views of one playlist row layout: the ivRemove and ivThumb image
 * views and the duration and title text views, with the root ConstraintLayout stored both as the
 * value of getRoot and as itemLayout. inflate inflates the row unattached, optionally adds it to
 * the parent and passes the root to bind. bind resolves four children by id and throws a
 * NullPointerException naming the first one missing.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;
import com.google.android.material.imageview.ShapeableImageView;

public final class PlaylistItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView ivRemove;
    @NonNull
    public final ShapeableImageView ivThumb;
    /**
     * itemLayout is not looked up by id; it is the row root itself, the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final AppCompatTextView tvDuration;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    private final ConstraintLayout rootView;

    private PlaylistItemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatImageView ivRemove,
                                @NonNull ShapeableImageView ivThumb,
                                @NonNull ConstraintLayout itemLayout,
                                @NonNull AppCompatTextView tvDuration,
                                @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivRemove = ivRemove;
        this.ivThumb = ivThumb;
        this.itemLayout = itemLayout;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the row root and uses parent only for layout parameters;
        // addView below needs a non-null parent when attaching.
        View root = inflater.inflate(LayoutIds.video_layout_item_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ViewIds.iv_remove;
            AppCompatImageView ivRemove = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = ViewIds.iv_thumb;
            // ShapeableImageView comes from the Material components library; the layout must
            // declare it, or a subclass of it, at iv_thumb, or the cast throws ClassCastException.
            ShapeableImageView ivThumb = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            // No lookup happens here, so this step cannot take the missing-view path; a root that
            // is not a ConstraintLayout throws ClassCastException here, after iv_remove and
            // iv_thumb were already found.
            ConstraintLayout itemLayout = (ConstraintLayout) rootView;

            id = ViewIds.tv_duration;
            AppCompatTextView tvDuration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast again for the root parameter, so rootView and itemLayout end up as
            // one object.
            return new PlaylistItemBinding((ConstraintLayout) rootView, ivRemove, ivThumb,
                    itemLayout, tvDuration, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
