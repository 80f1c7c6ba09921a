/*
 * Binds the video list fragment layout: a FrameLayout root with an empty-state section, a
 * permission section, a RecyclerView of videos and a search-empty text. The two sections are
 * included layouts. bind finds each section's view by id, then calls that section's own bind, so
 * the returned object nests an EmptyStateBinding and a PermissionBinding. layoutAll is the root
 * itself. Lookups run in order, and a view missing at this level ends in a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 视频列表
 */
public final class VideoFragmentBinding2 implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout layoutAll;

    /**
     * A nested binding rather than a view. Its own views are reached through this object, built
     * from the view found under layout_empty.
     */
    @NonNull
    public final EmptyStateBinding layoutEmpty;

    @NonNull
    public final PermissionBinding layoutPermission;

    @NonNull
    public final RecyclerView rvVideo;

    @NonNull
    public final AppCompatTextView tvSearchEmpty;

    private VideoFragmentBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutAll,
                                  @NonNull EmptyStateBinding layoutEmpty,
                                  @NonNull PermissionBinding layoutPermission,
                                  @NonNull RecyclerView rvVideo,
                                  @NonNull AppCompatTextView tvSearchEmpty) {
        this.rootView = rootView;
        this.layoutAll = layoutAll;
        this.layoutEmpty = layoutEmpty;
        this.layoutPermission = layoutPermission;
        this.rvVideo = rvVideo;
        this.tvSearchEmpty = tvSearchEmpty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.video_fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoFragmentBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // rootView_ is the same FrameLayout as the root and becomes layoutAll. The cast fails
            // before any lookup if the root has another type.
            FrameLayout rootView_ = (FrameLayout) rootView;
            id = ViewIds.layout_empty;
            View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            // The nested bind runs right away, before layout_permission is looked up. It receives
            // the section's view, not this fragment's root.
            EmptyStateBinding binding_layoutEmpty = EmptyStateBinding.bind(layoutEmpty);

            id = ViewIds.layout_permission;
            View layoutPermission = ViewBindings.findChildViewById(rootView, id);
            if (layoutPermission == null) {
                break missingId;
            }
            // As with the empty state, the found view is handed to PermissionBinding.bind, and
            // that nested binding is what gets stored.
            PermissionBinding binding_layoutPermission = PermissionBinding.bind(layoutPermission);

            id = ViewIds.rv_video;
            RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
            if (rvVideo == null) {
                break missingId;
            }

            id = ViewIds.tv_search_empty;
            AppCompatTextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchEmpty == null) {
                break missingId;
            }

            // layoutAll and rootView receive the same FrameLayout, since rootView_ is the earlier
            // cast of rootView.
            return new VideoFragmentBinding2((FrameLayout) rootView, rootView_, binding_layoutEmpty,
                    binding_layoutPermission, rvVideo, tvSearchEmpty);
        }
        // Reached only after a break, so id names the view missing at this level of the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
