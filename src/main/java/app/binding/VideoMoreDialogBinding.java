/*
 * Binds a dialog layout whose root is a ConstraintLayout and which holds two image views and
 * twelve text views. inflate inflates the layout with parent used only for layout params, adds it
 * when asked, and passes the root to bind. bind looks up the fourteen views one after another in a
 * fixed order, each inside the previous null check, so the first absent view ends the search and
 * is named in the exception. On success the views are handed to the private constructor, and the
 * public final fields give callers direct access to them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
public final class VideoMoreDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final ShapeableImageView ivEncrypted;

    @NonNull
    public final AppCompatTextView tvAddPlayList;

    @NonNull
    public final AppCompatTextView tvCast;

    @NonNull
    public final AppCompatTextView tvDecrypt;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvEdit;

    @NonNull
    public final AppCompatTextView tvEncrypted;

    @NonNull
    public final AppCompatTextView tvInfo;

    @NonNull
    public final AppCompatTextView tvPlay;

    @NonNull
    public final AppCompatTextView tvRemovePlayList;

    @NonNull
    public final AppCompatTextView tvRename;

    @NonNull
    public final AppCompatTextView tvShare;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private, so instances come only from bind, which has checked every argument for null before
     * calling; the fields are final and never reassigned.
     */
    private VideoMoreDialogBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ShapeableImageView ivCover,
                                   @NonNull ShapeableImageView ivEncrypted,
                                   @NonNull AppCompatTextView tvAddPlayList,
                                   @NonNull AppCompatTextView tvCast,
                                   @NonNull AppCompatTextView tvDecrypt,
                                   @NonNull AppCompatTextView tvDelete,
                                   @NonNull AppCompatTextView tvEdit,
                                   @NonNull AppCompatTextView tvEncrypted,
                                   @NonNull AppCompatTextView tvInfo,
                                   @NonNull AppCompatTextView tvPlay,
                                   @NonNull AppCompatTextView tvRemovePlayList,
                                   @NonNull AppCompatTextView tvRename,
                                   @NonNull AppCompatTextView tvShare,
                                   @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivEncrypted = ivEncrypted;
        this.tvAddPlayList = tvAddPlayList;
        this.tvCast = tvCast;
        this.tvDecrypt = tvDecrypt;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
        this.tvEncrypted = tvEncrypted;
        this.tvInfo = tvInfo;
        this.tvPlay = tvPlay;
        this.tvRemovePlayList = tvRemovePlayList;
        this.tvRename = tvRename;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root typed as ConstraintLayout, a narrower type than the View the
        // ViewBinding interface declares.
        return rootView;
    }

    @NonNull
    public static VideoMoreDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent with attach false only supplies layout params; the root is added below on
        // request, and parent must then be non-null.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_video_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoMoreDialogBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being looked up. If tv_delete is absent, the five lookups before
        // it succeed (iv_cover, iv_encrypted, tv_add_play_list, tv_cast, tv_decrypt), the sixth
        // returns null, and the exception names tv_delete; later views such as tv_edit are never
        // searched.
        int id;

        id = ViewIds.iv_cover;
        // The generic lookup's result is checked against the declared type at assignment, so a
        // view of another class under this ID throws ClassCastException rather than counting as
        // missing.
        ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
        // A null at any step skips all the enclosing ifs and reaches the throw after the chain,
        // with id still holding the failed ID.
        if (ivCover != null) {
            id = ViewIds.iv_encrypted;
        ShapeableImageView ivEncrypted = ViewBindings.findChildViewById(rootView, id);
        if (ivEncrypted != null) {
            id = ViewIds.tv_add_play_list;
        AppCompatTextView tvAddPlayList = ViewBindings.findChildViewById(rootView, id);
        if (tvAddPlayList != null) {
            id = ViewIds.tv_cast;
        AppCompatTextView tvCast = ViewBindings.findChildViewById(rootView, id);
        if (tvCast != null) {
            id = ViewIds.tv_decrypt;
        AppCompatTextView tvDecrypt = ViewBindings.findChildViewById(rootView, id);
        if (tvDecrypt != null) {
            id = ViewIds.tv_delete;
        AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
        if (tvDelete != null) {
            id = ViewIds.tv_edit;
        AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
        if (tvEdit != null) {
            id = ViewIds.tv_encrypted;
        AppCompatTextView tvEncrypted = ViewBindings.findChildViewById(rootView, id);
        if (tvEncrypted != null) {
            id = ViewIds.tv_info;
        AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvInfo != null) {
            id = ViewIds.tv_play;
        AppCompatTextView tvPlay = ViewBindings.findChildViewById(rootView, id);
        if (tvPlay != null) {
            id = ViewIds.tv_remove_play_list;
        AppCompatTextView tvRemovePlayList = ViewBindings.findChildViewById(rootView, id);
        if (tvRemovePlayList != null) {
            id = ViewIds.tv_rename;
        AppCompatTextView tvRename = ViewBindings.findChildViewById(rootView, id);
        if (tvRename != null) {
            id = ViewIds.tv_share;
        AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
        if (tvShare != null) {
            id = ViewIds.tv_title;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            // The root is cast only after all fourteen lookups succeed, so a root of the wrong
            // type shows up as ClassCastException rather than as a missing view.
            return new VideoMoreDialogBinding((ConstraintLayout) rootView,
                    ivCover,
                    ivEncrypted,
                    tvAddPlayList,
                    tvCast,
                    tvDecrypt,
                    tvDelete,
                    tvEdit,
                    tvEncrypted,
                    tvInfo,
                    tvPlay,
                    tvRemovePlayList,
                    tvRename,
                    tvShare,
                    tvTitle
            );
        }}}}}}}}}}}}}}
        // The resource name has the package:type/entry form, so the message shows which ID was
        // absent rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // 抛异常
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
