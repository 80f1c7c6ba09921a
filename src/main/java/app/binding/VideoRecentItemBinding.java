/*
 * Binds a recent-video item layout with a ConstraintLayout root. inflate inflates it with parent
 * used only for layout params, attaches it when asked, and calls bind. bind looks up twelve
 * descendants in a fixed order: a check box, three ShapeableImageViews, an image view, a
 * LinearLayout, a ProgressBar and five text views. It either returns an immutable holder of them
 * or throws naming the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
public final class VideoRecentItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSelect;

    @NonNull
    public final ShapeableImageView ivCover;

    @NonNull
    public final ShapeableImageView ivEncrypted;

    @NonNull
    public final AppCompatImageView ivMore;

    @NonNull
    public final ShapeableImageView ivNew;

    @NonNull
    public final LinearLayout moreVideo;

    @NonNull
    public final ProgressBar pbPlay;

    @NonNull
    public final TextView tvAdded;

    @NonNull
    public final AppCompatTextView tvDuration;

    @NonNull
    public final AppCompatTextView tvSize;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvWatchTime;

    /**
     * Private, so every instance comes from bind, which passes only views that passed its null
     * checks; the fields are final.
     */
    private VideoRecentItemBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull AppCompatCheckBox cbSelect,
                                   @NonNull ShapeableImageView ivCover,
                                   @NonNull ShapeableImageView ivEncrypted,
                                   @NonNull AppCompatImageView ivMore,
                                   @NonNull ShapeableImageView ivNew,
                                   @NonNull LinearLayout moreVideo,
                                   @NonNull ProgressBar pbPlay,
                                   @NonNull TextView tvAdded,
                                   @NonNull AppCompatTextView tvDuration,
                                   @NonNull AppCompatTextView tvSize,
                                   @NonNull AppCompatTextView tvTitle,
                                   @NonNull AppCompatTextView tvWatchTime) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivCover = ivCover;
        this.ivEncrypted = ivEncrypted;
        this.ivMore = ivMore;
        this.ivNew = ivNew;
        this.moreVideo = moreVideo;
        this.pbPlay = pbPlay;
        this.tvAdded = tvAdded;
        this.tvDuration = tvDuration;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
        this.tvWatchTime = tvWatchTime;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use the
        // root's layout type without a cast.
        return rootView;
    }

    @NonNull
    public static VideoRecentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only contributes layout params here; when attachToParent is true the root is
        // added below and parent must not be null.
        View root = inflater.inflate(LayoutRes.video_layout_item_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoRecentItemBinding bind(@NonNull View rootView) {
        // Set before each lookup so a failure leaves it on the missing ID. If pb_play is absent,
        // six lookups succeed first, the seventh returns null, the exception names pb_play, and
        // the five views after it are never searched.
        int id;

        id = ViewIds.cb_select;
        // findChildViewById returns a generic type, so a view under this ID that is not an
        // AppCompatCheckBox throws ClassCastException here instead of being reported as missing.
        AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
        if (cbSelect != null) {
            id = ViewIds.iv_cover;
        ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
        if (ivCover != null) {
            id = ViewIds.iv_encrypted;
        ShapeableImageView ivEncrypted = ViewBindings.findChildViewById(rootView, id);
        if (ivEncrypted != null) {
            id = ViewIds.iv_more;
        AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
        if (ivMore != null) {
            id = ViewIds.iv_new;
        ShapeableImageView ivNew = ViewBindings.findChildViewById(rootView, id);
        if (ivNew != null) {
            id = ViewIds.more_video;
        LinearLayout moreVideo = ViewBindings.findChildViewById(rootView, id);
        if (moreVideo != null) {
            id = ViewIds.pb_play;
        ProgressBar pbPlay = ViewBindings.findChildViewById(rootView, id);
        if (pbPlay != null) {
            id = ViewIds.tv_added;
        // Declared as a plain TextView, unlike the other text fields, so any TextView subclass at
        // tv_added is accepted.
        TextView tvAdded = ViewBindings.findChildViewById(rootView, id);
        if (tvAdded != null) {
            id = ViewIds.tv_duration;
        AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
        if (tvDuration != null) {
            id = ViewIds.tv_size;
        AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, id);
        if (tvSize != null) {
            id = ViewIds.tv_title;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = ViewIds.tv_watch_time;
        AppCompatTextView tvWatchTime = ViewBindings.findChildViewById(rootView, id);
        if (tvWatchTime != null) {
            // The root is cast only after all twelve lookups succeed, so a root of the wrong type
            // surfaces as ClassCastException instead of a missing-view message.
            return new VideoRecentItemBinding((ConstraintLayout) rootView,
                    cbSelect,
                    ivCover,
                    ivEncrypted,
                    ivMore,
                    ivNew,
                    moreVideo,
                    pbPlay,
                    tvAdded,
                    tvDuration,
                    tvSize,
                    tvTitle,
                    tvWatchTime
            );
        }}}}}}}}}}}}
        // getResourceName gives a package:type/entry name, so the message names the absent view
        // rather than showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // 抛异常
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
