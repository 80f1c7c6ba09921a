/*
 * Binds one row of the audio playlist: a RelativeLayout root with a remove icon, a thumbnail, a
 * duration and a title. inflate builds a row from the item layout. bind collects the four children
 * by id, then returns the binding, or throws on the first one that is missing. The itemLayout
 * field holds the root itself, not a separate child, so getRoot and itemLayout return the same
 * view.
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
import com.google.android.material.imageview.ShapeableImageView;

/**
 * 播放列表项
 */
public final class PlaylistItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivRemove;

    @NonNull
    public final ShapeableImageView ivThumb;

    /**
     * The same object as rootView, so a listener or background set through either one affects the
     * whole row.
     */
    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvTitle;

    private PlaylistItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivRemove,
                                @NonNull ShapeableImageView ivThumb, @NonNull RelativeLayout itemLayout,
                                @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivRemove = ivRemove;
        this.ivThumb = ivThumb;
        this.itemLayout = itemLayout;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. With attachToParent false, the caller gets back a view
        // with no parent.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_audio_playlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the order remove, thumb, duration, title. The first one absent
            // becomes the reported id.
            id = ViewIds.iv_remove;
            AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = ViewIds.iv_thumb;
            ShapeableImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            // Not looked up by id, because the root doubles as the item layout. No null check
            // applies here. A root that is not a RelativeLayout fails with ClassCastException
            // before the duration and title lookups run.
            RelativeLayout itemLayout = (RelativeLayout) rootView;

            id = ViewIds.tv_duration;
            AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast again for the rootView field; both casts give the same object.
            return new PlaylistItemBinding((RelativeLayout) rootView, ivRemove, ivThumb, itemLayout,
                    tvDuration, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
