/*
 * Binds one row of the video list, exposing nine child views of a ConstraintLayout: a checkbox, a
 * cover and two more image views, a progress bar, and text views for duration, play progress, size
 * and title. inflate builds the row from the list layout and passes it to bind. bind fetches each
 * child by ID in field order and throws a NullPointerException naming the first missing resource.
 * The root is cast only when the binding is constructed, after every lookup has passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import res.Layouts;
import app.res.ViewIds;

public final class VideoListItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatCheckBox cbSelect;

  public final ShapeableImageView ivCover;

  public final AppCompatImageView ivMore;

  public final ShapeableImageView ivNew;

  public final ProgressBar pbPlay;

  public final AppCompatTextView tvDuration;

  /**
   * The only child typed as MaterialTextView. The grid cell binding has no counterpart, so this
   * view exists only on list rows.
   */
  public final MaterialTextView tvPlayProgress;

  public final AppCompatTextView tvSize;

  public final AppCompatTextView tvTitle;

  private VideoListItemBinding(final ConstraintLayout root, final AppCompatCheckBox cbSelect,
      final ShapeableImageView ivCover, final AppCompatImageView ivMore,
      final ShapeableImageView ivNew, final ProgressBar pbPlay,
      final AppCompatTextView tvDuration, final MaterialTextView tvPlayProgress,
      final AppCompatTextView tvSize, final AppCompatTextView tvTitle) {
    this.root = root;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.ivNew = ivNew;
    this.pbPlay = pbPlay;
    this.tvDuration = tvDuration;
    this.tvPlayProgress = tvPlayProgress;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Lookups stop at the first null. For example, a row missing both tv_duration and tv_title fails
   * at tv_duration. A view of the wrong class under an ID fails at its assignment with
   * ClassCastException instead.
   */
  public static VideoListItemBinding bind(final View rootView) {
    final AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, ViewIds.cb_select);
    if (cbSelect == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.cb_select)));
    }
    final ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, ViewIds.iv_cover);
    if (ivCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_cover)));
    }
    final AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, ViewIds.iv_more);
    if (ivMore == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_more)));
    }
    final ShapeableImageView ivNew = ViewBindings.findChildViewById(rootView, ViewIds.iv_new);
    if (ivNew == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_new)));
    }
    final ProgressBar pbPlay = ViewBindings.findChildViewById(rootView, ViewIds.pb_play);
    if (pbPlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.pb_play)));
    }
    final AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, ViewIds.tv_duration);
    if (tvDuration == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_duration)));
    }
    // Sits between tv_duration and tv_size in check order, so its absence is reported ahead of
    // size and title.
    final MaterialTextView tvPlayProgress = ViewBindings.findChildViewById(rootView, ViewIds.tv_play_progress);
    if (tvPlayProgress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_play_progress)));
    }
    final AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, ViewIds.tv_size);
    if (tvSize == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_size)));
    }
    final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, ViewIds.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_title)));
    }
    // The root is cast only here, so a wrong root type is reported only when all nine children
    // exist.
    return new VideoListItemBinding((ConstraintLayout) rootView, cbSelect, ivCover, ivMore, ivNew, pbPlay, tvDuration, tvPlayProgress, tvSize, tvTitle);
  }

  public static VideoListItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Not attaching during inflate keeps the returned view as the row itself; the parent only
    // contributes layout params. addView below needs a non-null parent when attachToParent is
    // true.
    final View root = inflater.inflate(Layouts.video_layout_item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
