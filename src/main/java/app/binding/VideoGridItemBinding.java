/*
 * Binds one cell of the video grid: a ConstraintLayout with a checkbox, three ShapeableImageViews,
 * a progress bar and duration, size and title texts. inflate creates the cell from the grid layout
 * and hands it to bind. bind resolves each child by ID in field order and throws a
 * NullPointerException naming the first missing resource. The root cast waits until every child is
 * found, and all fields are final once the private constructor sets them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import res.Layouts;
import app.res.ViewIds;

public final class VideoGridItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatCheckBox cbSelect;

  public final ShapeableImageView ivCover;

  /**
   * Typed as ShapeableImageView here but as AppCompatImageView in the list item bindings. Since
   * the first extends the second, code shared by both kinds of cell can rely only on the wider
   * type.
   */
  public final ShapeableImageView ivMore;

  public final ShapeableImageView ivNew;

  public final ProgressBar pbPlay;

  public final AppCompatTextView tvDuration;

  public final AppCompatTextView tvSize;

  public final AppCompatTextView tvTitle;

  private VideoGridItemBinding(final ConstraintLayout root, final AppCompatCheckBox cbSelect,
      final ShapeableImageView ivCover, final ShapeableImageView ivMore,
      final ShapeableImageView ivNew, final ProgressBar pbPlay,
      final AppCompatTextView tvDuration, final AppCompatTextView tvSize,
      final AppCompatTextView tvTitle) {
    this.root = root;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.ivNew = ivNew;
    this.pbPlay = pbPlay;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The IDs match those of the list item bindings, but bind searches only the cell passed to it,
   * so the same ID names resolve to this cell's own views. A view of another class under an ID
   * makes the generic assignment throw ClassCastException before the null check.
   */
  public static VideoGridItemBinding bind(final View rootView) {
    final AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, ViewIds.cb_select);
    if (cbSelect == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.cb_select)));
    }
    final ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, ViewIds.iv_cover);
    if (ivCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_cover)));
    }
    final ShapeableImageView ivMore = ViewBindings.findChildViewById(rootView, ViewIds.iv_more);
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
    final AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, ViewIds.tv_size);
    if (tvSize == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_size)));
    }
    final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, ViewIds.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_title)));
    }
    // Reached only when all eight children are present. The root cast here throws
    // ClassCastException if the cell root is not a ConstraintLayout.
    return new VideoGridItemBinding((ConstraintLayout) rootView, cbSelect, ivCover, ivMore, ivNew, pbPlay, tvDuration, tvSize, tvTitle);
  }

  public static VideoGridItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params without attaching, so the returned root is the cell and
    // not the parent.
    final View root = inflater.inflate(Layouts.video_layout_item_video_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
