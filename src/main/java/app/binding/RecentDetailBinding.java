/*
 * Holds the views of the recent-detail screen layout, whose root is a ConstraintLayout. inflate
 * calls inflateAttached with no parent; inflateAttached inflates the layout, adds it to a parent
 * when asked, and calls bind. bind looks up six descendants in a fixed order, stops at the first
 * missing one, and builds an immutable holder exposing them as public fields. constraintRoot is
 * not looked up; it is the root itself, so it and getRoot() are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videolibrary.widget.view.TopBarView;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * ViewBinding 实现。
 */
public final class RecentDetailBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomView;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final AppCompatImageView myBack;

    @NonNull
    public final AppCompatImageView remove;

    @NonNull
    public final TopBarView topBar;

    @NonNull
    public final AppCompatTextView tvTitle;

    private RecentDetailBinding(@NonNull ConstraintLayout rootView,
                                @NonNull View bottomView,
                                @NonNull FrameLayout fragment,
                                @NonNull ConstraintLayout constraintRoot,
                                @NonNull AppCompatImageView myBack,
                                @NonNull AppCompatImageView remove,
                                @NonNull TopBarView topBar,
                                @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.fragment = fragment;
        this.constraintRoot = constraintRoot;
        this.myBack = myBack;
        this.remove = remove;
        this.topBar = topBar;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root receives no layout params from a container, so its
        // width and height attributes take effect only once some parent lays it out.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static RecentDetailBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attach set to false so it only supplies layout params; the root is
        // added below only on request, and parent must then be non-null.
        View root = inflater.inflate(LayoutRes.activity_recent_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecentDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup and read only after a failure, so the exception
        // names the first view not found; if remove is absent, bottom_view, fragment and my_back
        // were found and the message carries remove's resource name.
        int id;

        id = ViewIds.bottom_view;
        View bottomView = ViewBindings.findChildViewById(rootView, id);
        if (bottomView != null) {
            id = ViewIds.fragment;
        FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
        if (fragment != null) {
        // 根布局本身
        ConstraintLayout constraintRoot = (ConstraintLayout) rootView;
            // The root is cast after bottom_view and fragment are found, so a root of the wrong
            // type shows up as ClassCastException only once those two lookups have succeeded.
            id = ViewIds.my_back;
        AppCompatImageView myBack = ViewBindings.findChildViewById(rootView, id);
        if (myBack != null) {
            id = ViewIds.remove;
        AppCompatImageView remove = ViewBindings.findChildViewById(rootView, id);
        if (remove != null) {
            id = ViewIds.top_bar;
        TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
        if (topBar != null) {
            id = ViewIds.tv_title;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            return new RecentDetailBinding((ConstraintLayout) rootView,
                    bottomView,
                    fragment,
                    constraintRoot,
                    myBack,
                    remove,
                    topBar,
                    tvTitle
            );
        }}}}}}
        // The name has the package:type/entry form, so a missing top_bar gives a message ending in
        // id/top_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // 抛异常
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
