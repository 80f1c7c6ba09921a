/*
 * Binds the folder screen's fragment layout, whose FrameLayout root holds two included sub-layouts
 * and a RecyclerView. bind looks up each included container and hands it to its own binding class,
 * then finds the RecyclerView, so a failure can come from this method or from one of the nested
 * bind calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoFragmentFolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout layoutFolder;

    /**
     * A nested binding built from the view with ID layout_empty, not a view itself.
     */
    @NonNull
    public final EmptyStateBinding layoutEmpty;

    @NonNull
    public final PermissionBinding layoutPermission;

    @NonNull
    public final RecyclerView rvFolder;

    private VideoFragmentFolderBinding(@NonNull final FrameLayout rootView,
            @NonNull final FrameLayout layoutFolder,
            @NonNull final EmptyStateBinding layoutEmpty,
            @NonNull final PermissionBinding layoutPermission,
            @NonNull final RecyclerView rvFolder) {
        this.rootView = rootView;
        this.layoutFolder = layoutFolder;
        this.layoutEmpty = layoutEmpty;
        this.layoutPermission = layoutPermission;
        this.rvFolder = rvFolder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFragmentFolderBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(LayoutRes.video_fragment_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoFragmentFolderBinding bind(@NonNull final View rootView) {
        // layoutFolder is the root itself, cast before any lookup, so a root that is not a
        // FrameLayout throws ClassCastException before the missing-view check runs. The
        // constructor then receives this same object twice, as rootView and as layoutFolder.
        final FrameLayout layoutFolder = (FrameLayout) rootView;
        int id = ViewIds.layout_empty;
        final View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            // Any exception thrown by EmptyStateBinding.bind propagates from here, before
            // layout_permission is looked up.
            EmptyStateBinding layoutEmpty = EmptyStateBinding.bind(emptyView);
            id = ViewIds.layout_permission;
            final View permissionView = ViewBindings.findChildViewById(rootView, id);
            if (permissionView != null) {
                PermissionBinding layoutPermission = PermissionBinding.bind(permissionView);
                id = ViewIds.rv_folder;
                final RecyclerView rvFolder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (rvFolder != null) {
                    return new VideoFragmentFolderBinding((FrameLayout) rootView, layoutFolder, layoutEmpty, layoutPermission, rvFolder);
                }
            }
        }
        // Only reached when layout_empty, layout_permission or rv_folder is missing, and id names
        // whichever of the three was looked up last.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
