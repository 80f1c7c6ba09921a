/*
 * Holds typed references to the views of the cover-window controller layout so callers can reach
 * them without doing their own id lookups. inflate inflates that layout, optionally adds it to a
 * parent and hands the root to bind; bind can also be called on a root inflated elsewhere. bind
 * resolves every required child by id in a fixed order and builds the holder only when all of them
 * are found. At the first missing child it throws a NullPointerException that names the resource.
 * The root ConstraintLayout is stored twice, as the value of getRoot and as containerLayout.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;

/**
 * Instances are immutable: every reference is final and set once by the private constructor, so a
 * view swapped into the hierarchy after bind is not reflected here.
 */
public final class CoverWindowControllerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final AppCompatImageView ivNext;
    @NonNull
    public final AppCompatImageView ivPlay;
    @NonNull
    public final AppCompatImageView ivPrevious;
    @NonNull
    public final AppCompatImageView ivResize;
    @NonNull
    public final AppCompatImageView ivRestore;
    @NonNull
    public final RelativeLayout centerContainer;
    @NonNull
    public final RelativeLayout topContainer;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    private final ConstraintLayout rootView;

    private CoverWindowControllerBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ConstraintLayout containerLayout,
                                         @NonNull AppCompatImageView ivClose,
                                         @NonNull AppCompatImageView ivNext,
                                         @NonNull AppCompatImageView ivPlay,
                                         @NonNull AppCompatImageView ivPrevious,
                                         @NonNull AppCompatImageView ivResize,
                                         @NonNull AppCompatImageView ivRestore,
                                         @NonNull RelativeLayout centerContainer,
                                         @NonNull RelativeLayout topContainer,
                                         @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.ivClose = ivClose;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.ivPrevious = ivPrevious;
        this.ivResize = ivResize;
        this.ivRestore = ivRestore;
        this.centerContainer = centerContainer;
        this.topContainer = topContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoverWindowControllerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout root itself rather
        // than the parent, which bind needs; the parent still supplies layout parameters for the
        // root, and attaching is done by hand below.
        View root = inflater.inflate(LayoutIds.video_player_layout_cover_window_controller, parent, false);
        // addView is called on parent, so passing true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root was attached, so if a child is missing the root is already in
        // parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static CoverWindowControllerBinding bind(@NonNull View rootView) {
        // The cast runs before any child lookup, so a root of another type fails with
        // ClassCastException rather than the missing-view error.
        ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id it was
        // searching for; the success path returns from inside the block, so the code after it runs
        // only when a view is missing.
        missingId:
        {
            id = ViewIds.iv_close;
            // findChildViewById searches the root's descendants and returns null when nothing
            // matches; the cast throws ClassCastException if the view at that id is not this type
            // or a subclass of it.
            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ViewIds.iv_next;
            AppCompatImageView ivNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = ViewIds.iv_play;
            AppCompatImageView ivPlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = ViewIds.iv_previous;
            AppCompatImageView ivPrevious = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPrevious == null) {
                break missingId;
            }

            id = ViewIds.iv_resize;
            AppCompatImageView ivResize = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivResize == null) {
                break missingId;
            }

            id = ViewIds.iv_restore;
            AppCompatImageView ivRestore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRestore == null) {
                break missingId;
            }

            id = ViewIds.rl_center_container;
            RelativeLayout centerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (centerContainer == null) {
                break missingId;
            }

            id = ViewIds.rl_top_container;
            RelativeLayout topContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new CoverWindowControllerBinding(layoutRoot, layoutRoot, ivClose, ivNext, ivPlay,
                    ivPrevious, ivResize, ivRestore, centerContainer, topContainer, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // for example, if iv_play is missing, that entry is reported and the lookups after it are
        // never attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
