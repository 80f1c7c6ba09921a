/*
 * Binds a folder list item layout with a ConstraintLayout root. inflate inflates the layout using
 * parent only for layout params, attaches it when asked, and calls bind. bind searches for seven
 * descendants in order, cb_select, iv_cover, iv_more, iv_new, tv_num, tv_path, tv_title, and
 * either returns an immutable holder of them or throws naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * ViewBinding 实现。
 */
public final class VideoFolderListItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final ShapeableImageView ivNew;

    @NonNull
    public final AppCompatTextView tvNum;

    @NonNull
    public final AppCompatTextView tvPath;

    @NonNull
    public final AppCompatTextView tvTitle;

    private VideoFolderListItemBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatCheckBox cbSelect,
                                       @NonNull ShapeableImageView ivCover,
                                       @NonNull AppCompatImageView ivMore,
                                       @NonNull ShapeableImageView ivNew,
                                       @NonNull AppCompatTextView tvNum,
                                       @NonNull AppCompatTextView tvPath,
                                       @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.ivMore = ivMore;
        this.ivNew = ivNew;
        this.tvNum = tvNum;
        this.tvPath = tvPath;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFolderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false here means parent only shapes the layout params; the root is added
        // below on request, which then requires a non-null parent.
        View root = inflater.inflate(LayoutRes.video_layout_item_folder_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoFolderListItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so a failure leaves it on the missing view; with everything
        // present except tv_title, all seven lookups run, id ends at ViewIds.tv_title, and the
        // message names tv_title.
        int id;

        id = ViewIds.cb_select;
        // Each typed assignment checks the class of the found view, so a view of another class
        // under this ID throws ClassCastException here rather than counting as missing.
        AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
        if (cbSelect != null) {
            id = ViewIds.iv_cover;
        ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
        if (ivCover != null) {
            id = ViewIds.iv_more;
        AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
        if (ivMore != null) {
            id = ViewIds.iv_new;
        ShapeableImageView ivNew = ViewBindings.findChildViewById(rootView, id);
        if (ivNew != null) {
            id = ViewIds.tv_num;
        AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
        if (tvNum != null) {
            id = ViewIds.tv_path;
        AppCompatTextView tvPath = ViewBindings.findChildViewById(rootView, id);
        if (tvPath != null) {
            id = ViewIds.tv_title;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            // Casting the root only after all lookups means a non-ConstraintLayout root surfaces
            // as ClassCastException instead of a missing-view message.
            return new VideoFolderListItemBinding((ConstraintLayout) rootView,
                    cbSelect,
                    ivCover,
                    ivMore,
                    ivNew,
                    tvNum,
                    tvPath,
                    tvTitle
            );
        }}}}}}}
        // getResourceName turns the numeric ID into a package:type/entry name, so the message says
        // which view is missing instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // 抛异常
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
