/*
 * Binds the top-level screen layout, a CoordinatorLayout root with thirteen required descendants,
 * to typed final fields. A caller uses the one-argument inflate, or the three-argument form to
 * place it under a parent, and both end in bind, which finds the descendants one at a time and
 * throws as soon as one is missing. Several field names differ from the view IDs they come from,
 * so a field should be traced back to the layout through the ID used in bind rather than through
 * its name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.LayoutRes;
import app.res.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoActivityBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final android.widget.TextView btnAllow;

    /**
     * Filled from the et_search ID, not from an ID matching the field name.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchInput;

    /**
     * Filled from the iv_audio_play ID. Its declared type is a custom view class, so the cast in
     * bind fails if the layout puts a different view type under that ID.
     */
    @NonNull
    public final com.fenvaro.videolibrary.widget.view.AudioPlayBackItemView audioPlay;

    /**
     * Filled from the iv_clear ID.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView clearButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivSearch;

    /**
     * Filled from the layout_ads ID.
     */
    @NonNull
    public final FrameLayout adsContainer;

    @NonNull
    public final FrameLayout layoutContainer;

    /**
     * Filled from the layout_refresh ID.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Filled from the layout_search ID.
     */
    @NonNull
    public final RelativeLayout searchLayout;

    /**
     * Filled from the ll_container ID.
     */
    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ConstraintLayout permissionTip;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Declared as a plain View, so bind takes it without a cast and accepts any view type under
     * view_top.
     */
    @NonNull
    public final View viewTop;

    /**
     * Private. The parameter order matches the order in which bind passes the views, which is also
     * the lookup order.
     */
    private VideoActivityBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final android.widget.TextView btnAllow,
            @NonNull final androidx.appcompat.widget.AppCompatEditText searchInput,
            @NonNull final com.fenvaro.videolibrary.widget.view.AudioPlayBackItemView audioPlay,
            @NonNull final androidx.appcompat.widget.AppCompatImageView clearButton,
            @NonNull final androidx.appcompat.widget.AppCompatImageView ivSearch,
            @NonNull final FrameLayout adsContainer,
            @NonNull final FrameLayout layoutContainer,
            @NonNull final SwipeRefreshLayout refreshLayout,
            @NonNull final RelativeLayout searchLayout,
            @NonNull final LinearLayout bottomBar,
            @NonNull final ConstraintLayout permissionTip,
            @NonNull final Toolbar toolbar,
            @NonNull final View viewTop) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.searchInput = searchInput;
        this.audioPlay = audioPlay;
        this.clearButton = clearButton;
        this.ivSearch = ivSearch;
        this.adsContainer = adsContainer;
        this.layoutContainer = layoutContainer;
        this.refreshLayout = refreshLayout;
        this.searchLayout = searchLayout;
        this.bottomBar = bottomBar;
        this.permissionTip = permissionTip;
        this.toolbar = toolbar;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is inflated without layout params from any
     * parent and is never added anywhere.
     */
    @NonNull
    public static VideoActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach. When attachToParent is true the root is added with
     * addView, which requires parent to be non-null.
     */
    @NonNull
    public static VideoActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(LayoutRes.video_activity_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoActivityBinding bind(@NonNull final View rootView) {
        // Thirteen lookups run in the order below, each nested inside the previous success. id is
        // reassigned before each one, so the exception names the first view not found.
        int id = ViewIds.btn_allow;
        final android.widget.TextView btnAllow = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnAllow != null) {
            id = ViewIds.et_search;
            final androidx.appcompat.widget.AppCompatEditText searchInput = (androidx.appcompat.widget.AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = ViewIds.iv_audio_play;
                final com.fenvaro.videolibrary.widget.view.AudioPlayBackItemView audioPlay = (com.fenvaro.videolibrary.widget.view.AudioPlayBackItemView) ViewBindings.findChildViewById(rootView, id);
                if (audioPlay != null) {
                    id = ViewIds.iv_clear;
                    final androidx.appcompat.widget.AppCompatImageView clearButton = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (clearButton != null) {
                        id = ViewIds.iv_search;
                        final androidx.appcompat.widget.AppCompatImageView ivSearch = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivSearch != null) {
                            id = ViewIds.layout_ads;
                            final FrameLayout adsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (adsContainer != null) {
                                id = ViewIds.layout_container;
                                final FrameLayout layoutContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (layoutContainer != null) {
                                    id = ViewIds.layout_refresh;
                                    final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (refreshLayout != null) {
                                        id = ViewIds.layout_search;
                                        final RelativeLayout searchLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (searchLayout != null) {
                                            id = ViewIds.ll_container;
                                            final LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (bottomBar != null) {
                                                id = ViewIds.permission_tip;
                                                final ConstraintLayout permissionTip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (permissionTip != null) {
                                                    id = ViewIds.toolbar;
                                                    final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        id = ViewIds.view_top;
                                                        final View viewTop = ViewBindings.findChildViewById(rootView, id);
                                                        if (viewTop != null) {
                                                            // The root cast to CoordinatorLayout here, and the
                                                            // per-view casts above, can each throw
                                                            // ClassCastException. That error is separate from
                                                            // the missing-view path and carries no ID.
                                                            return new VideoActivityBinding((CoordinatorLayout) rootView, btnAllow, searchInput, audioPlay, clearButton, ivSearch, adsContainer, layoutContainer, refreshLayout, searchLayout, bottomBar, permissionTip, toolbar, viewTop);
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
        }
        // For example, if btn_allow through layout_refresh are all found but layout_search is
        // missing, id was last set to layout_search and the message reports that name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
