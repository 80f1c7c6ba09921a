/*
 * Wraps an already inflated empty-state layout: bind finds an image view and a text view below the
 * given root and stores them, with the root cast to ConstraintLayout, in an immutable holder. The
 * class offers only bind, so the caller must supply the root view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

/**
 * ViewBinding 实现。
 */
public final class EmptyStateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivEmpty;

    @NonNull
    public final TextView tvEmpty;

    private EmptyStateBinding(@NonNull ConstraintLayout rootView,
                              @NonNull AppCompatImageView ivEmpty,
                              @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View rootView) {
        // id is set just before each lookup, so a failed lookup leaves it on the missing view;
        // with iv_empty found but tv_empty absent, the thrown message carries tv_empty's resource
        // name.
        int id;

        id = ViewIds.iv_empty;
        AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
        if (ivEmpty != null) {
            id = ViewIds.tv_empty;
        TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
        if (tvEmpty != null) {
            return new EmptyStateBinding((ConstraintLayout) rootView,
                    ivEmpty,
                    tvEmpty
            );
        }}
        String missingId = rootView.getResources().getResourceName(id);
        // 抛异常
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
